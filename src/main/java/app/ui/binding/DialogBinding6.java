/*
 * Wraps the dialog6 layout, a ScrollView holding a logo, a circular avatar, a header
 * RelativeLayout, positive and negative dialog buttons, and a title. bind walks the six IDs in
 * order, stops at the first absent one and throws with its resource name. Otherwise it casts the
 * root and returns the binding from the private constructor. inflate only inflates the layout,
 * optionally attaches it, and then defers entirely to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;

import androidx.viewbinding.ViewBindings;

public final class DialogBinding6 {
  private final ScrollView rootView;

  public final ImageView logoImage;

  public final CircleImageView avatarImage;

  public final RelativeLayout headerLayout;

  public final BelsavelDialogButton positiveButton;

  public final BelsavelDialogButton negativeButton;

  public final BelsavelDialogTitleView dialogTitle;

  private DialogBinding6(ScrollView rootView, ImageView logoImage,
      CircleImageView avatarImage, RelativeLayout headerLayout,
      BelsavelDialogButton positiveButton, BelsavelDialogButton negativeButton,
      BelsavelDialogTitleView dialogTitle) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.avatarImage = avatarImage;
    this.headerLayout = headerLayout;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.dialogTitle = dialogTitle;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static DialogBinding6 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params. attachToParent
    // then decides whether addView runs, and parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.dialog6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBinding6 bind(View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.dialog6_logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // avatarImage and headerLayout use the IDs image_second and card_label4_content_layout,
      // which CardProfileBinding2 binds as secondAvatar and container. The lookups stay under each
      // binding's root.
      id = R.id.image_second;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.card_label4_content_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // Both buttons share the BelsavelDialogButton type, so only their IDs keep positive and
      // negative apart; swapping the IDs would compile without error.
      id = R.id.dialog6_positive_button;
      BelsavelDialogButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.dialog6_negative_button;
      BelsavelDialogButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      // The title is bound through dialog3_title rather than a dialog6-prefixed ID; the lookup
      // only needs that ID somewhere under this root.
      id = R.id.dialog3_title;
      BelsavelDialogTitleView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogBinding6((ScrollView) rootView, logoImage, avatarImage, headerLayout,
          positiveButton, negativeButton, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing title gives a message ending in :id/dialog3_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
