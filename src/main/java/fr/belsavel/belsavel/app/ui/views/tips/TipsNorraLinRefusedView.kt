/*
 * Tip for a refused transit pass; every event carries the resource's isAutoConnection flag, and
 * click events add an action of dismiss or confirm.
 */
package fr.belsavel.belsavel.app.ui.views.tips

import android.content.Context
import android.util.AttributeSet
import fr.belsavel.belsavel.R
import org.json.JSONObject

class TipsNorraLinRefusedView(context: Context, attrs: AttributeSet?) :
    NorraLinTipsView(context, attrs) {
    /**
     * Called from animateIn, so bind must set norraLinResource before the tip is animated in.
     */
    override fun onDisplayed() {
        val properties = JSONObject()
        properties.put(
            "is_auto_connection",
            norraLinResource.isAutoConnection
        )
        analyticsManager.trackActionEvent(
            "tips_update_refused_transit_pass_displayed",
            properties
        )
    }

    override fun onCloseClicked() {
        val properties = JSONObject()
        properties.put("action", "dismiss")
        properties.put(
            "is_auto_connection",
            norraLinResource.isAutoConnection
        )
        analyticsManager.trackActionEvent(
            "tips_update_refused_transit_pass_clicked",
            properties
        )
    }

    override fun onAcceptClicked() {
        val properties = JSONObject()
        properties.put("action", "confirm")
        properties.put(
            "is_auto_connection",
            norraLinResource.isAutoConnection
        )
        analyticsManager.trackActionEvent(
            "tips_update_refused_transit_pass_clicked",
            properties
        )
    }

    /**
     * Uses the same update description as the expired view's case without a grace period, filled
     * with the resource name.
     */
    override val description: String
        get() = context.getString(
            R.string.tips_transit_pass_update_description,
            norraLinResource.name
        )
}
