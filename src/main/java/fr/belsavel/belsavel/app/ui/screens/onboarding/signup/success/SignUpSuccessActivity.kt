/*
 * Chooses which sign-up success screen to host from one remote config flag. When the flag is true
 * it shows the French driver bonus fragment and title; otherwise it shows the plain success
 * fragment and title.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success

import android.os.Bundle
import app.config.RemoteConfigStore
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SignUpSuccessActivity : BaseActivity() {

    override fun getNavigationMode(): Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        recordSessionUtils.startRecording()

        // The flag is read once so the title and the fragment chosen below always agree.
        val hasBonus =
            RemoteConfigStore.getInstance(this).getBoolean("has_french_driver_bonus_feature")
        setTitle(if (hasBonus) R.string.signup_success_french_driver_title else R.string.signup_success_title)

        // On recreation the fragment manager restores the fragment already added, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            if (hasBonus) {
                supportFragmentManager.beginTransaction()
                        .add(R.id.container, SignUpSuccessFrenchDriverBonusFragment.create())
                        .commit()
            } else {
                supportFragmentManager.beginTransaction()
                        .add(R.id.container, SignUpSuccessFragment.create())
                        .commit()
            }
        }
    }
}
