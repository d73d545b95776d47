/*
 * Restyles an AlertDialog in place. It sets text appearances on the message and title and, for the
 * positive, negative and neutral buttons, the text appearance, background tint and case handling.
 * A null context makes it do nothing. Any view that cannot be reached through the null-safe chain
 * is skipped.
 */
package app.util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import fr.belsavel.belsavel.R

object DialogStyler {

    // Callers reach it as DialogStyler.instance as well.
    val instance: DialogStyler get() = this

    fun styleDialog(context: Context?, dialog: AlertDialog?) {

        context?.apply {

            val messageView = dialog?.window?.findViewById(android.R.id.message) as TextView?
            messageView?.setTextAppearance(R.style.TextAppearance_Holo_Light_DialogWindowTitle)

            // Reaches the title by a fixed path through the layout tree: four parents up from the
            // message view, then the first child, its first child, and that view's second child. A
            // null link anywhere on the path leaves the title unstyled.
            val titleContainer = (messageView?.parent?.parent?.parent?.parent as ViewGroup?)?.getChildAt(0) as ViewGroup?
            val titleView = (titleContainer?.getChildAt(0) as ViewGroup?)?.getChildAt(1) as TextView?
            titleView?.setTextAppearance(R.style.TextAppearance_Holo_Medium_MediumEmphasis)

            val positiveButton: Button? = dialog?.getButton(DialogInterface.BUTTON_POSITIVE)
            // Clearing the transformation method shows the label exactly as given, with no
            // transformation such as all-caps applied.
            positiveButton?.transformationMethod = null
            positiveButton?.setTextAppearance(R.style.TextAppearance_Holo_Button_BigButton)
            positiveButton?.backgroundTintList = ContextCompat.getColorStateList(this, R.color.button_bg_color_selector)

            val negativeButton: Button? = dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton?.transformationMethod = null
            negativeButton?.setTextAppearance(R.style.TextAppearance_Holo_Button_BigButton)
            negativeButton?.backgroundTintList = ContextCompat.getColorStateList(this, R.color.button_bg_color_selector)

            val neutralButton: Button? = dialog?.getButton(DialogInterface.BUTTON_NEUTRAL)
            neutralButton?.transformationMethod = null
            neutralButton?.setTextAppearance(R.style.TextAppearance_Holo_Button_BigButton)
            neutralButton?.backgroundTintList = ContextCompat.getColorStateList(this, R.color.button_bg_color_selector)
        }
    }
}
