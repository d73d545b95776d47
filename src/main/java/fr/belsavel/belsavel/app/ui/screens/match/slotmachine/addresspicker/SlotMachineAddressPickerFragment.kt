/*
 * Turns the inherited POI list into an address picker. Tapping a POI copies its fields into an
 * AddressBean, returns it to the calling activity as RESULT_OK under
 * AddressBean.EXTRA_ADDRESS_KEY, and closes the screen. onViewCreated adjusts the inherited layout
 * after the base class has built it.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.addresspicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.model.AddressBean
import app.poi.PoiUserBean
import fr.belsavel.belsavel.app.ui.screens.account.poi.list.PoiListAdapter
import fr.belsavel.belsavel.app.ui.screens.account.poi.list.PoiListFragment

class SlotMachineAddressPickerFragment : PoiListFragment(), PoiListAdapter.OnPoiItemClickListener {

    /**
     * Define the click strategy on POI: set it as result and close
     */
    override fun onPoiItemClick(item: PoiUserBean?) {
        // A null item still produces a result, with every address field null.
        val address = AddressBean().apply {
            name = item?.name
            street = item?.street
            postalCode = item?.postalCode
            city = item?.city
            country = item?.country
            position = item?.position
            // The POI description becomes the address notes.
            notes = item?.description
        }
        val intent = Intent().apply {
            putExtra(AddressBean.EXTRA_ADDRESS_KEY, address)
        }
        // When the fragment is detached, activity is null and neither the result nor the finish
        // happens.
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    /**
     * Finalize UI layout tweaks
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Negative top offset of 11dp
        val topOffset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, -11F, resources.displayMetrics
        ).toInt()
        // Show the radar
        binding.apply {
            radar.visibility = View.VISIBLE
            // Move the background gradient up
            val lp = backgroundGradient.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = topOffset
        }
    }

    companion object {

        fun newInstance(): SlotMachineAddressPickerFragment {
            return SlotMachineAddressPickerFragment()
        }
    }
}
