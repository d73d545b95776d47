/*
 * Gives typed access to the delete_account_reason layout, whose ScrollView root holds a
 * description, an image, two buttons, a text field and a radio group. inflate builds the view tree
 * and passes it to bind. bind resolves six children in a fixed order and only then casts the root
 * and calls the private constructor. If any child is absent, bind throws a NullPointerException
 * whose message carries that child's resource name, so a partly filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

import androidx.viewbinding.ViewBindings;

public final class DeleteAccountReasonBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ScrollView.
   */
  private final ScrollView rootView;

  public final BelsavelSectionDescriptionView descriptionView;

  public final ImageView imageView;

  public final BelsavelTertiaryButton tertiaryButton;

  public final BelsavelPrimaryButton primaryButton;

  public final BelsavelFormTextField textField;

  public final RadioGroup radioGroup;

  private DeleteAccountReasonBinding(ScrollView rootView,
      BelsavelSectionDescriptionView descriptionView, ImageView imageView,
      BelsavelTertiaryButton tertiaryButton, BelsavelPrimaryButton primaryButton,
      BelsavelFormTextField textField, RadioGroup radioGroup) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.imageView = imageView;
    this.tertiaryButton = tertiaryButton;
    this.primaryButton = primaryButton;
    this.textField = textField;
    this.radioGroup = radioGroup;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static DeleteAccountReasonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only for its layout params; attaching is done by the addView below and only
    // when asked for, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.delete_account_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeleteAccountReasonBinding bind(View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Several field names differ from the IDs they bind: descriptionView comes from
      // action_sheet_body and primaryButton from confetti_card_primary_button. Search the layout
      // by ID, not by field name.
      id = R.id.action_sheet_body;
      BelsavelSectionDescriptionView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.card_item6_image;
      // findChildViewById returns whatever type the assignment asks for. A view with this ID but
      // of another class fails here with ClassCastException, not with the missing-ID message.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.delete_account_reason_tertiary_button;
      BelsavelTertiaryButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.confetti_card_primary_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.delete_account_reason_text_field;
      BelsavelFormTextField textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = R.id.delete_account_reason_radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every child has been found, so a wrong root type shows
      // up after the ID checks have passed.
      return new DeleteAccountReasonBinding((ScrollView) rootView, descriptionView, imageView,
          tertiaryButton, primaryButton, textField, radioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing radio group gives a message ending in
    // :id/delete_account_reason_radio_group.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
