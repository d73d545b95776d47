/*
 * Shows a tappable time label that opens a time selector dialog seeded with the hour and minute
 * currently displayed. Init reads the default departure and return hours from remote config, but
 * nothing is displayed until one of the two show methods picks the dialog kind, stores the
 * fragment manager and calls configure. Configure then displays the default hour for the trip
 * direction. A click before that would read lateinit and notNull fields that are still unset, and
 * it would throw. setToggle only restyles the label as selected or not.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.config.RemoteConfigStore
import app.ui.binding.TextViewBinding
import fr.belsavel.belsavel.R
import java.util.Calendar
import kotlin.properties.Delegates
import app.model.ride.RegularRideTime
import app.timeselector.AdvanceTimeListener
import app.timeselector.AdvanceTimeSelectorDialog
import app.timeselector.SingleDayTimeListener
import app.timeselector.SingleDayTimeSelectorDialog
import app.timeselector.TimeSelectorDialog
import app.util.DateUtils

class BelsavelFormTime(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {

    private val binding = TextViewBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * notNull delegates throw IllegalStateException if read before assignment; init sets the
     * default hours, and updateDisplay sets the selected ones.
     */
    private var defaultDepartureHour by Delegates.notNull<Int>()
    private var defaultReturnHour by Delegates.notNull<Int>()
    private var selectedHour by Delegates.notNull<Int>()
    private var selectedMinute by Delegates.notNull<Int>()
    private var returnTrip = false
    private var day: RegularRideTime.Weekday? = null
    private lateinit var timeSelectorDialog: TimeSelectorDialog
    private lateinit var fragmentManager: FragmentManager

    init {
        val remoteConfig = RemoteConfigStore.getInstance(context)
        defaultDepartureHour = remoteConfig.getInt("default_regular_departure_hour")
        defaultReturnHour = remoteConfig.getInt("default_regular_return_hour")
        addView(binding.root)
        binding.textView.setOnClickListener(this)
    }

    /**
     * The minute always resets to 0, so a return trip shows the default return hour with minute 0.
     */
    private fun configure(returnTrip: Boolean, day: RegularRideTime.Weekday?) {
        this.returnTrip = returnTrip
        this.day = day
        if (returnTrip) {
            updateDisplay(defaultReturnHour, 0)
        } else {
            updateDisplay(defaultDepartureHour, 0)
        }
    }

    fun showTimeSelector(
        fragmentManager: FragmentManager,
        timeSelectAdvanceListener: AdvanceTimeListener,
        returnTrip: Boolean = false,
        day: RegularRideTime.Weekday? = null
    ) {
        this.fragmentManager = fragmentManager
        // Replaces any earlier dialog, so the most recent show call decides which dialog and
        // listener a click uses.
        this.timeSelectorDialog = AdvanceTimeSelectorDialog(timeSelectAdvanceListener)
        configure(returnTrip, day)
    }


    fun showSimpleTimeSelector(
        fragmentManager: FragmentManager,
        timeSelectSimpleListener: SingleDayTimeListener,
        returnTrip: Boolean = false,
        day: RegularRideTime.Weekday? = null
        ) {
        this.fragmentManager = fragmentManager
        this.timeSelectorDialog = SingleDayTimeSelectorDialog(timeSelectSimpleListener)
        configure(returnTrip, day)
    }


    fun updateDisplay(hour: Int, minute: Int) {
        selectedHour = hour
        selectedMinute = minute
        // Only the hour and minute are replaced on the current date and time; the Calendar serves
        // only for formatting the label.
        val currentDateTime = Calendar.getInstance()
        currentDateTime[Calendar.HOUR_OF_DAY] = selectedHour
        currentDateTime[Calendar.MINUTE] = selectedMinute
        binding.textView.text = DateUtils.formatTime(context, currentDateTime.time)
    }

    override fun onClick(v: View) {
        if (v.id == binding.textView.id) {
            // Skips the click while this dialog fragment is already added, so repeated taps do not
            // show the same instance twice.
            if (!timeSelectorDialog.isAdded) {
                timeSelectorDialog.setInitialValues(
                    selectedHour,
                    selectedMinute,
                    returnTrip,
                    day
                )
                timeSelectorDialog.show(fragmentManager, "timePicker")
            }
        }
    }

    fun setToggle(selected: Boolean) {
        val color =
            if (selected) R.color.purple_gradient_fix else R.color.grey_5
        binding.textView.setTextColor(ContextCompat.getColor(context, color))
        // Expects the label background to be a LayerDrawable whose first layer is a
        // GradientDrawable; otherwise these casts throw ClassCastException. The stroke width of 3
        // is in pixels.
        val layerDrawable: LayerDrawable = binding.textView.background as LayerDrawable
        val gradientDrawable: GradientDrawable = layerDrawable.getDrawable(0) as GradientDrawable
        gradientDrawable.setStroke(3, ContextCompat.getColor(context, color))

    }
}
