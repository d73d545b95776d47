/*
 * Binds the dialog_time_picker layout: a ScrollView root with ok and cancel dialog buttons, hour
 * and minute NumberPickers, a body view and a TimeTableView. inflate creates the tree and passes
 * it to bind. bind resolves six children in order and builds the binding only when all are
 * present. okButton is read from confirm_button, the id FormDialogBinding also binds as a
 * BelsavelDialogButton. This code sets no picker range or value.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.TimeTableView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;

import androidx.viewbinding.ViewBindings;

public final class TimePickerDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelDialogButton okButton;

  @NonNull
  public final BelsavelDialogButton cancelButton;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final BelsavelBodyView bodyView;

  @NonNull
  public final TimeTableView timeTableView;

  private TimePickerDialogBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelDialogButton okButton, @NonNull BelsavelDialogButton cancelButton,
      @NonNull NumberPicker hourPicker, @NonNull NumberPicker minutePicker,
      @NonNull BelsavelBodyView bodyView, @NonNull TimeTableView timeTableView) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.cancelButton = cancelButton;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.bodyView = bodyView;
    this.timeTableView = timeTableView;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static TimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. When attachToParent is true, the root is added here
    // and parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id in id.
    int id;
    // Example: if minutePicker is absent, confirm_button, cancel_button and hourPicker are found,
    // then the block breaks with id at R.id.minutePicker. time_picker_body and timeTableView are
    // not searched.
    missingId: {
      id = R.id.confirm_button;
      BelsavelDialogButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      BelsavelDialogButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.hourPicker;
      NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.time_picker_body;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.timeTableView;
      TimeTableView timeTableView = ViewBindings.findChildViewById(rootView, id);
      if (timeTableView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new TimePickerDialogBinding((ScrollView) rootView, okButton, cancelButton, hourPicker,
          minutePicker, bodyView, timeTableView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
