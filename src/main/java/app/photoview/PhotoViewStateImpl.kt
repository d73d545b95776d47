/*
 * Holds the mutable state of a photo view as plain fields: the items and rectangles it tracks, its
 * geometry, the open, ready, locked, hidden, checked and active flags, and a tap counter. Setters
 * that take nullable values ignore null and keep the old value, and the item methods drop null
 * entries. canDisplay combines loaded, active and ready, with ready inverted through isWaiting.
 */
package app.photoview

import app.item.Item
import app.effect.Effect
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.webkit.WebView
import java.lang.ref.WeakReference

class PhotoViewStateImpl : PhotoViewState {

    override var anchorView: WeakReference<View>? = null
    /**
     * The setter is private, so the list object stays the same and callers change only its
     * contents.
     */
    override var items = mutableListOf<Item>()
        private set
    override var rects = mutableListOf<Rect>()
        private set
    override var index: Int = -1
    override var offsetX: Int = 0
    override var offsetY: Int = 0
    private var open = false
    override var target: Effect? = null
    override var thumbnail: Bitmap? = null
    private var locked = false
    private var hidden = false
    override var listener: L4.c_2? = null
    private var ready = false
    /**
     * Starts true and no method here changes it, so canDisplay depends only on active and ready.
     */
    private var loaded = true
    private var active = false
    override var webView: WeakReference<WebView>? = null
    override var height: Int = 0
    override var tapCount: Int = 0
    override var width: Int = 0
    private var checked: Boolean = false

    override fun clearRects() {
        rects.clear()
    }

    override fun addItems(newItems: List<Item?>?) {
        if (newItems == null) {
            return
        }

        items.addAll(newItems.filterNotNull())
    }

    override fun setOpen(open: Boolean) {
        this.open = open
    }

    override fun removeItem(item: Item) {
        // Removes only the first equal element; removeItems below removes every occurrence.
        items.remove(item)
    }

    override fun isOpen(): Boolean {
        return open
    }

    override fun setActive(active: Boolean?) {
        if (active == null) {
            return
        }

        this.active = active
    }

    override fun addItem(item: Item?) {
        if (item == null) {
            return
        }

        items.add(item)
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun isReady(): Boolean {
        return ready
    }

    override fun addRect(rect: Rect) {
        rects.add(rect)
    }

    override fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    override fun setHidden(hidden: Boolean?) {
        if (hidden == null) {
            return
        }
        this.hidden = hidden
    }

    override fun isHidden(): Boolean {
        return hidden
    }

    override fun isLocked(): Boolean {
        return locked
    }

    override fun isWaiting(): Boolean {
        return !ready
    }

    override fun removeItems(newItems: List<Item?>?) {
        if (newItems == null) {
            return
        }

        // removeAll drops every element equal to any non-null entry, so duplicates in items all
        // go.
        items.removeAll(newItems.filterNotNull())
    }

    override fun canDisplay(): Boolean {
        // For example, after setActive(true) and setReady(false) this returns true; once
        // setReady(true) is called it returns false.
        return loaded && active && isWaiting()
    }

    override fun resetTapCount() {
        tapCount = 0
    }

    override fun setReady(ready: Boolean) {
        this.ready = ready
    }

    override fun incrementTapCount() {
        tapCount++
    }

}
