package beans

import app.adapter.DisplayableItem

/**
 * The last row of the invite list. View type 48.
 */
class Footer : DisplayableItem {
    override fun getViewType() = 48
}
