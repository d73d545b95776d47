/*
 * Hosts an SSOAuthenticationFragment in R.id.container, forwarding the intent's "url" extra and
 * its SocialProvider parcelable. IntentCompat reads the parcelable with an explicit class so the
 * same call works across Android versions. The fragment is added only on first creation, not on
 * recreation.
 */
package fr.belsavel.belsavel.app.ui.screens.others.webview.sso

import android.os.Bundle
import android.view.Menu
import androidx.core.content.IntentCompat
import app.social.SocialProvider
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SSOAuthenticationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url")
        val provider: SocialProvider? = IntentCompat.getParcelableExtra(
            intent,
            SSOAuthenticationFragment.EXTRA_TOKEN_PROVIDER_WITH_SSO, SocialProvider::class.java,
        )
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, SSOAuthenticationFragment.newInstance(url, provider)).commit()
        }
    }

    // Overrides the base menu without adding any items
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
