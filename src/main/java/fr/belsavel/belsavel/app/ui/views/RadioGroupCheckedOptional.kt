/*
 * Turns a radio group into one whose selection can be removed by tapping the checked button again.
 * Each time a button becomes checked, it gets a fresh ClearOnSecondClick listener with its flag
 * reset.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton

internal class RadioGroupCheckedOptional @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs), RadioGroup.OnCheckedChangeListener {
    init {
        setOnCheckedChangeListener(this)
    }

    // The first click is the one that checked the button; a further click clears the group.
    private class ClearOnSecondClick(private val group: RadioGroup) : View.OnClickListener {
        private var clicked = false

        /**
         * The click that checks a button reaches this listener after onCheckedChanged has
         * installed it, so that click only sets the flag.
         */
        override fun onClick(v: View) {
            if (clicked) {
                group.clearCheck()
            } else {
                clicked = true
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // When the group is cleared, checkedId is -1 and findViewById returns null, so nothing is
        // attached.
        group.findViewById<AppCompatRadioButton>(checkedId)?.setOnClickListener(ClearOnSecondClick(group))
    }
}
