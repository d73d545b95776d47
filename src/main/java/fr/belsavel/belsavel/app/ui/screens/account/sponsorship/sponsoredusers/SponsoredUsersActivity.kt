/*
 * Shows the sponsored users under the "all" sponsorship title. The fragment is added only on first
 * creation, and on recreation the fragment manager restores the existing one.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsoredusers

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SponsoredUsersActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setTitle(R.string.my_sponsor_card_button_all)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, SponsoredUsersFragment.newInstance())
                    .commit()
        }
    }
}
