package app.photoview

import app.item.Item
import app.effect.Effect
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.webkit.WebView
import java.lang.ref.WeakReference

/**
 * Shared, mutable state of one photo view. The items and rects lists are exposed directly, so
 * callers change their contents in place.
 */
interface PhotoViewState {
    fun clearRects()

    fun addItems(newItems: List<Item?>?)

    fun setOpen(open: Boolean)

    fun removeItem(item: Item)

    /**
     * Held weakly so this state never keeps the web view alive. get() may return null once it is
     * collected.
     */
    var webView: WeakReference<WebView>?

    var index: Int

    var target: Effect?

    var anchorView: WeakReference<View>?

    var thumbnail: Bitmap?

    var width: Int

    var height: Int

    var offsetX: Int

    var offsetY: Int

    var listener: L4.c_2?

    val items: MutableList<Item>

    val rects: MutableList<Rect>

    /**
     * Returns the value last passed to [setOpen].
     *
     * @return `true` if the photo view is open
     */
    fun isOpen(): Boolean

    /**
     * Returns the value last passed to [setReady].
     *
     * @return `true` if the photo view is ready
     */
    fun isReady(): Boolean

    /**
     * Returns `true` while the photo view is not ready.
     *
     * @return `true` if the photo view is not ready yet
     */
    fun isWaiting(): Boolean

    /**
     * Returns `true` if the photo view is loaded and active while not yet ready.
     *
     * @return `true` if loaded, active and still waiting
     */
    fun canDisplay(): Boolean

    fun setReady(ready: Boolean)

    fun addItem(item: Item?)

    fun removeItems(newItems: List<Item?>?)

    fun addRect(rect: Rect)

    fun setActive(active: Boolean?)

    fun setChecked(checked: Boolean)

    fun resetTapCount()

    fun incrementTapCount()

    /**
     * Read-only through this interface. Only resetTapCount and incrementTapCount change it.
     */
    val tapCount: Int

    fun setLocked(locked: Boolean)

    fun setHidden(hidden: Boolean?)

    /**
     * Returns `true` if the photo view is locked.
     */
    fun isLocked(): Boolean

    /**
     * Returns `true` if the photo view is hidden.
     */
    fun isHidden(): Boolean

    /**
     * Returns the value last passed to [setChecked].
     */
    fun isChecked(): Boolean
}
