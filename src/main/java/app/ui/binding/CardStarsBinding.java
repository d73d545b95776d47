/*
 * Exposes the views of the card_stars layout, whose root is a CardView, as final typed fields.
 * inflate creates the tree and delegates to bind. bind resolves five children in a fixed order and
 * stops at the first one absent. Callers therefore get either a binding in which every field is
 * non-null or an exception naming that view, and each field refers into the tree that getRoot
 * returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.StarsView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodySmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelLargeView;

import androidx.viewbinding.ViewBindings;

public final class CardStarsBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BelsavelBodySmallView bodySmallView;

  @NonNull
  public final BelsavelBodyView bodyView;

  @NonNull
  public final BelsavelLabelLargeView labelLargeView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final StarsView starsView;

  private CardStarsBinding(@NonNull CardView rootView,
      @NonNull BelsavelBodySmallView bodySmallView, @NonNull BelsavelBodyView bodyView,
      @NonNull BelsavelLabelLargeView labelLargeView, @NonNull CircleImageView avatarImage,
      @NonNull StarsView starsView) {
    this.rootView = rootView;
    this.bodySmallView = bodySmallView;
    this.bodyView = bodyView;
    this.labelLargeView = labelLargeView;
    this.avatarImage = avatarImage;
    this.starsView = starsView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout params from the
    // parent. The addView call below is the only place the root gets attached, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.card_stars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStarsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookup order decides which view an error reports. For example, if body_small_view and
    // body_view are found but label_large_view is not, id was last set to label_large_view's id.
    // The exception names it, and img_view_avatar and stars_avatar are never checked.
    missingId: {
      id = R.id.body_small_view;
      BelsavelBodySmallView bodySmallView = ViewBindings.findChildViewById(rootView, id);
      if (bodySmallView == null) {
        break missingId;
      }

      id = R.id.body_view;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.label_large_view;
      BelsavelLabelLargeView labelLargeView = ViewBindings.findChildViewById(rootView, id);
      if (labelLargeView == null) {
        break missingId;
      }

      id = R.id.img_view_avatar;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.stars_avatar;
      StarsView starsView = ViewBindings.findChildViewById(rootView, id);
      if (starsView == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException, but only after all
      // five children were found.
      return new CardStarsBinding((CardView) rootView, bodySmallView, bodyView, labelLargeView,
          avatarImage, starsView);
    }
    // getResourceName gives the full package:type/entry form of the id. It throws
    // Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
