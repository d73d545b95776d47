/*
 * Hosts the help screen: sets its title and places one HelpFragment in the container on first
 * creation.
 */
package fr.belsavel.belsavel.app.ui.screens.help.help

import android.os.Bundle
import android.view.Menu
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class HelpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.title_help)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.flExperienceContainer ,
                    HelpFragment.create()).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
