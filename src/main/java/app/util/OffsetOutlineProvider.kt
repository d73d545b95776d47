/*
 * Gives a view a rectangular outline of its own width and height, shifted up by 2 dp through
 * PaymentValidator.dpToPx. Without a context, the outline is not shifted.
 */
package app.util

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class OffsetOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        val rect = Rect(0, 0, view?.width ?: 0, view?.height ?: 0)
        view?.context?.let {
            rect.offset(0, PaymentValidator.dpToPx(it, 2) * -1)
        }
        outline?.setRect(rect)
    }
}
