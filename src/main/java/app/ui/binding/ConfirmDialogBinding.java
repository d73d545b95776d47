/*
 * Holds two bindings over different layouts, each with a ScrollView root. The outer class binds
 * dialog_confirm: a secondary cancel button, a primary confirm button, a body and a
 * BelsavelTitleView. The nested Dialog binds confirm_dialog: positive and negative
 * BelsavelDialogButtons, a body from confirmBody and a BelsavelDialogTitleView. Each class pairs
 * inflate, which creates the tree, with bind, which looks up children in order and throws on the
 * first one missing. Both read the titleView id but expect different view types, which works
 * because each lookup searches only its own root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

public final class ConfirmDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelSecondaryButton cancelButton;

  @NonNull
  public final BelsavelPrimaryButton confirmButton;

  @NonNull
  public final BelsavelBodyView bodyView;

  @NonNull
  public final BelsavelTitleView titleView;

  private ConfirmDialogBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelSecondaryButton cancelButton, @NonNull BelsavelPrimaryButton confirmButton,
      @NonNull BelsavelBodyView bodyView, @NonNull BelsavelTitleView titleView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.bodyView = bodyView;
    this.titleView = titleView;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. A true attachToParent adds the root here, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id in id.
    int id;
    // Example: if only titleView is absent, three lookups succeed and the block breaks with id at
    // R.id.titleView. The message then carries that resource name.
    missingId: {
      id = R.id.cancel_button;
      BelsavelSecondaryButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      BelsavelPrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.message_body;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.titleView;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ScrollView.
      return new ConfirmDialogBinding((ScrollView) rootView, cancelButton, confirmButton, bodyView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static final class Dialog {
    private final ScrollView rootView;

    public final BelsavelDialogButton positiveButton;

    public final BelsavelBodyView bodyView;

    public final BelsavelDialogTitleView titleView;

    public final BelsavelDialogButton negativeButton;

    private Dialog(@NonNull ScrollView rootView,
        @NonNull BelsavelDialogButton positiveButton, @NonNull BelsavelBodyView bodyView,
        @NonNull BelsavelDialogTitleView titleView, @NonNull BelsavelDialogButton negativeButton) {
      this.rootView = rootView;
      this.positiveButton = positiveButton;
      this.bodyView = bodyView;
      this.titleView = titleView;
      this.negativeButton = negativeButton;
    }

    /**
     * Dialog exposes its root through getRoot, while the outer class uses getRootView.
     */
    @NonNull
    public ScrollView getRoot() {
      return rootView;
    }

    @NonNull
    public static Dialog bind(@NonNull View rootView) {
      // Looks up each required child in turn; the first one missing is reported by resource name.
      int id;
      missingId: {
        // id is set before each lookup even though the call passes the R.id constant directly.
        // This keeps the id reported on failure matched to the view being checked.
        id = R.id.positiveButton;
        BelsavelDialogButton positiveButton = ViewBindings.findChildViewById(rootView,
            R.id.positiveButton);
        if (positiveButton == null) {
          break missingId;
        }

        id = R.id.confirmBody;
        BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, R.id.confirmBody);
        if (bodyView == null) {
          break missingId;
        }

        // CelebrationScreenBinding uses this same id name for a BelsavelTitleView. Lookups stay within
        // this root, so here it must be a BelsavelDialogTitleView.
        id = R.id.titleView;
        BelsavelDialogTitleView titleView = ViewBindings.findChildViewById(rootView,
            R.id.titleView);
        if (titleView == null) {
          break missingId;
        }

        id = R.id.negativeButton;
        BelsavelDialogButton negativeButton = ViewBindings.findChildViewById(rootView,
            R.id.negativeButton);
        if (negativeButton == null) {
          break missingId;
        }

        return new Dialog((ScrollView) rootView, positiveButton, bodyView, titleView,
            negativeButton);
      }
      // getResourceName throws Resources.NotFoundException instead of returning if the id cannot
      // be named.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static Dialog inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent, boolean attachToParent) {
      // This reads confirm_dialog, a different layout from the outer class's dialog_confirm. The
      // parent only supplies layout parameters unless attachToParent adds the root to it.
      View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
  }
}
