package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;

/**
 * Profile card whose root is itself a CardView. rootView and cardView refer to the same object.
 */
public final class ProfileCardBinding {
  private final CardView rootView;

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
    // The parent supplies layout params only. The add below requires a non-null parent.
    View root = inflater.inflate(2131558670, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileCardBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException even
      // when every child view exists.
      CardView cardView = (CardView) rootView;

      id = 2131362951;
      BelsavelLabelExtraLargeView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = 2131363121;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363689;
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
}
