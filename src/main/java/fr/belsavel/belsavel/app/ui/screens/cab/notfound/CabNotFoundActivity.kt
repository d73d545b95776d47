/*
 * Hosts the screen shown when no cab could be found: it sets the title and places
 * CabNotFoundFragment in the main content layout.
 */
package fr.belsavel.belsavel.app.ui.screens.cab.notfound

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class CabNotFoundActivity : BaseActivity() {
    override fun getNavigationMode(): Int
        = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.cab_not_found_title)

        // Only on first creation, because a recreated activity gets the fragment back from the
        // fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.layout_main_content, CabNotFoundFragment.newInstance())
                .commit()
        }
    }
}
