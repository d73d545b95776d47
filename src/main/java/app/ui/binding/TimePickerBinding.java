/*
 * Binds the time_picker layout: a RelativeLayout root with five LinearLayout containers, a primary
 * and a tertiary button, a plain view, and two time fields for a start and an end. bind resolves
 * ten children by id in a fixed order and returns the binding. If a child is absent, it throws
 * NullPointerException naming the first id it cannot find. inflate builds the layout and passes
 * its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTime;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

import androidx.viewbinding.ViewBindings;

public final class TimePickerBinding {
  private final RelativeLayout rootView;

  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  public final LinearLayout thirdLayout;

  public final BelsavelPrimaryButton primaryButton;

  public final LinearLayout fourthLayout;

  /**
   * Typed as a plain View, so any view under divider_view is accepted.
   */
  public final View dividerView;

  public final BelsavelFormTime startTimeField;

  public final BelsavelFormTime endTimeField;

  public final BelsavelTertiaryButton tertiaryButton;

  public final LinearLayout fifthLayout;

  /**
   * Private; callers get instances only through bind, which passes ten non-null children and the
   * cast root.
   */
  private TimePickerBinding(RelativeLayout rootView, LinearLayout firstLayout,
      LinearLayout secondLayout, LinearLayout thirdLayout,
      BelsavelPrimaryButton primaryButton, LinearLayout fourthLayout,
      View dividerView, BelsavelFormTime startTimeField,
      BelsavelFormTime endTimeField, BelsavelTertiaryButton tertiaryButton,
      LinearLayout fifthLayout) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.primaryButton = primaryButton;
    this.fourthLayout = fourthLayout;
    this.dividerView = dividerView;
    this.startTimeField = startTimeField;
    this.endTimeField = endTimeField;
    this.tertiaryButton = tertiaryButton;
    this.fifthLayout = fifthLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so bind receives the picker root, then attaches only when asked; parent
   * must then be non-null.
   */
  public static TimePickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The RelativeLayout cast happens only once all ten lookups succeed, so a missing child is
   * reported before a wrong root type.
   */
  public static TimePickerBinding bind(View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.time_picker_first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.time_picker_second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.time_picker_third_layout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      // The primary button comes from field_dialog_action_button, the id FieldDialogBinding uses
      // for its action button.
      id = R.id.field_dialog_action_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // The fourth and fifth containers come from relative_image_labels_container and
      // relative_image_labels_footer. Both must be LinearLayouts in this layout, or the assignment
      // throws ClassCastException.
      id = R.id.relative_image_labels_container;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.start_time_field;
      // Both time fields are BelsavelFormTime, so exchanging their ids would still bind without
      // error. Only the ids decide which field gets which view.
      BelsavelFormTime startTimeField = ViewBindings.findChildViewById(rootView, id);
      if (startTimeField == null) {
        break missingId;
      }

      id = R.id.end_time_field;
      BelsavelFormTime endTimeField = ViewBindings.findChildViewById(rootView, id);
      if (endTimeField == null) {
        break missingId;
      }

      id = R.id.time_picker_tertiary_button;
      BelsavelTertiaryButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.relative_image_labels_footer;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      return new TimePickerBinding((RelativeLayout) rootView, firstLayout, secondLayout,
          thirdLayout, primaryButton, fourthLayout, dividerView, startTimeField, endTimeField,
          tertiaryButton, fifthLayout);
    }
    // For example, if end_time_field is missing, the start field has already been found, id holds
    // R.id.end_time_field, and the message ends with id/end_time_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
