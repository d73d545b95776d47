/*
 * Binds the field_dialog layout, a scroll root holding a text input field and a dialog action
 * button. bind looks up the input field and then the button, and throws NullPointerException with
 * the resource name of the first one absent. inflate creates the layout and passes its root to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;

import androidx.viewbinding.ViewBindings;

public final class FieldDialogBinding {
  private final ScrollView rootView;

  public final BelsavelFormTextField inputField;

  public final BelsavelDialogButton actionButton;

  private FieldDialogBinding(ScrollView rootView, BelsavelFormTextField inputField,
      BelsavelDialogButton actionButton) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.actionButton = actionButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so bind sees the dialog root, then adds it to parent only when
   * asked; parent must then be non-null.
   */
  public static FieldDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.field_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FieldDialogBinding bind(View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.field_dialog_input_field;
      BelsavelFormTextField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // The same id is cast to BelsavelPrimaryButton in RecyclerScreenBinding and TimePickerBinding.
      // The cast here holds only for this binding's own layout.
      id = R.id.field_dialog_action_button;
      BelsavelDialogButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Cast to ScrollView only after both children are found.
      return new FieldDialogBinding((ScrollView) rootView, inputField, actionButton);
    }
    // If the input field is missing, the button is never looked up, and the message names
    // field_dialog_input_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
