/*
 * Shows a regular ride's departure and arrival times as one editable row per weekday, passes each
 * edit to the view model, and reacts to the view model's LiveData. onViewCreated gets the view
 * model, registers observers for the ride, conflicts and POI compatibility errors, and then calls
 * loadRide. Each ride emission rebuilds every row. The button either closes the screen or starts a
 * compatibility check. onDataLoaded finishes the flow by logging analytics, showing a toast,
 * setting RESULT_OK and closing the activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.regularride.hours

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RelativeImageLabelsBinding
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.RegularRideTimeListener
import fr.belsavel.belsavel.app.ui.views.RegularRideTimeView
import app.model.ride.RegularRideTime
import org.json.JSONObject
import app.util.DateUtils
import app.util.DialogStyler
import app.util.ToastStyler
import app.ride2.RegularRideViewModel as RegularRideHoursViewModel

@AndroidEntryPoint
class RegularRideHoursFragment : Hilt_RegularRideHoursFragment(), View.OnClickListener, RegularRideTimeListener {
    private lateinit var regularRideHoursViewModel: RegularRideHoursViewModel
    private var binding: RelativeImageLabelsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because binding is null outside that
     * window and the !! throws.
     */
    private val requireBinding get() = binding!!

    override fun onDepartureChanged(day: RegularRideTime.Weekday, hour: Int, minute: Int) {
        regularRideHoursViewModel.setDayStart(day, hour, minute)
    }

    override fun onArrivalChanged(day: RegularRideTime.Weekday, hour: Int, minute: Int) {
        regularRideHoursViewModel.setDayEnd(day, hour, minute)
    }

    override fun onDataLoaded() {
        regularRideHoursViewModel.ride.value?.let { ride ->
            val json = JSONObject()
            // Start and end flags are counted separately, so a day with both enabled adds 2. For
            // example, 5 starts and 3 ends enabled give an enabled_rides_count of 8.
            var activatedRides = ride.timesList.map { it.isStartEnabled }
            activatedRides = activatedRides.plus(ride.timesList.map { it.isEndEnabled })
            json.put("enabled_rides_count", activatedRides.count { it })
            json.put("ride_hours_updated", regularRideHoursViewModel.hasUnsavedDayChanges)
            analyticsManager.trackActionEvent("update_regular_ride_hours", json)
        }

        Toast.makeText(activity, getString(R.string.regular_ride_hours_success), Toast.LENGTH_SHORT).apply { ToastStyler.styleToast(this).show() }
        activity?.setResult(RESULT_OK)
        activity?.finish()
    }

    override fun onHoursConfirmed(isStart: Boolean, hour: Int, minute: Int, days: List<Int>) {
        days.forEach {
            // The same index picks the child row and the Weekday value, so this assumes row i was
            // built for the weekday with ordinal i. observeDayRows adds rows in timesList order.
            val dayView = requireBinding.timesLinearLayout[it] as RegularRideTimeView
            dayView.updateHours(isStart, hour, minute)
            if (isStart) regularRideHoursViewModel.setDayEnd(
                RegularRideTime.Weekday.values()[it],
                hour,
                minute
            ) else regularRideHoursViewModel.setDayStart(RegularRideTime.Weekday.values()[it], hour, minute)
        }
    }

    override fun onArrivalToggled(day: RegularRideTime.Weekday) {
        regularRideHoursViewModel.stopDay(day)
    }

    override fun onDepartureToggled(day: RegularRideTime.Weekday) {
        regularRideHoursViewModel.startDay(day)
    }

    override fun onClick(v: View) {
        if (v.id == requireBinding.button.id) {
            // With no changes, the activity closes without a compatibility check and without
            // setting a result.
            if (regularRideHoursViewModel.isModified) {
                regularRideHoursViewModel.checkPoiCompatibility()
            } else activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RelativeImageLabelsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view can be released. Any requireBinding call
        // after this throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog.setMessageRes(R.string.please_wait)
        requireBinding.button.setOnClickListener(this)
        // baseViewModel is set to the same instance that is cast below, so the base fragment and
        // this screen work on one view model.
        baseViewModel = ViewModelProvider(this).get(RegularRideHoursViewModel::class.java)
        regularRideHoursViewModel = baseViewModel as RegularRideHoursViewModel
        // Every observer uses viewLifecycleOwner, so callbacks stop once the view is destroyed and
        // never touch a null binding.
        observeViewModel()
        observeDayRows()
        observeDialogState()
        observePoiCompatibilityErrors()
        regularRideHoursViewModel.loadRide()
    }

    private fun observeDialogState() {
        regularRideHoursViewModel.getConflicts().observe(this.viewLifecycleOwner) { ride ->
            val dayFormat = ride?.let {
                // expectedDepartureTime is asserted non-null. A departure today uses a fixed
                // phrase, and any other day uses the lowercased weekday name.
                if (DateUtils.isToday(it.expectedDepartureTime!!)) getString(R.string.today_begin_sentence) else
                    DateUtils.formatWeekday(requireContext(), it.expectedDepartureTime).lowercase()
            }
            // A null conflict ride still opens the dialog, but with a generic message that names
            // no day.
            val text = if (ride != null) String.format(getString(R.string.regular_ride_hours_conflict_with_regular_ride), dayFormat) else getString(
                R.string.regular_ride_update_day_hours_modal_collision_regular_rides_complaining_day_unknown)

            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.regular_ride_hours_conflict_title)
            builder.setMessage(text)
            builder.setPositiveButton(getString(R.string.ok)) { _, _ -> }
            val dialog = builder.create()
            dialog.show()
            DialogStyler.styleDialog(activity, dialog)
        }
    }

    private fun observeDayRows() {
        regularRideHoursViewModel.ride.observe(this.viewLifecycleOwner) { rideTimes ->
            requireBinding.subtitle.text = rideTimes.from?.name
            requireBinding.title.text = rideTimes.to?.name

            // Clears the old rows first, so each new ride emission replaces the list instead of
            // adding a second copy of it.
            requireBinding.timesLinearLayout.removeAllViews()

            for (index in rideTimes.timesList.indices) {
                rideTimes.timesList[index].let {
                    // Each row gets this fragment as its RegularRideTimeListener, so its toggles
                    // and time changes come back through the override callbacks above.
                    val timeView = RegularRideTimeView(
                        requireContext(),
                        analyticsManager,
                        parentFragmentManager,
                        this,
                        it.day,
                        it.startHour,
                        it.startMinute,
                        it.endHour,
                        it.endMinute,
                        it.isStartEnabled,
                        it.isEndEnabled,
                        "regular_ride"
                    )
                    requireBinding.timesLinearLayout.addView(timeView)
                }
            }
        }
    }

    private fun observePoiCompatibilityErrors() {
        // Each error event shows an info dialog whose text comes from the event. It also logs the
        // event's errorCode with regular_ride_hours as the source.
        regularRideHoursViewModel.errorPoiCompat.observe(this.viewLifecycleOwner) { event ->
            InfoDialog.factory.create(
                title = R.string.regular_ride,
                iconResource = R.drawable.ic_warning,
                content = event.describeError(requireContext(), "regular_ride_hours")
            ).show(childFragmentManager, "dialog")

            analyticsManager.trackActionEvent(
                "ride_distance_error_dialog_seen",
                JSONObject().apply {
                    put("from", "regular_ride_hours")
                    put("kind", event.errorCode)
                }
            )
        }
    }

    companion object {
        /**
         * Creates the fragment without arguments, because all of its data comes from the view
         * model's loadRide.
         */
        fun newInstance() = RegularRideHoursFragment()
    }
}
