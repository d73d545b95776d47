/*
 * Hosts the map screen for one user partner. It reads the partner id from the launching intent,
 * sets the screen title and adds TerritoryMapFragment into R.id.container.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.data.models.UserPartnerBean

class TerritoryMapActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val userPartnerId = intent.getStringExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID)

        title = getString(R.string.map)

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.container,
                    TerritoryMapFragment.newInstance(userPartnerId)
                )
                .commit()
        }
    }

}
