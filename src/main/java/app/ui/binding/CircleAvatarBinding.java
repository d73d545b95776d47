/*
 * Binds the circle_avatar layout. inflate creates it from R.layout.circle_avatar, optionally
 * attaches it, and passes the root to bind, which finds four children by id and stores them with
 * the root in a CircleAvatarBinding. The root must be a RelativeLayout, and a missing child ends
 * in a NullPointerException naming its id.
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

public final class CircleAvatarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final BelsavelLabelExtraLargeView label;

  /**
   * Filled from the image_second id, which ActionSheetBinding reads as an ImageView; the
   * circle_avatar layout alone decides that it is a CircleImageView here.
   */
  @NonNull
  public final CircleImageView badge;

  /**
   * Looked up by action_sheet_content and typed RelativeLayout, while ActionSheetBinding expects a
   * ConstraintLayout under the same id, so each layout sets its own type.
   */
  @NonNull
  public final RelativeLayout content;

  private CircleAvatarBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView avatar,
      @NonNull BelsavelLabelExtraLargeView label, @NonNull CircleImageView badge,
      @NonNull RelativeLayout content) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.label = label;
    this.badge = badge;
    this.content = content;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.circle_avatar, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleAvatarBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error message.
    int id;
    missingId: {
      id = R.id.avatar_primary;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_label2_label_view;
      BelsavelLabelExtraLargeView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.image_second;
      CircleImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.action_sheet_content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new CircleAvatarBinding((RelativeLayout) rootView, avatar, label, badge, content);
    }
    // id still holds the last constant assigned before the break, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
