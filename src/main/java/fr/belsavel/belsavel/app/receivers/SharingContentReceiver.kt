package fr.belsavel.belsavel.app.receivers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import app.analytics2.AnalyticsManager
import base.BaseReceiver
import app.util.Logger
import org.json.JSONObject

/**
 * Receives the app chosen in the share sheet and sends analytics
 */
class SharingContentReceiver : BaseReceiver() {

    /**
     * Must be set before onReceive runs; reading an unset lateinit property throws.
     */
    @Suppress("PropertyName")
    lateinit var analyticsManager: AnalyticsManager

    companion object {
        private const val KEY_CHOOSER_REQUEST_CODE_EXTRA = "sharing_req_code_extra"
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val clickedComponent = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        // log the chosen component
        Logger.logVerbose(
            "Tamed",
            "SharingContentReceiver clickedComponent = " + clickedComponent?.packageName
        )
        val properties = JSONObject()
        // With no chosen component the value is null, and org.json then leaves app_package out of
        // the object.
        properties.put("app_package", clickedComponent?.packageName)
        // Only these two codes are tracked. Any other code, including the -1 default when the
        // extra is absent, sends nothing.
        when(intent.getIntExtra(KEY_CHOOSER_REQUEST_CODE_EXTRA, -1)) {
            45745 ->
                // track the app chosen to share statistics
                analyticsManager.trackActionEvent("share_statistics_app_selected", properties)
            45786 ->
                // track the app chosen to share the screen
                analyticsManager.trackActionEvent("share_screen_app_selected", properties)
        }
    }
}
