/*
 * Displayable list item with no data that reports view type 32.
 */
package wallet.model

import app.adapter.DisplayableItem

class WalletDefaultEvent : DisplayableItem {
    override fun getViewType(): Int {
        return 32
    }

}
