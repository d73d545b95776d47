/*
 * Opens the credit card fragment in the content container under the credit card title. One boolean
 * extra decides whether the fragment should ask to continue after a card is added.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard

import android.os.Bundle

import fr.belsavel.belsavel.app.ui.BaseActivity


import dk.fdm.tamed.R

class CreditCardEditActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.credit_card_screen_title)
        // Defaults to false when the caller sets no extra.
        val shouldAskContinue = intent.getBooleanExtra("extra_set_should_ask_continue_post_add_credit_card", false)
        if (savedInstanceState == null) {
            // The remaining arguments are fixed at null, -1 and null for every launch of this
            // screen.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.content, CreditCardFragment.create(shouldAskContinue, null, -1, null))
                    .commit()
        }
    }

}
