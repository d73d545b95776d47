/*
 * Opens the spot address screen for the partner passed in the "extra_company" extra and shows
 * SelectSpotFragment in the content layout.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectspot

import android.os.Bundle
import androidx.core.content.IntentCompat
import app.model3.PartnerBean
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SelectSpotActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.select_spot_location_activity_spot_address_title)
        val partner: PartnerBean? = IntentCompat.getParcelableExtra(intent, "extra_company", PartnerBean::class.java)
        // The fragment is added only on first creation, because on recreation the fragment manager
        // restores it; with no partner the screen stays empty.
        if (partner != null && savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.content_layout, SelectSpotFragment.newInstance(partner)).commit()
        }
    }
}
