/*
 * Binds the wheel picker layout, a ScrollView root, to two buttons, two row layouts and three
 * WheelView instances. bind resolves the seven IDs in order, with buttons and rows interleaved
 * before the wheels. It throws NullPointerException naming the first ID with no view; otherwise
 * the constructor fixes all references for the holder's lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;
import fr.belsavel.belsavel.app.ui.views.slotmachine.WheelView;

public final class WheelPickerBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelSecondaryButton secondaryButton;

  @NonNull
  public final LinearLayout firstWheelRow;

  @NonNull
  public final BelsavelPrimaryButton primaryButton;

  @NonNull
  public final LinearLayout secondWheelRow;

  /**
   * The three wheels share one type and differ only by ID, so first_wheel, second_wheel and
   * third_wheel decide which field gets which wheel.
   */
  @NonNull
  public final WheelView firstWheel;

  @NonNull
  public final WheelView secondWheel;

  @NonNull
  public final WheelView thirdWheel;

  private WheelPickerBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelSecondaryButton secondaryButton, @NonNull LinearLayout firstWheelRow,
      @NonNull BelsavelPrimaryButton primaryButton, @NonNull LinearLayout secondWheelRow,
      @NonNull WheelView firstWheel, @NonNull WheelView secondWheel,
      @NonNull WheelView thirdWheel) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
    this.firstWheelRow = firstWheelRow;
    this.primaryButton = primaryButton;
    this.secondWheelRow = secondWheelRow;
    this.firstWheel = firstWheel;
    this.secondWheel = secondWheel;
    this.thirdWheel = thirdWheel;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then adds the root to the parent only when attachToParent is true;
   * a null parent in that case fails at addView.
   */
  @NonNull
  public static WheelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wheel_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelPickerBinding bind(@NonNull View rootView) {
    // Written before each lookup, so the error path below can name whichever of the seven lookups
    // failed.
    int id;
    missingId: {
      id = R.id.wheel_picker_secondary_button;
      BelsavelSecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.first_wheel_row;
      LinearLayout firstWheelRow = ViewBindings.findChildViewById(rootView, id);
      if (firstWheelRow == null) {
        break missingId;
      }

      id = R.id.wheel_picker_primary_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.second_wheel_row;
      LinearLayout secondWheelRow = ViewBindings.findChildViewById(rootView, id);
      if (secondWheelRow == null) {
        break missingId;
      }

      // The wheels are checked after both rows. If the second row and the first wheel are both
      // absent, the reported ID is second_wheel_row.
      id = R.id.first_wheel;
      WheelView firstWheel = ViewBindings.findChildViewById(rootView, id);
      if (firstWheel == null) {
        break missingId;
      }

      id = R.id.second_wheel;
      WheelView secondWheel = ViewBindings.findChildViewById(rootView, id);
      if (secondWheel == null) {
        break missingId;
      }

      id = R.id.third_wheel;
      WheelView thirdWheel = ViewBindings.findChildViewById(rootView, id);
      if (thirdWheel == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all seven lookups succeed, so a wrong root type
      // shows as ClassCastException, never as a missing-view error.
      return new WheelPickerBinding((ScrollView) rootView, secondaryButton, firstWheelRow,
          primaryButton, secondWheelRow, firstWheel, secondWheel, thirdWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
