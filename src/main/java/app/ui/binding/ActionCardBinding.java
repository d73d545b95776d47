/*
 * Turns the action card layout into a typed holder for its root LinearLayout and eight child
 * views. inflate builds the view tree and hands its root to bind. bind looks up each child by ID
 * in a fixed order and stops at the first one that is absent. All fields are final and set once in
 * the private constructor, so a holder exists only when every view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

public final class ActionCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BelsavelBodyView bodyText;

  @NonNull
  public final BelsavelTertiaryButton actionButton;

  @NonNull
  public final ImageButton iconButton;

  @NonNull
  public final BelsavelLabelDescriptionView descriptionLabel;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final BelsavelLabelView label;

  @NonNull
  public final BelsavelSectionTitleView sectionTitle;

  @NonNull
  public final LinearLayout footerLayout;

  private ActionCardBinding(@NonNull LinearLayout rootView, @NonNull BelsavelBodyView bodyText,
      @NonNull BelsavelTertiaryButton actionButton, @NonNull ImageButton iconButton,
      @NonNull BelsavelLabelDescriptionView descriptionLabel, @NonNull ImageView iconImage,
      @NonNull BelsavelLabelView label, @NonNull BelsavelSectionTitleView sectionTitle,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.actionButton = actionButton;
    this.iconButton = iconButton;
    this.descriptionLabel = descriptionLabel;
    this.iconImage = iconImage;
    this.label = label;
    this.sectionTitle = sectionTitle;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false, so the parent can still supply layout parameters for the
   * root, then adds the root only when asked. With attachToParent true the parent must not be
   * null, or addView throws NullPointerException.
   */
  @NonNull
  public static ActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionCardBinding bind(@NonNull View rootView) {
    // Set before each search, so that after a failed search it still holds the ID of the view that
    // was missing.
    int id;
    // Any break out of this labeled block skips the constructor and falls through to the throw
    // below; only a full pass returns a holder.
    missingId: {
      id = R.id.action_card_body_text;
      // ButtonsTitleBodyBinding binds this same ID with the same BelsavelBodyView type.
      BelsavelBodyView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.action_card_action_button;
      BelsavelTertiaryButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.icon_button;
      ImageButton iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = R.id.action_card_description_label;
      BelsavelLabelDescriptionView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.action_card_label;
      BelsavelLabelView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.action_card_section_title;
      BelsavelSectionTitleView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.action_card_footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout, even when
      // every child was found.
      return new ActionCardBinding((LinearLayout) rootView, bodyText, actionButton, iconButton,
          descriptionLabel, iconImage, label, sectionTitle, footerLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry form. For example, when the
    // icon image is absent the result is "<package>:id/icon_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
