/*
 * Shows the list of sponsored users by setting the screen title and hosting the list fragment in
 * the content container.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsoredusers

import android.os.Bundle
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsoredusers.SponsoredUsersFragment as SponsoredUsersListFragment
import dk.fdm.tamed.R

class SponsoredUsersListActivity: BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.sponsored_users_screen_title)

        // The fragment is added only on a fresh start, since the fragment manager restores it from
        // the saved state after recreation.
        if (null == savedInstanceState) {
            supportFragmentManager.beginTransaction().add(R.id.content, SponsoredUsersListFragment.newInstance()).commit()
        }
    }






}
