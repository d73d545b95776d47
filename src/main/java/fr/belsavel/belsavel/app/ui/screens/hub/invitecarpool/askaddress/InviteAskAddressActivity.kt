package fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress

import android.os.Bundle
import androidx.core.content.IntentCompat
import app.model.AddressBean
import app.model.FavoriteRide as MatchInviteEditBean
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

/**
 * One address step of a carpool invitation (pick-up, then drop-off), with the address type and
 * the invitation being edited that its callers put in the intent.
 */
class InviteAskAddressActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.invite_ask_address_title)

        val addressType = IntentCompat.getParcelableExtra(intent, AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressBean.AddressType::class.java)
        val matchInviteEdit = IntentCompat.getParcelableExtra(intent, "extra_match_invite_edit", MatchInviteEditBean::class.java)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, InviteAskAddressFragment.newInstance(addressType, matchInviteEdit))
                .commit()
        }
    }
}
