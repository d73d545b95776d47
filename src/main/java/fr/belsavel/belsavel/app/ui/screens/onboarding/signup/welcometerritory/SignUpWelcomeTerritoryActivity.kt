/*
 * Full-screen host activity for the territory welcome step, which puts a
 * SignUpWelcomeTerritoryFragment into R.id.container; the fragment finishes this activity when it
 * moves on.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.welcometerritory

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SignUpWelcomeTerritoryActivity : BaseActivity() {
    override fun isFullscreen(): Boolean =
        true

    override fun getNavigationMode(): Int =
        0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, because after recreation the fragment manager restores the
        // existing fragment, and replacing it again would discard that instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, SignUpWelcomeTerritoryFragment.create())
                .commit()
        }
    }
}
