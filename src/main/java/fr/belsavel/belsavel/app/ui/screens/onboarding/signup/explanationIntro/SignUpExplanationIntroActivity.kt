/*
 * Sets the screen title and, on first creation, shows SignUpExplanationFragment with a null
 * argument in the content container; getProgressSteps reports a constant 1.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.explanationIntro

import android.os.Bundle
import fr.belsavel.belsavel.app.ui.BaseActivity
import dk.fdm.tamed.R
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.explanation.SignUpExplanationFragment

class SignUpExplanationIntroActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.signup_explanation_intro_screen_title)

        // A recreated activity keeps the restored fragment instead of replacing it with a new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, SignUpExplanationFragment.newInstance(null))
                .commit()
        }
    }

    fun getProgressSteps(): Int {
        return 1
    }
}
