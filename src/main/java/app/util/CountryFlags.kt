/*
 * Supplies country data for pickers: a fixed array of CountryCode values, and a list of flag items
 * built from a set of lowercase region codes. Each item pairs a country name, localized to the
 * language LocaleManager holds, and its flag drawable with the region code. The list is sorted by
 * that name, and flags are found by resource name with a blank flag as fallback.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import fr.belsavel.belsavel.R
import com.ixsafen.android.sdk.capture.utils.CountryCode
import androidx.core.content.ContextCompat
import java.util.Locale

object CountryFlags {
    fun getSupportedCountryCodes() = arrayOf(
        CountryCode.AT,
        CountryCode.BE,
        CountryCode.BG,
        CountryCode.CH,
        CountryCode.CY,
        CountryCode.CZ,
        CountryCode.DE,
        CountryCode.DK,
        CountryCode.ES,
        CountryCode.EE,
        CountryCode.FI,
        CountryCode.FR,
        CountryCode.GB,
        CountryCode.GR,
        CountryCode.HR,
        CountryCode.HU,
        CountryCode.IE,
        CountryCode.IT,
        CountryCode.LT,
        CountryCode.LU,
        CountryCode.LV,
        CountryCode.MT,
        CountryCode.NL,
        CountryCode.PL,
        CountryCode.PT,
        CountryCode.RO,
        CountryCode.SK,
        CountryCode.SI,
        CountryCode.SE,
        CountryCode.MA,
        CountryCode.TN)

    /**
     * These are lowercase two-letter region codes. Each one is both the Locale region and the
     * suffix of a drawable named flag_<code>. The set also holds territories and non-member
     * states.
     */
    private fun getEuCountryCodes() = setOf(
        "ad",
        "at",
        "be",
        "bg",
        "hr",
        "cy",
        "cz",
        "dk",
        "ee",
        "fi",
        "fr",
        "de",
        "gb",
        "gr",
        "gp",
        "gf",
        "hu",
        "ie",
        "it",
        "lv",
        "lt",
        "lu",
        "mt",
        "mq",
        "yt",
        "mc",
        "nl",
        "no",
        "pl",
        "pt",
        "re",
        "ro",
        "si",
        "sk",
        "es",
        "se",
        "ch"
    )

    fun getCountryFlagItems(context: Context?): ArrayList<Pair<Pair<String, Drawable?>, Any>> {
        val flagItems = ArrayList<Pair<Pair<String, Drawable?>, Any>>()
        if (context == null) return flagItems

        for (countryCode in getEuCountryCodes()) {
            val locale = Locale("", countryCode)
            // The name is rendered in the language LocaleManager holds, not the device default;
            // for example, de shown in a French locale gives Allemagne.
            val countryName = locale.getDisplayCountry(LocaleManager.getInstance(context).locale)
            // The flag is looked up by name, so a code with no flag_<code> drawable resolves to 0
            // and falls back to flag_empty.
            var flagId = context.resources?.getIdentifier(
                "flag_$countryCode",
                "drawable",
                context.packageName
            ) ?: 0
            if (flagId == 0) {
                flagId = R.drawable.flag_empty
            }
            val flag = ContextCompat.getDrawable(context, flagId)
            val itemValue = Pair(Pair(countryName, flag), countryCode)

            flagItems.add(itemValue)
        }

        // order alphabetically by countryName
        if(flagItems.size > 1) {
            // compareValues uses plain String order, so a name starting with an accented capital,
            // such as Österreich in German, sorts after every unaccented name.
            flagItems.sortWith(CountryNameComparator())
        }
        return flagItems
    }

    class CountryNameComparator : Comparator<Pair<Pair<String, Drawable?>, Any>> {
        override fun compare(o1: Pair<Pair<String, Drawable?>, Any>, o2: Pair<Pair<String, Drawable?>, Any>): Int = compareValues(o1.first.first, o2.first.first)
    }
}
