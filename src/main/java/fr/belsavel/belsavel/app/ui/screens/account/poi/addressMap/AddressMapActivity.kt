/*
 * Shows the map screen for picking an address: it reads the address type from the launching
 * intent, uses that type's label as the title and shows an AddressMapFragment for it.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.addressMap

import android.os.Bundle
import androidx.core.content.IntentCompat
import app.model.AddressBean
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class AddressMapActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val addressType = IntentCompat.getParcelableExtra(intent, AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressBean.AddressType::class.java) as AddressBean.AddressType

        setTitle(AddressBean.getLabelResId(addressType))

        // Only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, AddressMapFragment.newInstance(addressType))
                .commit()
        }
    }
}
