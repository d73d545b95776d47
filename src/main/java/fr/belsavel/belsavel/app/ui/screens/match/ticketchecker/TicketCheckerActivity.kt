/*
 * Hosts the ticket checker screen: it reads the match and a payment step from the launching intent
 * and, on first creation, adds a TicketCheckerFragment built from them into R.id.container.
 */
package fr.belsavel.belsavel.app.ui.screens.match.ticketchecker

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.model2.MatchBean

class TicketCheckerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.activity_ticket_checker)
        // IntentCompat returns null when the extra is missing or is not a MatchBean, and then no
        // fragment is added.
        val matchBean = IntentCompat.getParcelableExtra(intent, "extra_match", MatchBean::class.java)
        if (matchBean != null) {
            val intExtra = intent.getIntExtra("extra_force_payment_secure_mode_step", -1)
            // After recreation the fragment manager restores the fragment itself, so adding it
            // again here would stack a second copy.
            if (savedInstanceState == null) {
                this.supportFragmentManager.beginTransaction()
                    .add(
                        R.id.container,
                        TicketCheckerFragment.newInstance(matchBean, intExtra),
                    )
                    .commit()
            }
        }
    }
}
