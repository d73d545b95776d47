/*
 * Wraps the account_statistic_view layout so callers get typed references instead of calling
 * findViewById themselves. inflate builds the view tree and passes its root to bind. bind looks up
 * three required children by ID and stores them with the root in final fields. If any child is
 * absent, bind throws instead of returning, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;

import androidx.viewbinding.ViewBindings;

public final class AccountStatisticViewBinding {
  /**
   * Root of the bound tree; bind casts the given view to LinearLayout, so a layout with any other
   * root type fails with ClassCastException.
   */
  private final LinearLayout rootView;

  public final CardView card;

  public final ImageView image;

  public final BelsavelLabelDescriptionView label;

  private AccountStatisticViewBinding(LinearLayout rootView, CardView card,
      ImageView image, BelsavelLabelDescriptionView label) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.label = label;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AccountStatisticViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent without
    // adding the view. Attaching is then done by hand below, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.account_statistic_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountStatisticViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.card_label6_card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.account_statistic_view_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.account_statistic_view_label;
      BelsavelLabelDescriptionView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new AccountStatisticViewBinding((LinearLayout) rootView, card, image, label);
    }
    // Turns the failing integer ID into its resource name for the message; e.g. an absent image
    // reports the name of account_statistic_view_image instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
