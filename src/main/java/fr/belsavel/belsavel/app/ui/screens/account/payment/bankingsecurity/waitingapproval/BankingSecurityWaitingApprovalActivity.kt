/*
 * Hosts the waiting-approval step. It pulls the pre-authorization id, source, transaction id and
 * PreAuthType from the intent, any of which may be null, and passes them to a
 * BankingSecurityWaitingApprovalFragment in the content container.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import payment.match.PreAuthType

class BankingSecurityWaitingApprovalActivity : BaseActivity() {
    override fun getNavigationMode(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.banking_security_waiting_approval_title)

        val preAuthorizationId = intent.getStringExtra("extra_pre_authorization_id")
        val source = intent.getStringExtra("extra_source")
        val transactionId = intent.getStringExtra("extra_transaction_id")
        val secureModeRedirectType = IntentCompat.getParcelableExtra(
            intent,
            "extra_secure_mode_redirect_type",
            PreAuthType::class.java,
        )

        // Guarded so a recreated activity reuses the fragment restored by the fragment manager.
        // Adding a duplicate would build another view model and call startApproval a second time.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.contentScreenContainer,
                    BankingSecurityWaitingApprovalFragment.newInstance(
                        preAuthorizationId,
                        source,
                        transactionId,
                        secureModeRedirectType,
                    ),
                )
                .commit()
        }
    }
}
