/*
 * Hosts the secure-mode payment authentication page, reading the page address and the
 * pre-authorization type from the launching intent and handing both to the web fragment once.
 */
package fr.belsavel.belsavel.app.ui.screens.others.webview.payment.securityauthweb

import android.os.Bundle
import android.view.Menu
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import payment.match.PreAuthType

class PaymentSecurityAuthWebActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val url = intent.getStringExtra("url")
        // IntentCompat reads the typed parcelable on every API level. A missing extra yields null,
        // and the fragment then ignores the redirect callback.
        val redirectType = IntentCompat.getParcelableExtra(intent, "extra_secure_mode_redirect_type", PreAuthType::class.java)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.app_fragment_container, PaymentSecurityAuthWebFragment.newInstance(url, redirectType)).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean = true

}
