package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import fr.belsavel.belsavel.R
import app.config.RemoteConfigStore
import app.ui.binding.NumberPickerDialogBinding
import app.callbacks2.DialogListener
import app.util.DateUtils
import app.util.LocaleManager
import app.util.Logger
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import kotlin.math.min

/**
 * Day, month and year pickers kept inside minDate..maxDate. Month values are zero-based as in
 * Calendar.MONTH, so they run 0..11.
 */
class DateSelectorDialog : DialogFragment(), View.OnClickListener {

    private var binding: NumberPickerDialogBinding? = null

    // Listener
    private var listener: DialogListener? = null

    // Min and Max dates.
    private var minDate: Date
    private var maxDate: Date

    // Min and Max day of month according to minDate and maxDate.
    private var minDay: Int = 1
    private var minMonth: Int = Calendar.JANUARY
    private var maxDay: Int = 31
    private var maxMonth: Int = Calendar.DECEMBER

    // Selected day of month
    private var day: Int = 31
    private var month: Int = Calendar.DECEMBER
    private var year: Int

    // Selected date
    private var selectedDate: Date? = null

    /**
     * When true, onCreate moves maxDate back by the remote "minimum_user_age" years. When false,
     * maxDate is two years ahead of now.
     */
    private var restrictToMinAge = true
    /**
     * -1 means no description, so onViewCreated keeps the title and both buttons.
     */
    private var descriptionRes = -1

    /**
     * Defaults for an instance without arguments. onCreate replaces maxDate whenever arguments
     * exist, and replaces minDate only when "min_date" was passed.
     */
    init {
        // Init minDate to 100 years earlier.
        val minYearCal = Calendar.getInstance()
        minYearCal.add(Calendar.YEAR, -100)
        minDate = minYearCal.time
        // Init max date to now.
        maxDate = Calendar.getInstance().time
        // Init selected year to now.
        year = DateUtils.run { maxDate.getCalendarYear() }
    }

    companion object Factory {
        /** The factory under the name that callers read it by. */
        val factory get() = this


        /**
         * The keys written here are read back in onCreate. A null minDate keeps the 100-year
         * default.
         */
        fun newInstance(
            selectedDate: Date?,
            restrictToMinAge: Boolean = true,
            minDate: Date? = null,
            descriptionRes: Int = -1
        ): DateSelectorDialog {
            val frag = DateSelectorDialog()
            val args = Bundle()
            args.putSerializable("selected_date", selectedDate)
            args.putBoolean("restrict_to_min_age_legal", restrictToMinAge)
            args.putSerializable("min_date", minDate)
            args.putInt("extra_desc_res", descriptionRes)

            frag.arguments = args
            return frag
        }
    }

    private fun setupPickerListeners() {
        getBinding().firstPicker.apply {
            // Scrolling stops at the ends instead of wrapping from the last value to the first.
            wrapSelectorWheel = false
            // Keeps the picker's text field from taking focus, so values change only by scrolling.
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            setOnValueChangedListener(::onDayChanged)
        }

        getBinding().secondPicker.apply {
            wrapSelectorWheel = false
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            setOnValueChangedListener(::onMonthChanged)
        }

        getBinding().thirdPicker.apply {
            wrapSelectorWheel = false
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            setOnValueChangedListener(::onYearChanged)
        }
    }

    /**
     * Each change stores the new value. refreshRanges may then clamp day and month and repopulate
     * all three pickers.
     */
    private fun onYearChanged(picker: NumberPicker, oldValue: Int, newValue: Int) {
        Logger.instance.logInfo("Tamed", "DateSelectorDialog : New year = $newValue")
        // Update to selected year.
        year = newValue
        refreshRanges(true)
    }

    private fun onDayChanged(picker: NumberPicker, oldValue: Int, newValue: Int) {
        Logger.instance.logInfo("Tamed", "DateSelectorDialog : New day = $newValue")
        // Update to selected day.
        day = newValue
        refreshRanges(true)
    }

    private fun onMonthChanged(picker: NumberPicker, oldValue: Int, newValue: Int) {
        Logger.instance.logInfo("Tamed", "DateSelectorDialog : New month = $newValue")
        // Update to selected month.
        month = newValue
        refreshRanges(true)
    }

    private fun populatePickers() {
        // Day picker
        val availableDays = (minDay..maxDay).map(Int::toString)
        getBinding().firstPicker.apply {
            // Delete values before setting new values
            displayedValues = null

            // With the old array cleared, an array sized for the previous range is never indexed
            // against the new min and max.
            minValue = minDay
            maxValue = maxDay
            // Label i belongs to value minDay + i. For minDay 15 and maxDay 30 that is 16 labels,
            // "15" to "30".
            displayedValues = availableDays.toTypedArray()
            // day must lie in minDay..maxDay, since NumberPicker clamps a value outside the range.
            value = day
        }
        getBinding().secondPicker.apply {
            displayedValues = null
            minValue = minMonth
            maxValue = maxMonth
            displayedValues = getMonthNames()
            value = month
        }
        // One label per year from minDate's year to maxDate's year inclusive. Going from 100 years
        // back to 18 years back gives 83 labels.
        val availableYears = (DateUtils.run { minDate.getCalendarYear() }..DateUtils.run { maxDate.getCalendarYear() })
            .map(Int::toString)
        getBinding().thirdPicker.apply {
            displayedValues = null
            minValue = DateUtils.run { minDate.getCalendarYear() }
            maxValue = DateUtils.run { maxDate.getCalendarYear() }
            displayedValues = availableYears.toTypedArray()
            value = year
        }
    }

    /**
     * Throws IllegalStateException outside the span from onCreateView to onDestroyView.
     */
    private fun getBinding(): NumberPickerDialogBinding = checkNotNull(binding)

    private fun getMonthNames(): Array<String> {
        val calendar = Calendar.getInstance()
        val monthNames = ArrayList<String>()
        for (i in minMonth..maxMonth) {
            // Day 1 is set before the month so that a current day such as 31 cannot roll a shorter
            // month into the next one.
            calendar[Calendar.DAY_OF_MONTH] = 1
            calendar[Calendar.MONTH] = i
            val monthName: String? = calendar.getDisplayName(
                Calendar.MONTH,
                Calendar.SHORT,
                LocaleManager.getInstance(requireContext()).locale
            )
            monthName?.let { monthNames.add(it) }
        }
        return monthNames.toTypedArray()
    }

    /**
     * Without a selected date the pickers start 25 years before now. populatePickers later applies
     * the fields set here, not the picker values.
     */
    private fun syncPickersToDate() {
        val calendar = Calendar.getInstance()
        selectedDate?.let {
            calendar.time = it
        } ?: also {
            calendar.add(Calendar.YEAR, -25)
        }
        day = calendar.get(Calendar.DAY_OF_MONTH)
        getBinding().firstPicker.value = day
        getBinding().firstPicker.also { refreshPicker(it) }
        month = calendar.get(Calendar.MONTH)
        getBinding().secondPicker.value = month
        getBinding().secondPicker.also { refreshPicker(it) }
        year = max(
            min(calendar.get(Calendar.YEAR), DateUtils.run { maxDate.getCalendarYear() }),
            DateUtils.run { minDate.getCalendarYear() }
        )
        getBinding().thirdPicker.value = year
        getBinding().thirdPicker.also { refreshPicker(it) }
    }

    // Calls the hidden NumberPicker.changeValueByOne so the picker redraws its current value.
    private fun refreshPicker(picker: NumberPicker) {
        try {
            val method: Method = picker.javaClass.getDeclaredMethod(
                "changeValueByOne",
                Boolean::class.javaPrimitiveType
            )
            method.isAccessible = true
            method(picker, true)
        } catch (e: NoSuchMethodException) {
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }
    }

    /**
     * Recomputes the upper bounds. It returns true only if maxDay or maxMonth changed; clamping
     * day or month alone returns false.
     */
    private fun updateUpperBounds(): Boolean {
        val oldMaxDay = maxDay
        val oldMaxMonth = maxMonth
        maxMonth = Calendar.DECEMBER
        // Day 1 is set first so that switching month or year cannot roll over. For month 1 in a
        // leap year, getActualMaximum gives 29.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, month)
            set(Calendar.YEAR, year)
        }
        maxDay = minOf(31, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))

        // If current year selected is the year of the maximum date allowed
        if (year == DateUtils.run { maxDate.getCalendarYear() }) {
            // Then the range for months is limited to max date month
            maxMonth = DateUtils.run { maxDate.getCalendarMonth() }
            // Current month cannot be above the last allowed
            month = min(month, DateUtils.run { maxDate.getCalendarMonth() })
            // If selected month is the last one allowed
            if (month == DateUtils.run { maxDate.getCalendarMonth() }) {
                // Then current day can't be above the last allowed
                maxDay = DateUtils.run { maxDate.getDayOfMonth() }
                day = min(day, DateUtils.run { maxDate.getDayOfMonth() })
            }
        }

        return (maxDay != oldMaxDay || maxMonth != oldMaxMonth)
    }

    /**
     * Lower-bound counterpart of updateUpperBounds. It resets to January and day 1, then narrows only
     * in minDate's year. If minDate is day 15 of month 2 and that month is selected, minDay
     * becomes 15 and day is raised to at least 15.
     */
    private fun updateLowerBounds(): Boolean {
        val oldMinDay = minDay
        val oldMinMonth = minMonth
        minMonth = Calendar.JANUARY
        minDay = 1

        // If current year selected is the year of the minimum date allowed
        if (year == DateUtils.run { minDate.getCalendarYear() }) {
            // Then the range for months is limited to min date month
            minMonth = DateUtils.run { minDate.getCalendarMonth() }
            // Current month cannot be below the first allowed
            month = max(month, DateUtils.run { minDate.getCalendarMonth() })
            // If selected month is the first one allowed
            if (month == DateUtils.run { minDate.getCalendarMonth() }) {
                // Then current day can't be below the first allowed
                minDay = DateUtils.run { minDate.getDayOfMonth() }
                day = max(day, DateUtils.run { minDate.getDayOfMonth() })
            }
        }
        return (minDay != oldMinDay || minMonth != oldMinMonth)
    }

    private fun refreshRanges(refreshNow: Boolean) {
        if (!refreshNow) return

        // With the non-short-circuit or, updateUpperBounds runs even when updateLowerBounds reports a change.
        if (updateLowerBounds() or updateUpperBounds()) populatePickers()
    }

    /**
     * The time of day stays that of the call. The result is also kept in selectedDate.
     */
    fun getSelectedDate(): Date {
        val calendar = Calendar.getInstance()
        calendar[Calendar.DAY_OF_MONTH] = getBinding().firstPicker.value
        calendar[Calendar.MONTH] = getBinding().secondPicker.value
        calendar[Calendar.YEAR] = getBinding().thirdPicker.value
        selectedDate = calendar.time
        return calendar.time
    }

    fun setListener(listener: DialogListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        // Only negativeButton reports confirmation, under both names its listeners take it by. With
        // a description shown, positiveButton is hidden and negativeButton is relabelled OK.
        if (v.id == getBinding().negativeButton.id) {
            listener?.onConfirm()
            listener?.onDateConfirmed()
            dismiss()
        } else if (v.id == getBinding().positiveButton.id) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MyAlertDialogStyle)

        // Set selected date
        arguments?.let { args ->
            selectedDate = args.getSerializable("selected_date") as? Date
            restrictToMinAge = arguments?.getBoolean("restrict_to_min_age_legal") ?: true

            val minDateFromArgs = args.getSerializable("min_date") as? Date
            minDateFromArgs?.let { minDate = it }

            // Init max date to 'minimum_user_age' years earlier.
            val maxYearCal = Calendar.getInstance()
            // With a minimum age of 18, the latest selectable date is 18 years before today.
            if (restrictToMinAge) {
                val minimumUserAge: Int = RemoteConfigStore.getInstance(requireContext())
                    .getInt("minimum_user_age")
                maxYearCal.add(Calendar.YEAR, -minimumUserAge)
            } else {
                maxYearCal.add(Calendar.YEAR, 2)
            }
            maxDate = maxYearCal.time
            descriptionRes = args.getInt("extra_desc_res", -1)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // Outside taps dismiss the dialog, which also reaches listener.onDismiss through
        // onDismiss.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NumberPickerDialogBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window: Window? = dialog.window
            if (window != null) {
                val params: WindowManager.LayoutParams? = window.attributes
                if (params != null) {
                    // Full width and the height of the content, with the screen behind dimmed by
                    // half.
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT
                    params.dimAmount = 0.5f
                    params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                }
            }
        }

        // Transparent inset background gives the dialog side margins.
        getDialog()?.window?.let { window ->
            val dialogBackground = ColorDrawable(Color.TRANSPARENT)
            val margin = resources.getDimensionPixelSize(R.dimen.fragment_margin_x_large)
            val inset = InsetDrawable(dialogBackground, margin)
            window.setBackgroundDrawable(inset)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().positiveButton.setOnClickListener(this)
        getBinding().negativeButton.setOnClickListener(this)

        if (descriptionRes != -1) {
            getBinding().titleView.visibility = View.GONE
            getBinding().positiveButton.visibility = View.GONE
            getBinding().bodyView.visibility = View.VISIBLE
            getBinding().bodyView.text = getString(descriptionRes)
            getBinding().negativeButton.text = getString(R.string.generic_ok)
        }

        setupPickerListeners()
        // refreshRanges(true) computes the day and month bounds for the synced date before the
        // first populate, which also uses the year range from minDate and maxDate.
        syncPickersToDate()
        refreshRanges(true)
        populatePickers()
    }
}
