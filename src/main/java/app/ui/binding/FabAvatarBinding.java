/*
 * Binds the fab_avatar layout, whose RelativeLayout root holds a floating action button and a
 * circular image. bind finds the two children by id, reuses the root as content, and throws a
 * NullPointerException naming the first id not found. inflate creates the layout and delegates to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;

public final class FabAvatarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final CircleImageView avatar;

  /**
   * Same object as rootView; no lookup is made for it.
   */
  @NonNull
  public final RelativeLayout content;

  private FabAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton actionButton, @NonNull CircleImageView avatar,
      @NonNull RelativeLayout content) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatar = avatar;
    this.content = content;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fab_avatar, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabAvatarBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error message.
    int id;
    missingId: {
      id = R.id.fab_avatar_action_button;
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The image_second id is read as a CircleImageView here, the same type CircleAvatarBinding
      // expects under it.
      id = R.id.image_second;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Cast without a null check, so a root that is not a RelativeLayout throws
      // ClassCastException before the binding is built.
      RelativeLayout content = (RelativeLayout) rootView;

      return new FabAvatarBinding((RelativeLayout) rootView, actionButton, avatar, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
