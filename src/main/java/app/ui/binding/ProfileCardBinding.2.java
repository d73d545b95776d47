package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

import viewutil.ViewFinder;

/**
 * Typed references to profile_card_layout, rooted at a CardView. rootView and contentCard end up
 * as the same view.
 */
public final class ProfileCardBinding {
  private final CardView rootView;

  public final BelsavelTertiaryButton tertiaryButton;

  public final CircleImageView avatarImage;

  public final ImageView iconImage;

  public final RelativeLayout container;

  public final CardView contentCard;

  private ProfileCardBinding(@NonNull CardView rootView,
      @NonNull BelsavelTertiaryButton tertiaryButton, @NonNull CircleImageView avatarImage,
      @NonNull ImageView iconImage, @NonNull RelativeLayout container,
      @NonNull CardView contentCard) {
    this.rootView = rootView;
    this.tertiaryButton = tertiaryButton;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.container = container;
    this.contentCard = contentCard;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by resource name.
    int id;
    missingId: {
      id = R.id.profileTertiaryButton;
      BelsavelTertiaryButton tertiaryButton = (BelsavelTertiaryButton) ViewFinder.findChildView(rootView,
          R.id.profileTertiaryButton);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.profileAvatar;
      CircleImageView avatarImage = (CircleImageView) ViewFinder.findChildView(rootView,
          R.id.profileAvatar);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.profileIcon;
      ImageView iconImage = (ImageView) ViewFinder.findChildView(rootView, R.id.profileIcon);
      if (iconImage == null) {
        break missingId;
      }

      // container is a looked-up child, unlike contentCard.
      id = R.id.container;
      RelativeLayout container = (RelativeLayout) ViewFinder.findChildView(rootView,
          R.id.container);
      if (container == null) {
        break missingId;
      }

      // contentCard is the root itself, cast after the four lookups. A root that is not a CardView
      // fails with ClassCastException rather than the missing-view error.
      CardView contentCard = (CardView) rootView;

      return new ProfileCardBinding((CardView) rootView, tertiaryButton, avatarImage, iconImage,
          container, contentCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added, so bind receives the card and not the parent.
    View root = inflater.inflate(R.layout.profile_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
