/*
 * Static setters that each copy one injected dependency, the assisted view-model factory,
 * FileCache, ImageManager, PostOnboardingPreferences or AppSettings, into the matching
 * ChatFragment field. They perform no checks and do not depend on one another, so they can run in
 * any order. Each field simply takes whatever value was passed, including null.
 */
package fr.belsavel.belsavel.app.ui.screens.chat.chat;

import app.util.FileCache;

import app.analytics2.ImageManager;

import app.config.PostOnboardingPreferences;
import app.config.AppSettings;

// Assigns injected members of ChatFragment.
public final class ChatFieldSetter {
    public static void setChatViewModelFactory(ChatFragment instance, ChatViewModel.ChatAssistedFactory assistedFactory) {
        instance.chatViewModelFactory = assistedFactory;
    }

    public static void setFileManagerUtils(ChatFragment instance, FileCache fileManagerUtils) {
        instance.fileManagerUtils = fileManagerUtils;
    }

    public static void setImageManager(ChatFragment instance, ImageManager imageManager) {
        instance.imageManager = imageManager;
    }

    public static void setPostOnboardingEventStore(ChatFragment instance, PostOnboardingPreferences postOnboardingEventStore) {
        instance.postOnboardingEventStore = postOnboardingEventStore;
    }

    public static void setSettingsStore(ChatFragment instance, AppSettings settingsStore) {
        instance.settingsStore = settingsStore;
    }
}
