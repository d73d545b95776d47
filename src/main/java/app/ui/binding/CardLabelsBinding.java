/*
 * Gives typed access to the card_labels layout's views: inflate builds the tree and passes its
 * root to bind, which looks up each required child and returns a binding, or throws naming the
 * first child it did not find. The root CardView is held both as getRoot() and as the card field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelMediumView;
import androidx.viewbinding.ViewBindings;

public final class CardLabelsBinding {
  private final CardView rootView;

  public final CardView card;

  public final BelsavelLabelMediumView firstLabel;

  public final BelsavelLabelMediumView secondLabel;

  private CardLabelsBinding(CardView rootView, CardView card,
      BelsavelLabelMediumView firstLabel, BelsavelLabelMediumView secondLabel) {
    this.rootView = rootView;
    this.card = card;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static CardLabelsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; the view is added only
    // when attachToParent is true, and a true flag then needs a non-null parent.
    View root = inflater.inflate(R.layout.card_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardLabelsBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a CardView throws ClassCastException before
      // any id lookup.
      CardView card = (CardView) rootView;

      id = R.id.card_labels_first_label;
      BelsavelLabelMediumView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.card_labels_second_label;
      BelsavelLabelMediumView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      return new CardLabelsBinding((CardView) rootView, card, firstLabel, secondLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
