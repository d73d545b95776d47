/*
 * Binds the profile_small layout, a RelativeLayout root with a title and a subtitle of the same
 * small-body type, an image and a small description. bind resolves the four children in order and
 * returns the binding, or throws NullPointerException naming the first missing id. inflate creates
 * the layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodySmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;

import androidx.viewbinding.ViewBindings;

public final class ProfileSmallBinding {
  private final RelativeLayout rootView;

  /**
   * The title and subtitle share one type, so exchanging their ids would still bind without error;
   * only the ids tell them apart.
   */
  public final BelsavelBodySmallView titleView;

  public final BelsavelBodySmallView subtitleView;

  public final ImageView imageView;

  public final BelsavelLabelDescriptionSmallView descriptionView;

  private ProfileSmallBinding(RelativeLayout rootView,
      BelsavelBodySmallView titleView, BelsavelBodySmallView subtitleView,
      ImageView imageView, BelsavelLabelDescriptionSmallView descriptionView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.imageView = imageView;
    this.descriptionView = descriptionView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so bind gets the row root, then attaches on request; a true attachToParent
   * with a null parent throws NullPointerException.
   */
  public static ProfileSmallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileSmallBinding bind(View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.profile_small_title_view;
      BelsavelBodySmallView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // This id is cast to BelsavelBodyView or BelsavelTitleView in other bindings. The cast here is
      // valid only on this binding's own layout.
      id = R.id.action_card_body_text;
      BelsavelBodySmallView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.smallDescription;
      BelsavelLabelDescriptionSmallView descriptionView =
          ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a missing child is reported before a wrong root
      // type.
      return new ProfileSmallBinding((RelativeLayout) rootView, titleView, subtitleView, imageView,
          descriptionView);
    }
    // For example, if icon_image is absent, the two text views have already been found, id holds
    // R.id.icon_image, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
