/*
 * Wraps a nullable RideBean as a displayable item whose getViewType returns 4.
 */
package app.bean

import app.model.ride.RideBean
import app.adapter.DisplayableItem

class RideHolder(val ride: RideBean?) : DisplayableItem {

    override fun getViewType() = 4
}
