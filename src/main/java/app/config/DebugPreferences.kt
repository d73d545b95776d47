/*
 * Stores the ticket-checker debug settings in their own preferences file: one boolean flag and
 * three step return-code strings, each read with a fallback value. getInstance builds one shared
 * instance on the application context. Every write goes through an editor finished with apply, so
 * a new value can be read back at once while the disk write happens later.
 */
package app.config

import android.content.Context

class DebugPreferences private constructor(context: Context) : PreferencesStore() {

    init {
        setContext(context)
    }

    override fun getPrefsName(): String {
        return PREF_DEBUG_KEY
    }

    /**
     * All four keys are removed in one apply. Afterwards the getters fall back to no_error and
     * false.
     */
    fun clear() {
        val editor = getSettings().edit()
        editor.remove(IS_TICKET_CHECKER_DEBUG_KEY)
        editor.remove(STEP_ONE_RETURN_CODE_KEY)
        editor.remove(STEP_TWO_RETURN_CODE_KEY)
        editor.remove(STEP_THREE_RETURN_CODE_KEY)
        editor.apply()
    }

    fun getStepOneReturnCode(): String {
        // When the key is absent, getString returns the non-null default no_error, so !! does not
        // throw in that case.
        return getSettings().getString(STEP_ONE_RETURN_CODE_KEY, "no_error")!!
    }

    fun getStepThreeReturnCode(): String {
        return getSettings().getString(STEP_THREE_RETURN_CODE_KEY, "no_error")!!
    }

    fun getStepTwoReturnCode(): String {
        return getSettings().getString(STEP_TWO_RETURN_CODE_KEY, "no_error")!!
    }

    fun isTicketCheckerDebug(): Boolean {
        return getSettings().getBoolean(IS_TICKET_CHECKER_DEBUG_KEY, false)
    }

    /**
     * Passing null for an argument removes that key, so its getter reads no_error again. For
     * example, setReturnCodes("e1", null, null) leaves only step one set.
     */
    fun setReturnCodes(stepOne: String?, stepTwo: String?, stepThree: String?) {
        val editor = getSettings().edit()
        editor.putString(STEP_ONE_RETURN_CODE_KEY, stepOne)
        editor.putString(STEP_TWO_RETURN_CODE_KEY, stepTwo)
        editor.putString(STEP_THREE_RETURN_CODE_KEY, stepThree)
        editor.apply()
    }

    fun setTicketCheckerDebug(value: Boolean) {
        val editor = getSettings().edit()
        editor.putBoolean(IS_TICKET_CHECKER_DEBUG_KEY, value)
        editor.apply()
    }

    companion object {
        private var instance: DebugPreferences? = null

        /**
         * The first call fixes the instance. Later calls return it and ignore their context
         * argument.
         */
        fun getInstance(context: Context): DebugPreferences {
            return instance ?: DebugPreferences(context.applicationContext).apply { instance = this }
        }

        private const val PREF_DEBUG_KEY: String = "belsavel_debug"
        private const val IS_TICKET_CHECKER_DEBUG_KEY: String = "is_ticket_checker_debug"
        private const val STEP_ONE_RETURN_CODE_KEY: String = "step_one_return_code"
        private const val STEP_TWO_RETURN_CODE_KEY: String = "step_two_return_code"
        private const val STEP_THREE_RETURN_CODE_KEY: String = "step_three_return_code"
    }
}
