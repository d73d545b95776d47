package slot

import android.content.Context
import android.view.View
import android.widget.ImageView

/**
 * One symbol of a slot-machine wheel: its image, and how far down the wheel it stands now.
 */
class SlotItem(val imageResId: Int) {
    var offset = 0

    fun createView(context: Context): View = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        setImageResource(imageResId)
    }
}
