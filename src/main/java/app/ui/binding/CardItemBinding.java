package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.app.ui.views.component.BelsavelFieldDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;

import viewutil.ViewFinder;

/**
 * Views of one inflated layout. The private constructor is reached only from bind after every
 * lookup succeeded, so no field is null.
 */
public final class CardItemBinding {
  private final CardView rootView;

  public final CardView containerCard;

  public final BelsavelFieldDescriptionView descriptionView;

  public final BelsavelLabelDescriptionSmallView subtitleView;

  public final ImageView imageView;

  public final LinearProgressIndicator progressIndicator;

  public final CircleImageView avatarView;

  public final BelsavelLabelExtraLargeView titleView;

  private CardItemBinding(CardView rootView, CardView containerCard,
      BelsavelFieldDescriptionView descriptionView,
      BelsavelLabelDescriptionSmallView subtitleView, ImageView imageView,
      LinearProgressIndicator progressIndicator, CircleImageView avatarView,
      BelsavelLabelExtraLargeView titleView) {
    this.rootView = rootView;
    this.containerCard = containerCard;
    this.descriptionView = descriptionView;
    this.subtitleView = subtitleView;
    this.imageView = imageView;
    this.progressIndicator = progressIndicator;
    this.avatarView = avatarView;
    this.titleView = titleView;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static CardItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(2131558643, parent, false);
    if (attachToParent) {
      // Added before bind, so a missing view still leaves the root attached.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardItemBinding bind(View rootView) {
    // The first missing child view is reported by its resource name.
    int id;
    missingId: {
      // The container card is the root itself. The cast runs before any lookup, so a root that is
      // not a CardView throws ClassCastException first.
      CardView containerCard = (CardView) rootView;

      // From here on, id is set before each check, so a break leaves it naming the missing view.
      id = 2131362609;
      BelsavelFieldDescriptionView descriptionView = (BelsavelFieldDescriptionView) ViewFinder.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = 2131362610;
      BelsavelLabelDescriptionSmallView subtitleView = (BelsavelLabelDescriptionSmallView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131362611;
      ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362612;
      LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewFinder.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = 2131363119;
      CircleImageView avatarView = (CircleImageView) ViewFinder.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131363596;
      BelsavelLabelExtraLargeView titleView = (BelsavelLabelExtraLargeView) ViewFinder.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // rootView and containerCard refer to the same view.
      return new CardItemBinding((CardView) rootView, containerCard, descriptionView, subtitleView,
          imageView, progressIndicator, avatarView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
