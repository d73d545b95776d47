/*
 * Binds the views of R.layout.error_dialog, whose root is a ScrollView holding a title, an icon, a
 * message body and negative and positive buttons. inflate builds the tree and calls bind, which
 * checks five ids in order. It stops at the first absent id with a NullPointerException that names
 * it by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to R.layout.error_dialog. All fields are non-null once bind returns.
 */
public final class ErrorDialogBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ScrollView.
   */
  private final ScrollView rootScrollView;

  /**
   * Bound from R.id.dialog_negative_button; positiveButton comes from R.id.dialog_positive_button.
   */
  public final BelsavelDialogButton negativeButton;

  public final ImageView iconView;

  public final BelsavelBodyView messageView;

  public final BelsavelDialogButton positiveButton;

  public final BelsavelDialogTitleView titleView;

  private ErrorDialogBinding(ScrollView rootScrollView, BelsavelDialogButton negativeButton,
      ImageView iconView, BelsavelBodyView messageView, BelsavelDialogButton positiveButton,
      BelsavelDialogTitleView titleView) {
    this.rootScrollView = rootScrollView;
    this.negativeButton = negativeButton;
    this.iconView = iconView;
    this.messageView = messageView;
    this.positiveButton = positiveButton;
    this.titleView = titleView;
  }

  public ScrollView getRoot() {
    return rootScrollView;
  }

  public static ErrorDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params at inflate time. The manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ErrorDialogBinding bind(View rootView) {
    int id;
    // id is written before each lookup, so on break it still holds the one that returned null.
    missingId: {
      View dialog_negative_button;
      id = R.id.dialog_negative_button;
      dialog_negative_button = ViewBindings.findChildViewById(rootView, id);
      if (dialog_negative_button == null) {
        break missingId;
      }
      BelsavelDialogButton negativeButton = (BelsavelDialogButton) dialog_negative_button;

      View dialog_icon;
      id = R.id.dialog_icon;
      dialog_icon = ViewBindings.findChildViewById(rootView, id);
      if (dialog_icon == null) {
        break missingId;
      }
      // If the view under dialog_icon has another type, this cast throws ClassCastException
      // instead of the missing-view error.
      ImageView iconView = (ImageView) dialog_icon;

      View dialog_message;
      id = R.id.dialog_message;
      dialog_message = ViewBindings.findChildViewById(rootView, id);
      if (dialog_message == null) {
        break missingId;
      }
      BelsavelBodyView messageView = (BelsavelBodyView) dialog_message;

      View dialog_positive_button;
      id = R.id.dialog_positive_button;
      dialog_positive_button = ViewBindings.findChildViewById(rootView, id);
      if (dialog_positive_button == null) {
        break missingId;
      }
      BelsavelDialogButton positiveButton = (BelsavelDialogButton) dialog_positive_button;

      View dialog_title;
      id = R.id.dialog_title;
      dialog_title = ViewBindings.findChildViewById(rootView, id);
      if (dialog_title == null) {
        break missingId;
      }
      BelsavelDialogTitleView titleView = (BelsavelDialogTitleView) dialog_title;

      // The root cast comes last, so a non-ScrollView root fails only once all five children were
      // found.
      return new ErrorDialogBinding((ScrollView) rootView, negativeButton, iconView, messageView, positiveButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
