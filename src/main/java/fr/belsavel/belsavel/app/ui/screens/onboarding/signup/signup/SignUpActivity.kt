/*
 * Hosts signup in an activity and adds SignUpFragment with a flag read from the launching intent.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.signup

import android.os.Bundle
import androidx.fragment.app.commit
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SignUpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.signup)
        // Defaults to false when the extra is absent.
        val start = intent.getBooleanExtra("pref_notifications_marketing", false)
        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(
                    R.id.base_fragment_container,
                    SignUpFragment.newInstance(start)
                )
            }
        }
    }

    override fun canShowDialog(): Boolean {
        return false
    }
}
