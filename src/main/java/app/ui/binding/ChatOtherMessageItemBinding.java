/*
 * Binds the chat_other_message_item layout. inflate creates the tree and bind collects the body
 * text, the small description, two CircleImageView avatars and a RelativeLayout into final fields.
 * Field names differ from the ids they come from: bodyView is read from first_name,
 * descriptionView from last_activity and container from nameContainer. Lookups run in field order
 * and stop at the first missing id, which becomes part of a NullPointerException message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the chat_other_message_item layout. Both the root and container are RelativeLayouts, but
 * only container comes from a lookup; the root is the view passed to bind.
 */
public final class ChatOtherMessageItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BelsavelBodyView bodyView;

  @NonNull
  public final BelsavelLabelDescriptionSmallView descriptionView;

  @NonNull
  public final CircleImageView firstAvatar;

  @NonNull
  public final CircleImageView secondAvatar;

  @NonNull
  public final RelativeLayout container;

  private ChatOtherMessageItemBinding(@NonNull RelativeLayout rootView, @NonNull BelsavelBodyView bodyView,
      @NonNull BelsavelLabelDescriptionSmallView descriptionView,
      @NonNull CircleImageView firstAvatar, @NonNull CircleImageView secondAvatar,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.bodyView = bodyView;
    this.descriptionView = descriptionView;
    this.firstAvatar = firstAvatar;
    this.secondAvatar = secondAvatar;
    this.container = container;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ChatOtherMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true, the root is
    // added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_other_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOtherMessageItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id in id.
    int id;
    // Example: with both avatars present but no nameContainer child, the block breaks with id
    // equal to R.id.nameContainer. getResourceName then yields a name of the form
    // package:id/nameContainer for the message.
    missingId: {
      id = R.id.first_name;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.last_activity;
      BelsavelLabelDescriptionSmallView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.firstAvatar;
      CircleImageView firstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (firstAvatar == null) {
        break missingId;
      }

      id = R.id.secondAvatar;
      CircleImageView secondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondAvatar == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Casting the given root throws ClassCastException when it is not a RelativeLayout.
      return new ChatOtherMessageItemBinding((RelativeLayout) rootView, bodyView, descriptionView,
          firstAvatar, secondAvatar, container);
    }
    // getResourceName throws Resources.NotFoundException instead of returning when the id has no
    // name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
