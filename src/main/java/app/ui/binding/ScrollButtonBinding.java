/*
 * Gives typed access to the scroll_button layout, rooted in a ScrollView: inflate builds the tree
 * and passes it to bind, which resolves a primary button, an image, a body view and a title. The
 * first lookup that returns null stops the sequence and its id is named in a NullPointerException;
 * otherwise the binding keeps the four children and the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;
import androidx.viewbinding.ViewBindings;

public final class ScrollButtonBinding {
  private final ScrollView rootView;

  public final BelsavelPrimaryButton button;

  public final BelsavelBodyView body;

  public final ImageView image;

  public final BelsavelTitleView title;

  /**
   * The constructor takes image before body while the fields list body first; their distinct types
   * keep the call in bind from mixing them up.
   */
  private ScrollButtonBinding(ScrollView rootView, BelsavelPrimaryButton button,
      ImageView image, BelsavelBodyView body, BelsavelTitleView title) {
    this.rootView = rootView;
    this.button = button;
    this.body = body;
    this.image = image;
    this.title = title;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; the view is added when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollButtonBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The view under button_panel_secondary_button is stored as a BelsavelPrimaryButton, so it
      // must be that class or a subclass, or the assignment throws.
      id = R.id.button_panel_secondary_button;
      BelsavelPrimaryButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image_message_image_view;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.action_card_body_text;
      BelsavelBodyView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.action_card_section_title;
      // Other bindings cast this same id to BelsavelSectionTitleView. Here it must be a
      // BelsavelTitleView, or the cast throws.
      BelsavelTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ScrollButtonBinding((ScrollView) rootView, button, image, body, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
