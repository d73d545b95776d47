package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;

import viewutil.ViewFinder;

/**
 * Typed references to confirm_dialog, rooted at a ScrollView, with a positive and a negative
 * button of the same type.
 */
public final class ConfirmDialogBinding {
  private final ScrollView rootView;

  public final BelsavelDialogButton positiveButton;

  public final BelsavelBodyView bodyView;

  public final BelsavelDialogTitleView titleView;

  public final BelsavelDialogButton negativeButton;

  private ConfirmDialogBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelDialogButton positiveButton, @NonNull BelsavelBodyView bodyView,
      @NonNull BelsavelDialogTitleView titleView, @NonNull BelsavelDialogButton negativeButton) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.bodyView = bodyView;
    this.titleView = titleView;
    this.negativeButton = negativeButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by resource name.
    int id;
    missingId: {
      id = R.id.positiveButton;
      BelsavelDialogButton positiveButton = (BelsavelDialogButton) ViewFinder.findChildView(rootView,
          R.id.positiveButton);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.confirmBody;
      BelsavelBodyView bodyView = (BelsavelBodyView) ViewFinder.findChildView(rootView, R.id.confirmBody);
      if (bodyView == null) {
        break missingId;
      }

      // CelebrationScreenBinding uses this same id name for a BelsavelTitleView. Lookups stay within
      // this root, so here it must be a BelsavelDialogTitleView.
      id = R.id.titleView;
      BelsavelDialogTitleView titleView = (BelsavelDialogTitleView) ViewFinder.findChildView(rootView,
          R.id.titleView);
      if (titleView == null) {
        break missingId;
      }

      // positiveButton and negativeButton share a type, so only their ids keep them apart.
      id = R.id.negativeButton;
      BelsavelDialogButton negativeButton = (BelsavelDialogButton) ViewFinder.findChildView(rootView,
          R.id.negativeButton);
      if (negativeButton == null) {
        break missingId;
      }

      return new ConfirmDialogBinding((ScrollView) rootView, positiveButton, bodyView, titleView,
          negativeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Unattached inflation, then addView, so bind always gets the ScrollView.
    View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
