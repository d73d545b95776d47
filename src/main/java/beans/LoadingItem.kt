package beans

import app.adapter.DisplayableItem

/**
 * A placeholder row shown while a list loads. View type 47.
 */
class LoadingItem : DisplayableItem {
    override fun getViewType() = 47
}
