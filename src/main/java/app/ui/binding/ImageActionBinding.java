/*
 * Binds the image_action layout: a LinearLayout root with body text, an image, a primary button
 * and a title. inflate creates the views and delegates to bind. bind resolves the four children in
 * the order body, image, button, title. It throws a NullPointerException that names the first one
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class ImageActionBinding {
  public final BelsavelBodyView body;

  public final ImageView image;

  public final BelsavelPrimaryButton button;

  public final BelsavelTitleView title;

  private final LinearLayout rootView;

  private ImageActionBinding(LinearLayout rootView, BelsavelBodyView body, ImageView image,
      BelsavelPrimaryButton button, BelsavelTitleView title) {
    this.rootView = rootView;
    this.body = body;
    this.image = image;
    this.button = button;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImageActionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Whatever attachToParent is, the caller gets back the binding wrapping the new root, never
    // the parent.
    View root = inflater.inflate(R.layout.image_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageActionBinding bind(View rootView) {
    int id;
    // Each failed lookup assigns its own ID to id and leaves the block. For example, a layout
    // missing only image exits after one successful lookup, with id equal to R.id.image.
    missingId: {
      BelsavelBodyView body = ViewBindings.findChildViewById(rootView, R.id.body);
      if (body == null) {
        id = R.id.body;
        break missingId;
      }
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }
      BelsavelPrimaryButton button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        id = R.id.button;
        break missingId;
      }
      BelsavelTitleView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // The root is cast only after all four children are found. A root of another type then fails
      // here with ClassCastException.
      return new ImageActionBinding((LinearLayout) rootView, body, image, button, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
