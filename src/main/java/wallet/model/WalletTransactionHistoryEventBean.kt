/*
 * Displayable list item for one wallet transaction, holding its date, provider, amount and
 * currency, and reporting view type 44.
 */
package wallet.model

import java.util.Date
import app.adapter.DisplayableItem

data class WalletTransactionHistoryEventBean(
    val date: Date,
    val paymentProvider: PaymentProvider,
    val amount: Int,
    val currency: String
): DisplayableItem {


    override fun getViewType(): Int {
        return 44
    }

}
