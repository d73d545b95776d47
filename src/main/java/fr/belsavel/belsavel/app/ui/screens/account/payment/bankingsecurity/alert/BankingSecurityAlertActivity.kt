/*
 * Hosts the banking security alert. It reads the redirect URL, amount, currency and PreAuthType
 * from the launching intent and hands them unchanged to a BankingSecurityAlertFragment placed in
 * the content container. The amount defaults to 0 when that extra is absent, and the type may be
 * null.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.alert

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import payment.match.PreAuthType

class BankingSecurityAlertActivity : BaseActivity() {
    override fun getNavigationMode(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.banking_security_alert_title)

        val secureModeRedirectUrl =
            intent.getStringExtra("extra_secure_mode_redirect_url") as String
        val secureModeRedirectAmount = intent.getIntExtra(
            "extra_secure_mode_redirect_amount",
            0,
        )
        val secureModeRedirectCurrency =
            intent.getStringExtra("extra_secure_mode_redirect_currency") as String
        val secureModeRedirectType = IntentCompat.getParcelableExtra(
            intent,
            "extra_secure_mode_redirect_type",
            PreAuthType::class.java,
        )

        // Only add the fragment on first creation. After a configuration change the fragment
        // manager restores the existing one, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.contentScreenContainer,
                    BankingSecurityAlertFragment.newInstance(
                        secureModeRedirectUrl,
                        secureModeRedirectAmount,
                        secureModeRedirectCurrency,
                        secureModeRedirectType,
                    ),
                )
                .commit()
        }
    }
}
