/*
 * Sealed base so that a when can cover all drop-off distance errors exhaustively.
 */
package fr.belsavel.belsavel.app.exceptions

import android.content.Context
import org.json.JSONObject

sealed class DropOffDistanceException : Exception() {
    abstract fun describeError(context: Context): String
    abstract fun toJson(): JSONObject
}
