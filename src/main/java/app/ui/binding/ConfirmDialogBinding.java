package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import viewutil.ViewFinder;

/**
 * Holds the views of the dialog_confirm layout. An instance exists only once all four child views
 * have been found, so every field is non-null.
 */
public final class ConfirmDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelSecondaryButton cancelButton;

  @NonNull
  public final BelsavelPrimaryButton confirmButton;

  @NonNull
  public final BelsavelBodyView bodyView;

  @NonNull
  public final BelsavelTitleView titleView;

  private ConfirmDialogBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelSecondaryButton cancelButton, @NonNull BelsavelPrimaryButton confirmButton,
      @NonNull BelsavelBodyView bodyView, @NonNull BelsavelTitleView titleView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.bodyView = bodyView;
    this.titleView = titleView;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; whether the root is attached is decided just below.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When more than one view is absent, the error names the first one in this order.
   */
  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id in id.
    int id;
    missingId: {
      id = R.id.cancel_button;
      BelsavelSecondaryButton cancelButton = ViewFinder.find(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      BelsavelPrimaryButton confirmButton = ViewFinder.find(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.message_body;
      BelsavelBodyView bodyView = ViewFinder.find(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.titleView;
      BelsavelTitleView titleView = ViewFinder.find(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Casting last means a wrong root type surfaces only when every view was found.
      return new ConfirmDialogBinding((ScrollView) rootView, cancelButton, confirmButton, bodyView,
          titleView);
    }
    // getResourceName yields package:id/name, which makes the failing view easy to locate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
