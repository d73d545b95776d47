/*
 * Time dialog without the weekday row; on confirm it passes the all-day flag, hour and minute to
 * its listener.
 */
package app.timeselector

class SingleDayTimeSelectorDialog(private val onTimeSelectSingleDayListener: SingleDayTimeListener) :
    TimeSelectorDialog(onTimeSelectSingleDayListener) {

    override val isMultiSelect = false

    override fun onConfirm() =
        onTimeSelectSingleDayListener.onTimeSelected(isAllDayMode, selectedValues[0], selectedValues[1])
}
