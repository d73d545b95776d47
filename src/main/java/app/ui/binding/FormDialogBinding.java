/*
 * Binds the form_dialog layout: a ScrollView root holding confirm and cancel
 * BelsavelDialogButtons, one BelsavelFormTextField and a BelsavelDialogTitleView. inflate builds
 * the tree and calls bind, which looks up the four children in order and stops at the first one
 * missing. ConfirmDialogBinding reads confirm_button and cancel_button as primary and secondary
 * buttons, but here they must be dialog buttons. That works because each bind searches only its
 * own root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;

import androidx.viewbinding.ViewBindings;

public final class FormDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelDialogButton confirmButton;

  @NonNull
  public final BelsavelDialogButton cancelButton;

  @NonNull
  public final BelsavelFormTextField inputField;

  @NonNull
  public final BelsavelDialogTitleView titleView;

  private FormDialogBinding(@NonNull ScrollView rootView, @NonNull BelsavelDialogButton confirmButton,
      @NonNull BelsavelDialogButton cancelButton, @NonNull BelsavelFormTextField inputField,
      @NonNull BelsavelDialogTitleView titleView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.inputField = inputField;
    this.titleView = titleView;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FormDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. Attaching is done here and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.form_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id in id.
    int id;
    // Example: with confirm_button and cancel_button found but no inputField, the block breaks
    // with id at R.id.inputField. dialogTitleView is then never searched.
    missingId: {
      id = R.id.confirm_button;
      BelsavelDialogButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      BelsavelDialogButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.inputField;
      BelsavelFormTextField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.dialogTitleView;
      BelsavelDialogTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ScrollView.
      return new FormDialogBinding((ScrollView) rootView, confirmButton, cancelButton, inputField,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
