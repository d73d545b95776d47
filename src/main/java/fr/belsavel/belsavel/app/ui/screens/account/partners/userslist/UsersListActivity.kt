/*
 * Opens the users-list screen for the partner carried in the launching intent's extras by placing
 * its fragment in the content frame.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.userslist

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.model3.PartnerBean

class UsersListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val partner = IntentCompat.getParcelableExtra(intent, "extra_partner", PartnerBean::class.java)
        // The fragment is added only on first creation, since after recreation the fragment
        // manager restores it; without a partner extra nothing is added.
        if (partner != null && savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.content_frame, UsersListFragment.newInstance(partner))
                    .commit()
        }
    }
}
