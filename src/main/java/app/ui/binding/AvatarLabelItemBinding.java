/*
 * Holds typed references to the avatar image and the label inside one row whose root is a
 * RelativeLayout. inflate builds the view tree from its layout and hands the root to bind. bind
 * finds both children by ID and either returns a binding or throws, naming the absent ID. Callers
 * reach the views through the public fields and use getRoot() to place the row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;

import androidx.viewbinding.ViewBindings;

public final class AvatarLabelItemBinding {
  private final RelativeLayout rootView;

  public final CircleImageView avatarImage;

  public final BelsavelLabelExtraLargeView labelView;

  private AvatarLabelItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull BelsavelLabelExtraLargeView labelView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.labelView = labelView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarLabelItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by resource name.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. At each break, id
    // holds the ID of the lookup that just failed.
    missingId: {
      id = R.id.itemAvatar;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView,
          R.id.itemAvatar);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.itemLabel;
      BelsavelLabelExtraLargeView labelView = ViewBindings.findChildViewById(
          rootView, R.id.itemLabel);
      if (labelView == null) {
        break missingId;
      }

      // Only the children were checked, so this cast throws ClassCastException if rootView is not
      // a RelativeLayout.
      return new AvatarLabelItemBinding((RelativeLayout) rootView, avatarImage, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AvatarLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still supplies layout params.
    // Attaching happens below only on request, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.avatar_label_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
