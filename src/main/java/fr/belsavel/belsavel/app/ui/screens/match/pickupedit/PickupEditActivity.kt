/*
 * Shows the pickup-address editor by putting a MatchAddressEditFragment for the intent's match id,
 * with type PICKUP, into the content container.
 */
package fr.belsavel.belsavel.app.ui.screens.match.pickupedit

import android.os.Bundle
import fr.belsavel.belsavel.app.ui.BaseActivity
import dk.fdm.tamed.R
import app.model.AddressBean
import fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditFragment

class PickupEditActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.pickup_edit_screen_title)

        // The extra must be present; if it is missing, casting null to String throws.
        val matchId = intent.getStringExtra("extra_match_id") as String

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, MatchAddressEditFragment.newInstance(matchId, AddressBean.AddressType.PICKUP))
                .commit()
        }
    }
}
