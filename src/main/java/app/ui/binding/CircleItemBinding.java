/*
 * Holds typed references to the children of the circle_item layout: a content row, an image action
 * button, a title label, a description view and a round avatar. inflate builds
 * R.layout.circle_item and hands the new root to bind. bind looks up each child by id and throws
 * if any is absent, so a returned binding always has every field set. The root must be a
 * LinearLayout, because bind casts it to one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class CircleItemBinding {
  private final LinearLayout rootView;

  public final LinearLayout contentRow;

  public final ImageButton actionButton;

  public final BelsavelLabelView titleLabel;

  public final BelsavelLabelDescriptionView descriptionView;

  /**
   * Found under R.id.itemAvatarImage rather than an id matching this field's name, so renaming
   * that id in the layout means changing the lookup in bind.
   */
  public final CircleImageView avatarImage;

  private CircleItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentRow,
      @NonNull ImageButton actionButton, @NonNull BelsavelLabelView titleLabel,
      @NonNull BelsavelLabelDescriptionView descriptionView, @NonNull CircleImageView avatarImage) {
    this.rootView = rootView;
    this.contentRow = contentRow;
    this.actionButton = actionButton;
    this.titleLabel = titleLabel;
    this.descriptionView = descriptionView;
    this.avatarImage = avatarImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block to the throw below, and id still holds the id just
    // tried. The message therefore names the first missing view in lookup order: if contentRow is
    // found but actionButton is not, it reports actionButton.
    missingId: {
      id = R.id.contentRow;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = R.id.actionButton;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      BelsavelLabelView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      BelsavelLabelDescriptionView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.itemAvatarImage;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast throws ClassCastException if the
      // view given to bind is not a LinearLayout.
      return new CircleItemBinding((LinearLayout) rootView, contentRow, actionButton, titleLabel,
          descriptionView, avatarImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CircleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false lets the inflater build the root's layout params from
    // parent, yet still returns the inflated root rather than parent, which is what bind needs;
    // attaching, when asked, happens afterwards through addView.
    View root = inflater.inflate(R.layout.circle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
