/*
 * Gives typed access to the views of R.layout.dialog_detail. inflate builds the view tree and
 * hands its root to bind, which looks up eight child ids in a fixed order and casts each one to
 * its widget type. The binding is built only after all eight are found. The first id not found
 * stops the lookups and is reported by resource name in a NullPointerException, so a binding never
 * holds a null field. The root must be a LinearLayout, and only the final cast checks this.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;

import androidx.viewbinding.ViewBindings;

public final class DialogDetailBinding {
  /**
   * Root of the inflated tree, kept private and reached through getRoot.
   */
  private final LinearLayout rootLayout;

  public final BelsavelDialogButton dialogButton;

  public final BelsavelDialogTitleView titleView;

  /**
   * Bound from R.id.first_info; secondText to fifthText come from second_info to fifth_info.
   */
  public final TextView firstText;

  /**
   * Bound from R.id.image.
   */
  public final ImageView iconView;

  public final TextView secondText;

  public final TextView thirdText;

  public final TextView fourthText;

  public final TextView fifthText;

  private DialogDetailBinding(LinearLayout rootLayout, BelsavelDialogButton dialogButton,
      BelsavelDialogTitleView titleView, TextView firstText, ImageView iconView, TextView secondText,
      TextView thirdText, TextView fourthText, TextView fifthText) {
    this.rootLayout = rootLayout;
    this.dialogButton = dialogButton;
    this.titleView = titleView;
    this.firstText = firstText;
    this.iconView = iconView;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static DialogDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params for the root.
    // Attaching is then done by hand, so parent must be non-null whenever attachToParent is true,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDetailBinding bind(View rootView) {
    int id;
    // Each step stores its id in id before the lookup. When a lookup returns null and breaks out
    // of this block, id names the missing view; earlier ids were found and later ones are never
    // tried.
    missingId: {
      View dialog_button;
      id = R.id.dialog_button;
      dialog_button = ViewBindings.findChildViewById(rootView, id);
      if (dialog_button == null) {
        break missingId;
      }
      BelsavelDialogButton dialogButton = (BelsavelDialogButton) dialog_button;

      View dialog_title;
      id = R.id.dialog_title;
      dialog_title = ViewBindings.findChildViewById(rootView, id);
      if (dialog_title == null) {
        break missingId;
      }
      BelsavelDialogTitleView titleView = (BelsavelDialogTitleView) dialog_title;

      View first_info;
      id = R.id.first_info;
      first_info = ViewBindings.findChildViewById(rootView, id);
      if (first_info == null) {
        break missingId;
      }
      TextView firstText = (TextView) first_info;

      View image;
      id = R.id.image;
      image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      ImageView iconView = (ImageView) image;

      View second_info;
      id = R.id.second_info;
      second_info = ViewBindings.findChildViewById(rootView, id);
      if (second_info == null) {
        break missingId;
      }
      TextView secondText = (TextView) second_info;

      View third_info;
      id = R.id.third_info;
      third_info = ViewBindings.findChildViewById(rootView, id);
      if (third_info == null) {
        break missingId;
      }
      TextView thirdText = (TextView) third_info;

      View fourth_info;
      id = R.id.fourth_info;
      fourth_info = ViewBindings.findChildViewById(rootView, id);
      if (fourth_info == null) {
        break missingId;
      }
      TextView fourthText = (TextView) fourth_info;

      View fifth_info;
      id = R.id.fifth_info;
      fifth_info = ViewBindings.findChildViewById(rootView, id);
      if (fifth_info == null) {
        break missingId;
      }
      TextView fifthText = (TextView) fifth_info;

      // Reached only when all eight lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException here, not the missing-view error.
      return new DialogDetailBinding((LinearLayout) rootView, dialogButton, titleView, firstText, iconView, secondText, thirdText, fourthText, fifthText);
    }
    // Example: with no dialog_title in the tree, id still holds R.id.dialog_title, so the message
    // ends in id/dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
