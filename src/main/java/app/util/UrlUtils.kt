/*
 * Reads one query parameter from a Uri by scanning its query text pair by pair, and encodes a
 * Bundle's string values as key=value pairs joined by & with UTF-8 URL encoding. Values that
 * cannot be read are reported to Crashlytics instead of being thrown.
 */
package app.util

import android.net.Uri
import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object UrlUtils {

    // Callers reach the utilities as UrlUtils.instance as well.
    val instance: UrlUtils get() = this

    // même que Uri.parse(url).getQueryParameter(key)
    fun getQueryParameter(uri: Uri?, key: String?): String? {
        if (uri?.isOpaque == true) {
            throw UnsupportedOperationException("This isn't a hierarchical URI.")
        }

        if (key == null) {
            throw NullPointerException("key")
        }

        // Returns the first &-separated pair whose name equals key. For the query a=1&b&c=3, key b
        // gives "" (no =), key c gives "3" and key z gives null. A null uri also gives null.
        val query: String = uri?.query ?: return null
        var start = 0
        val end = query.length

        while (true) {
            val next = query.indexOf('&', start)
            val l = if (next == -1) end else next

            var separator = query.indexOf('=', start)
            // An = found beyond the current pair's end belongs to a later pair, so the name then
            // runs to the end of the current pair.
            if (separator > l || separator == -1) {
                separator = l
            }

            if (separator - start == key.length
                && query.regionMatches(start, key, 0, key.length)
            ) {
                return if (separator == l) {
                    ""
                } else query.substring(separator + 1, l)
            }
            if (next == -1) {
                return null
            }
            start = next + 1
        }
    }

    /**
     * Encode the bundle's string values as a URL query string.
     */
    fun encodeUrl(parameters: Bundle?): String {
        if (parameters == null) return ""
        var first = true
        val sb = StringBuilder()
        for (key in parameters.keySet()) {
            if (first) {
                first = false
            } else {
                sb.append("&")
            }

            try {
                // getString gives null for a missing or non-string value. Such a key is logged to
                // Crashlytics with the whole bundle and skipped. Its & has already been written,
                // so the output can look like a=1&&c=3.
                val queryParamString = parameters.getString(key)
                if (queryParamString == null) {
                    Firebase.crashlytics
                        .log(StringUtils.bundleToString(parameters))
                    Firebase.crashlytics
                        .recordException(NullPointerException("encodeUrl param is empty"))
                    continue
                }

                sb.append(URLEncoder.encode(key, "UTF-8"))
                    .append("=")
                    .append(URLEncoder.encode(queryParamString, "UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                Logger.logWarning("Tamed", "encodeUrl UnsupportedEncodingException")
            } catch (e: NullPointerException) {
                Logger.logError("Tamed", "encodeUrl NullPointerException", e)
                Firebase.crashlytics
                    .log(StringUtils.bundleToString(parameters))
                Firebase.crashlytics.recordException(e)
            }
        }
        return sb.toString()
    }

}
