/*
 * Shows info dialogs in a fully set-up fragment activity. It checks their texts, which buttons
 * appear, which listener callback each button fires, and that the dialog is gone afterwards. Every
 * callback appends a label to events, so the list records the order of callbacks across both
 * dialogs of a test.
 */
package dialogs

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.callbacks2.DialogListener
import dialogs.InfoDialog.InfoDialogFactory.ButtonPosition
import fr.belsavel.belsavel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoDialogTest {
    /**
     * setup() moves the activity through create, start and resume, so its fragment manager can
     * show dialogs.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val listener = object : DialogListener {
        override fun onMainAction() { events += "close" }
        override fun onAlternateAction() { events += "confirm" }
        override fun onOptionSelected(position: ButtonPosition) { events += "option $position" }
    }

    /**
     * The listener is set before showing. Idling runs the pending fragment transaction, so
     * requireView returns the dialog's view.
     */
    private fun show(dialog: InfoDialog): View {
        dialog.setListener(listener)
        dialog.show(activity.supportFragmentManager, "info")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog.requireView()
    }

    @Test
    fun closeAndConfirmButtonsReportThenDismiss() {
        val dialog = InfoDialog.create(titleString = "Cancel the ride?", descString = "It stays in your history",
            hasCloseButton = true)
        val view = show(dialog)
        assertEquals("Cancel the ride?", view.findViewById<TextView>(R.id.dialog_title_view)!!.text.toString())
        // With hasCloseButton, the first button reads Close and the primary button reads OK,
        // although no label was passed for it.
        assertEquals("Close", view.findViewById<Button>(R.id.dialog_first_button)!!.text.toString())
        assertEquals("OK", view.findViewById<Button>(R.id.primary_button)!!.text.toString())

        // The first button fires onMainAction. The idle lets the dismissal complete before isAdded
        // is checked.
        view.findViewById<Button>(R.id.dialog_first_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("close"), events)
        assertFalse(dialog.isAdded)

        val second = InfoDialog.create(titleString = "Saved")
        val secondView = show(second)
        // Without hasCloseButton the first button is GONE. The primary button fires
        // onAlternateAction, recorded as confirm.
        assertEquals(View.GONE, secondView.findViewById<Button>(R.id.dialog_first_button)!!.visibility)
        secondView.findViewById<Button>(R.id.primary_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // events still holds the first dialog's entry, so both callbacks appear in order.
        assertEquals(listOf("close", "confirm"), events)
        assertFalse(second.isAdded)
    }

    @Test
    fun optionButtonsReplaceTheRowAndHandTheChoiceBack() {
        // Option strings hide the first button row and fill the second layout with one button per
        // string, in list order.
        val dialog = InfoDialog.create(titleString = "Your role",
            optionButtonsRes = arrayListOf(R.string.generic_value_role_driver, R.string.generic_value_role_passenger))
        val view = show(dialog)
        assertEquals(View.GONE, view.findViewById<View>(R.id.dialog_buttons_first_layout)!!.visibility)
        val options = view.findViewById<LinearLayout>(R.id.dialog_buttons_second_layout)!!
        assertEquals(2, options.childCount)
        // The second option is the passenger role string, expected to read Passenger.
        assertEquals("Passenger", (options.getChildAt(1) as Button).text.toString())

        options.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The button at index 1 hands back ButtonPosition.SECOND, and neither close nor confirm
        // fires.
        assertEquals(listOf("option SECOND"), events)
        assertFalse(dialog.isAdded)
    }
}
