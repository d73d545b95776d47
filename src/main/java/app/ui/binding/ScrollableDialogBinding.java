/*
 * Binds a dialog layout rooted at a ScrollView, with a title, an icon, a body and two dialog
 * buttons. inflate builds the tree from its layout and passes the root to bind. bind looks up the
 * five children in order and constructs the binding once all are found, or throws naming the first
 * absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;

import androidx.viewbinding.ViewBindings;

public final class ScrollableDialogBinding {
  private final ScrollView rootView;

  /**
   * primaryButton and secondaryButton share a type. They are distinguished only by their IDs,
   * dialogPrimaryButton and dialogSecondaryButton.
   */
  public final BelsavelDialogButton primaryButton;

  public final BelsavelBodyView bodyView;

  public final BelsavelDialogTitleView titleView;

  public final ImageView iconImage;

  public final BelsavelDialogButton secondaryButton;

  private ScrollableDialogBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelDialogButton primaryButton, @NonNull BelsavelBodyView bodyView,
      @NonNull BelsavelDialogTitleView titleView, @NonNull ImageView iconImage,
      @NonNull BelsavelDialogButton secondaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.bodyView = bodyView;
    this.titleView = titleView;
    this.iconImage = iconImage;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by resource name.
    int id;
    // Each id assignment comes before its lookup, so on a break id names exactly the view that
    // came back null. For example, a missing dialogIcon leaves id at R.id.dialogIcon, and
    // dialogSecondaryButton is never checked.
    missingId: {
      id = R.id.dialogPrimaryButton;
      BelsavelDialogButton primaryButton = ViewBindings.findChildViewById(rootView,
          R.id.dialogPrimaryButton);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.dialogBody;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, R.id.dialogBody);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      BelsavelDialogTitleView titleView = ViewBindings.findChildViewById(rootView,
          R.id.dialogTitle);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.dialogIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.dialogIcon);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.dialogSecondaryButton;
      BelsavelDialogButton secondaryButton = ViewBindings.findChildViewById(rootView,
          R.id.dialogSecondaryButton);
      if (secondaryButton == null) {
        break missingId;
      }

      // This root cast is the only check of the ScrollView type, and it throws ClassCastException
      // for any other root.
      return new ScrollableDialogBinding((ScrollView) rootView, primaryButton, bodyView, titleView,
          iconImage, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root itself, which bind needs.
    // Attaching is done afterwards by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.scrollable_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
