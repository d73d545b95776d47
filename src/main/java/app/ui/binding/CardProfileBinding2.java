/*
 * Holds typed references to the views of the card_profile2 layout, so callers reach them without
 * repeating ID lookups. inflate creates the layout and hands it to bind. bind casts the root to
 * CardView, finds the six required children under it, and either builds the binding through the
 * private constructor or throws with the first ID it could not find. Instances come only from
 * bind, so every public field is non-null once a binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;

import androidx.viewbinding.ViewBindings;

public final class CardProfileBinding2 {
  /**
   * This is the same object as card; getRoot returns it typed as CardView.
   */
  private final CardView rootView;

  public final CardView card;

  public final CircleImageView avatar;

  public final BelsavelLabelDescriptionSmallView descriptionLabel;

  public final ImageButton actionButton;

  public final BelsavelLabelExtraLargeView titleLabel;

  public final CircleImageView secondAvatar;

  public final RelativeLayout container;

  private CardProfileBinding2(CardView rootView, CardView card,
      CircleImageView avatar, BelsavelLabelDescriptionSmallView descriptionLabel,
      ImageButton actionButton, BelsavelLabelExtraLargeView titleLabel,
      CircleImageView secondAvatar, RelativeLayout container) {
    this.rootView = rootView;
    this.card = card;
    this.avatar = avatar;
    this.descriptionLabel = descriptionLabel;
    this.actionButton = actionButton;
    this.titleLabel = titleLabel;
    this.secondAvatar = secondAvatar;
    this.container = container;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static CardProfileBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params without adding it; the add happens explicitly below. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.card_profile2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardProfileBinding2 bind(View rootView) {
    // The root card doubles as the card field; the remaining children are required.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException rather than with the missing-ID message.
      CardView card = (CardView) rootView;

      id = R.id.avatar_primary;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.action_card_body_text;
      // The field name does not match its ID (action_card_body_text), so search the layout by ID
      // rather than by field name.
      BelsavelLabelDescriptionSmallView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.card_profile2_action_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.avatar_label2_label_view;
      BelsavelLabelExtraLargeView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // image_second and card_label4_content_layout are also bound by DialogBinding6, each lookup
      // staying under its own binding's root.
      id = R.id.image_second;
      CircleImageView secondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondAvatar == null) {
        break missingId;
      }

      id = R.id.card_label4_content_layout;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new CardProfileBinding2((CardView) rootView, card, avatar, descriptionLabel,
          actionButton, titleLabel, secondAvatar, container);
    }
    // id still holds the value set just before the failed lookup. For example, a missing action
    // button reports <package>:id/card_profile2_action_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
