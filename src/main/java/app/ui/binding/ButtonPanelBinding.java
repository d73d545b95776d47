/*
 * Binds the button_panel layout: a scroll root holding a secondary and a primary button, a title
 * view and a body view. inflate creates the layout and passes its root to bind. bind resolves the
 * four children by id in a fixed order and throws NullPointerException naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding {
  private final ScrollView rootView;

  public final BelsavelSecondaryButton secondaryButton;

  public final BelsavelPrimaryButton primaryButton;

  public final BelsavelTitleView titleView;

  public final BelsavelBodyView bodyView;

  private ButtonPanelBinding(ScrollView rootView,
      BelsavelSecondaryButton secondaryButton, BelsavelPrimaryButton primaryButton,
      BelsavelTitleView titleView, BelsavelBodyView bodyView) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
    this.titleView = titleView;
    this.bodyView = bodyView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses the parent only for layout params during inflation and attaches afterwards with addView,
   * so bind receives the inflated root rather than the parent. A true attachToParent with a null
   * parent throws NullPointerException.
   */
  public static ButtonPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ScrollView cast runs only after all four lookups succeed, so a root of another type that
   * has every id present fails with ClassCastException rather than the missing-view message.
   */
  public static ButtonPanelBinding bind(View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      // This id is cast to BelsavelDialogButton in DialogTextFormBinding. Binding another layout's
      // root here can fail with ClassCastException instead of the missing-view message.
      id = R.id.button_panel_secondary_button;
      BelsavelSecondaryButton secondaryButton =
          ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.button_panel_primary_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.action_card_body_text;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.button_panel_body_view;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      return new ButtonPanelBinding((ScrollView) rootView, secondaryButton, primaryButton,
          titleView, bodyView);
    }
    // Reached only through a break. For example, if the body view is missing, id still holds
    // R.id.button_panel_body_view, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
