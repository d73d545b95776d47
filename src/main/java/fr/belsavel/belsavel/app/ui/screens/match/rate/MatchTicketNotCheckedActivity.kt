/*
 * Shows CarpoolerRateTicketNotCheckedFragment, imported here under the alias
 * MatchTicketNotCheckedFragment, for the user id and match id from the launching intent, passing
 * null as its third argument.
 */
package fr.belsavel.belsavel.app.ui.screens.match.rate

import android.os.Bundle
import fr.belsavel.belsavel.app.ui.BaseActivity
import dk.fdm.tamed.R
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateTicketNotCheckedFragment as MatchTicketNotCheckedFragment

class MatchTicketNotCheckedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras stay nullable and go to the fragment unchecked.
        val userId = intent.getStringExtra("extra_user_id")
        val matchId = intent.getStringExtra("extra_match_id")

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, MatchTicketNotCheckedFragment.newInstance(userId, matchId, null))
                .commit()
        }
    }
}
