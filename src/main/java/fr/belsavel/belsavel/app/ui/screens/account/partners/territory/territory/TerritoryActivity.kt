/*
 * Hosts the territory screen: takes the partner id from the launching intent and places a
 * TerritoryFragment built with it into the container.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory

import android.os.Bundle
import app.data.models.UserPartnerBean
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class TerritoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val territoryId = intent.getStringExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID)

        title = getString(R.string.territory)

        // Skipped on recreation, because the fragment manager restores the fragment that is
        // already attached.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(
                R.id.container,
                TerritoryFragment.newInstance(territoryId)
            ).commit()
        }
    }

}
