/*
 * Shows the landing screen under a fixed title, and on first creation only places a new
 * NorraLinLandingFragment in R.id.container, since a restored state keeps the fragment already
 * there.
 */
package fr.belsavel.belsavel.app.ui.screens.account.norralin.landing

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class NorraLinLandingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.transit_pass_landing_title)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container,
                    NorraLinLandingFragment.newInstance())
                .commit()
        }
    }
}
