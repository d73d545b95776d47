/*
 * Binds the text_field_form layout, a ScrollView root with one form text field and a submit
 * button. inflate creates the tree and delegates to bind. bind looks up both views by id, input
 * first, and throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

public final class TextFieldFormBinding {
  private final ScrollView rootView;

  public final BelsavelFormTextField inputField;

  public final BelsavelPrimaryButton submitButton;

  private TextFieldFormBinding(ScrollView rootView,
      BelsavelFormTextField inputField, BelsavelPrimaryButton submitButton) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.submitButton = submitButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static TextFieldFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; with attachToParent true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.text_field_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextFieldFormBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.field_dialog_input_field;
      BelsavelFormTextField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // PhoneFormBinding's submit button has the same id; each lookup searches only under its own
      // root.
      id = R.id.form_actions_action_button;
      BelsavelPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The ScrollView cast comes after both lookups, so a wrong root type surfaces only when both
      // children exist.
      return new TextFieldFormBinding((ScrollView) rootView, inputField, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
