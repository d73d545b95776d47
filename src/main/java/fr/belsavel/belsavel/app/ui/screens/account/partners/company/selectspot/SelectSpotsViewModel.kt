/*
 * Loads one company's spots through CompaniesService into spots. It also keeps the picked spot,
 * which only setSelectedSpot can change.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectspot

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.SpotBean
import app.ride.CompaniesService
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * The spots of one company, and the one the user picked on the map.
 */
class SelectSpotsViewModel(private val partnerRepository: CompaniesService) : BaseViewModel() {

    val spots = MutableLiveData<List<SpotBean>?>()

    var selectedSpot: SpotBean? = null
        private set

    fun setSelectedSpot(spot: SpotBean?) {
        selectedSpot = spot
    }

    fun loadSpots(partnerId: String?) {
        val params = Bundle()
        // A null partnerId is still stored under partner_uuid, as a null value.
        params.putString("partner_uuid", partnerId)
        viewModelScope.launch {
            setLoading(true)
            val result = partnerRepository.getSpotList(params)
            // Loading is cleared before the result is handled, so both success and failure end
            // with loading off.
            setLoading(false)
            // On failure, spots keeps its previous value.
            result.onSuccess { spots.value = it }
            result.onFailure { handleError(it) }
        }
    }
}
