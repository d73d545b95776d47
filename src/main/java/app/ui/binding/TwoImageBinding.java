/*
 * Binds the two_image layout, a RelativeLayout root with a left and a right ImageView. inflate
 * creates the tree and calls bind. bind finds both images by id, left first, and throws
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;

public final class TwoImageBinding {
  private final RelativeLayout rootView;

  public final ImageView leftImage;

  public final ImageView rightImage;

  private TwoImageBinding(RelativeLayout rootView, ImageView leftImage,
      ImageView rightImage) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static TwoImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true adds the root through addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.two_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TwoImageBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.image_pair_left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      // CompanyAffiliationItemBinding also looks up this id, for its badge image.
      id = R.id.image_pair_right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast runs only after both images have been found.
      return new TwoImageBinding((RelativeLayout) rootView, leftImage, rightImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
