/*
 * Shows SpecialOffersFragment in the content container on first creation, and through its two
 * overrides returns 0 from getProgressSteps and true from isSkipAllowed.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.specialoffers

import android.os.Bundle
import fr.belsavel.belsavel.app.ui.BaseActivity
import dk.fdm.tamed.R
import offers.SpecialOffersFragment

class SpecialOffersActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.m()
                .b(R.id.content, SpecialOffersFragment.newInstance())
                .h()
        }
    }

    override fun getProgressSteps(): Int {
        return 0;
    }

    override fun isSkipAllowed(): Boolean {
        return true;
    }
}
