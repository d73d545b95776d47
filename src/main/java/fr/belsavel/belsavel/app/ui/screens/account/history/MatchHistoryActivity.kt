/*
 * Sets the history screen title and, only when there is no saved state, passes the content
 * container id and a new MatchHistoryFragment to a chain of calls on supportFragmentManager.
 */
package fr.belsavel.belsavel.app.ui.screens.account.history

import android.os.Bundle

import fr.belsavel.belsavel.app.ui.BaseActivity

import dk.fdm.tamed.R

import history.MatchHistoryFragment

class MatchHistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.history_screen_title)

        if (savedInstanceState == null) {
            supportFragmentManager.m()
                    .b(R.id.content, MatchHistoryFragment.newInstance())
                    .h()
        }
    }

}
