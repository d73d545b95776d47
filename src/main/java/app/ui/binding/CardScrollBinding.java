/*
 * Holds typed references to the views of the card_scroll layout so callers can reach them without
 * repeated lookups. A caller either inflates the layout through inflate, which then hands the new
 * root to bind, or passes an existing root straight to bind. bind looks up each required child and
 * stops at the first one that is absent, throwing with that child's resource name. Otherwise it
 * builds one holder whose final fields point at the live views. The root must be a ScrollView, and
 * getRoot and scrollView return that same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class CardScrollBinding {
  private final ScrollView rootView;

  public final BelsavelBodyView body;

  public final CardView cardView;

  public final BelsavelLabelExtraLargeView confirmationText;

  public final BelsavelPrimaryButton primaryButton;

  /**
   * Same object as rootView, since bind fills both from one cast of the root.
   */
  public final ScrollView scrollView;

  public final BelsavelTitleView title;

  private CardScrollBinding(ScrollView rootView,
      BelsavelPrimaryButton primaryButton, BelsavelBodyView body,
      CardView cardView, BelsavelLabelExtraLargeView confirmationText,
      ScrollView scrollView, BelsavelTitleView title) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.body = body;
    this.cardView = cardView;
    this.confirmationText = confirmationText;
    this.scrollView = scrollView;
    this.title = title;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static CardScrollBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout parameters to the new root without
    // adding it, and the explicit addView below does the attaching. If parent is null and
    // attachToParent is true, addView throws.
    View root = inflater.inflate(R.layout.card_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardScrollBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.title_text;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.action_card_body_text;
      BelsavelBodyView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.confirmation_text;
      BelsavelLabelExtraLargeView confirmationText =
          ViewBindings.findChildViewById(rootView, id);
      if (confirmationText == null) {
        break missingId;
      }

      // This cast runs before the title lookup, so a root that is not a ScrollView fails here with
      // ClassCastException even if the title is also absent.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.action_card_section_title;
      BelsavelTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CardScrollBinding((ScrollView) rootView, primaryButton, body, cardView,
          confirmationText, scrollView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
