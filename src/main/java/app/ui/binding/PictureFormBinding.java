/*
 * Gives typed access to the picture_form layout: a ScrollView holding a name field, two form
 * pictures for front and back, two rows, and a primary and a tertiary button. inflate builds the
 * tree and hands it to bind, which looks up six children in a fixed order and builds the binding
 * only when all six are present. The scrollContent field is not a separate child but the root
 * itself, so it and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPicture;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

import androidx.viewbinding.ViewBindings;

public final class PictureFormBinding {
  private final ScrollView rootView;

  public final BelsavelFormTextField nameField;

  public final LinearLayout contentRow;

  public final ScrollView scrollContent;

  public final BelsavelFormPicture backPicture;

  public final BelsavelFormPicture frontPicture;

  public final LinearLayout buttonRow;

  public final BelsavelPrimaryButton primaryButton;

  public final BelsavelTertiaryButton tertiaryButton;

  private PictureFormBinding(ScrollView rootView, BelsavelFormTextField nameField,
      LinearLayout contentRow, ScrollView scrollContent,
      BelsavelFormPicture backPicture, BelsavelFormPicture frontPicture,
      LinearLayout buttonRow, BelsavelPrimaryButton primaryButton,
      BelsavelTertiaryButton tertiaryButton) {
    this.rootView = rootView;
    this.nameField = nameField;
    this.contentRow = contentRow;
    this.scrollContent = scrollContent;
    this.backPicture = backPicture;
    this.frontPicture = frontPicture;
    this.buttonRow = buttonRow;
    this.primaryButton = primaryButton;
    this.tertiaryButton = tertiaryButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static PictureFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the view itself, so the method returns the layout root either
    // way; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.picture_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PictureFormBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.picture_form_name_field;
      BelsavelFormTextField nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.content_row;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      // scrollContent is the root cast to ScrollView, not a lookup, so it cannot be missing and
      // leaves id unchanged; a root of another type throws ClassCastException here, before the
      // picture lookups run.
      ScrollView scrollContent = (ScrollView) rootView;

      id = R.id.back_picture;
      BelsavelFormPicture backPicture = ViewBindings.findChildViewById(rootView, id);
      if (backPicture == null) {
        break missingId;
      }

      id = R.id.front_picture;
      BelsavelFormPicture frontPicture = ViewBindings.findChildViewById(rootView, id);
      if (frontPicture == null) {
        break missingId;
      }

      id = R.id.button_row;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // The primary button is found under field_dialog_action_button, an id that must be present
      // under rootView.
      id = R.id.field_dialog_action_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.picture_form_tertiary_button;
      BelsavelTertiaryButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      // scrollContent fills both the rootView and the scrollContent parameters.
      return new PictureFormBinding(scrollContent, nameField, contentRow, scrollContent,
          backPicture, frontPicture, buttonRow, primaryButton, tertiaryButton);
    }
    // Example: if front_picture is absent, id was last set to front_picture, so the exception
    // names that id and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
