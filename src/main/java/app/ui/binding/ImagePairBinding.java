/*
 * Gives typed access to the views of the image_pair layout: a RelativeLayout root with a left and
 * a right ImageView. inflate creates the view tree and passes it to bind, and bind can also be
 * called alone on a tree inflated elsewhere; either way a binding is only built once both images
 * are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;

public final class ImagePairBinding {
  private final RelativeLayout rootView;

  public final ImageView leftImage;

  public final ImageView rightImage;

  private ImagePairBinding(RelativeLayout rootView, ImageView leftImage,
      ImageView rightImage) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ImagePairBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand, so the result stays the layout root;
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.image_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImagePairBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.image_pair_left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.image_pair_right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      return new ImagePairBinding((RelativeLayout) rootView, leftImage, rightImage);
    }
    // id still holds the last id tried, so if only the right image is absent the message names
    // image_pair_right_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
