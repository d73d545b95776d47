/*
 * Hosts the language picker screen, setting its title and adding a ChangeLanguageFragment to the
 * container on a fresh start only.
 */
package fr.belsavel.belsavel.app.ui.screens.help.changelanguage

import android.os.Bundle
import android.view.Menu
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class ChangeLanguageActivity : BaseActivity() {

    /**
     * Returning true with no items added leaves the options menu empty.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.activity_change_language)

        // A recreated activity gets its fragment back from saved state, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, ChangeLanguageFragment.newInstance())
                .commit()
        }
    }
}
