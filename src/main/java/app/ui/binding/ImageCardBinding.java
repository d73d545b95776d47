/*
 * Binds a layout with a LinearLayout root to its single image view. inflate optionally attaches
 * the root to the parent, and bind throws a NullPointerException naming the id if the image view
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;

public final class ImageCardBinding {
  private final LinearLayout rootView;

  public final ImageView imageView;

  private ImageCardBinding(LinearLayout rootView, ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImageCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The only required child is the image view; the LinearLayout cast happens after it is found.
   */
  public static ImageCardBinding bind(View rootView) {
    // The first missing child view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_card_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ImageCardBinding((LinearLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
