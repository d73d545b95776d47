/*
 * Groups stateless string helpers: truncating and capitalizing text, adding bold and clickable
 * spans, converting between Bundle, JSONObject, Map and text, and checking names, passwords and
 * emails with regular expressions. Phone numbers are parsed and formatted with libphonenumber. The
 * phone methods that declare NumberParseException throw it for input the library cannot parse.
 * formatPhoneIfValid catches that exception and combines isValidPhone, isMobilePhone and
 * formatE164 into one nullable result.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType
import java.text.Collator
import java.text.Normalizer
import java.util.Arrays
import java.util.Locale
import java.util.regex.Pattern
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONException
import org.json.JSONObject

object StringUtils {

    // Callers reach the utilities as StringUtils.instance as well.
    val instance: StringUtils get() = this

    /**
     * Cuts the text to at most length characters and appends "..." only when something was cut.
     * "abcdef" with 3 gives "abc...", while "abc" with 3 stays "abc".
     */
    fun truncate(s: String?, length: Int): String? {
        return s?.let {
            val truncated = s.substring(0, s.length.coerceAtMost(length))
            if (s.length > length) "$truncated..." else truncated
        }
    }

    /**
     * Links only the first occurrence of linkText, which must be present in fullText.
     * LinkMovementMethod is what makes the span respond to taps.
     */
    fun setClickableLink(activity: Activity, textView: TextView, fullText: SpannableString, linkText: String, intent: Intent) {
        val clickableSpan = IntentClickableSpan(activity, intent)
        val startIndex = fullText.indexOf(linkText)
        val stopIndex = startIndex + linkText.length
        fullText.setSpan(clickableSpan, startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = fullText
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Writes "[k1=v1,k2=v2]" in the bundle's key order. A null bundle gives an empty string, and
     * an empty bundle gives "[]".
     */
    fun bundleToString(bundle: Bundle?): String {
        val sb = StringBuffer()

        if (bundle != null) {
            sb.append("[")
            var first = true
            for (key in bundle.keySet()) {
                if (!first) {
                    sb.append(",")
                }
                sb.append(key).append("=").append(bundle.get(key))
                first = false
            }
            sb.append("]")
        }

        return sb.toString()
    }

    private class IntentClickableSpan internal constructor(private val activity: Activity, private val intent: Intent) : ClickableSpan() {

        override fun onClick(widget: View) {
            activity.startActivity(intent)
        }
    }

    fun extractYear(text: String): String? {
        val yearPattern = Pattern.compile("\\d{4}") // On cherche "1998"
        val matcher = yearPattern.matcher(text)

        return if (matcher.find()) matcher.group() else null
    }

    // permet de trier des chaines de caractère avec des accents
    fun toCollationKey(s: String?): String {
        val instance = Collator.getInstance()
        instance.strength = Collator.NO_DECOMPOSITION
        return Arrays.toString(instance.getCollationKey(s).toByteArray())
            .replace("[", "").replace("]", "").replace(", 0", "")
    }

    /**
     * Takes the text after the last dot as the extension, so "a/b.png" gives image/png. Without a
     * dot, or with an extension MimeTypeMap does not know (such as "jpg?v=1"), the result is
     * application/octet-stream.
     */
    fun getMediaType(url: String): MediaType {
        val extension = url.substringAfterLast(".", "")
        return (MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream").toMediaType()
    }

    fun getBoldFormattedString(context: Context, @StringRes res: Int, vararg args: Any): SpannableString {
        val longString = context.getString(res, *args)
        val spannableString = SpannableString(longString)

        // Bolds the first occurrence of each argument's text in the formatted string. If the text
        // is not found, indexOf returns -1, setSpan throws IndexOutOfBoundsException, and that
        // argument is left plain.
        for (arg in args) {
            val startIndex = longString.indexOf(arg.toString())
            try {
                spannableString.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + arg.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: IndexOutOfBoundsException) {
            }
        }
        return spannableString
    }

    /**
     * Replaces each UUID-shaped part and each "tx_" followed by 12 letters or digits with "xxx".
     * "/users/<uuid>/tx_ABCDEF123456" becomes "/users/xxx/xxx".
     */
    fun maskIds(graphPath: String): String {
        val pattern = "([0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12})|(tx_[0-9a-zA-Z]{12})".toRegex()
        return pattern.replace(graphPath, "xxx")
    }

    fun matchesPattern(sequence: CharSequence?): Boolean {
        // The whole input must match Android's email address pattern, not just a part of it.
        return Patterns.EMAIL_ADDRESS.matcher(sequence as CharSequence).matches()
    }

    @Throws(NumberParseException::class)
    fun isMobilePhone(countrycode: String?, phoneNumber: String?): Boolean {
        val phoneUtil = PhoneNumberUtil.getInstance()
        val numberProto = phoneUtil.parse(phoneNumber, countrycode?.uppercase(Locale.ROOT))
        val phoneType: PhoneNumberType = phoneUtil.getNumberType(numberProto)
        return PhoneNumberType.MOBILE == phoneType || PhoneNumberType.FIXED_LINE_OR_MOBILE == phoneType
    }

    fun isValidName(name: String): Boolean {
        // Accepts 1 to 128 characters, each an ASCII letter, a character in the listed Unicode
        // ranges, a space, an apostrophe form or a hyphen.
        return Pattern.compile("[a-zA-Z\u00C0-\u017F\\u0180-\\u024F\\u1E00-\\u1EFF '\\u2019\\-]{1,128}").matcher(name).matches()
    }

    fun isValidPassword(password: String): Boolean {
        // Requires at least one digit, one lower-case letter and one upper-case letter, and a
        // length of 8 to 255. The ^ and $ anchors make containsMatchIn test the whole string.
        return Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{8,255}\$").containsMatchIn(password)
    }

    @Throws(NumberParseException::class)
    fun isValidPhone(countryISO: String?, phoneNumber: String?): Boolean {
        val phoneUtil = PhoneNumberUtil.getInstance()
        val numberProto = phoneUtil.parse(phoneNumber, countryISO?.uppercase(Locale.ROOT))
        return phoneUtil.isValidNumber(numberProto)
    }

    fun isPhoneNumberChars(input: String): Boolean {
        // Accepts only digits, +, -, dots and whitespace. An empty input does not match, because +
        // needs at least one character.
        val regex = Regex("[0-9+\\-.\\s]+")
        return regex.matches(input)
    }

    @Throws(JSONException::class)
    fun jsonToBundle(jsonObject: JSONObject): Bundle {
        val bundle = Bundle()
        val keys: Iterator<*> = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next() as String
            // getString turns non-string values into text, so every bundle entry is a String.
            bundle.putString(key, jsonObject.getString(key))
        }
        return bundle
    }

    fun jsonToMap(jsonObject: JSONObject): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        val keys: Iterator<*> = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next() as String
            map[key] = jsonObject[key]
        }
        return map
    }

    fun mapToQueryString(map: Map<*, *>): String {
        val result = StringBuilder()

        val iterator = map.entries.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            // Writes each pair as key="value", separated by a comma and a space, so {a=1, b=2}
            // gives a="1", b="2".
            result.append(element.key).append('=').append('"').append(element.value).append('"')
            if (iterator.hasNext()) {
                result.append(',').append(' ')
            }
        }

        return result.toString()
    }

    @Throws(NumberParseException::class)
    fun formatE164(countryISO: String?, phoneNumber: String?): String {
        val phoneUtil = PhoneNumberUtil.getInstance()
        val numberProto = phoneUtil.parse(phoneNumber, countryISO?.uppercase(Locale.ROOT))
        return phoneUtil.format(numberProto, PhoneNumberFormat.E164)
    }

    /**
     * Returns E.164 text only when the number is both valid and mobile. An invalid number, a
     * non-mobile number or a parse failure gives null, with a debug log entry.
     */
    fun formatPhoneIfValid(countryCode: String, phoneNumber: String?): String? {
        var phoneNumberFormat: String? = null
        try {
            phoneNumberFormat = if (isValidPhone(countryCode, phoneNumber) && isMobilePhone(countryCode, phoneNumber)) {
                formatE164(countryCode, phoneNumber)
            } else {
                Logger.logDebug("Tamed", "StringUtils.phoneFormatIfValid !isPhoneValid OR !isMobilePhone $phoneNumber")
                null
            }
        } catch (e: NumberParseException) {
            Logger.logDebug("Tamed", "StringUtils.phoneFormatIfValid NumberParseException $phoneNumber")
        }
        return phoneNumberFormat
    }

    @Throws(NumberParseException::class)
    fun formatInternational(phoneNumber: String?): String {
        val phoneUtil = PhoneNumberUtil.getInstance()
        // Numbers without a leading + are read as French numbers.
        val numberProto = phoneUtil.parse(phoneNumber, "FR")
        return phoneUtil.format(numberProto, PhoneNumberFormat.INTERNATIONAL)
    }

    @Throws(NumberParseException::class)
    fun formatNational(phoneNumber: String?): String {
        val phoneUtil = PhoneNumberUtil.getInstance()
        val numberProto = phoneUtil.parse(phoneNumber, "FR")
        return phoneUtil.format(numberProto, PhoneNumberFormat.NATIONAL)
    }

    fun replaceSpacesWithNbsp(s: String?): String? {
        return s?.replace(" ", "\u00A0")
    }

    fun stripDiacritics(text: String?): String {
        // NFD splits accented letters into a base letter and combining marks. Removing every
        // non-ASCII character then keeps the base letter, and the first replace removes literal
        // plus signs, so "É+1" gives "E1". Letters with no ASCII base are dropped entirely.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replace("\\+".toRegex(), "")
            .replace("[^\\p{ASCII}]".toRegex(), "")
    }

    fun String.capitalizeWords(): String {
        // Splits on single spaces, so double spaces survive as empty words. Each word is
        // lower-cased and then its first letter title-cased, so "hello WORLD" gives "Hello World".
        val words = split(' ')
        val resultStringBuilder = ArrayList<String>()
        for (v in words) {
            var word = v.lowercase(Locale.ROOT)
            if (word.isNotEmpty()) {
                word = word[0].let { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } + word.substring(1)
            }
            resultStringBuilder.add(word)
        }
        return resultStringBuilder.joinToString(" ")
    }

    fun floatToString(value: Float): String {
        // Whole values lose the fraction, so 3.0f gives "3" and 2.5f gives "2.5".
        return if (value % 1 == 0f) {
            value.toInt().toString()
        } else {
            value.toString()
        }
    }

    fun capitalize(string: String?): String {
        // Upper-cases only the first character in the default locale, so "paris" gives "Paris". A
        // null string gives an empty string.
        val firstLetterCapitalized = string?.substring(0, 1)?.uppercase()
        val theRest = string?.substring(1)
        return (firstLetterCapitalized ?: "") + (theRest ?: "")
    }
}
