/*
 * Loads the partner companies of one holding through CompaniesService and publishes them in
 * holdings. It toggles the loading state around the request and passes a failed result to
 * handleFailure.
 */
package app.holdings

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model3.PartnerBean
import app.ride.CompaniesService
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class HoldingsViewModel(
        val partnerRepository: CompaniesService
) : BaseViewModel() {

    val holdings = MutableLiveData<ArrayList<PartnerBean>>()

    fun loadHolding(holdingId: Int) {
        val options = Bundle()
        // The id is sent as a string option, so 42 becomes "42".
        options.putString("holding_id", holdingId.toString())

        viewModelScope.launch {
            setLoading(true)
            val response = partnerRepository.getCompanies(options)
            setLoading(false)
            if (response.isSuccess) {
                val body = response.getOrNull()
                // A successful but null body leaves holdings at its previous value.
                if (body != null) {
                    holdings.value = body
                }
            } else {
                handleFailure(response)
            }
        }
    }
}
