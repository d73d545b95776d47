/*
 * Checks that name, address, postal code and city are all non-empty, then packs them into a
 * Bundle, adding contact info only when it is present. It sends the Bundle through contactCompany
 * in a viewModelScope coroutine with the loading flag raised around the call and hands the
 * response to manageGenericServerResponse; otherwise it only posts the invalid_input message.
 */
package app.partner

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.ride.CompaniesService
import app.ui.base.BaseViewModel
import fr.belsavel.belsavel.R
import kotlinx.coroutines.launch

class PartnerCreateViewModel(private val partnerRepository: CompaniesService) : BaseViewModel() {

    fun createPartner(name: String, address: String, postalCode: String, city: String, contactInfo: String) {
        if (name.isNotEmpty() && address.isNotEmpty() && postalCode.isNotEmpty() && city.isNotEmpty()) {
            val args = Bundle()
            args.putString("name", name)
            args.putString("address", address)
            args.putString("postal_code", postalCode)
            args.putString("city", city)
            if (contactInfo.isNotEmpty()) {
                args.putString("contact_info", contactInfo)
            }
            viewModelScope.launch {
                setLoading(true)
                val response = partnerRepository.contactCompany(args)
                setLoading(false)
                manageGenericServerResponse(response)
            }
        } else {
            messageResId.value = R.string.invalid_input
        }
    }
}
