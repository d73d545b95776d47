/*
 * Holds a single nullable string, the copilot-open-for-match value, in its own preferences file. A
 * shared instance comes from getInstance, and writes go through the base class helper putString.
 */
package app.config

import android.content.Context

class PassengerPositionPreferences private constructor(context: Context) : PreferencesStore() {

    init {
        setContext(context)
    }

    override fun getPrefsName(): String {
        return PREFS_KEY
    }

    fun clear() {
        val editor = getSettings().edit()
        editor.remove(IS_COPILOT_OPEN_FOR_MATCH_KEY)
        editor.apply()
    }

    /**
     * Returns null when the value has never been set or has been cleared.
     */
    fun getCopilotOpenForMatch(): String? {
        return getSettings().getString(IS_COPILOT_OPEN_FOR_MATCH_KEY, null)
    }

    fun setCopilotOpenForMatch(value: String?) {
        // putString applies at once. A null value removes the key, which has the same effect as
        // clear.
        putString(IS_COPILOT_OPEN_FOR_MATCH_KEY, value)
    }

    companion object {
        private var instance: PassengerPositionPreferences? = null

        fun getInstance(context: Context): PassengerPositionPreferences {
            // The instance is created on the first call and reused afterwards; the cast cannot
            // fail once it has been assigned.
            instance = instance ?: PassengerPositionPreferences(context.applicationContext)
            return instance as PassengerPositionPreferences
        }

        private const val PREFS_KEY: String = "belsavel_passenger_position"
        private const val IS_COPILOT_OPEN_FOR_MATCH_KEY: String = "is_copilot_open_for_match"
    }
}
