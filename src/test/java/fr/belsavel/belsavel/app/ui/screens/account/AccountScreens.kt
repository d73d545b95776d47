package fr.belsavel.belsavel.app.ui.screens.account

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** What the account screens' tests share: the views of a screen by their class. */
object AccountScreens {

    /** Every view of the given class on the screen, in layout order. */
    fun <V : View> all(activity: Activity, cls: Class<V>): List<V> = all(activity.window.decorView, cls)

    fun <V : View> all(root: View, cls: Class<V>): List<V> =
        listOfNotNull(root.takeIf { cls.isInstance(it) }?.let { cls.cast(it) }) +
            if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it), cls) } else emptyList()
}
