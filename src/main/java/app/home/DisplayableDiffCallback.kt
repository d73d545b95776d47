package app.home

import androidx.recyclerview.widget.DiffUtil
import app.adapter.DisplayableItem

/**
 * Compares the shown home list with the next page: rows of one view type stand for the same item,
 * and a row whose bean differs is bound again.
 */
class DisplayableDiffCallback(
    private val oldItems: List<DisplayableItem>,
    private val newItems: List<DisplayableItem>,
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].viewType == newItems[newItemPosition].viewType

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
