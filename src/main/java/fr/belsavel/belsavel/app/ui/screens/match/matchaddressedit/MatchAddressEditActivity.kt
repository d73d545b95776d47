/*
 * Opens the address editor for one match. It reads the match id and an address type from the
 * intent, chooses a pickup or dropoff title, and places a MatchAddressEditFragment built from both
 * values, but only on first creation.
 */
package fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit

import android.os.Bundle
import androidx.core.content.IntentCompat
import app.model.AddressBean
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class MatchAddressEditActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras must be present: a null from either lookup fails the non-null cast here and
        // on the address type below.
        val matchId = intent.getStringExtra("extra_match_id") as String
        val addressType : AddressBean.AddressType
        addressType = IntentCompat.getParcelableExtra(intent, AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressBean.AddressType::class.java) as AddressBean.AddressType
        // Every type other than PICKUP gets the dropoff title.
        if (addressType == AddressBean.AddressType.PICKUP) {
            this.setTitle(R.string.title_activity_edit_pickup_address)
        } else {
            this.setTitle(R.string.title_activity_edit_dropoff_address)
        }

        if(savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.contentContainer, MatchAddressEditFragment.newInstance(matchId, addressType))
                    .commit()
        }
    }
}
