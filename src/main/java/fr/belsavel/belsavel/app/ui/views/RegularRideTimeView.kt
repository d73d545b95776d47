/*
 * Builds one weekday row of a regular ride schedule, with a departure and an arrival time picker,
 * each paired with a switch that enables it. Changes flow outward: switch toggles, confirmed
 * picker dialogs and updateHours calls each notify the RegularRideTimeListener given at
 * construction. Both pickers report back to this view through AdvanceTimeListener, and their
 * dialog events are also sent to the analytics manager.
 */
package fr.belsavel.belsavel.app.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.ui.binding.FormTimeSwitchBinding
import app.analytics2.AnalyticsManager
import org.json.JSONObject
import app.model.ride.RegularRideTime
import app.timeselector.AdvanceTimeListener
import app.util.DateUtils

@SuppressLint("ViewConstructor")
class RegularRideTimeView(context: Context, private val analyticsManager: AnalyticsManager, private val fragmentManager: FragmentManager, private val onRegularRideTimeEditListener: RegularRideTimeListener,
                          private val day: RegularRideTime.Weekday, departureHour: Int, departureMinute: Int, arrivalHour: Int, arrivalMinute: Int,
                          departureToggled: Boolean, arrivalToggled: Boolean, private val from: String) :
        LinearLayout(context), CompoundButton.OnCheckedChangeListener, AdvanceTimeListener {

    val binding : FormTimeSwitchBinding = FormTimeSwitchBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)

        binding.title.text = DateUtils.getWeekdayName(context, day)

        binding.startTime.showTimeSelector(fragmentManager, this, false, day)
        binding.endTime.showTimeSelector(fragmentManager, this, true, day)

        binding.startTime.updateDisplay(departureHour, departureMinute)
        binding.endTime.updateDisplay(arrivalHour, arrivalMinute)

        // Initial switch states are set before the change listeners are attached, so restoring
        // them fires no toggle callbacks.
        binding.startSwitch.isChecked = departureToggled
        binding.startTime.setToggle(departureToggled)
        binding.endSwitch.isChecked = arrivalToggled
        binding.endTime.setToggle(arrivalToggled)

        binding.startSwitch.setOnCheckedChangeListener(this)
        binding.endSwitch.setOnCheckedChangeListener(this)
    }

    /**
     * Toggle callbacks carry only the day, not the new state, so the listener must track that
     * state itself; the matching picker is then enabled or disabled to follow the switch.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id){
            binding.startSwitch.id -> {
                onRegularRideTimeEditListener.onDepartureToggled(day)
                binding.startTime.setToggle(isChecked)
            }
            binding.endSwitch.id -> {
                onRegularRideTimeEditListener.onArrivalToggled(day)
                binding.endTime.setToggle(isChecked)
            }
        }
    }

    /**
     * Logs how many days were picked, then forwards the time with isReturn passed as
     * isDestination; the displayed time is not updated here, only through updateHours.
     */
    override fun onTimeSelectedAdvance(isReturn: Boolean, hour: Int, minute: Int, days: List<Int>) {
        val params = JSONObject()
        params.put("count_day_selected", days.size)
        analyticsManager.trackActionEvent("regular_ride_hours_dialog_completed", params)
        onRegularRideTimeEditListener.onHoursConfirmed(isReturn, hour, minute, days)
    }

    /**
     * Checking the switch fires onCheckedChanged only if it was off, so the listener then gets the
     * changed call followed by a toggle call; if the switch was already on, it gets only the
     * changed call.
     */
    fun updateHours(isDestination: Boolean, hour: Int, minute: Int) {
        if(isDestination) {
            binding.endTime.updateDisplay(hour, minute)
            onRegularRideTimeEditListener.onArrivalChanged(day, hour, minute)
            binding.endSwitch.isChecked = true
        }
        else {
            binding.startTime.updateDisplay(hour, minute)
            onRegularRideTimeEditListener.onDepartureChanged(day, hour, minute)
            binding.startSwitch.isChecked = true
        }
    }

    /**
     * Logs that the hours dialog was shown, with the from value given at construction as its
     * origin.
     */
    override fun onDialogCreated() {
        super.onDialogCreated()
        val params = JSONObject()
        params.put("from", from)
        analyticsManager.trackActionEvent("regular_ride_hours_dialog_seen", params)
    }

    override fun onDialogDismissed() {
        super.onDialogDismissed()
    }
}
