/*
 * Stands for a list item that always reports adapter view type 36.
 */
package app.model3

import app.adapter.DisplayableItem

class PartnerViewTypeProvider : DisplayableItem {
    override fun getViewType() = 36
}
