/*
 * Binds the dialog_checkbox layout: a ScrollView root holding a body text, two labels, two
 * CheckBoxes and a primary button. inflate creates the tree and passes the root to bind. bind
 * looks up the six children in order and builds the binding only when all are found. getRoot and
 * getRootView return the same ScrollView, so callers may use either.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;

import androidx.viewbinding.ViewBindings;

public final class CheckBoxDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelBodyView bodyView;

  /**
   * The labels come from first_check_label and second_check_label, apart from the CheckBoxes under
   * firstCheckBox and secondCheckBox. Nothing here ties a label to its box.
   */
  @NonNull
  public final BelsavelLabelView firstLabel;

  @NonNull
  public final BelsavelLabelView secondLabel;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final BelsavelPrimaryButton primaryButton;

  private CheckBoxDialogBinding(@NonNull ScrollView rootView, @NonNull BelsavelBodyView bodyView,
      @NonNull BelsavelLabelView firstLabel, @NonNull BelsavelLabelView secondLabel,
      @NonNull CheckBox firstCheckBox, @NonNull CheckBox secondCheckBox,
      @NonNull BelsavelPrimaryButton primaryButton) {
    this.rootView = rootView;
    this.bodyView = bodyView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.primaryButton = primaryButton;
  }

  /**
   * Same object as getRootView below.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static CheckBoxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters to the inflater. Attaching happens here, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id in id.
    int id;
    // Example: if the layout lacks submit_button, the five earlier lookups succeed and then the
    // block breaks with id set to R.id.submit_button. That name is the one the exception reports.
    missingId: {
      id = R.id.message_body;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.first_check_label;
      BelsavelLabelView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_check_label;
      BelsavelLabelView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.firstCheckBox;
      CheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBox == null) {
        break missingId;
      }

      id = R.id.secondCheckBox;
      CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = R.id.submit_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new CheckBoxDialogBinding((ScrollView) rootView, bodyView, firstLabel, secondLabel,
          firstCheckBox, secondCheckBox, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
