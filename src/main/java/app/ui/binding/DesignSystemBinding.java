/*
 * Binds the design_system layout: a ScrollView root with two BelsavelFormTime fields, a
 * MaterialSwitch and a MaterialButton. inflate produces the tree and bind looks up the four
 * children. bind either throws with the first missing ID's resource name or returns a binding
 * whose fields are all non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTime;

import androidx.viewbinding.ViewBindings;

public final class DesignSystemBinding {
  private final ScrollView rootView;

  public final BelsavelFormTime startTime;

  public final BelsavelFormTime endTime;

  public final MaterialSwitch switchToggle;

  public final MaterialButton submitButton;

  private DesignSystemBinding(ScrollView rootView, BelsavelFormTime startTime,
      BelsavelFormTime endTime, MaterialSwitch switchToggle,
      MaterialButton submitButton) {
    this.rootView = rootView;
    this.startTime = startTime;
    this.endTime = endTime;
    this.switchToggle = switchToggle;
    this.submitButton = submitButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static DesignSystemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here, so the explicit addView below is the only place the root is
    // attached, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.design_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DesignSystemBinding bind(View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // startTime and endTime share a type, so swapping their IDs would compile and bind without
      // error; only the IDs tell them apart.
      id = R.id.design_system_start_time;
      BelsavelFormTime startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.design_system_end_time;
      BelsavelFormTime endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      // switchToggle is bound through switch_third, an ID without the design_system_ prefix that
      // the other three use.
      id = R.id.switch_third;
      MaterialSwitch switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = R.id.design_system_submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new DesignSystemBinding((ScrollView) rootView, startTime, endTime, switchToggle,
          submitButton);
    }
    // For example, with submitButton absent the message ends in :id/design_system_submit_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
