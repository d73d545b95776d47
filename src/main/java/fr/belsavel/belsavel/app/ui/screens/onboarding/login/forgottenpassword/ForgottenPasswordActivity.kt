/*
 * Hosts the forgotten-password screen: it sets the title and, only on a fresh start, places the
 * form fragment in the fragment container.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenpassword

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class ForgottenPasswordActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.forgotten_password)

        // Skipped on recreation, because the restored fragment is already attached and a second
        // add would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, ForgottenPasswordFragment.newInstance())
                .commit()
        }
    }

    override fun canShowDialog(): Boolean = false
}
