/*
 * Binds the phone_form layout, a ScrollView root holding a phone input component and a submit
 * button. inflate creates the tree and delegates to bind. bind finds both views by id, phone field
 * first, and throws NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPhone;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

public final class PhoneFormBinding {
  private final ScrollView rootView;

  public final BelsavelFormPhone phoneField;

  public final BelsavelPrimaryButton submitButton;

  private PhoneFormBinding(ScrollView rootView, BelsavelFormPhone phoneField,
      BelsavelPrimaryButton submitButton) {
    this.rootView = rootView;
    this.phoneField = phoneField;
    this.submitButton = submitButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static PhoneFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; with attachToParent true it must be non-null,
    // because the root is added to it through addView.
    View root = inflater.inflate(R.layout.phone_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhoneFormBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.phone_form_phone_field;
      BelsavelFormPhone phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      // TextFieldFormBinding uses the same id for its submit button; each search is confined to
      // its own root.
      id = R.id.form_actions_action_button;
      BelsavelPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must be a ScrollView; the cast runs after both lookups have succeeded.
      return new PhoneFormBinding((ScrollView) rootView, phoneField, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
