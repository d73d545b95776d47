/*
 * Binds the dialog_text_form layout: a scroll root with two dialog buttons, a body view, a text
 * input field and a dialog title. bind resolves the five children by id in a fixed order and
 * builds the binding. If a child is absent, it throws NullPointerException with the name of the
 * first missing id. inflate creates the layout and calls bind.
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
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;

import androidx.viewbinding.ViewBindings;

public final class DialogTextFormBinding {
  private final ScrollView rootView;

  /**
   * Filled from the secondary-button id, while secondButton comes from the primary-button id, so
   * the field order does not match the id names.
   */
  public final BelsavelDialogButton firstButton;

  public final BelsavelDialogButton secondButton;

  public final BelsavelBodyView bodyView;

  public final BelsavelFormTextField inputField;

  public final BelsavelDialogTitleView titleView;

  private DialogTextFormBinding(ScrollView rootView,
      BelsavelDialogButton firstButton, BelsavelDialogButton secondButton,
      BelsavelBodyView bodyView, BelsavelFormTextField inputField,
      BelsavelDialogTitleView titleView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.bodyView = bodyView;
    this.inputField = inputField;
    this.titleView = titleView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so bind receives the dialog's own root, then attaches on request; a true
   * attachToParent needs a non-null parent.
   */
  public static DialogTextFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_text_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All five lookups run before the ScrollView cast. Each child is assigned to its declared type,
   * so a view of another class under one of these ids fails with ClassCastException, not the
   * missing-view message.
   */
  public static DialogTextFormBinding bind(View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.button_panel_secondary_button;
      BelsavelDialogButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.button_panel_primary_button;
      BelsavelDialogButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // Bound through action_card_body_text, the same id ButtonPanelBinding,
      // MatchFoundDialogBinding and ProfileSmallBinding look up.
      id = R.id.action_card_body_text;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.dialog3_input_field;
      BelsavelFormTextField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.dialog3_title;
      BelsavelDialogTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new DialogTextFormBinding((ScrollView) rootView, firstButton, secondButton, bodyView,
          inputField, titleView);
    }
    // For example, if dialog3_title is absent, the four earlier lookups have succeeded, id holds
    // R.id.dialog3_title, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
