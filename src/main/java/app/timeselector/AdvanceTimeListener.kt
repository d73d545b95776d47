/*
 * Listener for the multi-select dialog: time plus checked weekday button positions.
 */
package app.timeselector

interface AdvanceTimeListener : TimeSelectorDialog.TimeSelectorListener {
    fun onTimeSelectedAdvance(isAllDay: Boolean, hour: Int, minute: Int, checkedIndexes: List<Int>)
}
