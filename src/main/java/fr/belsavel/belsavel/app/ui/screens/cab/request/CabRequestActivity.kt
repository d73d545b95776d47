/*
 * Hosts the cab request screen and passes the optional match id from its launching intent to
 * CabRequestFragment.
 */
package fr.belsavel.belsavel.app.ui.screens.cab.request

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class CabRequestActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.cab_request_title)
        // Null when the intent has no such extra; it is passed on unchanged.
        val matchId = intent.getStringExtra("extra_match_id")

        // Adds the fragment only on first creation, since a recreated activity gets it back from
        // the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.layout_main_content, CabRequestFragment.newInstance(matchId))
                .commit()
        }
    }
}
