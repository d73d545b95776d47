/*
 * Binds the views of the form_time_switch layout: a LinearLayout root with two BelsavelFormTime
 * fields, two MaterialSwitch views and a title view. inflate creates the layout and delegates to
 * bind, which fetches the five children one by one and throws a NullPointerException naming the
 * first one absent. The resulting holder only exposes those live views and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.materialswitch.MaterialSwitch;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTime;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class FormTimeSwitchBinding {
  private final LinearLayout rootView;

  public final BelsavelFormTime endTime;

  public final MaterialSwitch endTimeSwitch;

  public final BelsavelFormTime startTime;

  public final MaterialSwitch startTimeSwitch;

  public final BelsavelTitleView titleView;

  /**
   * endTime and startTime share a type, and so do the two switches. The argument order in bind
   * must match this parameter list exactly, or the wrong views end up in each field without any
   * compile error.
   */
  private FormTimeSwitchBinding(LinearLayout rootView, BelsavelFormTime endTime,
      MaterialSwitch endTimeSwitch, BelsavelFormTime startTime,
      MaterialSwitch startTimeSwitch, BelsavelTitleView titleView) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.endTimeSwitch = endTimeSwitch;
    this.startTime = startTime;
    this.startTimeSwitch = startTimeSwitch;
    this.titleView = titleView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FormTimeSwitchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_time_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormTimeSwitchBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.end_time;
      BelsavelFormTime endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.end_time_switch;
      MaterialSwitch endTimeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (endTimeSwitch == null) {
        break missingId;
      }

      id = R.id.avatar_label2_label_view;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.start_time;
      BelsavelFormTime startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.start_time_switch;
      MaterialSwitch startTimeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (startTimeSwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all five lookups succeed, so a wrong
      // root type shows up as ClassCastException rather than as a missing-view error.
      return new FormTimeSwitchBinding((LinearLayout) rootView, endTime, endTimeSwitch, startTime,
          startTimeSwitch, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
