/*
 * Exposes the dialog_linear layout's views as final typed fields. The root is a ScrollView holding
 * a title view, a body view, an image, two dialog buttons and two LinearLayouts. inflate creates
 * the view tree and hands the root to bind. bind resolves seven children in order and throws at
 * the first one absent, so a returned binding never holds a null field. negativeButton is taken
 * from dialog_first_button and positiveButton from primary_button.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;

import androidx.viewbinding.ViewBindings;

public final class DialogLinearBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it already typed as
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelDialogButton negativeButton;

  @NonNull
  public final BelsavelDialogButton positiveButton;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final BelsavelBodyView bodyView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final BelsavelDialogTitleView dialogTitleView;

  private DialogLinearBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelDialogButton negativeButton, @NonNull BelsavelDialogButton positiveButton,
      @NonNull LinearLayout firstLayout, @NonNull BelsavelBodyView bodyView,
      @NonNull ImageView imageView, @NonNull LinearLayout secondLayout,
      @NonNull BelsavelDialogTitleView dialogTitleView) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.firstLayout = firstLayout;
    this.bodyView = bodyView;
    this.imageView = imageView;
    this.secondLayout = secondLayout;
    this.dialogTitleView = dialogTitleView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still gives the root layout params from that parent.
    // Attachment happens only in the branch below, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinearBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Each step overwrites id before its lookup, so after a break id names the first absent view.
    // For example, if dialog_first_button and primary_button exist but dialog_buttons_first_layout
    // does not, the exception names that layout, and dialog_body_view, dialog_img_view and the
    // rest are never looked up.
    missingId: {
      id = R.id.dialog_first_button;
      BelsavelDialogButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.primary_button;
      BelsavelDialogButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.dialog_buttons_first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.dialog_body_view;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.dialog_img_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.dialog_buttons_second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.dialog_title_view;
      BelsavelDialogTitleView dialogTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast then throws ClassCastException if
      // the root is not a ScrollView.
      return new DialogLinearBinding((ScrollView) rootView, negativeButton, positiveButton,
          firstLayout, bodyView, imageView, secondLayout, dialogTitleView);
    }
    // getResourceName yields the package:type/entry form. It throws Resources.NotFoundException if
    // the id does not belong to the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
