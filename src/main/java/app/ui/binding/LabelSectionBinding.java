/*
 * Binds the label section layout, a LinearLayout root, to seven child views: a content layout, two
 * description labels, a divider, a section title, a label and a medium label. bind looks them up
 * one by one in a fixed order, and the first missing ID becomes the message of a
 * NullPointerException. Otherwise the private constructor stores all eight references once. Some
 * IDs used here are also bound by other layouts as different view types, so each field's type is
 * fixed by this layout alone.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelMediumView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;

public final class LabelSectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final BelsavelLabelDescriptionView descriptionLabel;

  @NonNull
  public final BelsavelLabelDescriptionView secondDescriptionLabel;

  /**
   * Typed as plain View, so the divider lookup accepts any view class at that ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final BelsavelSectionTitleView sectionTitle;

  @NonNull
  public final BelsavelLabelView label;

  @NonNull
  public final BelsavelLabelMediumView mediumLabel;

  private LabelSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull BelsavelLabelDescriptionView descriptionLabel,
      @NonNull BelsavelLabelDescriptionView secondDescriptionLabel, @NonNull View divider,
      @NonNull BelsavelSectionTitleView sectionTitle, @NonNull BelsavelLabelView label,
      @NonNull BelsavelLabelMediumView mediumLabel) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.descriptionLabel = descriptionLabel;
    this.secondDescriptionLabel = secondDescriptionLabel;
    this.divider = divider;
    this.sectionTitle = sectionTitle;
    this.label = label;
    this.mediumLabel = mediumLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing the parent while inflating with attachToParent false lets the root take layout
   * parameters from that parent without being added to it yet.
   */
  @NonNull
  public static LabelSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.label_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label_section_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // descriptionLabel and secondDescriptionLabel share a type, so only the ID decides which
      // view lands in which field. They must stay matched to the constructor's argument order.
      id = R.id.action_sheet_body;
      BelsavelLabelDescriptionView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.button_panel_body_view;
      BelsavelLabelDescriptionView secondDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.label_section_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label_section_section_title;
      BelsavelSectionTitleView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.label_section_label;
      BelsavelLabelView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Other bindings here bind this ID as a BelsavelTitleView and as a BelsavelSectionTitleView. In
      // this layout it must be a BelsavelLabelMediumView, or the assignment throws
      // ClassCastException.
      id = R.id.action_card_section_title;
      BelsavelLabelMediumView mediumLabel = ViewBindings.findChildViewById(rootView, id);
      if (mediumLabel == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new LabelSectionBinding((LinearLayout) rootView, contentLayout, descriptionLabel,
          secondDescriptionLabel, divider, sectionTitle, label, mediumLabel);
    }
    // For example, if the divider is absent, id still holds label_section_divider and the message
    // ends with "<package>:id/label_section_divider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
