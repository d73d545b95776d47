/*
 * Listener receiving the all-day flag, hour and minute from a single-day dialog.
 */
package app.timeselector

interface SingleDayTimeListener : TimeSelectorDialog.TimeSelectorListener {
    fun onTimeSelected(isAllDay: Boolean, hour: Int, minute: Int)
}
