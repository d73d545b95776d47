/*
 * Binds R.layout.vehicle_edit, a ScrollView root. inflate builds the tree and passes the root to
 * bind, which walks eleven ids in a fixed order and casts each found view to its widget type. The
 * first id not found stops the walk and is reported by resource name in a NullPointerException.
 * When several ids are absent, only the earliest in that order is named. The ScrollView cast of
 * the root comes after all lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;

import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to R.layout.vehicle_edit: six text fields, two clear buttons, two
 * action buttons and an inner layout. Only bind constructs it, after checking every lookup, so no
 * field is null.
 */
public final class VehicleEditBinding {
  /**
   * Exposed through getRoot.
   */
  private final ScrollView rootScrollView;

  /**
   * Bound from R.id.first_field; clearButton comes from R.id.first_clear_button.
   */
  public final BelsavelFormTextField firstField;

  public final ImageButton clearButton;

  /**
   * Bound from R.id.lin.
   */
  public final LinearLayout contentLayout;

  /**
   * Bound from R.id.second_field; thirdField to sixthField come from form_third through
   * form_sixth.
   */
  public final BelsavelFormTextField secondField;

  public final BelsavelFormTextField thirdField;

  /**
   * Bound from R.id.fourth_add_button as a BelsavelSecondaryButton.
   */
  public final BelsavelSecondaryButton secondaryButton;

  public final BelsavelFormTextField fourthField;

  public final BelsavelFormTextField fifthField;

  /**
   * Bound from R.id.second_clear_button.
   */
  public final ImageButton secondClearButton;

  /**
   * Bound from R.id.fifth_add_button as a BelsavelPrimaryButton, unlike the secondary button under
   * fourth_add_button.
   */
  public final BelsavelPrimaryButton primaryButton;

  public final BelsavelFormTextField sixthField;

  private VehicleEditBinding(ScrollView rootScrollView, BelsavelFormTextField firstField,
      ImageButton clearButton, LinearLayout contentLayout, BelsavelFormTextField secondField,
      BelsavelFormTextField thirdField, BelsavelSecondaryButton secondaryButton,
      BelsavelFormTextField fourthField, BelsavelFormTextField fifthField, ImageButton secondClearButton,
      BelsavelPrimaryButton primaryButton, BelsavelFormTextField sixthField) {
    this.rootScrollView = rootScrollView;
    this.firstField = firstField;
    this.clearButton = clearButton;
    this.contentLayout = contentLayout;
    this.secondField = secondField;
    this.thirdField = thirdField;
    this.secondaryButton = secondaryButton;
    this.fourthField = fourthField;
    this.fifthField = fifthField;
    this.secondClearButton = secondClearButton;
    this.primaryButton = primaryButton;
    this.sixthField = sixthField;
  }

  public ScrollView getRoot() {
    return rootScrollView;
  }

  public static VehicleEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent, if given, supplies layout params. Attaching happens only through the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.vehicle_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VehicleEditBinding bind(View rootView) {
    int id;
    // Before each lookup, id is set to the id being sought, so a break leaves it naming the
    // missing view.
    missingId: {
      View first_field;
      id = R.id.first_field;
      // Example: if first_field is found but first_clear_button is not, the second check breaks
      // out. The nine later ids are never looked up, and the message names first_clear_button.
      first_field = ViewBindings.findChildViewById(rootView, id);
      if (first_field == null) {
        break missingId;
      }
      BelsavelFormTextField firstField = (BelsavelFormTextField) first_field;

      View first_clear_button;
      id = R.id.first_clear_button;
      first_clear_button = ViewBindings.findChildViewById(rootView, id);
      if (first_clear_button == null) {
        break missingId;
      }
      ImageButton clearButton = (ImageButton) first_clear_button;

      View lin;
      id = R.id.lin;
      lin = ViewBindings.findChildViewById(rootView, id);
      if (lin == null) {
        break missingId;
      }
      LinearLayout contentLayout = (LinearLayout) lin;

      View second_field;
      id = R.id.second_field;
      second_field = ViewBindings.findChildViewById(rootView, id);
      if (second_field == null) {
        break missingId;
      }
      BelsavelFormTextField secondField = (BelsavelFormTextField) second_field;

      View form_third;
      id = R.id.form_third;
      form_third = ViewBindings.findChildViewById(rootView, id);
      if (form_third == null) {
        break missingId;
      }
      BelsavelFormTextField thirdField = (BelsavelFormTextField) form_third;

      View fourth_add_button;
      id = R.id.fourth_add_button;
      fourth_add_button = ViewBindings.findChildViewById(rootView, id);
      if (fourth_add_button == null) {
        break missingId;
      }
      BelsavelSecondaryButton secondaryButton = (BelsavelSecondaryButton) fourth_add_button;

      View form_fourth;
      id = R.id.form_fourth;
      form_fourth = ViewBindings.findChildViewById(rootView, id);
      if (form_fourth == null) {
        break missingId;
      }
      BelsavelFormTextField fourthField = (BelsavelFormTextField) form_fourth;

      View form_fifth;
      id = R.id.form_fifth;
      form_fifth = ViewBindings.findChildViewById(rootView, id);
      if (form_fifth == null) {
        break missingId;
      }
      BelsavelFormTextField fifthField = (BelsavelFormTextField) form_fifth;

      View second_clear_button;
      id = R.id.second_clear_button;
      second_clear_button = ViewBindings.findChildViewById(rootView, id);
      if (second_clear_button == null) {
        break missingId;
      }
      ImageButton secondClearButton = (ImageButton) second_clear_button;

      View fifth_add_button;
      id = R.id.fifth_add_button;
      fifth_add_button = ViewBindings.findChildViewById(rootView, id);
      if (fifth_add_button == null) {
        break missingId;
      }
      BelsavelPrimaryButton primaryButton = (BelsavelPrimaryButton) fifth_add_button;

      View form_sixth;
      id = R.id.form_sixth;
      form_sixth = ViewBindings.findChildViewById(rootView, id);
      if (form_sixth == null) {
        break missingId;
      }
      BelsavelFormTextField sixthField = (BelsavelFormTextField) form_sixth;

      // Arguments must follow the constructor's parameter order. Several neighbouring parameters
      // share the type BelsavelFormTextField, so a swap would still compile but bind the wrong
      // field.
      return new VehicleEditBinding((ScrollView) rootView, firstField, clearButton, contentLayout, secondField, thirdField, secondaryButton, fourthField, fifthField, secondClearButton, primaryButton, sixthField);
    }
    // getResourceName turns the numeric id back into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
