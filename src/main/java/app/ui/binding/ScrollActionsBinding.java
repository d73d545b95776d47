/*
 * Collects the views of the scroll_actions layout: a ScrollView root with a tertiary button, a
 * body text, a content LinearLayout and a primary button. inflate loads the layout and calls bind,
 * which looks the four children up in turn and throws a NullPointerException naming the first one
 * not found. The scrollView field is the root itself, so it and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

import androidx.viewbinding.ViewBindings;

public final class ScrollActionsBinding {
  private final ScrollView rootView;

  public final BelsavelBodyView body;

  public final LinearLayout contentLayout;

  public final BelsavelPrimaryButton primaryButton;

  public final ScrollView scrollView;

  public final BelsavelTertiaryButton tertiaryButton;

  /**
   * Parameters come in a different order from the fields. rootView and scrollView share a type and
   * receive the same object from bind.
   */
  private ScrollActionsBinding(ScrollView rootView,
      BelsavelTertiaryButton tertiaryButton, BelsavelBodyView body,
      LinearLayout contentLayout, ScrollView scrollView,
      BelsavelPrimaryButton primaryButton) {
    this.rootView = rootView;
    this.tertiaryButton = tertiaryButton;
    this.body = body;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.primaryButton = primaryButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollActionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollActionsBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.scroll_actions_tertiary_button;
      BelsavelTertiaryButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.action_sheet_body;
      BelsavelBodyView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.content_row;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a root that is not a ScrollView throws
      // ClassCastException before the primary button is checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.field_dialog_action_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      return new ScrollActionsBinding((ScrollView) rootView, tertiaryButton, body, contentLayout,
          scrollView, primaryButton);
    }
    // Reached only through a break, with id naming the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
