/*
 * Binds a form layout with a ScrollView root to a radio group and a submit button. inflate
 * optionally attaches the root to the parent, and bind throws a NullPointerException naming the
 * first of the two ids it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

import androidx.viewbinding.ViewBindings;

public final class RadioFormBinding {
  private final ScrollView rootView;

  public final RadioGroup radioGroup;

  public final BelsavelPrimaryButton submitButton;

  private RadioFormBinding(ScrollView rootView, RadioGroup radioGroup,
      BelsavelPrimaryButton submitButton) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.submitButton = submitButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static RadioFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RadioFormBinding bind(View rootView) {
    // The first missing child view is reported by its resource name.
    int id;
    // The radio group is looked up before the button, so if both are absent the radio group's id
    // is the one named.
    missingId: {
      id = R.id.radio_form_radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.field_dialog_action_button;
      BelsavelPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root cast runs only after both children are found.
      return new RadioFormBinding((ScrollView) rootView, radioGroup, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
