/*
 * Turns app codes into things to show: bank class identifiers into localized names, titles and
 * icon ids, a rank level into a title and icon pair, a country code into a flag drawable id, and a
 * phone number into a lowercase region code. Each function is a stateless lookup against the
 * Context's resources or libphonenumber, and each falls back to a fixed value instead of failing
 * when nothing matches.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import fr.belsavel.belsavel.R
import app.data.models.UserProfile
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

object  AppResources {
    /**
     * Retrieve the localized (displayable) name of the :classIdentifier parameter.
     * @param classIdentifier Internal string representation of a class, for example Class_0, Class_3, Class_4.
     * @return Human readable string, suitable for display.
     */
    fun getClassLocalizedName(context: Context, classIdentifier: String?): String {
        // The two arrays are read as parallel lists: the description at index i belongs to the key
        // at index i, so both resource arrays must keep the same order and length.
        val internal = context.resources.getStringArray(R.array.bank_class_keys)
        val external = context.resources.getStringArray(R.array.bank_class_description)
        for (i in internal.indices) {
            if (internal[i] == classIdentifier) {
                return external[i]
            }
        }
        // Reached when no key equals classIdentifier, including when it is null.
        return "?"
    }

    fun getClassTitle(context: Context, classIdentifier: String?): String {
        // Keys class_1 to class_5 share one format string and differ only in the digit passed to
        // it, while class_0 and class_unclassified have their own strings and any other value
        // gives an empty title.
        return when (classIdentifier) {
            "class_0" -> context.getString(R.string.profile_label_class_class_0)
            "class_1" -> String.format(context.getString(R.string.profile_label_class_class_x), "1")
            "class_2" -> String.format(context.getString(R.string.profile_label_class_class_x), "2")
            "class_3" -> String.format(context.getString(R.string.profile_label_class_class_x), "3")
            "class_4" -> String.format(context.getString(R.string.profile_label_class_class_x), "4")
            "class_5" -> String.format(context.getString(R.string.profile_label_class_class_x), "5")
            "class_unclassified" -> context.getString(R.string.profile_label_class_unclassified)
            else -> ""
        }
    }

    /**
     * Returns 0 for an unknown identifier, which callers must treat as no icon.
     */
    fun getClassIconRes(classIdentifier: String?): Int {
        return when (classIdentifier) {
            "class_0" -> R.drawable.class_0
            "class_1" -> R.drawable.class_1
            "class_2" -> R.drawable.class_2
            "class_3" -> R.drawable.class_3
            "class_4" -> R.drawable.class_4
            "class_5" -> R.drawable.class_5
            "class_unclassified" -> R.drawable.class_unclassified
            else -> 0
        }
    }

    fun getRankBadge(
        context: Context,
        hasSponsorMinorAffinity: Boolean,
        rank: UserProfile.RankLevel
    ):  Pair< /*Title*/ String?, /*Icon*/ Drawable?> {
        // The sponsor flag wins: when it is true the rank is ignored.
        if (hasSponsorMinorAffinity) {
            return Pair<String?, Drawable?>(
                context.getString(R.string.sponsor_with_affinity),
                ContextCompat.getDrawable(context, R.drawable.ic_rank_sponsor)
            )
        }
        return when (rank) {
            UserProfile.RankLevel.RANK_0 -> Pair<String?, Drawable?>(
                context.getString(R.string.rank_0),
                ContextCompat.getDrawable(context, R.drawable.ic_rank_0)
            )

            UserProfile.RankLevel.RANK_1 -> Pair<String?, Drawable?>(
                context.getString(R.string.rank_1),
                ContextCompat.getDrawable(context, R.drawable.ic_rank_1)
            )

            UserProfile.RankLevel.RANK_2 -> Pair<String?, Drawable?>(
                context.getString(R.string.rank_2),
                ContextCompat.getDrawable(context, R.drawable.ic_rank_2)
            )

            UserProfile.RankLevel.RANK_3 -> Pair<String?, Drawable?>(
                context.getString(R.string.rank_3),
                ContextCompat.getDrawable(context, R.drawable.ic_rank_3)
            )
        }
    }

    /**
     * Retrieve the drawable with the flag of the (ISO):countryCode parameter, such as 'be' for Belgium.
     */
    @DrawableRes
    fun getFlagResId(context: Context?, countryCode: String?): Int {
        if (context != null) {
            // A null countryCode is written as the text null by the template, which then just
            // fails the lookup below.
            val flagName = "flag_$countryCode"

            var flagResId = context.resources.getIdentifier(
                flagName,
                "drawable",
                context.applicationContext.packageName
            )

            // getIdentifier returns 0 when no drawable has that name, so an unknown code, like a
            // null context, ends on flag_dk.
            if (flagResId==0) {
                // Return the default flag if not found
                flagResId = R.drawable.flag_dk
            }
            return flagResId
        }
        // Return the default flag if not found
        return R.drawable.flag_dk
    }

    /**
     * Returns the lowercase region code of the phone number, parsed with "FR" as default region,
     * or "fr" if it can't be parsed.
     */
    fun getCountryCode(phoneStrRawDigitsOnly: String?): String {
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            // A number written with + and its country code resolves to that country, while one
            // without a prefix is read as French.
            val phoneNumber = phoneUtil.parse(phoneStrRawDigitsOnly, "FR")
            return phoneUtil.getRegionCodeForNumber(phoneNumber).lowercase(Locale.ROOT)
        } catch (e: Exception) {
            // Any exception, such as a parse failure on null or malformed input, is only logged
            // and the method falls through to fr.
            Logger.logDebug("Tamed", "ResourcesUtils.getCountryCodeForPhoneNumber thrown: $e")
        }

        return "fr"
    }

}
