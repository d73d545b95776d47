/*
 * Hosts the marketing-survey signup step: sets the screen title and adds one
 * SignUpGalraTraFragment to fragment_container on first creation only, because after recreation
 * the fragment manager restores the existing fragment itself.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.galratra

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SignUpGalraTraActivity : BaseActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.signup_marketing_survey_title)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, SignUpGalraTraFragment.create())
                .commit()
        }
    }

    override fun getNavigationMode(): Int {
        return 1
    }
}
