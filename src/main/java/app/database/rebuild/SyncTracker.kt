/*
 * Turns a sync bundle into analytics events. Each non-null start, end or pickup time sends one
 * flagged first-carpool event, and each date adds one plain carpool event.
 */
package app.database.rebuild

import app.analytics2.AnalyticsManager
import app.model.SyncBundle

class SyncTracker(private val analyticsManager: AnalyticsManager) {

    fun trackSync(syncBean: SyncBundle) {
        if (syncBean.startTime != null) {
            analyticsManager.trackActionEvent("first_carpool", null, true)
        }
        if (syncBean.endTime != null) {
            analyticsManager.trackActionEvent("first_carpool_driver", null, true)
        }
        if (syncBean.pickupTime != null) {
            analyticsManager.trackActionEvent("first_carpool_passenger", null, true)
        }
        // Only the number of dates matters: three dates send three identical carpool events.
        for (date in syncBean.dates) {
            analyticsManager.trackActionEvent("carpool")
        }
    }
}
