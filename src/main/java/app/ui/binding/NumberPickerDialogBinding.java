/*
 * Exposes the number_picker_dialog layout as final typed fields. The root is a ScrollView with a
 * title view, a body view, two dialog buttons and three NumberPicker widgets. inflate creates the
 * tree and defers to bind. bind resolves seven children in a fixed order and throws at the first
 * one absent, so a returned binding has no null field. positiveButton is taken from
 * dialog_first_button and negativeButton from primary_button, and the pickers come from
 * number_picker_1, number_picker_2 and number_picker_3 in that order.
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
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;

import androidx.viewbinding.ViewBindings;

public final class NumberPickerDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelDialogButton positiveButton;

  @NonNull
  public final BelsavelDialogButton negativeButton;

  /**
   * Nothing here sets a range, value or displayed strings on the pickers. Until the caller
   * configures them, each picker keeps the platform defaults.
   */
  @NonNull
  public final NumberPicker firstPicker;

  @NonNull
  public final BelsavelBodyView bodyView;

  @NonNull
  public final NumberPicker secondPicker;

  @NonNull
  public final BelsavelDialogTitleView titleView;

  @NonNull
  public final NumberPicker thirdPicker;

  private NumberPickerDialogBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelDialogButton positiveButton, @NonNull BelsavelDialogButton negativeButton,
      @NonNull NumberPicker firstPicker, @NonNull BelsavelBodyView bodyView,
      @NonNull NumberPicker secondPicker, @NonNull BelsavelDialogTitleView titleView,
      @NonNull NumberPicker thirdPicker) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.firstPicker = firstPicker;
    this.bodyView = bodyView;
    this.secondPicker = secondPicker;
    this.titleView = titleView;
    this.thirdPicker = thirdPicker;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. The explicit addView below attaches,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.number_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // The pickers are checked in between the other views. For example, if number_picker_1 exists
    // but dialog_body_view does not, the exception names dialog_body_view, and number_picker_2,
    // the title and number_picker_3 are never looked up.
    missingId: {
      id = R.id.dialog_first_button;
      BelsavelDialogButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.primary_button;
      BelsavelDialogButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.number_picker_1;
      NumberPicker firstPicker = ViewBindings.findChildViewById(rootView, id);
      if (firstPicker == null) {
        break missingId;
      }

      id = R.id.dialog_body_view;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.number_picker_2;
      NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      id = R.id.dialog_title_view;
      BelsavelDialogTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.number_picker_3;
      NumberPicker thirdPicker = ViewBindings.findChildViewById(rootView, id);
      if (thirdPicker == null) {
        break missingId;
      }

      // Reached only with all seven views found. The cast throws ClassCastException if the root is
      // not a ScrollView.
      return new NumberPickerDialogBinding((ScrollView) rootView, positiveButton, negativeButton,
          firstPicker, bodyView, secondPicker, titleView, thirdPicker);
    }
    // getResourceName returns the package:type/entry form. It throws Resources.NotFoundException
    // for an id unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
