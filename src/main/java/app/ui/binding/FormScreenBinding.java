/*
 * Binds a form layout with a ScrollView root to five text fields, a title view and a submit
 * button. inflate builds the layout without attaching it, attaches it to the parent only on
 * request, and passes the root to bind. bind resolves each child by id and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding always has all
 * seven fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class FormScreenBinding {
  private final ScrollView rootView;

  public final BelsavelFormTextField firstField;

  public final BelsavelFormTextField secondField;

  public final BelsavelTitleView titleView;

  public final BelsavelFormTextField thirdField;

  public final BelsavelFormTextField fourthField;

  public final BelsavelFormTextField fifthField;

  public final BelsavelPrimaryButton submitButton;

  private FormScreenBinding(ScrollView rootView, BelsavelFormTextField firstField,
      BelsavelFormTextField secondField, BelsavelTitleView titleView,
      BelsavelFormTextField thirdField, BelsavelFormTextField fourthField,
      BelsavelFormTextField fifthField, BelsavelPrimaryButton submitButton) {
    this.rootView = rootView;
    this.firstField = firstField;
    this.secondField = secondField;
    this.titleView = titleView;
    this.thirdField = thirdField;
    this.fourthField = fourthField;
    this.fifthField = fifthField;
    this.submitButton = submitButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The parent is used for layout parameters even when not attached; attachToParent true with a
   * null parent fails at addView.
   */
  public static FormScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormScreenBinding bind(View rootView) {
    // The first missing child view is reported by its resource name.
    int id;
    // Lookups run in the order first field, second field, title, third, fourth and fifth field,
    // then the button; the earliest absent one is the one reported.
    missingId: {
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

      id = R.id.form_screen_title_view;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.form_screen_third_field;
      BelsavelFormTextField thirdField = ViewBindings.findChildViewById(rootView, id);
      if (thirdField == null) {
        break missingId;
      }

      id = R.id.form_screen_fourth_field;
      BelsavelFormTextField fourthField = ViewBindings.findChildViewById(rootView, id);
      if (fourthField == null) {
        break missingId;
      }

      id = R.id.fifth_field;
      BelsavelFormTextField fifthField = ViewBindings.findChildViewById(rootView, id);
      if (fifthField == null) {
        break missingId;
      }

      id = R.id.form_actions_action_button;
      BelsavelPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every child is found, so a wrong root type
      // surfaces as ClassCastException once all ids resolve.
      return new FormScreenBinding((ScrollView) rootView, firstField, secondField, titleView,
          thirdField, fourthField, fifthField, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
