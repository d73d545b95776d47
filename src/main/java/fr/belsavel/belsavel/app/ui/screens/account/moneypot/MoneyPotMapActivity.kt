/*
 * Shows the CopilotFragment for the match id passed under "extra_match_id", with mode 2 and the
 * label "MoneyPotMap".
 */
package fr.belsavel.belsavel.app.ui.screens.account.moneypot

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotFragment

class MoneyPotMapActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.money_pot_map)

        val matchId = intent.getStringExtra("extra_match_id")

        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it, so no duplicate is added.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment, CopilotFragment.newInstance(matchId, 2, "MoneyPotMap"))
                .commit()
        }
    }


}
