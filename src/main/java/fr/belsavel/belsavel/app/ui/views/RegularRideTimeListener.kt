/*
 * Receives edits from RegularRideTimeView for one weekday: time changes, switch toggles, and
 * confirmed hours that carry the list of days they apply to.
 */
package fr.belsavel.belsavel.app.ui.views

import app.model.ride.RegularRideTime

interface RegularRideTimeListener{
    fun onDepartureChanged(day: RegularRideTime.Weekday, hour: Int, minutes: Int)
    fun onArrivalChanged(day: RegularRideTime.Weekday, hour: Int, minutes: Int)
    fun onDepartureToggled(day: RegularRideTime.Weekday)
    fun onArrivalToggled(day: RegularRideTime.Weekday)
    fun onHoursConfirmed(isDestination: Boolean, hour: Int, minute: Int, dayScope: List<Int>)
}
