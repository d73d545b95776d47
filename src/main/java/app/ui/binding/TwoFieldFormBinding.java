/*
 * Binds a form layout with a ScrollView root to two text fields and a submit button. inflate
 * builds the layout without attaching it, adds it to the parent on request, and passes the root to
 * bind. bind resolves the three children by id and throws a NullPointerException naming the first
 * one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

import androidx.viewbinding.ViewBindings;

public final class TwoFieldFormBinding {
  private final ScrollView rootView;

  public final BelsavelFormTextField firstField;

  public final BelsavelFormTextField secondField;

  public final BelsavelPrimaryButton submitButton;

  private TwoFieldFormBinding(ScrollView rootView, BelsavelFormTextField firstField,
      BelsavelFormTextField secondField, BelsavelPrimaryButton submitButton) {
    this.rootView = rootView;
    this.firstField = firstField;
    this.secondField = secondField;
    this.submitButton = submitButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it.
   */
  public static TwoFieldFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.two_field_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TwoFieldFormBinding bind(View rootView) {
    // The first missing child view is reported by its resource name.
    int id;
    // Lookups go first field, second field, then button; the earliest absent id is the one
    // reported, and the ScrollView cast happens only after all three succeed.
    missingId: {
      id = R.id.profile_header_name_field;
      BelsavelFormTextField firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = R.id.field_dialog_input_field;
      BelsavelFormTextField secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      id = R.id.form_actions_action_button;
      BelsavelPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new TwoFieldFormBinding((ScrollView) rootView, firstField, secondField, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
