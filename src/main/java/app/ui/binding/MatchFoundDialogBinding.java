/*
 * Binds the match_found_dialog layout: a scroll root with a dialog button, a body view and a
 * dialog title. inflate builds the layout and hands its root to bind. bind resolves the three
 * children by id in order and returns the binding, or throws NullPointerException naming the first
 * id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;

import androidx.viewbinding.ViewBindings;

public final class MatchFoundDialogBinding {
  private final ScrollView rootView;

  /**
   * The single action button of this dialog, taken from the primary-button id.
   */
  public final BelsavelDialogButton dialogButton;

  public final BelsavelBodyView bodyView;

  public final BelsavelDialogTitleView titleView;

  private MatchFoundDialogBinding(ScrollView rootView, BelsavelDialogButton dialogButton,
      BelsavelBodyView bodyView, BelsavelDialogTitleView titleView) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
    this.bodyView = bodyView;
    this.titleView = titleView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes attachToRoot false so the returned view is the dialog root that bind expects; attaching
   * is done by addView, which needs a non-null parent.
   */
  public static MatchFoundDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.match_found_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MatchFoundDialogBinding bind(View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      // Other bindings cast this id to BelsavelPrimaryButton. The cast here holds only for this
      // binding's own layout.
      id = R.id.button_panel_primary_button;
      BelsavelDialogButton dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.action_card_body_text;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      // The title comes from action_card_section_title, whereas DialogTextFormBinding takes its
      // title from dialog3_title.
      id = R.id.action_card_section_title;
      BelsavelDialogTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new MatchFoundDialogBinding((ScrollView) rootView, dialogButton, bodyView, titleView);
    }
    // For example, with the body view absent, the title is never looked up, and the message ends
    // with the action_card_body_text name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
