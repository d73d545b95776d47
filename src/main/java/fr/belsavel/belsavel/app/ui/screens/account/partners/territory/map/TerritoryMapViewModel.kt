/*
 * Holds the state for a partner territory map. loadUserBean fetches the user's profile and stores
 * the contact matching partnerUuid in userPartnerLiveData. loadPartners and loadPartnerDetails
 * read the partner id from that selection at the moment they run, so calling them before it is set
 * sends a null id. Results reach the screen through three MutableLiveData fields. The assisted
 * factory lets the screen supply partnerUuid when the view model is created.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.data.models.UserMeBean
import app.data.models.UserPartnerBean
import kotlinx.coroutines.launch
import app.model3.PartnerCarpoolPlace
import org.json.JSONObject
import app.ride.CompaniesService
import app.ride.UserMeRepository

class TerritoryMapViewModel @AssistedInject constructor(
    private val userMeRepository: UserMeRepository,
    private val partnerRepository: CompaniesService,
    @Assisted private val partnerUuid: String?,
) : BaseViewModel() {
    var userPartnerLiveData = MutableLiveData<UserPartnerBean>()
    var responseLiveData = MutableLiveData<JSONObject>()
    var partnersLiveData = MutableLiveData<List<PartnerCarpoolPlace>>()
    private lateinit var userBean: UserMeBean

    fun loadPartners() {
        viewModelScope.launch {
            // The id is read from the current selection. A failed result is ignored, which leaves
            // partnersLiveData at its previous value.
            partnerRepository.getPartnerCarpoolPlaces(userPartnerLiveData.value?.partner?.id)
                .onSuccess {
                    partnersLiveData.value = it
                }
        }
    }

    fun loadUserBean() {
        viewModelScope.launch {
            try {
                // Once a selection exists, later calls return without fetching, so the profile is
                // requested at most once per selection.
                if (userPartnerLiveData.value != null) return@launch
                // getOrThrow rethrows a failed fetch. Only NullPointerException is caught and
                // turned into unauthorized; any other exception leaves this coroutine.
                userBean = userMeRepository.fetchProfile(false).getOrThrow()
                userPartnerLiveData.value = userBean.findContactById(partnerUuid)
            } catch (e: NullPointerException) {
                unauthorized.value = true
            }
        }
    }

    fun loadPartnerDetails() {
        viewModelScope.launch {
            val data = Bundle()
            data.putString("partner_uuid", userPartnerLiveData.value?.partner?.id)
            // The id travels in a Bundle under the key "partner_uuid".
            val result = partnerRepository.getPartnerBoundaries(data)
            result.onSuccess {
                responseLiveData.value = it
            }.onFailure {
                // The whole Result, not only the exception, is handed to the base class's generic
                // handler.
                manageGenericServerResponse(result)
            }
        }
    }

    // The map screen reads the loads and the live data under these names.
    fun loadPartnerData() = loadUserBean()
    fun selection() = userPartnerLiveData
    fun partnerBoundaries() = responseLiveData
    fun territories() = partnersLiveData
    /**
     * This only runs loadPartnerDetails; userPartnerLiveData keeps its value.
     */
    fun clearSelection() = loadPartnerDetails()
    fun reloadTerritories() = loadPartners()

    companion object {
        // Wraps the assisted factory so ViewModelProvider can build the view model with
        // partnerUuid. The unchecked cast holds only when TerritoryMapViewModel is the class
        // requested.
        fun provideFactory(
            assistedFactory: TerritoryMapFactory,
            partnerUuid: String?,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(partnerUuid) as T
            }
        }
    }

    @AssistedFactory
    interface TerritoryMapFactory {
        fun create(partnerUuid: String?): TerritoryMapViewModel
    }
}
