/*
 * Wraps an inflated card_info layout. inflate builds the view tree and hands its root to bind,
 * which finds the four required children and keeps them, with the root, in final fields. Callers
 * then reach those views through the fields instead of repeating lookups. bind needs a
 * LinearLayout root and every child present, and otherwise throws before any binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodySmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;

import androidx.viewbinding.ViewBindings;

public final class CardInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BelsavelBodySmallView bodyView;

  @NonNull
  public final BelsavelLabelDescriptionSmallView firstLabel;

  @NonNull
  public final BelsavelLabelDescriptionSmallView secondLabel;

  @NonNull
  public final CardView cardView;

  private CardInfoBinding(@NonNull LinearLayout rootView, @NonNull BelsavelBodySmallView bodyView,
      @NonNull BelsavelLabelDescriptionSmallView firstLabel,
      @NonNull BelsavelLabelDescriptionSmallView secondLabel, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.bodyView = bodyView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.cardView = cardView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use the parent only for layout parameters and return the new
    // root itself. The root is attached just below, so bind always gets the inflated root. With
    // attachToParent true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInfoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id in id.
    int id;
    // Example: if body_view is found but first_label is absent, the block breaks with id still
    // R.id.first_label. second_label and whole_card are never searched, and the message names
    // first_label.
    missingId: {
      id = R.id.body_view;
      BelsavelBodySmallView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.first_label;
      BelsavelLabelDescriptionSmallView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      BelsavelLabelDescriptionSmallView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.whole_card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even if every
      // child was found.
      return new CardInfoBinding((LinearLayout) rootView, bodyView, firstLabel, secondLabel,
          cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
