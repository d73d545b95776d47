/*
 * Binds primary_button_layout, whose RelativeLayout root is exposed both by getRoot and by the
 * content field. inflate creates the tree and calls bind. bind resolves six child IDs in order and
 * takes content from the root itself. It returns a binding only if every lookup succeeds;
 * otherwise it throws with the missing ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class PrimaryButtonLayoutBinding {
  private final RelativeLayout rootView;

  public final BelsavelPrimaryButton primaryButton;

  public final ImageView image;

  public final BelsavelBodyView body;

  public final CircleImageView avatar;

  /**
   * The same object as rootView; bind assigns it from the cast root instead of from a child
   * lookup.
   */
  public final RelativeLayout content;

  /**
   * Typed as a plain View, so any view type placed under fab_image_divider satisfies the binding.
   */
  public final View divider;

  public final BelsavelTitleView title;

  private PrimaryButtonLayoutBinding(RelativeLayout rootView,
      BelsavelPrimaryButton primaryButton, ImageView image,
      BelsavelBodyView body, CircleImageView avatar,
      RelativeLayout content, View divider, BelsavelTitleView title) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.image = image;
    this.body = body;
    this.avatar = avatar;
    this.content = content;
    this.divider = divider;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PrimaryButtonLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; adding to it happens below and only on request.
    View root = inflater.inflate(R.layout.primary_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrimaryButtonLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      // The button is found under title_text, not under a button-named ID. The view with this ID
      // must be a BelsavelPrimaryButton, or the assignment throws ClassCastException.
      id = R.id.title_text;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.primary_button_layout_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.action_card_body_text;
      BelsavelBodyView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.card_label5_avatar_image;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // This cast runs before divider and title are looked up. A root that is not a RelativeLayout
      // therefore fails here with ClassCastException, even if those two children are absent, and
      // no missing-ID message is produced.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.fab_image_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.primary_button_layout_title;
      BelsavelTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PrimaryButtonLayoutBinding((RelativeLayout) rootView, primaryButton, image, body,
          avatar, content, divider, title);
    }
    // Reached only through a break, with id set to the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
