/*
 * Binds the chat_room_item layout, whose LinearLayout root holds a header, two avatar images with
 * their containers, a close button, a label and a footer. inflate builds the tree and passes the
 * root to bind. bind looks up eight children in a fixed order and throws a NullPointerException on
 * the first one that is absent. The root is stored both as rootView and as content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the chat_room_item layout; every field except content is found by ID and is
 * never null once built.
 */
public final class ChatRoomItemBinding {
  public final BelsavelLabelDescriptionView header;

  public final CircleImageView avatar;

  /**
   * This view is found under the generic container ID. wallet_transaction_item binds the same ID
   * name as a LinearLayout, so the type used here comes only from this layout.
   */
  public final RelativeLayout avatarContainer;

  public final ImageButton closeButton;

  public final BelsavelLabelView label;

  public final CircleImageView secondaryAvatar;

  public final RelativeLayout secondaryContainer;

  /**
   * This is the same object as rootView. It is not looked up by ID, so it can never be reported
   * missing.
   */
  public final LinearLayout content;

  public final BelsavelLabelDescriptionSmallView footer;

  private final LinearLayout rootView;

  private ChatRoomItemBinding(LinearLayout rootView, BelsavelLabelDescriptionView header,
      CircleImageView avatar, RelativeLayout avatarContainer, ImageButton closeButton,
      BelsavelLabelView label, CircleImageView secondaryAvatar, RelativeLayout secondaryContainer,
      LinearLayout content, BelsavelLabelDescriptionSmallView footer) {
    this.rootView = rootView;
    this.header = header;
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.closeButton = closeButton;
    this.label = label;
    this.secondaryAvatar = secondaryAvatar;
    this.secondaryContainer = secondaryContainer;
    this.content = content;
    this.footer = footer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChatRoomItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_room_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The view is appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatRoomItemBinding bind(View rootView) {
    int id;
    // Lookups run from header to footer. The block exits with id set to the first required child
    // found absent, and the children after it are not checked at all.
    missingId: {
      BelsavelLabelDescriptionView header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        id = R.id.avatar;
        break missingId;
      }
      RelativeLayout avatarContainer = ViewBindings.findChildViewById(rootView, R.id.container);
      if (avatarContainer == null) {
        id = R.id.container;
        break missingId;
      }
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
      if (closeButton == null) {
        id = R.id.close_button;
        break missingId;
      }
      BelsavelLabelView label = ViewBindings.findChildViewById(rootView, R.id.label);
      if (label == null) {
        id = R.id.label;
        break missingId;
      }
      CircleImageView secondaryAvatar = ViewBindings.findChildViewById(rootView, R.id.secondary_avatar);
      if (secondaryAvatar == null) {
        id = R.id.secondary_avatar;
        break missingId;
      }
      RelativeLayout secondaryContainer = ViewBindings.findChildViewById(rootView, R.id.secondary_container);
      if (secondaryContainer == null) {
        id = R.id.secondary_container;
        break missingId;
      }
      // This cast comes after seven lookups. For example, a root that is not a LinearLayout and
      // also lacks header reports the missing header ID, not a ClassCastException.
      LinearLayout content = (LinearLayout) rootView;

      BelsavelLabelDescriptionSmallView footer = ViewBindings.findChildViewById(rootView, R.id.card_footer);
      if (footer == null) {
        id = R.id.card_footer;
        break missingId;
      }
      // content is passed twice: once as the root and once as the content field.
      return new ChatRoomItemBinding(content, header, avatar, avatarContainer, closeButton, label, secondaryAvatar, secondaryContainer, content, footer);
    }
    // This line is reached only through a break, so id always holds the resource ID assigned just
    // before that break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
