/*
 * Binds the item_summary layout under a ConstraintLayout root. The children are two title views,
 * two label-description views, three plain views used as separators and a divider, and three
 * icons. inflate builds the tree and hands the root to bind. bind resolves the ten children in
 * declaration order and stops at the first absent one with a NullPointerException naming it. Every
 * public field is non-null in a constructed binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class ItemSummaryBinding {
  /**
   * This view is bound from summary_title, not title. It does not share the title ID that
   * button_title and image_action look up.
   */
  public final BelsavelTitleView title;

  public final BelsavelLabelDescriptionView description;

  /**
   * The separators are typed as plain View because bind only checks that they exist. Any view
   * class under these IDs is accepted, and the same holds for the divider.
   */
  public final View separatorTop;

  public final View separatorBottom;

  public final BelsavelTitleView subtitle;

  public final BelsavelLabelDescriptionView subDescription;

  public final View divider;

  public final ImageView icon;

  public final ImageView secondaryIcon;

  public final ImageView tertiaryIcon;

  private final ConstraintLayout rootView;

  private ItemSummaryBinding(ConstraintLayout rootView, BelsavelTitleView title,
      BelsavelLabelDescriptionView description, View separatorTop, View separatorBottom,
      BelsavelTitleView subtitle, BelsavelLabelDescriptionView subDescription, View divider,
      ImageView icon, ImageView secondaryIcon, ImageView tertiaryIcon) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.separatorTop = separatorTop;
    this.separatorBottom = separatorBottom;
    this.subtitle = subtitle;
    this.subDescription = subDescription;
    this.divider = divider;
    this.icon = icon;
    this.secondaryIcon = secondaryIcon;
    this.tertiaryIcon = tertiaryIcon;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the view itself. addView does that afterwards, so bind receives the
    // ConstraintLayout root whether or not it is attached.
    View root = inflater.inflate(R.layout.item_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSummaryBinding bind(View rootView) {
    int id;
    // The lookup order is title, description, the two separators, subtitle, subDescription,
    // divider, then the three icons. For example, if both divider and icon are absent, id ends as
    // R.id.divider, because the block is left before icon is searched.
    missingId: {
      BelsavelTitleView title = ViewBindings.findChildViewById(rootView, R.id.summary_title);
      if (title == null) {
        id = R.id.summary_title;
        break missingId;
      }
      BelsavelLabelDescriptionView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        id = R.id.description;
        break missingId;
      }
      View separatorTop = ViewBindings.findChildViewById(rootView, R.id.separator_top);
      if (separatorTop == null) {
        id = R.id.separator_top;
        break missingId;
      }
      View separatorBottom = ViewBindings.findChildViewById(rootView, R.id.separator_bottom);
      if (separatorBottom == null) {
        id = R.id.separator_bottom;
        break missingId;
      }
      BelsavelTitleView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        id = R.id.subtitle;
        break missingId;
      }
      BelsavelLabelDescriptionView subDescription = ViewBindings.findChildViewById(rootView, R.id.sub_description);
      if (subDescription == null) {
        id = R.id.sub_description;
        break missingId;
      }
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }
      ImageView secondaryIcon = ViewBindings.findChildViewById(rootView, R.id.secondary_icon);
      if (secondaryIcon == null) {
        id = R.id.secondary_icon;
        break missingId;
      }
      ImageView tertiaryIcon = ViewBindings.findChildViewById(rootView, R.id.tertiary_icon);
      if (tertiaryIcon == null) {
        id = R.id.tertiary_icon;
        break missingId;
      }
      // The root is cast only at this point, after all ten children exist. A root that is not a
      // ConstraintLayout raises ClassCastException here.
      return new ItemSummaryBinding((ConstraintLayout) rootView, title, description, separatorTop, separatorBottom, subtitle, subDescription, divider, icon, secondaryIcon, tertiaryIcon);
    }
    // In the example above, the message would carry the full name of the form package:id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
