/*
 * Sealed base that pairs every ride address error with a fixed errorCode string.
 */
package fr.belsavel.belsavel.app.exceptions

import android.content.Context

sealed class PoiCompatibilityForRideException(val errorCode: String) : Exception() {
    abstract fun describeError(context: Context, from: String): String
}
