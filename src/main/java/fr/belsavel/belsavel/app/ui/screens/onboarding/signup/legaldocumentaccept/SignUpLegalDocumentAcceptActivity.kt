/*
 * Hosts the legal-document acceptance step of sign-up. It reads an optional social provider and
 * issued token from the launching intent and hands both to the fragment that does the work. The
 * debug menu item opens DebugActivity.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.IntentCompat
import app.social.SocialProvider
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.others.debug.DebugActivity

class SignUpLegalDocumentAcceptActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.signup_legal_document_accept_title)

        // Either extra may be missing. The nulls are passed on, and the view model then sends the
        // user to the credential sign-up screen instead of registering.
        val tokenProvider = IntentCompat.getParcelableExtra(intent, "extra_token_provider_with_sso", SocialProvider::class.java)
        val issuedToken = intent.getStringExtra("extra_issued_token")

        // On recreation the FragmentManager restores the existing fragment, so adding one here
        // only on first creation avoids stacking a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.activity_fragment_container_layout, SignUpLegalDocumentAcceptFragment.newInstance(tokenProvider, issuedToken))
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_debug) {
            startActivity(Intent(this, DebugActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

}
