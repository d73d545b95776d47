/*
 * Gives typed access to the slot_machine_delivery layout: a ScrollView root holding a delivery
 * form with seven text fields, two rows, body text, and a submit and a cancel button. inflate
 * builds the tree and passes it to bind, and bind can also take a tree inflated elsewhere. bind
 * looks up the twelve children in a fixed order and constructs the binding only when all of them
 * are present, so a partly built binding never exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;

import androidx.viewbinding.ViewBindings;

public final class SlotMachineDeliveryBinding {
  private final ScrollView rootView;

  public final BelsavelFormTextField addressField;

  public final LinearLayout nameRow;

  public final BelsavelSecondaryButton cancelButton;

  public final BelsavelFormTextField cityField;

  public final BelsavelPrimaryButton submitButton;

  public final BelsavelBodyView descriptionView;

  public final LinearLayout phoneRow;

  public final BelsavelFormTextField countryField;

  public final BelsavelFormTextField emailField;

  public final BelsavelFormTextField nameField;

  public final BelsavelFormTextField notesField;

  public final BelsavelFormTextField zipField;

  /**
   * Only bind calls this constructor, after every view has been checked non-null, so every public
   * field of a returned binding is non-null.
   */
  private SlotMachineDeliveryBinding(ScrollView rootView, BelsavelFormTextField addressField,
      LinearLayout nameRow, BelsavelSecondaryButton cancelButton,
      BelsavelFormTextField cityField, BelsavelPrimaryButton submitButton,
      BelsavelBodyView descriptionView, LinearLayout phoneRow,
      BelsavelFormTextField countryField, BelsavelFormTextField emailField,
      BelsavelFormTextField nameField, BelsavelFormTextField notesField,
      BelsavelFormTextField zipField) {
    this.rootView = rootView;
    this.addressField = addressField;
    this.nameRow = nameRow;
    this.cancelButton = cancelButton;
    this.cityField = cityField;
    this.submitButton = submitButton;
    this.descriptionView = descriptionView;
    this.phoneRow = phoneRow;
    this.countryField = countryField;
    this.emailField = emailField;
    this.nameField = nameField;
    this.notesField = notesField;
    this.zipField = zipField;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static SlotMachineDeliveryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards, so the returned binding wraps the layout
    // root either way; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.slot_machine_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SlotMachineDeliveryBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.address_field;
      BelsavelFormTextField addressField = ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = R.id.name_row;
      LinearLayout nameRow = ViewBindings.findChildViewById(rootView, id);
      if (nameRow == null) {
        break missingId;
      }

      // Field names do not follow the ids: cancelButton is read from
      // button_panel_secondary_button, cityField from form_screen_second_field, countryField from
      // field_dialog_input_field and notesField from fifth_field.
      id = R.id.button_panel_secondary_button;
      BelsavelSecondaryButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.form_screen_second_field;
      BelsavelFormTextField cityField = ViewBindings.findChildViewById(rootView, id);
      if (cityField == null) {
        break missingId;
      }

      id = R.id.button_panel_primary_button;
      BelsavelPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.action_card_body_text;
      BelsavelBodyView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.phone_row;
      LinearLayout phoneRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneRow == null) {
        break missingId;
      }

      // Each lookup reassigns id before searching, so if countryField is missing the message names
      // field_dialog_input_field even though addressField through phoneRow were found.
      id = R.id.field_dialog_input_field;
      BelsavelFormTextField countryField = ViewBindings.findChildViewById(rootView, id);
      if (countryField == null) {
        break missingId;
      }

      id = R.id.email_field;
      BelsavelFormTextField emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.form_screen2_name_field;
      BelsavelFormTextField nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.fifth_field;
      BelsavelFormTextField notesField = ViewBindings.findChildViewById(rootView, id);
      if (notesField == null) {
        break missingId;
      }

      id = R.id.zip_field;
      BelsavelFormTextField zipField = ViewBindings.findChildViewById(rootView, id);
      if (zipField == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all twelve lookups succeed; another root type
      // throws ClassCastException rather than the missing-view error.
      return new SlotMachineDeliveryBinding((ScrollView) rootView, addressField, nameRow, cancelButton,
          cityField, submitButton, descriptionView, phoneRow, countryField, emailField, nameField,
          notesField, zipField);
    }
    // The message concatenates the package-qualified resource name, for example ending in
    // id/zip_field when only the zip field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
