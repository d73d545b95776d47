/*
 * Titles the screen with the ticket-not-checked string and hosts a
 * CarpoolerRateTicketNotCheckedFragment with the user and match ids from the intent and null as
 * third argument.
 */
package fr.belsavel.belsavel.app.ui.screens.match.rate

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class CarpoolerRateTicketNotCheckedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These literal keys equal CarpoolerRateFragment's EXTRA_USER_ID and EXTRA_MATCH_ID
        // values, so intents built with those constants work here.
        val userId = intent.getStringExtra("extra_user_id")
        val matchId = intent.getStringExtra("extra_match_id")

        val title = getString(R.string.carpooler_rate_ticket_not_checked_title)
        setTitle(title)

        if (savedInstanceState == null) {
            val fragment = CarpoolerRateTicketNotCheckedFragment.newInstance(userId, matchId, null)
            supportFragmentManager.beginTransaction()
                .add(R.id.content, fragment)
                .commit()
        }
    }
}
