/*
 * Wraps a nullable RideBean like RideHolder, but getViewType returns 45.
 */
package app.bean

import app.model.ride.RideBean
import app.adapter.DisplayableItem

class RideRefBean(val ride: RideBean?): DisplayableItem {

    override fun getViewType() = 45
}
