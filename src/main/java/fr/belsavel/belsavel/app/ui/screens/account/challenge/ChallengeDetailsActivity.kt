/*
 * Hosts the challenge details screen. It reads the challenge id and origin from the launching
 * intent and adds the details fragment only on a fresh start. When the origin is the URL scheme,
 * the first back press clears the stored URL-scheme flag and then lets back continue as usual.
 */
package fr.belsavel.belsavel.app.ui.screens.account.challenge

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import app.model.Challenge

@AndroidEntryPoint
class ChallengeDetailsActivity : ChallengeDetailsActivityInjectionBase() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setTitle(R.string.challenges)
        val challengeId = intent.getStringExtra(Challenge.EXTRA_CHALLENGE_ID) as String
        val from = intent.getStringExtra("from")
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // here would stack a second copy.
        if (bundle == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragmentContainer,
                    ChallengeDetailsFragment.newInstance(challengeId, from)
                )
                .commit()
        }


        // Back presses are only intercepted when the screen was opened through the URL scheme
        val fromUrlScheme = intent.getStringExtra("from") == "url_scheme"
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(fromUrlScheme) {
            override fun handleOnBackPressed() {
                settingsStore.setOpenedFromUrlScheme(false)
                // Disabling the callback before re-dispatching keeps it from catching its own
                // event, so the press reaches the next handler and the screen closes.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }
}
