/*
 * Gives typed access to seven child views of the profile_label layout, whose root is a ScrollView:
 * a primary button, an icon, body text, a row, a circular avatar, a label and a title. inflate
 * builds the tree and passes it to bind, which can also be called on a tree inflated elsewhere.
 * bind looks the children up one by one in field order and returns a binding only after all seven
 * are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class ProfileLabelBinding {
  private final ScrollView rootView;

  public final BelsavelPrimaryButton primaryButton;

  public final ImageView iconView;

  public final BelsavelBodyView bodyView;

  public final LinearLayout row;

  public final CircleImageView avatarView;

  public final BelsavelLabelView labelView;

  public final BelsavelTitleView titleView;

  private ProfileLabelBinding(ScrollView rootView, BelsavelPrimaryButton primaryButton,
      ImageView iconView, BelsavelBodyView bodyView, LinearLayout row,
      CircleImageView avatarView, BelsavelLabelView labelView,
      BelsavelTitleView titleView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.iconView = iconView;
    this.bodyView = bodyView;
    this.row = row;
    this.avatarView = avatarView;
    this.labelView = labelView;
    this.titleView = titleView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ProfileLabelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added afterwards, so the returned binding always
    // wraps the layout root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.profile_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileLabelBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Most ids here lack the profile_label prefix, for example button_panel_primary_button and
      // action_card_section_title; each must still be present under rootView for this chain of
      // lookups to succeed.
      id = R.id.button_panel_primary_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.image_message_image_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.action_card_body_text;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.row;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = R.id.profile_label_avatar_view;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.profile_label_label_view;
      BelsavelLabelView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.action_card_section_title;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Casting to ScrollView is the last step, so a root of the wrong type surfaces as
      // ClassCastException only after every child lookup has passed.
      return new ProfileLabelBinding((ScrollView) rootView, primaryButton, iconView, bodyView,
          row, avatarView, labelView, titleView);
    }
    // getResourceName yields the package-qualified name, so a missing title makes the message end
    // with id/action_card_section_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
