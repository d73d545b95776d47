/*
 * Runs the onboarding step where the user picks regular ride times, either as one default
 * departure and return time (simple mode) or per weekday (advanced mode). The fragment is the
 * listener for the two time fields and for every weekday row, and it forwards each change to
 * SignUpHoursViewModel. It draws the view model's schedule as one RegularRideTimeView per entry.
 * Validation in the view model, or onDataLoaded, leads to openNextScreen, which starts the next
 * activity and finishes this one. Switching modes hides one layout and lets a LayoutTransition
 * listener show the other when the animation ends.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.hours

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.TimePickerBinding
import app.ui.base.observeBaseViewModel
import androidx.fragment.app.FragmentManager
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTime
import app.config.SessionPrefs
import dagger.hilt.android.AndroidEntryPoint
import app.database.DatabaseManager
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.RegularRideTimeListener
import fr.belsavel.belsavel.app.ui.views.RegularRideTimeView
import javax.inject.Inject
import onboarding.OnboardingNavigationUtil
import org.json.JSONObject
import app.model.ride.RegularRide
import app.model.ride.RegularRideTime
import signuphours.SignUpHoursViewModel
import app.timeselector.SingleDayTimeListener

// The time picker layout's views under the names this screen gives them.
private val TimePickerBinding.containerLayout get() = firstLayout
private val TimePickerBinding.simpleModeLayout get() = secondLayout
private val TimePickerBinding.advancedModeLayout get() = thirdLayout
private val TimePickerBinding.timesLinearLayout get() = fourthLayout
private val TimePickerBinding.advancedHintView get() = dividerView
private val TimePickerBinding.selectDepartTimeEditText get() = startTimeField
private val TimePickerBinding.selectReturnTimeEditText get() = endTimeField
private val TimePickerBinding.validateButton get() = primaryButton
private val TimePickerBinding.switchModeButton get() = tertiaryButton

// A time field set up as a one-day picker that reports to the given listener.
private fun BelsavelFormTime.setup(fragmentManager: FragmentManager, listener: SingleDayTimeListener, returnTrip: Boolean) =
    showSimpleTimeSelector(fragmentManager, listener, returnTrip)

/**
 * Implements the three listener interfaces so the time fields and the weekday rows can call back
 * into this fragment directly, passing `this`.
 */
@AndroidEntryPoint
class SignUpHoursFragment : Hilt_SignUpHoursFragment(),
    View.OnClickListener,
    RegularRideTimeListener,
    SingleDayTimeListener {

    @Inject
    lateinit var sessionStore: SessionPrefs

    @Inject
    lateinit var dbManager: DatabaseManager

    // Set in onCreateView and cleared in onDestroyView. The binding getter throws if it is read
    // outside that window, for example by a callback that arrives after the view is gone.
    private var _binding: TimePickerBinding? = null
    private val binding get() = _binding!!

    // Assigned in onViewCreated. Any listener callback that runs before then throws
    // UninitializedPropertyAccessException.
    private lateinit var signupHoursViewModel: SignUpHoursViewModel

    companion object {
        fun newInstance() = SignUpHoursFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = TimePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, because the fragment instance can outlive its view, for
        // example while on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both fields report to this fragment. The false/true flag tells them apart, and
        // onTimeSelected branches on isReturn.
        binding.selectDepartTimeEditText.setup(
            parentFragmentManager,
            this,
            false
        )
        binding.selectReturnTimeEditText.setup(
            parentFragmentManager,
            this,
            true
        )
        // The screen opens in simple mode, so the button offers the advanced mode. The collapse
        // listener sets this same text when it returns to simple mode.
        binding.switchModeButton.text = getString(R.string.advanced)
        binding.switchModeButton.setOnClickListener(this)
        binding.validateButton.setOnClickListener(this)

        // baseViewModel is set before observeBaseViewModel() runs below, and the cast gives typed
        // access to the same instance.
        baseViewModel = ViewModelProvider(this)[SignUpHoursViewModel::class.java]
        signupHoursViewModel = baseViewModel as SignUpHoursViewModel

        // Runs only on first creation, so a view recreated from saved state does not repeat this
        // navigation call.
        if (savedInstanceState == null) {
            OnboardingNavigationUtil.navigateNext(
                activity = requireActivity(),
                fragment = this,
                dbManager = dbManager,
                analyticsManager = analyticsManager,
                sessionStore = sessionStore,
                currentScreen = SignUpHoursActivity::class
            )
        }

        observeBaseViewModel()
        observeNavigation()
        observeSchedules()
        // The observers are registered first, so the schedule this load produces is drawn by
        // renderSchedule.
        signupHoursViewModel.loadSchedule()

    }

    override fun onDepartureChanged(
        day: RegularRideTime.Weekday,
        hour: Int,
        minute: Int
    ) {
        signupHoursViewModel.setDayDepartureTime(day, hour, minute)
    }

    // Records which layout is showing and how many rides are enabled, sends the event, then leaves
    // the screen the same way validation does.
    override fun onDataLoaded() {
        val properties = JSONObject()
        if (binding.simpleModeLayout.visibility == View.VISIBLE) {
            properties.put("mode", "simple")
        } else {
            properties.put("mode", "advanced")
        }
        properties.put("enabled_rides_count", signupHoursViewModel.countEnabledRides())
        analyticsManager.trackEvent("signup_select_hours_completed", properties, true)
        openNextScreen()
    }

    // Each entry in days is used both as a child index in timesLinearLayout and as an index into
    // Weekday.entries. This works only because renderSchedule adds rows in timesList order. For
    // example, days [0, 2] with isReturn true updates the first and third rows and sets return
    // times for Weekday.entries[0] and [2]. An index past the row count throws.
    override fun onHoursConfirmed(
        isReturn: Boolean,
        hour: Int,
        minute: Int,
        days: List<Int>
    ) {
        for (index in days) {
            val timesLayout = binding.timesLinearLayout
            (timesLayout[index] as RegularRideTimeView).updateHours(
                isReturn,
                hour,
                minute
            )

            if (isReturn) {
                signupHoursViewModel.setDayReturnTime(
                    RegularRideTime.Weekday.entries[index],
                    hour,
                    minute
                )
            } else {
                signupHoursViewModel.setDayDepartureTime(
                    RegularRideTime.Weekday.entries[index],
                    hour,
                    minute
                )
            }
        }
    }


    // In simple mode, the chosen time is shown in the field that raised it and stored as the
    // default for that direction.
    override fun onTimeSelected(
        isReturn: Boolean,
        hour: Int,
        minute: Int
    ) {
        if (isReturn) {
            binding.selectReturnTimeEditText.updateDisplay(hour, minute)
            signupHoursViewModel.setDefaultReturnTime(hour, minute)
        } else {
            binding.selectDepartTimeEditText.updateDisplay(hour, minute)
            signupHoursViewModel.setDefaultDepartureTime(hour, minute)
        }
    }

    // The validate button passes the current mode, so the view model can tell whether the simple
    // default times or the per-day times are in use.
    override fun onClick(v: View) {
        when (v.id) {
            binding.validateButton.id -> {
                signupHoursViewModel.validate(binding.simpleModeLayout.visibility == View.VISIBLE)
            }
            binding.switchModeButton.id -> {
                // Only the visible layout is hidden here. The other one is made visible by the
                // listener's endTransition once the hide animation finishes. The opposite listener
                // is removed first so the two cannot both react. A listener stays attached
                // afterwards, so later transitions in the container call it again and it reapplies
                // the same values.
                if (binding.simpleModeLayout.visibility == View.VISIBLE) {
                    signupHoursViewModel.switchToAdvancedMode()

                    val transition = binding.containerLayout.layoutTransition
                    transition.removeTransitionListener(collapseTransitionListener)
                    transition.addTransitionListener(expandTransitionListener)

                    binding.simpleModeLayout.visibility = View.GONE
                } else {
                    val transition = binding.containerLayout.layoutTransition
                    transition.removeTransitionListener(expandTransitionListener)
                    transition.addTransitionListener(collapseTransitionListener)

                    binding.advancedModeLayout.visibility = View.GONE
                }
            }
        }
    }

    override fun onDepartureToggled(day: RegularRideTime.Weekday) {
        signupHoursViewModel.toggleDeparture(day)
    }

    override fun onArrivalToggled(day: RegularRideTime.Weekday) {
        signupHoursViewModel.toggleReturn(day)
    }

    override fun onArrivalChanged(
        day: RegularRideTime.Weekday,
        hour: Int,
        minute: Int
    ) {
        signupHoursViewModel.setDayReturnTime(day, hour, minute)
    }

    // Shows the advanced layout once the simple layout has been hidden
    private var expandTransitionListener = object : LayoutTransition.TransitionListener {
        override fun startTransition(
            layoutTransition: LayoutTransition,
            viewGroup: ViewGroup,
            view: View,
            transitionType: Int
        ) {
            // No-op
        }

        override fun endTransition(
            layoutTransition: LayoutTransition,
            viewGroup: ViewGroup,
            view: View,
            transitionType: Int
        ) {
            // Runs for every transition the container reports while this listener is attached, not
            // just the hide started in onClick.
            binding.advancedModeLayout.visibility = View.VISIBLE
            binding.switchModeButton.text = getString(R.string.simple)
            binding.advancedHintView.visibility = View.VISIBLE
        }
    }

    // Shows the simple layout once the advanced layout has been hidden
    private var collapseTransitionListener = object : LayoutTransition.TransitionListener {
        override fun startTransition(
            layoutTransition: LayoutTransition,
            viewGroup: ViewGroup,
            view: View,
            transitionType: Int
        ) {
            // No-op
        }

        override fun endTransition(
            layoutTransition: LayoutTransition,
            viewGroup: ViewGroup,
            view: View,
            transitionType: Int
        ) {
            // Mirrors expandTransitionListener: it restores the simple layout and the button text
            // and hides the advanced hint.
            binding.simpleModeLayout.visibility = View.VISIBLE
            binding.switchModeButton.text = getString(R.string.advanced)
            binding.advancedHintView.visibility = View.GONE

        }
    }

    // Reached from onDataLoaded and from validatedSchedule. Finishing the host activity after
    // starting the next screen means Back does not return to this step.
    private fun openNextScreen() {
        val intent =
            OnboardingNavigationUtil.resolveNextScreen(
                activity = requireActivity(),
                dbManager = dbManager,
                analyticsManager = analyticsManager,
                sessionStore = sessionStore,
                currentScreen = SignUpHoursActivity::class,
            )
        startActivity(intent)
        activity?.finish()
    }

    private fun observeNavigation() {
        // The emitted value is ignored. Any emission counts as a completed validation.
        signupHoursViewModel.validatedSchedule.observe(viewLifecycleOwner) {
            openNextScreen()
        }
    }

    private fun observeSchedules() {
        // Every emission rebuilds all the rows from scratch.
        signupHoursViewModel.schedule.observe(viewLifecycleOwner) { schedule ->
            renderSchedule(schedule!!)
        }
    }


    private fun renderSchedule(schedule: RegularRide) {
        // Existing rows are discarded before rebuilding, so a new schedule never adds to the old
        // rows. Any state held only inside a row is lost.
        binding.timesLinearLayout.removeAllViews()
        // One row per timesList entry, in list order. onHoursConfirmed depends on this order to
        // map child indices to weekdays.
        for (i in 0 until schedule.timesList.size) {
            val regularRideTime = schedule.timesList[i]
            binding.timesLinearLayout.addView(
                RegularRideTimeView(
                    requireContext(),
                    analyticsManager,
                    parentFragmentManager,
                    this,
                    regularRideTime.day,
                    regularRideTime.getDepartureHour(),
                    regularRideTime.getDepartureMinute(),
                    regularRideTime.getReturnHour(),
                    regularRideTime.getReturnMinute(),
                    regularRideTime.isDepartureEnabled(),
                    regularRideTime.isReturnEnabled(),
                    "onboarding",
                )
            )
        }
    }


}
