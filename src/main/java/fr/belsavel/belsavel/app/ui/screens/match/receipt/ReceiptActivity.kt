/*
 * Reads the match id from the launching intent and adds a ReceiptFragment for it to the activity
 * container.
 */
package fr.belsavel.belsavel.app.ui.screens.match.receipt

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

/**
 * Hosts a [ReceiptFragment] for the match id passed in the intent.
 */
class ReceiptActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val matchId = intent.getStringExtra("extra_match_id") as String
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.activity_container, ReceiptFragment.newInstance(matchId))
                .commit()
        }
    }
}
