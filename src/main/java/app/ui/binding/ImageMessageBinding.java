/*
 * Wraps the image_message layout: a ScrollView root with a retry button, an image, a body text and
 * a title. inflate loads the layout without letting the inflater attach it, optionally adds it to
 * parent, then calls bind. bind looks the four children up in order. It either returns a holder
 * pointing at them or throws a NullPointerException naming the first id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class ImageMessageBinding {
  private final ScrollView rootView;

  public final BelsavelBodyView body;

  public final ImageView imageView;

  public final BelsavelPrimaryButton retryButton;

  public final BelsavelTitleView title;

  /**
   * The parameter order differs from the field order; bind passes retryButton, imageView, body and
   * title in exactly this order.
   */
  private ImageMessageBinding(ScrollView rootView, BelsavelPrimaryButton retryButton,
      ImageView imageView, BelsavelBodyView body, BelsavelTitleView title) {
    this.rootView = rootView;
    this.body = body;
    this.imageView = imageView;
    this.retryButton = retryButton;
    this.title = title;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ImageMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageMessageBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dialog5_positive_button;
      BelsavelPrimaryButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.image_message_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.action_card_body_text;
      BelsavelBodyView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.action_card_section_title;
      BelsavelTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, after every child is found, and a root of another type throws
      // ClassCastException.
      return new ImageMessageBinding((ScrollView) rootView, retryButton, imageView, body, title);
    }
    // id still holds the value set just before the failing check, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
