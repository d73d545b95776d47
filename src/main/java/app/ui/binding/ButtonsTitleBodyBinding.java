/*
 * Binds the buttons-title-body layout, whose root is a ScrollView, to a holder with a cancel
 * button, a confirm button, body text and a title. inflate creates the tree and calls bind. bind
 * resolves the four children by ID in order and throws on the first one that is absent, so callers
 * get either a complete holder or an exception.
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
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

public final class ButtonsTitleBodyBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelSecondaryButton cancelButton;

  @NonNull
  public final BelsavelPrimaryButton confirmButton;

  @NonNull
  public final BelsavelBodyView bodyText;

  @NonNull
  public final BelsavelTitleView titleText;

  private ButtonsTitleBodyBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelSecondaryButton cancelButton, @NonNull BelsavelPrimaryButton confirmButton,
      @NonNull BelsavelBodyView bodyText, @NonNull BelsavelTitleView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.bodyText = bodyText;
    this.titleText = titleText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The root is inflated unattached and added afterwards only when attachToParent is true; a null
   * parent with attachToParent true fails at addView.
   */
  @NonNull
  public static ButtonsTitleBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buttons_title_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsTitleBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cancelButton is bound to the secondary-button ID and confirmButton to the primary-button
      // ID. Each assignment checks the view against its declared button type and throws
      // ClassCastException on a mismatch.
      id = R.id.button_panel_secondary_button;
      BelsavelSecondaryButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.button_panel_primary_button;
      BelsavelPrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.action_card_body_text;
      BelsavelBodyView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // Other bindings here bind this same ID as other view types. In this layout it must be a
      // BelsavelTitleView, or the assignment throws ClassCastException.
      id = R.id.action_card_section_title;
      BelsavelTitleView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if this layout's top view is anything other
      // than a ScrollView.
      return new ButtonsTitleBodyBinding((ScrollView) rootView, cancelButton, confirmButton,
          bodyText, titleText);
    }
    // Reached only through a break, when id still holds the first ID in lookup order whose view
    // was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
