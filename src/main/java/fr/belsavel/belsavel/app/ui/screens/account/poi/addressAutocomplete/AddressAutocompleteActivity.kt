package fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import app.model.AddressBean
import app.model.FavoriteRide
import fr.belsavel.belsavel.app.ui.BaseActivity

/*
* activity for autocompletion component
 */
class AddressAutocompleteActivity : BaseActivity()
{
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The cast throws if the extra is missing, so callers must always pass an address type.
		val addressType = IntentCompat.getParcelableExtra(intent, AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressBean.AddressType::class.java) as AddressBean.AddressType
		// May be null; it is handed unchanged to whichever fragment is created.
		val matchFavoriteInvite = IntentCompat.getParcelableExtra(intent, "extra_match_invite_edit", FavoriteRide::class.java)

		setTitle(AddressBean.getAddressTypeTitle(addressType))

		// When the app process is restored from memory system (ie. going to background due to low memory and then
		// brought back into focus), the fragment recreation is done for us.
		if (savedInstanceState == null) {
			// Only pickup and dropoff get the confirm variant; every other type uses the plain
			// fragment.
			supportFragmentManager.beginTransaction()
				.add(R.id.container,
					if (addressType == AddressBean.AddressType.PICKUP || addressType == AddressBean.AddressType.DROPOFF)
						fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithConfirmFragment.newInstance(addressType, matchFavoriteInvite)
					else
						AddressAutocompleteFragment.newInstance(addressType, matchFavoriteInvite))
				.commit()
		}
	}
}
