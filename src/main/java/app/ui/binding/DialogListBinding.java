/*
 * Binds the dialog_list layout: a LinearLayout root holding a close button, a RecyclerView and a
 * title. inflate builds it from R.layout.dialog_list and passes the root to bind, which fills the
 * three fields by id or throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;

import androidx.viewbinding.ViewBindings;

public final class DialogListBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the button_panel_primary_button id; only the field name calls it a close button.
   */
  @NonNull
  public final BelsavelDialogButton closeButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final BelsavelDialogTitleView title;

  private DialogListBinding(@NonNull LinearLayout rootView,
      @NonNull BelsavelDialogButton closeButton, @NonNull RecyclerView list,
      @NonNull BelsavelDialogTitleView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.list = list;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_list, parent, false);
    // parent is @Nullable, yet addView is called on it whenever attachToParent is true, so a
    // parent is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error message.
    int id;
    missingId: {
      id = R.id.button_panel_primary_button;
      BelsavelDialogButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_list_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Last of the three lookups; the same id appears with other title types in
      // ActionSheetBinding and ConfettiCardBinding, but here it must be a BelsavelDialogTitleView.
      id = R.id.action_card_section_title;
      BelsavelDialogTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogListBinding((LinearLayout) rootView, closeButton, list, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
