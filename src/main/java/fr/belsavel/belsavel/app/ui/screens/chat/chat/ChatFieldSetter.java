package fr.belsavel.belsavel.app.ui.screens.chat.chat;

import app.util.FileCache;

import app.analytics2.ImageManager;

import app.config.PostOnboardingPreferences;
import app.config.AppSettings;

// Assigns injected members of ChatFragment.
public final class ChatFieldSetter {
    /**
     * Each setter here overwrites one ChatFragment field with no null check.
     */
    public static void setMessageListener(ChatFragment instance, ChatViewModel.ChatAssistedFactory assistedFactory) {
        instance.chatViewModelFactory = assistedFactory;
    }

    /**
     * Stores the FileCache in fileManagerUtils.
     */
    public static void setSession(ChatFragment instance, FileCache fileManager) {
        instance.fileManagerUtils = fileManager;
    }

    /**
     * Stores the ImageManager in imageManager.
     */
    public static void setUser(ChatFragment instance, ImageManager freeDriveManager) {
        instance.imageManager = freeDriveManager;
    }

    /**
     * Stores it in postOnboardingEventStore.
     */
    public static void setChannel(ChatFragment instance, PostOnboardingPreferences postOnboardingEventStore) {
        instance.postOnboardingEventStore = postOnboardingEventStore;
    }

    public static void setRepository(ChatFragment instance, AppSettings settingsStore) {
        instance.settingsStore = settingsStore;
    }
}
