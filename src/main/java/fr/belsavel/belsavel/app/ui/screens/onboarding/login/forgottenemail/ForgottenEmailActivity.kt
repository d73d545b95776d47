/*
 * Hosts the forgotten-email screen: it sets the title and, only on a fresh start, places the form
 * fragment in the fragment container.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenemail

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class ForgottenEmailActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.forgotten_email)

        // A non-null saved state means the fragment manager has already restored the fragment, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, ForgottenEmailFragment.newInstance())
                .commit()
        }
    }

    override fun canShowDialog(): Boolean = false
}
