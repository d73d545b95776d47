package analytics

import android.content.Context
import core.AppEntryPoint
import org.json.JSONObject

/**
 * Tracks an event for code that the component doesn't inject.
 */
object EventLogger {
    fun logEvent(context: Context, eventName: String, properties: JSONObject?) =
        AppEntryPoint.get(context).analyticsManager().trackActionEvent(eventName, properties)
}
