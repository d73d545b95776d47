/*
 * Holds two bindings for card layouts whose roots are CardViews. The outer class wraps
 * profile_card_view, with title and subtitle labels and a circular avatar. The nested
 * ProfileCardLayout wraps profile_card_layout, with a tertiary button, an avatar, an icon and a
 * RelativeLayout container. Both follow the same path: inflate creates the tree without attaching
 * it and calls bind, which resolves children by id and throws NullPointerException naming the
 * first missing one. In each, one public field is the root itself cast to CardView, the same
 * object getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

public final class ProfileCardBinding {
  private final CardView rootView;

  /**
   * Same object as rootView; bind sets both from the one root.
   */
  public final CardView cardView;

  public final BelsavelLabelExtraLargeView titleLabel;

  public final CircleImageView avatarImage;

  public final BelsavelLabelDescriptionView subtitleLabel;

  private ProfileCardBinding(CardView rootView, CardView cardView,
      BelsavelLabelExtraLargeView titleLabel, CircleImageView avatarImage,
      BelsavelLabelDescriptionView subtitleLabel) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleLabel = titleLabel;
    this.avatarImage = avatarImage;
    this.subtitleLabel = subtitleLabel;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static ProfileCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileCardBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException even when children are also missing, unlike the other bindings, where
      // the cast comes last.
      CardView cardView = (CardView) rootView;

      id = R.id.avatar_label2_label_view;
      BelsavelLabelExtraLargeView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The avatar is found by image_second, so a missing avatar is reported under that id name.
      id = R.id.image_second;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.profile_card_view_subtitle_label;
      BelsavelLabelDescriptionView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      return new ProfileCardBinding((CardView) rootView, cardView, titleLabel, avatarImage,
          subtitleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Nested but independent of the outer binding: it has its own layout resource and its own bind,
   * and shares no state with ProfileCardBinding.
   */
  public static final class ProfileCardLayout {
    private final CardView rootView;

    public final BelsavelTertiaryButton tertiaryButton;

    public final CircleImageView avatarImage;

    public final ImageView iconImage;

    public final RelativeLayout container;

    /**
     * Refers to the root itself, not to a child view.
     */
    public final CardView contentCard;

    private ProfileCardLayout(@NonNull CardView rootView,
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

    /**
     * Unlike the outer bind, these lookups pass the R.id constants directly, but id is set to the
     * same constant first, so the error still names the view that failed.
     */
    @NonNull
    public static ProfileCardLayout bind(@NonNull View rootView) {
      // Looks up each required child in turn; the first one missing is reported by resource name.
      int id;
      missingId: {
        id = R.id.profileTertiaryButton;
        BelsavelTertiaryButton tertiaryButton = ViewBindings.findChildViewById(rootView,
            R.id.profileTertiaryButton);
        if (tertiaryButton == null) {
          break missingId;
        }

        id = R.id.profileAvatar;
        CircleImageView avatarImage = ViewBindings.findChildViewById(rootView,
            R.id.profileAvatar);
        if (avatarImage == null) {
          break missingId;
        }

        id = R.id.profileIcon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.profileIcon);
        if (iconImage == null) {
          break missingId;
        }

        id = R.id.container;
        RelativeLayout container = ViewBindings.findChildViewById(rootView,
            R.id.container);
        if (container == null) {
          break missingId;
        }

        // Here the root is cast to CardView only after the four lookups, so a wrong root type
        // surfaces after the child checks.
        CardView contentCard = (CardView) rootView;

        return new ProfileCardLayout((CardView) rootView, tertiaryButton, avatarImage, iconImage,
            container, contentCard);
      }
      // id is the constant of the lookup that failed.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Works like the other inflate methods: parent supplies only layout params to the inflater and
     * must be non-null when attachToParent is true.
     */
    @NonNull
    public static ProfileCardLayout inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.profile_card_layout, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
  }
}
