/*
 * Serves as the base for the preference stores. A subclass names its file through getPrefsName and
 * must call setContext before any read or write. getSettings opens the file once, in private mode,
 * and caches the handle in settings. Each put helper commits a single key with apply. Two
 * extension functions also let doubles be stored as strings.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences

abstract class PreferencesStore {
    /**
     * This field is lateinit: using getSettings or getContext before setContext throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private var settings: SharedPreferences? = null

    protected abstract fun getPrefsName(): String

    protected fun getContext(): Context = context

    // The preferences file is opened on first use.
    protected fun getSettings(): SharedPreferences {
        // getPrefsName is consulted only on this first call for each object, so the file is fixed
        // from then on.
        if (settings == null) {
            settings = context.getSharedPreferences(
                getPrefsName(),
                Context.MODE_PRIVATE
            )
        }
        return settings as SharedPreferences
    }

    protected fun putBoolean(key: String?, value: Boolean) {
        val editor = getSettings().edit()
        editor.putBoolean(key, value)
        editor.apply();
    }

    protected fun putInt(key: String?, value: Int) {
        val editor = getSettings().edit()
        editor.putInt(key, value)
        editor.apply();
    }

    protected fun putLong(key: String?, value: Long) {
        val editor = getSettings().edit()
        editor.putLong(key, value)
        editor.apply();
    }

    /**
     * The set is passed to Android as it is given; a null value removes the key.
     */
    protected fun setStringSet(key: String?, value: Set<String?>?) {
        val editor = getSettings().edit()
        editor.putStringSet(key, value)
        editor.apply()
    }

    protected fun putString(key: String?, value: String?) {
        val editor = getSettings().edit()
        editor.putString(key, value)
        editor.apply();
    }

    /**
     * Kotlin picks the overload from the value's static type. For example, setSetting(k, 5) goes
     * to putInt and setSetting(k, 5L) goes to putLong.
     */
    protected fun setSetting(key: String?, value: String?) = putString(key, value)
    protected fun setSetting(key: String?, value: Boolean) = putBoolean(key, value)
    protected fun setSetting(key: String?, value: Int) = putInt(key, value)
    protected fun setSetting(key: String?, value: Long) = putLong(key, value)

    protected fun setContext(context: Context) {
        this.context = context
    }
}

// Doubles are kept as text, so that a store's getValue shows them as they were written.
fun SharedPreferences.getDouble(key: String, defValue: Double): Double = getString(key, null)?.toDouble() ?: defValue

fun SharedPreferences.Editor.putDouble(key: String, value: Double): SharedPreferences.Editor = putString(key, value.toString())
