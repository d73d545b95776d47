/*
 * Inflates or wraps the avatar_item layout and exposes its LinearLayout root and its one
 * CircleImageView, found under the id image_second. inflate builds the view tree and hands it to
 * bind. bind is the one place that checks the child exists and builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;

public final class AvatarItemBinding {
  private final LinearLayout rootView;

  public final CircleImageView avatarImage;

  private AvatarItemBinding(final LinearLayout rootView, final CircleImageView avatarImage) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params for the root.
    // It also returns the inflated root rather than the parent, and bind needs that root, so
    // attaching is done by hand afterwards.
    final View root = inflater.inflate(R.layout.avatar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarItemBinding bind(@NonNull final View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.image_second;
      final CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      return new AvatarItemBinding((LinearLayout) rootView, avatarImage);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
