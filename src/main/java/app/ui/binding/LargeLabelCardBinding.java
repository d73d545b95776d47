/*
 * Binds a card layout whose root is itself the CardView. That root is exposed both through getRoot
 * and the cardView field, alongside the single large label child found by the id
 * extra_large_label. inflate builds the layout detached, attaches it on request and calls bind,
 * which throws naming the id if the label is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelLargeView;

public final class LargeLabelCardBinding {
  private final CardView rootCardView;

  public final CardView cardView;

  public final BelsavelLabelLargeView largeLabelView;

  private LargeLabelCardBinding(CardView rootCardView, CardView cardView,
      BelsavelLabelLargeView largeLabelView) {
    this.rootCardView = rootCardView;
    this.cardView = cardView;
    this.largeLabelView = largeLabelView;
  }

  public CardView getRoot() {
    return rootCardView;
  }

  public static LargeLabelCardBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is cast instead of looked up because findChildViewById searches only below the
      // root. A root that is not a CardView throws ClassCastException here, before the label
      // lookup runs.
      CardView cardView = (CardView) rootView;

      id = R.id.extra_large_label;
      BelsavelLabelLargeView largeLabelView = ViewBindings.findChildViewById(rootView, id);
      if (largeLabelView == null) {
        break missingId;
      }

      // The same CardView fills both constructor slots, so getRoot() and cardView always refer to
      // one object.
      return new LargeLabelCardBinding(cardView, cardView, largeLabelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LargeLabelCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.large_label_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
