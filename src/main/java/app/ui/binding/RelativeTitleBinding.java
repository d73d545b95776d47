/*
 * Gives typed access to the relative_title layout: a RelativeLayout root with a large title, a
 * small label description, an image button and a circular avatar. inflate creates the tree and
 * forwards it to bind, and bind may also receive a tree inflated elsewhere. It checks the four
 * children in order and builds a binding only when all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleLargeView;

import androidx.viewbinding.ViewBindings;

public final class RelativeTitleBinding {
  private final RelativeLayout rootView;

  public final BelsavelTitleLargeView titleLargeView;

  public final BelsavelLabelDescriptionSmallView labelDescriptionView;

  public final ImageButton imageButton;

  public final CircleImageView avatarView;

  private RelativeTitleBinding(RelativeLayout rootView, BelsavelTitleLargeView titleLargeView,
      BelsavelLabelDescriptionSmallView labelDescriptionView,
      ImageButton imageButton, CircleImageView avatarView) {
    this.rootView = rootView;
    this.titleLargeView = titleLargeView;
    this.labelDescriptionView = labelDescriptionView;
    this.imageButton = imageButton;
    this.avatarView = avatarView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RelativeTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView by hand keeps the returned root the inflated layout;
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.relative_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RelativeTitleBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.title_large_view;
      BelsavelTitleLargeView titleLargeView = ViewBindings.findChildViewById(rootView, id);
      if (titleLargeView == null) {
        break missingId;
      }

      id = R.id.relative_title_label_description_view;
      BelsavelLabelDescriptionSmallView labelDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (labelDescriptionView == null) {
        break missingId;
      }

      // The image button and the avatar use the ids card_profile2_action_button and image_second,
      // so those ids must be present under rootView for bind to succeed.
      id = R.id.card_profile2_action_button;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.image_second;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      return new RelativeTitleBinding((RelativeLayout) rootView, titleLargeView,
          labelDescriptionView, imageButton, avatarView);
    }
    // Reached only through break; id names the lookup that failed, for example
    // relative_title_label_description_view when the description view is absent even though the
    // title was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
