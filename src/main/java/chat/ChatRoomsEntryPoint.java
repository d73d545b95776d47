package chat;

import fr.belsavel.belsavel.app.ui.screens.chat.chatrooms.ChatRoomsFragment;

/**
 * Hilt_ChatRoomsFragment casts its component to this to inject a ChatRoomsFragment.
 */
public interface ChatRoomsEntryPoint {
  void injectChatRooms(ChatRoomsFragment fragment);
}
