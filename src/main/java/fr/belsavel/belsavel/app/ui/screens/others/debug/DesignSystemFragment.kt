/*
 * Shows two time selectors from the design system layout and reacts to their results. The fragment
 * inflates its view binding, attaches selectors to the end-time and start-time views with itself
 * as listener, and clears the binding when its view is destroyed. Results arriving through
 * onTimeSelected refresh the end-time display, while onTimeSelectedAdvance refreshes the
 * start-time display and shows a styled toast listing the chosen days.
 */
package fr.belsavel.belsavel.app.ui.screens.others.debug

import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.ui.base.ScreenFragment
import app.ui.binding.DesignSystemBinding
import app.model.ride.RegularRideTime
import app.timeselector.AdvanceTimeListener
import app.timeselector.SingleDayTimeListener
import app.util.ToastStyler

@AndroidEntryPoint
class DesignSystemFragment : Hilt_DesignSystemFragment(),
        SingleDayTimeListener,
        AdvanceTimeListener {

    companion object {

        fun createInstance(): DesignSystemFragment = DesignSystemFragment()
    }

    private var _binding: DesignSystemBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = DesignSystemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.endTime.showTimeSelector(
                parentFragmentManager,
                this,
                day = RegularRideTime.Weekday.monday
        )

        binding.startTime.showTimeSelector(
                parentFragmentManager,
                this,
                true,
                RegularRideTime.Weekday.tuesday
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    /**
     * Updates startTime, not endTime; the days list is shown as-is, e.g. "SELECTED DAYS [1, 3]".
     */
    override fun onTimeSelectedAdvance(enabled: Boolean, hour: Int, minute: Int, days: List<Int>) {
        binding.startTime.updateDisplay(hour, minute)

        val toast = Toast.makeText(
                activity, "SELECTED DAYS $days", Toast.LENGTH_LONG
        )

        toast.let {
            ToastStyler.styleToast(it).show()
        }
    }

    /**
     * The enabled flag is ignored here; only hour and minute reach the end-time display.
     */
    override fun onTimeSelected(enabled: Boolean, hour: Int, minute: Int) {
        binding.endTime.updateDisplay(hour, minute)
    }
}
