/*
 * Binds the validate_driver_license layout, a ScrollView root, to six form text fields, a switch,
 * the scroll view, and save and cancel buttons. inflate creates the tree and calls bind, which
 * resolves each child ID in a fixed sequence. The first absent view ends the block and is reported
 * by name in a NullPointerException. contentScroll is not looked up: it is the root itself, the
 * same object getRoot() returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

public final class ValidateDriverLicenseBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelFormTextField nameField;

  @NonNull
  public final BelsavelFormTextField emailField;

  @NonNull
  public final MaterialSwitch notifySwitch;

  @NonNull
  public final BelsavelFormTextField phoneField;

  @NonNull
  public final BelsavelFormTextField addressField;

  @NonNull
  public final BelsavelFormTextField cityField;

  @NonNull
  public final BelsavelFormTextField postalCodeField;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final BelsavelPrimaryButton saveButton;

  @NonNull
  public final BelsavelTertiaryButton cancelButton;

  /**
   * Six of the arguments share the form text field type, so their order must match the lookups in
   * bind. A swap would compile and bind the wrong fields.
   */
  private ValidateDriverLicenseBinding(@NonNull ScrollView rootView, @NonNull BelsavelFormTextField nameField,
      @NonNull BelsavelFormTextField emailField, @NonNull MaterialSwitch notifySwitch,
      @NonNull BelsavelFormTextField phoneField, @NonNull BelsavelFormTextField addressField,
      @NonNull BelsavelFormTextField cityField, @NonNull BelsavelFormTextField postalCodeField,
      @NonNull ScrollView contentScroll, @NonNull BelsavelPrimaryButton saveButton,
      @NonNull BelsavelTertiaryButton cancelButton) {
    this.rootView = rootView;
    this.nameField = nameField;
    this.emailField = emailField;
    this.notifySwitch = notifySwitch;
    this.phoneField = phoneField;
    this.addressField = addressField;
    this.cityField = cityField;
    this.postalCodeField = postalCodeField;
    this.contentScroll = contentScroll;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The root is added to the parent by hand only when attachToParent is true, and in that case the
   * parent must be non-null.
   */
  @NonNull
  public static ValidateDriverLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.validate_driver_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidateDriverLicenseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.form_scroll2_name_field;
      BelsavelFormTextField nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.validate_driver_license_email_field;
      BelsavelFormTextField emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      // The view under notify_switch must be a MaterialSwitch, or the assignment throws
      // ClassCastException.
      id = R.id.notify_switch;
      MaterialSwitch notifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifySwitch == null) {
        break missingId;
      }

      id = R.id.validate_driver_license_phone_field;
      BelsavelFormTextField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.validate_driver_license_address_field;
      BelsavelFormTextField addressField = ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = R.id.email_field;
      BelsavelFormTextField cityField = ViewBindings.findChildViewById(rootView, id);
      if (cityField == null) {
        break missingId;
      }

      id = R.id.form_screen2_name_field;
      BelsavelFormTextField postalCodeField = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeField == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by an ID lookup, so this step cannot break out
      // of the block. A root that is not a ScrollView throws ClassCastException here, before
      // saveButton is looked up.
      ScrollView contentScroll = (ScrollView) rootView;

      id = R.id.field_dialog_action_button;
      BelsavelPrimaryButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.validate_driver_license_cancel_button;
      BelsavelTertiaryButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root is cast to ScrollView again here; the same cast already succeeded above, so this
      // one cannot fail.
      return new ValidateDriverLicenseBinding((ScrollView) rootView, nameField, emailField, notifySwitch,
          phoneField, addressField, cityField, postalCodeField, contentScroll, saveButton,
          cancelButton);
    }
    // Example: if only the cancel button is absent, the first eight lookups pass and id holds
    // validate_driver_license_cancel_button. The message then ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
