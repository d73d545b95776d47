package app.util

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import fr.belsavel.belsavel.R
import java.util.Locale

class LocaleManager private constructor(private val context: Context) {

    //region Language management
    /**
     * Returns the language code of the application locale, or the default language code from resources.
     */
    val languageCode: String get() {
        // Falls back to the resource string when the first entry has no language. getSavedLanguage
        // returns null in that case instead.
        return AppCompatDelegate.getApplicationLocales().get(0)?.language ?: context.getString(R.string.generic_language_handle)
    }

    /**
     * Returns a locale built from [getLanguageCode].
     */
    val locale: Locale get() {
        // Only a language is carried over; no country or variant is set.
        return Locale(languageCode)
    }

    fun getSavedLanguage(): String? {
        return AppCompatDelegate.getApplicationLocales().get(0)?.language
    }

    /**
     * Sets the language to the specified language or uses the device language if not specified.
     *
     * @param language the language code to set, or null to use the device language
     */
    fun setLanguage(language: String?) {
        if (language == null) {
            // User didn't choose a specific language so we use the device one.
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList()) // Empty list ensures fallback to system language.
        } else {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language))
        }
    }

    /**
     * Enum class representing the supported languages for the application.
     *
     * @property isoCode The ISO code of the language.
     * @property localName The name of the language in its local representation.
     */
    enum class Language(val isoCode: String, val localName: String) {
        FRENCH("fr", "Français"),
        ENGLISH("en", "English"),
        SPANISH("es", "Español"),
        GERMAN("de", "Deutsch"),
        DANISH("da", "Dansk"),
        EUSKARA("eu", "Euskara"),
        CATALAN("ca", "Català"),
        ITALIAN("it", "Italiano")
    }

    companion object {
        private lateinit var instance: LocaleManager

        /**
         * The first caller's context is kept for the life of the process, reduced to its
         * application context so no Activity is held. Contexts passed later are ignored.
         */
        fun getInstance(context: Context): LocaleManager {
            if (!::instance.isInitialized) {
                instance = LocaleManager(context.applicationContext)
            }
            return instance
        }
    }
    //endregion
}
