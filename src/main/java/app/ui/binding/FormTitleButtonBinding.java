/*
 * Exposes the form_title_button layout as final typed fields: a ScrollView root with a primary
 * button, a form text field and a title view. inflate builds the tree and passes its root to bind.
 * bind checks the three children in order and throws at the first one missing, so any returned
 * binding is fully populated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class FormTitleButtonBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelPrimaryButton primaryButton;

  @NonNull
  public final BelsavelFormTextField formTextField;

  @NonNull
  public final BelsavelTitleView titleView;

  private FormTitleButtonBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelPrimaryButton primaryButton, @NonNull BelsavelFormTextField formTextField,
      @NonNull BelsavelTitleView titleView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.formTextField = formTextField;
    this.titleView = titleView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTitleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The branch below attaches, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.form_title_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTitleButtonBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Order is primary_button, single_text_field, then title_view. If the button is found but
    // single_text_field is missing, the message names single_text_field and title_view is not
    // checked.
    missingId: {
      id = R.id.primary_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.single_text_field;
      BelsavelFormTextField formTextField = ViewBindings.findChildViewById(rootView, id);
      if (formTextField == null) {
        break missingId;
      }

      id = R.id.title_view;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after all three children
      // were found.
      return new FormTitleButtonBinding((ScrollView) rootView, primaryButton, formTextField,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
