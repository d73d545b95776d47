/*
 * Hosts PartnersListFragment in fragment_container, with the partners-list string as the title.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class PartnersListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.action_partners_list)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, PartnersListFragment.newInstance())
                .commit()
        }
    }
}
