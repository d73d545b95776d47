/*
 * Pairs an app's package name, label and optional icon for display in a list.
 */
package app.model

import app.adapter.DisplayableItem
import android.graphics.drawable.Drawable

class InstalledApp(
    val packageName: String,
    val name: String,
    val icon: Drawable?
) : DisplayableItem {
    override fun getViewType(): Int
        = 39
}
