package payment.match

import dialogs.TextInputDialog
import fr.belsavel.belsavel.app.exceptions.CreditCardMangoException

// The payment provider's code and the email dialog's factory under the names that the match errors use.
val CreditCardMangoException.mangoPayResultCode get() = resultCode
fun TextInputDialog.Companion.create() = newInstance()
