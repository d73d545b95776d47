/*
 * Shows SignupPhoneFragment, created with a null argument, in the content container on first
 * creation; getProgressSteps reports a constant 1.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone

import android.os.Bundle
import fr.belsavel.belsavel.app.ui.BaseActivity
import dk.fdm.tamed.R
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneFragment

class PhoneActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.signup_success_screen_title)

        // After recreation the fragment manager restores the fragment, so it is not replaced again
        // here.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, SignupPhoneFragment.newInstance(null))
                .commit()
        }
    }

    fun getProgressSteps(): Int {
        return 1
    }
}
