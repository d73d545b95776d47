package dialogs

import app.util.CurrencyFormatter
import fr.belsavel.belsavel.R

/**
 * Asks for a payment method when a carpool can't be paid: an InfoDialog whose first option adds a
 * credit card and whose second refills the wallet, reported through onOptionSelected.
 */
object PriceDialog {
    /** The factory under the name that callers read it by. */
    val factory get() = this

    fun newInstance(): InfoDialog = create()

    /** [amount] is the price to pay, 0 when unknown; [paymentMethod] is the method the backend found missing. */
    fun create(amount: Double = 0.0, paymentMethod: String? = null): InfoDialog = InfoDialog.factory.create(
        titleRes = R.string.price_dialog_title,
        descRes = if (amount > 0) -1 else R.string.price_dialog_body,
        descString = if (amount > 0) CurrencyFormatter.formatCurrency(null, amount) else null,
        optionButtonsRes = arrayListOf(R.string.price_dialog_add_card, R.string.price_dialog_refill_wallet)
    )
}
