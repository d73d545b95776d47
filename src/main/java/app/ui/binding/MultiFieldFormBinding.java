/*
 * Binds the multi_field_form layout, a ScrollView holding a LinearLayout, five form text fields
 * and a submit button. inflate creates the tree and then calls bind. bind looks up the seven views
 * in a fixed order and throws NullPointerException naming the first absent id; otherwise it passes
 * them to the constructor in that same order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

/**
 * All five text fields have the same type, so only the id each one is looked up by tells them
 * apart; swapping two ids would still compile but would bind the wrong views.
 */
public final class MultiFieldFormBinding {
  private final ScrollView rootView;

  public final LinearLayout fieldsLayout;

  public final BelsavelFormTextField firstField;

  public final BelsavelFormTextField secondField;

  public final BelsavelFormTextField thirdField;

  public final BelsavelFormTextField fourthField;

  public final BelsavelPrimaryButton submitButton;

  public final BelsavelFormTextField fifthField;

  private MultiFieldFormBinding(ScrollView rootView,
      LinearLayout fieldsLayout, BelsavelFormTextField firstField,
      BelsavelFormTextField secondField, BelsavelFormTextField thirdField,
      BelsavelFormTextField fourthField, BelsavelPrimaryButton submitButton,
      BelsavelFormTextField fifthField) {
    this.rootView = rootView;
    this.fieldsLayout = fieldsLayout;
    this.firstField = firstField;
    this.secondField = secondField;
    this.thirdField = thirdField;
    this.fourthField = fourthField;
    this.submitButton = submitButton;
    this.fifthField = fifthField;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static MultiFieldFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.multi_field_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MultiFieldFormBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      // fieldsLayout is found by name_row, so the error for this missing view reports that id's
      // name, not the field's name.
      id = R.id.name_row;
      LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldsLayout == null) {
        break missingId;
      }

      id = R.id.form_screen_first_field;
      BelsavelFormTextField firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = R.id.form_screen_second_field;
      BelsavelFormTextField secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      id = R.id.email_field;
      BelsavelFormTextField thirdField = ViewBindings.findChildViewById(rootView, id);
      if (thirdField == null) {
        break missingId;
      }

      id = R.id.form_screen2_name_field;
      BelsavelFormTextField fourthField = ViewBindings.findChildViewById(rootView, id);
      if (fourthField == null) {
        break missingId;
      }

      // The button is looked up before fifthField, so if both are absent, the button's id is the
      // one reported.
      id = R.id.confetti_card_primary_button;
      BelsavelPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.fifth_field;
      BelsavelFormTextField fifthField = ViewBindings.findChildViewById(rootView, id);
      if (fifthField == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all seven lookups have succeeded.
      return new MultiFieldFormBinding((ScrollView) rootView, fieldsLayout, firstField, secondField,
          thirdField, fourthField, submitButton, fifthField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
