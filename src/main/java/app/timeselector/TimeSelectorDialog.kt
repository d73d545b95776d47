/*
 * Shows a dialog with hour and minute pickers and, optionally, a row of weekday toggle buttons,
 * then hands the chosen time to a listener through a subclass's onConfirm. Initial values go into
 * private fields through setInitialValues or presetTime before the view exists. onViewCreated
 * wires the buttons, notifies onDialogCreated and calls updateViews, which builds the pickers and
 * weekday row from those fields. Subclasses read the result through selectedValues, isAllDayMode
 * and binding, and binding is only valid between onCreateView and onDestroyView.
 */
package app.timeselector

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import app.model.ride.RegularRideTime
import app.ui.binding.PickerDialogBinding
import app.util.DateUtils
import app.util.Logger
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.component.BelsavelButton
import java.lang.reflect.InvocationTargetException
import kotlin.math.roundToInt

abstract class TimeSelectorDialog(private val onTimeSelectorBaseListener: TimeSelectorListener) :
    DialogFragment(),
    View.OnClickListener {
    /**
     * Hour and minute the pickers open on; reading selectedValues overwrites them with the current
     * picker positions.
     */
    private var selectedHour: Int = 0
    private var selectedMinute: Int = 0
    private var isAllDay: Boolean = false
    /**
     * Weekday the dialog is opened for; when set, it names the title and is the checked, locked
     * toggle.
     */
    private var selectedOption: RegularRideTime.Weekday? = null

    private var _binding: PickerDialogBinding? = null

    /**
     * Throws from requireNotNull outside the onCreateView to onDestroyView window, when _binding
     * is null.
     */
    protected val binding: PickerDialogBinding
        get() = requireNotNull(_binding)

    /**
     * Picker values are indices into the label arrays, so each is mapped back through its label,
     * e.g. minute index 7 gives "35" and then 35; element 0 is the hour and element 1 the minute.
     */
    protected val selectedValues: IntArray
        get() {
            selectedHour = hourLabels[binding.hoursNumberPicker.value].toInt()
            selectedMinute = minuteLabels[binding.minutesNumberPicker.value].toInt()
            return intArrayOf(selectedHour, selectedMinute)
        }

    protected val isAllDayMode
        get() = isAllDay

    /**
     * Decides in updateViews whether the weekday toggle row is shown and filled.
     */
    protected abstract val isMultiSelect: Boolean

    /**
     * The pickers and weekday row are built from these values only in updateViews during
     * onViewCreated, so call this before the view is created.
     */
    fun setInitialValues(
        hours: Int,
        minutes: Int,
        isAllDay: Boolean = false,
        options: RegularRideTime.Weekday? = null
    ) {
        selectedHour = hours
        selectedMinute = minutes
        this.isAllDay = isAllDay
        selectedOption = options
    }

    /** Sets the time the picker opens on. */
    fun presetTime(hours: Int, minutes: Int) =
        setInitialValues(hours, minutes, isAllDay, selectedOption)

    private fun updateViews() {
        // The title is only replaced when a weekday is set; otherwise the layout's own title
        // stays.
        selectedOption?.let {
            val title = DateUtils.getWeekdayName(requireContext(), it).toString()
            binding.dialogTitle.text = when {
                isAllDay -> getString(R.string.regular_ride_all_day_time_picker_title, title)
                else -> getString(R.string.regular_ride_time_picker_title, title)
            }
        }

        // Pickers run over label indices 0 to size-1 and display the labels, with wrap off so
        // scrolling stops at the ends; blocking descendant focus keeps the picker's text field
        // from taking focus.
        binding.hoursNumberPicker.minValue = 0
        binding.hoursNumberPicker.maxValue = hourLabels.size - 1
        binding.hoursNumberPicker.displayedValues = hourLabels
        binding.hoursNumberPicker.wrapSelectorWheel = false
        binding.hoursNumberPicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        binding.minutesNumberPicker.minValue = 0
        binding.minutesNumberPicker.maxValue = minuteLabels.size - 1
        binding.minutesNumberPicker.displayedValues = minuteLabels
        binding.minutesNumberPicker.wrapSelectorWheel = false
        binding.minutesNumberPicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // Runs after the ranges and labels are set, since it assigns indices within them.
        bindSelectedTime()

        if (isMultiSelect) {
            binding.contentLayout.visibility = View.VISIBLE
            // Cleared first so the group holds one button per Weekday entry, in entries order,
            // which getCheckedIndexes relies on to turn checked ids back into weekday positions.
            binding.toggleGroup.removeAllViews()
            val padding = resources.getDimensionPixelSize(
                R.dimen.regular_ride_toggle_button_padding_vertical
            )
            for (option in RegularRideTime.Weekday.entries) {
                val button = BelsavelButton(requireContext())
                // The label is the first character of the weekday name.
                button.text = DateUtils.getWeekdayName(requireContext(), option)?.firstOrNull().toString()
                button.layoutParams = LinearLayout.LayoutParams(
                    WRAP_CONTENT,
                    MATCH_PARENT,
                    1f
                )
                button.setPadding(0, padding, 0, padding)
                // The opening weekday's button is made unclickable so tapping cannot uncheck it.
                if (selectedOption == option) {
                    button.isClickable = false
                }

                binding.toggleGroup.addView(button)
                // Checked only after addView, so the button is already in the group when its id is
                // checked.
                if (selectedOption == option) {
                    binding.toggleGroup.check(button.id)
                }
            }
        } else {
            binding.contentLayout.visibility = View.GONE
        }
    }

    private fun bindSelectedTime() {
        Logger.logVerbose(TAG, "TimeSelectorDialog.bind() selectedHours = $selectedHour, selectedMinutes = $selectedMinute")
        // The hour index equals the hour because hourLabels runs from 00 to 23.
        binding.hoursNumberPicker.value = selectedHour
        changeNumberPickerByOne(binding.hoursNumberPicker)
        // Rounds to the nearest multiple of 5: 17 gives 3.4, which rounds to 3, so 15 and index 3;
        // 58 gives 60, which matches no label, so the minute picker keeps its current index.
        val roundMinutes: Double = (selectedMinute / 5.0).roundToInt() * 5.0
        for (i in minuteLabels.indices) {
            if (roundMinutes == minuteLabels[i].toInt().toDouble()) {
                binding.minutesNumberPicker.value = i
                break
            }
        }
        changeNumberPickerByOne(binding.minutesNumberPicker)
    }

    @SuppressLint("DiscouragedPrivateApi")
    private fun changeNumberPickerByOne(picker: NumberPicker) {
        try {
            val method = picker.javaClass.getDeclaredMethod(
                "changeValueByOne",
                Boolean::class.javaPrimitiveType
            )
            method.isAccessible = true
            method.invoke(picker, true)
        } catch (e1: NoSuchMethodException) {
            // NoOp
        } catch (e2: IllegalAccessException) {
            // NoOp
        } catch (e3: InvocationTargetException) {
            // NoOp
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.cancelButton.id -> {
                onConfirm()
                dismiss()
            }
            binding.okButton.id -> dismiss()
        }
    }

    protected abstract fun onConfirm()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog, so the frameless theme
        // applies.
        setStyle(STYLE_NO_FRAME, R.style.Belsavel_Theme_Surface)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Tapping outside closes the dialog without onConfirm, while onDismiss still notifies the
        // listener.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here; the fragment adds the root to the dialog itself.
        _binding = PickerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views past their lifetime; binding throws after this.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reached for each way the dialog closes, including the dismiss calls in onClick and
        // outside touches.
        onTimeSelectorBaseListener.onDialogDismissed()
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart; width fills the screen, height wraps the content,
        // and the area behind is dimmed by half.
        dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            this.dimAmount = 0.5F
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }

        dialog?.window?.apply {
            val drawable = ColorDrawable(Color.TRANSPARENT)
            // A transparent background inset by the margin dimension on all four sides gives the
            // full-width window visible side margins.
            val inset = InsetDrawable(
                drawable,
                resources.getDimensionPixelSize(R.dimen.regular_ride_inset_horizontal_margin)
            )
            setBackgroundDrawable(inset)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setOnClickListener(this)
        binding.okButton.setOnClickListener(this)
        // The listener is told before updateViews fills the pickers.
        onTimeSelectorBaseListener.onDialogCreated()
        updateViews()
    }

    interface TimeSelectorListener {
        /**
         * Default bodies let listeners override only the callbacks they need.
         */
        fun onDialogCreated() {
            // NoOp
        }

        fun onDialogDismissed() {
            // NoOp
        }
    }

    companion object {
        private const val TAG = "Tamed"

        /**
         * Index i shows i as two digits, "00" to "23".
         */
        private val hourLabels: Array<String> =
            Array(24) { String.format("%02d", it) }

        /**
         * Index i shows i times 5 minutes, "00" to "55", so minutes are picked in 5-minute steps.
         */
        private val minuteLabels: Array<String> =
            Array(12) { String.format("%02d", it * 5) }
    }
}
