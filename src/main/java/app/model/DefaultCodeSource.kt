/*
 * A list item with no data that only reports a fixed view type.
 */
package app.model

import app.adapter.DisplayableItem

class DefaultCodeSource : DisplayableItem {
    override fun getViewType(): Int
        = 38
}
