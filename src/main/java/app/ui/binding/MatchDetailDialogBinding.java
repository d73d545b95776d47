/*
 * Holds typed references to the views of the match_detail_dialog layout, whose root is a
 * ScrollView. inflate builds the tree and passes its root to bind. bind resolves nine child IDs in
 * sequence. The first missing one stops the sequence and produces a NullPointerException carrying
 * that ID's resource name. A binding is constructed only once every lookup has returned a view, so
 * none of its fields is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;

import androidx.viewbinding.ViewBindings;

public final class MatchDetailDialogBinding {
  /**
   * The root itself, not a looked-up child; getRoot returns it, and bind casts to it only after
   * every child is found.
   */
  private final ScrollView rootView;

  public final ImageView image;

  public final BelsavelDialogButton positiveButton;

  public final BelsavelDialogButton negativeButton;

  public final ImageView icon;

  public final TextView subtitle;

  public final TextView message;

  public final BelsavelDialogTitleView title;

  public final TextView leftText;

  public final TextView rightText;

  private MatchDetailDialogBinding(ScrollView rootView, ImageView image,
      BelsavelDialogButton positiveButton, BelsavelDialogButton negativeButton,
      ImageView icon, TextView subtitle, TextView message,
      BelsavelDialogTitleView title, TextView leftText,
      TextView rightText) {
    this.rootView = rootView;
    this.image = image;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.icon = icon;
    this.subtitle = subtitle;
    this.message = message;
    this.title = title;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static MatchDetailDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the new root layout params from
    // parent. addView below does the attach when asked, and a null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.match_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MatchDetailDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.match_detail_dialog_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This ID is shared with ScrollPrimaryButtonBinding, where the view is typed
      // BelsavelPrimaryButton. Here the view found must be a BelsavelDialogButton, or the
      // assignment throws ClassCastException.
      id = R.id.dialog5_positive_button;
      BelsavelDialogButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.match_detail_dialog_negative_button;
      BelsavelDialogButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.match_detail_dialog_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.match_detail_dialog_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.match_detail_dialog_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // action_card_section_title is also looked up in TabBarBinding2, as a BelsavelTabBarView.
      // Because lookup is scoped to this rootView, each layout binds its own view under that ID.
      id = R.id.action_card_section_title;
      BelsavelDialogTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // left_text and right_text carry no layout prefix, yet they must still be unique within this
      // tree, because the lookup returns the first match it finds.
      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // Arguments must follow the private constructor's parameter order. Several neighbouring
      // parameters share a type (two ImageViews, four TextViews), so a swap would still compile
      // and bind the wrong view.
      return new MatchDetailDialogBinding((ScrollView) rootView, image, positiveButton, negativeButton, icon,
          subtitle, message, title, leftText, rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
