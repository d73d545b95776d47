/*
 * Hosts the payment screen by setting its title and placing a PaymentFragment in the content
 * container on first creation.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.payment

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class PaymentActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.payment_title)

        // Skipped on recreation because the fragment manager restores the existing fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container_content, PaymentFragment.create())
                .commit()
        }
    }
}
