/*
 * Hosts the list of points of interest by placing a PoiListFragment in flContent under a titled
 * screen.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.list

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class PoiListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.poi_list_title)

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.flContent, PoiListFragment.newInstance())
                    .commit()
        }
    }
}
