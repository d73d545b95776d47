/*
 * Restyles a toast's own view with the toast background drawable and a message text that has no
 * padding, margins or shadow, in the app's toast color and medium text size. The extension and
 * ToastStyler.styleToast both return the same toast so calls can be chained. A toast without a
 * view is returned unchanged.
 */
package app.util

import android.graphics.Color
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.view.View
import androidx.core.content.ContextCompat
import fr.belsavel.belsavel.R

fun Toast.styleToast() : Toast {
    this.view?.apply {
        background = context.resources.getDrawable(R.drawable.toast_background)
        val text = findViewById<View>(android.R.id.message) as TextView
        text.setPadding(0, 0, 0, 0)
        try {
            // Margins are cleared only when the message's layout params are LinearLayout ones. Any
            // other type is left as it is.
            val lp = text.layoutParams as LinearLayout.LayoutParams
            lp.setMargins(0, 0, 0, 0)
        } catch (e : ClassCastException) {
            // do nothing
        }

        text.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
        text.setTextColor(ContextCompat.getColor(context, R.color.toast_text))
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_size_medium))
    }
    return this
}

// Callers style a toast as ToastStyler.styleToast(toast) as well.
object ToastStyler {
    fun styleToast(toast: Toast): Toast = toast.styleToast()
}
