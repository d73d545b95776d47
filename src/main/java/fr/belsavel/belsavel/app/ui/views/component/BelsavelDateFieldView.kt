/*
 * Turns a form text field into a date picker. Touching the field opens a DateSelectorDialog, and a
 * confirmed date is kept only if it passes the minimum-age check. Otherwise the date is cleared
 * and a toast is shown. The chosen date lives in selectedDate, and updateDisplay both shows it as
 * a long date and writes it back to the field definition's value. setActivity must be called
 * before the field is touched or focused.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import dialogs.DateSelectorDialog
import app.model.FormFieldDefinition
import fr.belsavel.belsavel.R
import app.callbacks2.DialogListener
import app.config.RemoteConfigStore
import app.util.DateUtils
import app.util.DeviceInfo
import app.util.styleToast
import java.util.Date

class BelsavelDateFieldView constructor(context: Context, attrs: AttributeSet? = null):
        BelsavelFormFieldView(context, attrs), View.OnTouchListener, View.OnFocusChangeListener {

    /**
     * Not set until setActivity is called, so touching or focusing the field before that throws.
     */
    private lateinit var activity: FragmentActivity

    fun setActivity(activity: FragmentActivity) {
        this.activity = activity
    }

    // region VALUES
    private val minimumAge = RemoteConfigStore.getInstance(context).getInt("minimum_user_age")
    private var selectedDate: Date? = null
    // endregion

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            DeviceInfo.getInstance(activity).hideKeyboard(activity)
        }
    }

    init {
        super.editText.setOnTouchListener(this)
        super.editText.onFocusChangeListener = this
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only a release over the edit text opens the picker, seeded with the current date, and
        // returns false so the edit text still handles it. Every other event, including
        // ACTION_DOWN, returns true and is consumed before the edit text sees it.
        if (event?.action == MotionEvent.ACTION_UP && v?.id == editText.id) {
            val datePicker = DateSelectorDialog.factory.newInstance(selectedDate)
            datePicker.show(activity.supportFragmentManager, "datePicker")
            datePicker.setListener(DatePickerListener(datePicker))
            return false
        }
        return true
    }

    override fun setFieldDefinition(formFieldDefinitionBean: FormFieldDefinition) {
        super.setFieldDefinition(formFieldDefinitionBean)
        selectedDate = DateUtils.parseDate(fieldDefinitionBean.value)
        updateDisplay()
    }

    private fun updateDisplay() {
        // Order matters: setText fires the inherited text watcher, which writes the displayed long
        // date into value. The next line must therefore come after it, to replace that with the
        // formatDate form.
        editText.setText(DateUtils.formatLongDate(context, selectedDate))
        fieldDefinitionBean.value = DateUtils.formatDate(selectedDate)
    }

    // region DATE PICKER
    inner class DatePickerListener(private val dialog: DateSelectorDialog) : DialogListener {
        override fun onDateConfirmed() {
            val date = dialog.getSelectedDate()
            if (DateUtils.isOlderThanYears(date, minimumAge)) {
                selectedDate = date
            } else {
                selectedDate = null
                Toast.makeText(activity, activity.getString(R.string.account_tamed_message, "Ta’Med", minimumAge), Toast.LENGTH_LONG).styleToast().show()
            }
            updateDisplay()
        }
    }
    // endregion
}
