package chat;

import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatFragment;

/**
 * Hilt_ChatFragment casts its component to this to inject a ChatFragment.
 */
public interface ChatFragment_GeneratedInjector {
  void inject(ChatFragment fragment);
}
