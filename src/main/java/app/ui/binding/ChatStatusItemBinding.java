/*
 * Binds the chat_status_item layout, a LinearLayout root with a label view and a small description
 * view. inflate builds the layout and passes its root to bind. bind finds both children by id and
 * returns them with the root, or throws NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class ChatStatusItemBinding {
  private final LinearLayout rootView;

  public final BelsavelLabelView labelView;

  public final BelsavelLabelDescriptionSmallView descriptionView;

  private ChatStatusItemBinding(LinearLayout rootView, BelsavelLabelView labelView,
      BelsavelLabelDescriptionSmallView descriptionView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.descriptionView = descriptionView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Adds the root with addView only after inflating without attaching, so bind sees the item root
   * rather than the parent; parent may be null only when attachToParent is false.
   */
  public static ChatStatusItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_status_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatStatusItemBinding bind(View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.chat_status_item_label_view;
      BelsavelLabelView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.chat_status_item_description_view;
      BelsavelLabelDescriptionSmallView descriptionView =
          ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // The LinearLayout cast is the last step, so a wrong root type is only detected once both
      // children have been found.
      return new ChatStatusItemBinding((LinearLayout) rootView, labelView, descriptionView);
    }
    // If the label view is missing, the description lookup never runs, and the message names the
    // label's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
