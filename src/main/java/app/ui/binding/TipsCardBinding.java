/*
 * Binds the tips_card layout, whose root is a CardView, to typed fields for two BelsavelTipsButton
 * buttons, a LinearLayout, an ImageView and a BelsavelLabelDescriptionView. inflate creates the
 * tree and calls bind. bind looks up the children by id in order and throws, naming the first one
 * it cannot find. card is not looked up: it is the root itself, so the card field and getRoot
 * return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTipsButton;

import androidx.viewbinding.ViewBindings;

public final class TipsCardBinding {
  private final CardView rootView;

  @NonNull
  public final BelsavelTipsButton primaryButton;

  @NonNull
  public final LinearLayout actions;

  /**
   * The same object as rootView, taken from the root in bind rather than found by id.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final BelsavelTipsButton secondaryButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BelsavelLabelDescriptionView description;

  /**
   * card and rootView receive the same view, so changes made through either reference affect one
   * card.
   */
  private TipsCardBinding(@NonNull CardView rootView, @NonNull BelsavelTipsButton primaryButton,
                          @NonNull LinearLayout actions, @NonNull CardView card,
                          @NonNull BelsavelTipsButton secondaryButton, @NonNull ImageView icon,
                          @NonNull BelsavelLabelDescriptionView description) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.actions = actions;
    this.card = card;
    this.secondaryButton = secondaryButton;
    this.icon = icon;
    this.description = description;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsCardBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the call returns the CardView root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tips_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsCardBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the error can name the missing view.
    int id;
    // Each failed lookup breaks to the throw below, so only the first missing id is reported.
    missingId: {
      id = R.id.primaryButton;
      BelsavelTipsButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root card is obtained by casting
      // instead. A root that is not a CardView throws ClassCastException here, before the
      // remaining lookups run.
      CardView card = (CardView) rootView;

      id = R.id.secondaryButton;
      BelsavelTipsButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The icon field is looked up under R.id.kicon, so a missing icon is reported by that name.
      id = R.id.kicon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.description;
      BelsavelLabelDescriptionView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // rootView is cast again for the root argument and is the same object as card.
      return new TipsCardBinding((CardView) rootView, primaryButton, actions, card, secondaryButton,
          icon, description);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
