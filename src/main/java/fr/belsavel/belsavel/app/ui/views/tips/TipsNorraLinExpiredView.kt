/*
 * Tip for an expired transit pass whose wording depends on norraLin.gracedValidity. Every event it
 * sends carries has_grace_period. Displayed and clicked events use separate names, and the action
 * property tells dismiss from confirm.
 */
package fr.belsavel.belsavel.app.ui.views.tips

import android.content.Context
import android.util.AttributeSet
import fr.belsavel.belsavel.R
import org.json.JSONObject

class TipsNorraLinExpiredView(context: Context, attrs: AttributeSet?) :
    NorraLinTipsView(context, attrs) {
    override fun onDisplayed() {
        val properties = JSONObject()
        properties.put(
            "has_grace_period",
            norraLin.gracedValidity
        )
        analyticsManager.trackActionEvent(
            "tips_update_expired_transit_pass_manual_displayed",
            properties
        )
    }

    override fun onCloseClicked() {
        val properties = JSONObject()
        properties.put("action", "dismiss")
        properties.put(
            "has_grace_period",
            norraLin.gracedValidity
        )
        analyticsManager.trackActionEvent(
            "tips_update_expired_transit_pass_manual_clicked",
            properties
        )
    }

    override fun onAcceptClicked() {
        val properties = JSONObject()
        properties.put("action", "confirm")
        properties.put(
            "has_grace_period",
            norraLin.gracedValidity
        )
        analyticsManager.trackActionEvent(
            "tips_update_expired_transit_pass_manual_clicked",
            properties
        )
    }

    /**
     * Read again on each access, but bind sets the text only once, so a later change to
     * gracedValidity does not update what is shown. With a grace period the expired-grace text is
     * used, otherwise the general update text; both are filled with the resource name.
     */
    override val description: String
        get() = if (norraLin.gracedValidity) {
            context.getString(
                R.string.tips_transit_pass_expired_grace_description,
                norraLinResource.name
            )
        } else {
            context.getString(
                R.string.tips_transit_pass_update_description,
                norraLinResource.name
            )
        }
}
