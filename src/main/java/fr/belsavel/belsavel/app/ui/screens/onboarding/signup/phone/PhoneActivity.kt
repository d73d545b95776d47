package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone

import android.os.Bundle
import fr.belsavel.belsavel.app.ui.BaseActivity
import dk.fdm.tamed.R
import phonesignup.PhoneFragment

class PhoneActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.signup_success_screen_title)

        // Runs only on a fresh start, not when recreated from saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.m()
                .b(R.id.content, PhoneFragment.newInstance())
                .h()
        }
    }

    override fun getProgressSteps(): Int {
        return 1
    }
}
