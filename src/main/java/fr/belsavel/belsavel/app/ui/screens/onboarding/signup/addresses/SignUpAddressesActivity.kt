/*
 * Hosts the sign-up addresses fragment in the activity's container. The fragment is added only on
 * first creation; after a recreation, the fragment manager restores the existing one instead of
 * stacking a second copy.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SignUpAddressesActivity : BaseActivity() {
    override fun getNavigationMode(): Int {
        return 1
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_activity_signup_addresses)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SignUpAddressesFragment.Companion.newInstance())
                .commit()
        }
    }
}
