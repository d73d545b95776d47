/*
 * Binds an input row whose LinearLayout root holds an action button and a form text field. Only
 * bind is offered: the row's root is found inside another layout and passed in, as
 * StartScreenBinding does with its formField child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;

import androidx.viewbinding.ViewBindings;

public final class FormFieldBinding {
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView; bind assigns the root cast to LinearLayout rather than
   * looking it up.
   */
  public final LinearLayout containerLayout;

  public final AppCompatImageButton actionButton;

  public final BelsavelFormTextField inputField;

  private FormFieldBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerLayout,
      @NonNull AppCompatImageButton actionButton, @NonNull BelsavelFormTextField inputField) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.actionButton = actionButton;
    this.inputField = inputField;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // ahead of any missing-ID check.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.actionButton;
      AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView,
          R.id.actionButton);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.inputField;
      BelsavelFormTextField inputField = ViewBindings.findChildViewById(rootView,
          R.id.inputField);
      if (inputField == null) {
        break missingId;
      }

      return new FormFieldBinding((LinearLayout) rootView, containerLayout, actionButton,
          inputField);
    }
    // When StartScreenBinding.bind creates this binding, this exception passes straight out of
    // that call. It names the inner ID, such as actionButton, rather than formField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
