/*
 * Gives typed access to the card_labels_image layout: inflate builds the tree and hands its root
 * to bind, which resolves the card, a circular avatar, a content container, a description and a
 * large label. Lookups run in a fixed order and stop at the first null, and that id is turned into
 * the exception message. The binding is built only when all four lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionLargeSelected;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;
import androidx.viewbinding.ViewBindings;

public final class CardLabelsImageBinding {
  private final CardView rootView;

  public final CardView card;

  public final CircleImageView avatar;

  public final LinearLayout container;

  public final BelsavelLabelDescriptionLargeSelected description;

  public final BelsavelLabelExtraLargeView label;

  private CardLabelsImageBinding(CardView rootView, CardView card,
      CircleImageView avatar, LinearLayout container,
      BelsavelLabelDescriptionLargeSelected description,
      BelsavelLabelExtraLargeView label) {
    this.rootView = rootView;
    this.card = card;
    this.avatar = avatar;
    this.container = container;
    this.description = description;
    this.label = label;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static CardLabelsImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root the parent's layout
    // params without adding it; the add happens only when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.card_labels_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardLabelsImageBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      CardView card = (CardView) rootView;

      // Example: if the label and avatar resolve but layout_content does not, id still holds
      // R.id.layout_content at the break, so the message names that resource and the description
      // is never looked up.
      id = R.id.avatar_label2_label_view;
      BelsavelLabelExtraLargeView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.image_second;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.action_card_label;
      BelsavelLabelDescriptionLargeSelected description =
          ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new CardLabelsImageBinding((CardView) rootView, card, avatar, container, description,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
