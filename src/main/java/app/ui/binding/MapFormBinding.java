/*
 * Wraps the map_form layout and exposes each of its parts as a typed final field: a ScrollView
 * holding two form text fields, a radio group, three radio buttons, a map view and a row with
 * primary and secondary buttons. inflate builds R.layout.map_form without attaching it and passes
 * the result to bind. bind resolves all ten children by id before constructing the binding, so an
 * instance never exists with a missing view. Callers reach the scroll root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.MapView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;

import androidx.viewbinding.ViewBindings;

public final class MapFormBinding {
  private final ScrollView rootView;

  /**
   * Looked up under R.id.actionButton, the same id name the circle item layout gives its image
   * button; lookups only search beneath the view passed to bind, so the two layouts do not
   * interfere.
   */
  public final BelsavelSecondaryButton secondaryButton;

  public final BelsavelFormTextField textField;

  public final RadioButton firstRadioButton;

  public final RadioGroup radioGroup;

  /**
   * Only the reference is kept here. The Maps library requires its host to forward lifecycle calls
   * such as onCreate and onResume before the map draws, and this class makes none of those calls.
   */
  public final MapView mapView;

  public final BelsavelFormTextField secondTextField;

  public final RadioButton secondRadioButton;

  public final LinearLayout buttonRow;

  public final BelsavelPrimaryButton primaryButton;

  public final RadioButton thirdRadioButton;

  private MapFormBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelSecondaryButton secondaryButton, @NonNull BelsavelFormTextField textField,
      @NonNull RadioButton firstRadioButton, @NonNull RadioGroup radioGroup,
      @NonNull MapView mapView, @NonNull BelsavelFormTextField secondTextField,
      @NonNull RadioButton secondRadioButton, @NonNull LinearLayout buttonRow,
      @NonNull BelsavelPrimaryButton primaryButton, @NonNull RadioButton thirdRadioButton) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
    this.textField = textField;
    this.firstRadioButton = firstRadioButton;
    this.radioGroup = radioGroup;
    this.mapView = mapView;
    this.secondTextField = secondTextField;
    this.secondRadioButton = secondRadioButton;
    this.buttonRow = buttonRow;
    this.primaryButton = primaryButton;
    this.thirdRadioButton = thirdRadioButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFormBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id left at the view being sought. Lookups run in
    // field order, so with both text fields missing the message names textField, the first one
    // tried.
    missingId: {
      id = R.id.actionButton;
      BelsavelSecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.textField;
      BelsavelFormTextField textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = R.id.firstRadioButton;
      RadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.secondTextField;
      BelsavelFormTextField secondTextField = ViewBindings.findChildViewById(rootView, id);
      if (secondTextField == null) {
        break missingId;
      }

      id = R.id.secondRadioButton;
      RadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = R.id.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // The primary button is found under R.id.formPrimaryButton, while the secondary one uses the
      // shared actionButton id above.
      id = R.id.formPrimaryButton;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.thirdRadioButton;
      RadioButton thirdRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdRadioButton == null) {
        break missingId;
      }

      // Built only once every lookup succeeded; the cast throws ClassCastException if the view
      // given to bind is not a ScrollView, for example when a caller passes an inner child instead
      // of the layout root.
      return new MapFormBinding((ScrollView) rootView, secondaryButton, textField, firstRadioButton, radioGroup, mapView, secondTextField, secondRadioButton, buttonRow, primaryButton, thirdRadioButton);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the exception message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MapFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false keeps parent-derived layout params on the root while
    // returning the root itself for bind; attachment is done separately by addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.map_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
