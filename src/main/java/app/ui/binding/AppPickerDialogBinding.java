/*
 * Binds the three child views of the picker dialog layout to typed fields, so callers avoid
 * repeated id lookups. inflate builds the layout without attaching it, attaches it only on
 * request, and hands the root to bind. bind finds the list, cancel button and title in that order.
 * It then either returns a binding holding all three or throws, naming the first id it could not
 * find. The root must be a ScrollView, because bind casts it to that type after the lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;

public final class AppPickerDialogBinding {
  private final ScrollView rootView;

  public final RecyclerView lvModes;

  public final BelsavelDialogButton picker2Cancel;

  public final BelsavelDialogTitleView picker2Title;

  private AppPickerDialogBinding(ScrollView rootView, RecyclerView lvModes,
      BelsavelDialogButton picker2Cancel,
      BelsavelDialogTitleView picker2Title) {
    this.rootView = rootView;
    this.lvModes = lvModes;
    this.picker2Cancel = picker2Cancel;
    this.picker2Title = picker2Title;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static AppPickerDialogBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and the code breaks out of this
    // labeled block, id still holds the id that failed, for the message below.
    missingId: {
      id = R.id.lv_modes;
      RecyclerView lvModes = ViewBindings.findChildViewById(rootView, id);
      if (lvModes == null) {
        break missingId;
      }

      id = R.id.picker2_cancel;
      BelsavelDialogButton picker2Cancel = ViewBindings.findChildViewById(rootView, id);
      if (picker2Cancel == null) {
        break missingId;
      }

      id = R.id.picker2_title;
      BelsavelDialogTitleView picker2Title = ViewBindings.findChildViewById(rootView, id);
      if (picker2Title == null) {
        break missingId;
      }

      // The cast runs only after all three children were found, so a root that is not a ScrollView
      // fails with ClassCastException rather than a missing-id error.
      return new AppPickerDialogBinding((ScrollView) rootView, lvModes, picker2Cancel, picker2Title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AppPickerDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
