package fr.belsavel.belsavel.app.beans.moneypot

import app.adapter.DisplayableItem

/**
 * The first row of the money pot list: the pot's balance in its currency. View type 27.
 */
class MoneyPotHeaderBean(val amount: Double, val currency: String?) : DisplayableItem {
    override fun getViewType() = 27
}
