/*
 * Keeps nine boolean flags in one preferences file. There is a setter and a getter for each flag,
 * and a clear that removes all nine. Every setter opens its own editor and applies one key, so
 * setting several flags in a row makes several separate writes. Every getter reads false when its
 * key is absent, so after clear all nine read false. Unlike the other stores here, the constructor
 * is public and there is no shared instance; objects created with the same file name still see the
 * same data, because Android caches SharedPreferences per file name within a process.
 */
package app.config

import android.content.Context

class PostOnboardingPreferences(context: Context) : PreferencesStore() {

    /**
     * This call must run before any getter or setter. The base class's context is lateinit, and
     * getSettings would throw if it were not set.
     */
    init {
        setContext(context)
    }

    /**
     * The same pattern is repeated in the eight setters below: one editor, one key, one apply.
     * Storing false and removing the key read the same way through the getters.
     */
    fun setFirstMatchNotificationReceivedSent(value: Boolean) {
        val editor = getSettings().edit()
        editor.putBoolean(FIRST_MATCH_NOTIFICATION_RECEIVED_SENT_KEY, value)
        editor.apply()
    }

    fun setFirstMatchTileDisplayedSent(value: Boolean) {
        val editor = getSettings().edit()
        editor.putBoolean(FIRST_MATCH_TILE_DISPLAYED_SENT_KEY, value)
        editor.apply()
    }

    fun setFirstAccountSeenSent(value: Boolean) {
        val editor = getSettings().edit()
        editor.putBoolean(FIRST_ACCOUNT_SEEN_SENT_KEY, value)
        editor.apply()
    }

    fun setFirstChatRoomsSeenSent(value: Boolean) {
        val editor = getSettings().edit()
        editor.putBoolean(FIRST_CHAT_ROOMS_SEEN_SENT_KEY, value)
        editor.apply()
    }

    fun setFirstChatSeenSent(value: Boolean) {
        val editor = getSettings().edit()
        editor.putBoolean(FIRST_CHAT_SEEN_SENT_KEY, value)
        editor.apply()
    }

    fun setFirstFavoriteUsersSeenSent(value: Boolean) {
        val editor = getSettings().edit()
        editor.putBoolean(FIRST_FAVORITE_USERS_SEEN_SENT_KEY, value)
        editor.apply()
    }

    fun setFirstHubCalendarNavigationSent(value: Boolean) {
        val editor = getSettings().edit()
        editor.putBoolean(FIRST_HUB_CALENDAR_NAVIGATION_SENT_KEY, value)
        editor.apply()
    }

    fun setFirstHubSeenSent(value: Boolean) {
        val editor = getSettings().edit()
        editor.putBoolean(FIRST_HUB_SEEN_SENT_KEY, value)
        editor.apply()
    }

    fun setFirstMatchDetailsSeenSent(value: Boolean) {
        val editor = getSettings().edit()
        editor.putBoolean(FIRST_MATCH_DETAILS_SEEN_SENT_KEY, value)
        editor.apply()
    }

    /**
     * This name selects the file that every flag in this class is stored in.
     */
    override fun getPrefsName(): String {
        return PREFS_KEY
    }

    /**
     * This is a single apply over all nine keys, so the flags are removed together rather than one
     * by one.
     */
    fun clear() {
        val editor = getSettings().edit()
        editor.remove(FIRST_MATCH_NOTIFICATION_RECEIVED_SENT_KEY)
        editor.remove(FIRST_HUB_SEEN_SENT_KEY)
        editor.remove(FIRST_MATCH_TILE_DISPLAYED_SENT_KEY)
        editor.remove(FIRST_MATCH_DETAILS_SEEN_SENT_KEY)
        editor.remove(FIRST_HUB_CALENDAR_NAVIGATION_SENT_KEY)
        editor.remove(FIRST_CHAT_ROOMS_SEEN_SENT_KEY)
        editor.remove(FIRST_CHAT_SEEN_SENT_KEY)
        editor.remove(FIRST_ACCOUNT_SEEN_SENT_KEY)
        editor.remove(FIRST_FAVORITE_USERS_SEEN_SENT_KEY)
        editor.apply()
    }

    /**
     * These getters reread preferences on every access, so a value written by apply is visible
     * right away.
     */
    val isFirstAccountSeenSent: Boolean
        get() = getSettings().getBoolean(FIRST_ACCOUNT_SEEN_SENT_KEY, false)

    val isFirstChatRoomsSeenSent: Boolean
        get() = getSettings().getBoolean(FIRST_CHAT_ROOMS_SEEN_SENT_KEY, false)

    val isFirstChatSeenSent: Boolean
        get() = getSettings().getBoolean(FIRST_CHAT_SEEN_SENT_KEY, false)

    val isFirstFavoriteUsersSeenSent: Boolean
        get() = getSettings().getBoolean(FIRST_FAVORITE_USERS_SEEN_SENT_KEY, false)

    val isFirstHubCalendarNavigationSent: Boolean
        get() = getSettings().getBoolean(FIRST_HUB_CALENDAR_NAVIGATION_SENT_KEY, false)

    val isFirstHubSeenSent: Boolean
        get() = getSettings().getBoolean(FIRST_HUB_SEEN_SENT_KEY, false)

    val isFirstMatchDetailsSeenSent: Boolean
        get() = getSettings().getBoolean(FIRST_MATCH_DETAILS_SEEN_SENT_KEY, false)

    val isFirstMatchNotificationReceivedSent: Boolean
        get() = getSettings().getBoolean(FIRST_MATCH_NOTIFICATION_RECEIVED_SENT_KEY, false)

    val isFirstMatchTileDisplayedSent: Boolean
        get() = getSettings().getBoolean(FIRST_MATCH_TILE_DISPLAYED_SENT_KEY, false)

    /**
     * The key strings are what is persisted on disk. Renaming one makes existing stored flags read
     * as false.
     */
    companion object {
        private const val PREFS_KEY: String = "belsavel_post_onboarding"
        private const val FIRST_MATCH_NOTIFICATION_RECEIVED_SENT_KEY: String =
            "first_match_notification_received_sent"
        private const val FIRST_HUB_SEEN_SENT_KEY: String = "first_hub_seen_sent"
        private const val FIRST_MATCH_TILE_DISPLAYED_SENT_KEY: String =
            "first_match_tile_displayed_sent"
        private const val FIRST_MATCH_DETAILS_SEEN_SENT_KEY: String =
            "first_match_details_seen_sent"
        private const val FIRST_HUB_CALENDAR_NAVIGATION_SENT_KEY: String =
            "first_hub_calendar_navigation_sent"
        private const val FIRST_CHAT_ROOMS_SEEN_SENT_KEY: String = "first_chat_rooms_seen_sent"
        private const val FIRST_CHAT_SEEN_SENT_KEY: String = "first_chat_seen_sent"
        private const val FIRST_ACCOUNT_SEEN_SENT_KEY: String = "first_account_seen_sent"
        private const val FIRST_FAVORITE_USERS_SEEN_SENT_KEY: String =
            "first_favorite_users_seen_sent"
    }
}
