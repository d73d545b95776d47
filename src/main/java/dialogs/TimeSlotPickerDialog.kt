/*
 * onCreateView takes the match from the arguments, seeds the hour and minute pickers from its
 * expected pickup time and fills the timetable. A click on OK rewrites that time in the same
 * MatchBean and calls onConfirm; cancel only closes. The listener must be set separately through
 * setListener, since it is not in the arguments.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import app.callbacks2.DialogListener
import app.model2.MatchBean
import app.ui.binding.TimePickerDialogBinding
import java.util.Calendar

/**
 * Picks a new pickup time for a match, on the day of its expected pickup. The match with the
 * chosen time is read back from updatedTimeMatchBean once the listener is told.
 */
class TimeSlotPickerDialog : DialogFragment(), View.OnClickListener {

    private var listener: DialogListener? = null
    private var binding: TimePickerDialogBinding? = null

    /**
     * lateinit: reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var updatedTimeMatchBean: MatchBean
        private set

    fun setListener(listener: DialogListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! makes a missing match argument fail here, so the dialog must be created through
        // newInstance.
        updatedTimeMatchBean = BundleCompat.getParcelable(requireArguments(), EXTRA_MATCH, MatchBean::class.java)!!
        val binding = TimePickerDialogBinding.inflate(inflater, container, false)
        this.binding = binding
        // With no expected pickup time, Calendar.getInstance() leaves the pickers at the current
        // hour and minute.
        val pickup = Calendar.getInstance().apply { updatedTimeMatchBean.expectedPickupTime?.let { time = it } }
        binding.hourPicker.minValue = 0
        binding.hourPicker.maxValue = 23
        binding.hourPicker.value = pickup.get(Calendar.HOUR_OF_DAY)
        binding.minutePicker.minValue = 0
        binding.minutePicker.maxValue = 59
        binding.minutePicker.value = pickup.get(Calendar.MINUTE)
        binding.timeTableView.showTimes(updatedTimeMatchBean, pickup.time)
        binding.okButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not kept; onClick then finds null and returns.
        binding = null
    }

    override fun onClick(view: View) {
        // A click after onDestroyView does nothing, not even dismiss.
        val binding = binding ?: return
        if (view.id == binding.okButton.id) {
            // Keeps the day of the expected pickup, or today when it is null, and replaces only
            // hour and minute; e.g. 08:15:42 with pickers at 9 and 30 becomes 09:30:00.000 that
            // day.
            val pickup = Calendar.getInstance().apply {
                updatedTimeMatchBean.expectedPickupTime?.let { time = it }
                set(Calendar.HOUR_OF_DAY, binding.hourPicker.value)
                set(Calendar.MINUTE, binding.minutePicker.value)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // Set before onConfirm so the listener already sees the new time when it reads
            // updatedTimeMatchBean.
            updatedTimeMatchBean.expectedPickupTime = pickup.time
            listener?.onConfirm()
        }
        // Both buttons end here; cancel leaves the match untouched and calls no listener method.
        dismiss()
    }

    companion object {
        private const val EXTRA_MATCH = "extra_match"

        /**
         * Stored under EXTRA_MATCH, the key onCreateView requires.
         */
        fun newInstance(match: MatchBean): TimeSlotPickerDialog = TimeSlotPickerDialog().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_MATCH, match) }
        }
    }
}
