/*
 * Hosts the blacklist confirmation step. It reads the match id from the launching intent and puts
 * a BlacklistConfirmFragment built from that id into the fragment container.
 */
package fr.belsavel.belsavel.app.ui.screens.match.blacklist

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class BlacklistConfirmActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.match_blacklist_confirmDialog_title)
        // The cast throws if the extra is absent, so every launcher must pass extra_match_id.
        val matchId = intent.getStringExtra("extra_match_id") as String
        // On recreation the fragment manager restores the existing fragment, so it is only added
        // on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    BlacklistConfirmFragment.newInstance(matchId)
                )
                .commit()
        }
    }
}
