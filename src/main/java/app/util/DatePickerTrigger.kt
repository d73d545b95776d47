package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu

/**
 * Opens a pop-up menu of choices from a field. A click on the field lists the items, a label and an
 * icon each, the item id being the item's position; the chosen item's icon goes into the field's
 * image and the item is handed to the listener.
 */
object DatePickerTrigger {
    interface OnItemSelectedListener {
        fun onItemSelected(item: MenuItem)
    }

    fun attachMenu(
        context: Context,
        imageView: ImageView,
        anchor: View,
        items: List<Pair<Pair<String, Drawable?>, Any>>,
        listener: OnItemSelectedListener,
    ) {
        anchor.setOnClickListener {
            val popup = PopupMenu(context, anchor)
            items.forEachIndexed { index, item ->
                popup.menu.add(Menu.NONE, index, index, item.first.first).icon = item.first.second
            }
            popup.setOnMenuItemClickListener { menuItem ->
                imageView.setImageDrawable(items[menuItem.itemId].first.second)
                listener.onItemSelected(menuItem)
                true
            }
            popup.show()
        }
    }
}
