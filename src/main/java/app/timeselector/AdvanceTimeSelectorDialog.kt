/*
 * Time dialog with the weekday row shown; on confirm it reports the all-day flag, hour, minute and
 * checked weekday positions.
 */
package app.timeselector

class AdvanceTimeSelectorDialog(
    private val onTimeSelectorAdvanceDialog: AdvanceTimeListener
) : TimeSelectorDialog(onTimeSelectorAdvanceDialog) {

    override val isMultiSelect = true

    override fun onConfirm() = onTimeSelectorAdvanceDialog.onTimeSelectedAdvance(
        isAllDayMode,
        selectedValues[0],
        selectedValues[1],
        getCheckedIndexes()
    )

    private fun getCheckedIndexes(): List<Int> {
        val toggleGroup = binding.toggleGroup
        val checkedIds = toggleGroup.checkedButtonIds
        // Positions follow Weekday.entries order, the order in which updateViews adds the buttons.
        return checkedIds.map { toggleGroup.indexOfChild(toggleGroup.findViewById(it)) }
    }
}
