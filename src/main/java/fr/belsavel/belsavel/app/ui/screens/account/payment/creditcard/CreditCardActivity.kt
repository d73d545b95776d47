/*
 * Hosts the credit card screen: it reads payment options from the launching intent and hands them
 * to a CreditCardFragment placed in R.id.container.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import wallet.model.RecurrenceType

class CreditCardActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.menu_payment_card_title)
        val shouldAskContinuePostAddCreditCard = intent.getBooleanExtra(
            "extra_set_should_ask_continue_post_add_credit_card",
            false
        )
        // Null when the extra is absent.
        val transactionType: RecurrenceType? =
            IntentCompat.getParcelableExtra(intent, "extra_payment_kind", RecurrenceType::class.java)
        // A missing amount reaches the fragment as -1, not as null.
        val amount: Int = intent.getIntExtra("extra_payment_amount", -1)
        val currencyCode: String? = intent.getStringExtra("extra_payment_currency")
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard that state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.container,
                CreditCardFragment.create(
                    shouldAskContinuePostAddCreditCard,
                    transactionType,
                    amount,
                    currencyCode
                )
            ).commit()
        }
    }
}
