/*
 * Binds the card_profile layout, whose root is itself a CardView, to typed fields: two circular
 * images, a plain image, large and small labels, a role view and a RelativeLayout for content.
 * bind casts the root first, then resolves seven children by id in order. It returns the binding
 * when all seven are found, or throws NullPointerException with the resource name of the first
 * missing id. inflate builds the layout and defers to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelRoleView;

import androidx.viewbinding.ViewBindings;

public final class CardProfileBinding {
  /**
   * The root returned by getRoot; bind stores the same CardView object here and in cardView.
   */
  private final CardView cardRoot;

  /**
   * Public handle to the root card, identical to cardRoot, so callers can reach it without
   * getRoot.
   */
  public final CardView cardView;

  public final CircleImageView avatarView;

  public final BelsavelLabelLargeView nameView;

  public final CircleImageView avatar2View;

  public final ImageView imageView;

  public final BelsavelLabelSmallView labelSmallView;

  public final BelsavelRoleView roleView;

  public final RelativeLayout contentLayout;

  private CardProfileBinding(CardView cardRoot, CardView cardView,
      CircleImageView avatarView, BelsavelLabelLargeView nameView,
      CircleImageView avatar2View, ImageView imageView,
      BelsavelLabelSmallView labelSmallView, BelsavelRoleView roleView,
      RelativeLayout contentLayout) {
    this.cardRoot = cardRoot;
    this.cardView = cardView;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.avatar2View = avatar2View;
    this.imageView = imageView;
    this.labelSmallView = labelSmallView;
    this.roleView = roleView;
    this.contentLayout = contentLayout;
  }

  public CardView getRoot() {
    return cardRoot;
  }

  /**
   * Inflates without attaching so that bind gets the card root itself, then adds it to parent only
   * on request; parent must be non-null when attachToParent is true.
   */
  public static CardProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView. The cast comes before any lookup, so any other root fails with
   * ClassCastException before a missing child can be reported.
   */
  public static CardProfileBinding bind(View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      // Not looked up by id: the root itself is the card, so it can never be the missing view.
      CardView cardView = (CardView) rootView;

      id = R.id.avatar_primary;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.avatar_label2_label_view;
      BelsavelLabelLargeView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.image_second;
      CircleImageView avatar2View = ViewBindings.findChildViewById(rootView, id);
      if (avatar2View == null) {
        break missingId;
      }

      id = R.id.card_profile_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.label_small_view;
      BelsavelLabelSmallView labelSmallView = ViewBindings.findChildViewById(rootView, id);
      if (labelSmallView == null) {
        break missingId;
      }

      id = R.id.role_view;
      BelsavelRoleView roleView = ViewBindings.findChildViewById(rootView, id);
      if (roleView == null) {
        break missingId;
      }

      id = R.id.card_profile_content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // cardView is passed twice, filling both cardRoot and the public cardView field.
      return new CardProfileBinding(cardView, cardView, avatarView, nameView,
          avatar2View, imageView, labelSmallView, roleView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
