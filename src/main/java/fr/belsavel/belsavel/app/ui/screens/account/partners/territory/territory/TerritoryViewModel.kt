/*
 * Loads one partner contact from the user's profile and then fetches that partner's benefits and
 * mobility services for the screen to observe. load() runs in viewModelScope and reads the profile
 * through fetchProfile. It finds the contact matching partnerUuid and may look up the user linked
 * to the contact's room into selection. Only after the partner is published to partnerLiveData
 * does it run loadPartners and then loadTransitLines, one after the other. Both fetches read the
 * partner id back from partnerLiveData, so that order is required.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.data.models.TransactionBean
import app.data.models.UserMeBean
import app.data.models.UserPartnerBean
import kotlinx.coroutines.launch
import app.model3.AddressRecord
import app.model3.PartnerBenefit
import app.ride.CompaniesService
import app.ride.LocalStorage
import app.ride.SupportRepository

class TerritoryViewModel @AssistedInject constructor(
  private val userMeRepository: LocalStorage,
  private val userPublicRepository: SupportRepository,
  private val partnerRepository: CompaniesService,
  @Assisted private val partnerUuid: String?,
) : BaseViewModel() {
  /**
   * Stays null when the contact has no room id or no contact is found.
   */
  var selection: TransactionBean? = null
  private lateinit var userBean: UserMeBean

  var partnerLiveData = MutableLiveData<UserPartnerBean>()
    private set
  var partnersLiveData = MutableLiveData<ArrayList<PartnerBenefit>>()
    private set
  var transitLinesLiveData = MutableLiveData<ArrayList<AddressRecord>>()
    private set

  fun load() {
    viewModelScope.launch {
      try {
        // Once a partner has been published, later calls do nothing, so benefits and lines are
        // fetched at most once per ViewModel instance.
        if (partnerLiveData.value != null) {
          // Already loaded
          return@launch
        }

        userBean = userMeRepository.fetchProfile(false).getOrThrow()
        val partner = userBean.findContactById(partnerUuid)

        val roomId = partner?.roomId
        if (roomId?.isNotEmpty() == true) {
          // If no room, do not try to load it. selection is null
          val newSelection = userPublicRepository.getUserByRoomId(roomId)
          selection = newSelection
        }

        partner?.let { partnerLiveData.value = it }
        // With no matching contact and nothing published, stop here, because both fetches need the
        // partner's id.
        partnerLiveData.value ?: return@launch

        loadPartners()
        loadTransitLines()
      } catch (e: NullPointerException) {
        unauthorized.value = true
      }
    }
  }

  private suspend fun loadPartners() {
    val args = Bundle().apply {
      putString("partner_uuid", partnerLiveData.value?.partner?.id)
    }

    val result = partnerRepository.getPartnerBenefits(args)
    // A success with a null value still overwrites the LiveData with null. A failure leaves the
    // previous value in place and goes to the generic server handler.
    if (result.isSuccess) {
      partnersLiveData.value = result.getOrNull()
    }

    if (result.exceptionOrNull() != null) {
      manageGenericServerResponse(result)
    }
  }

  private suspend fun loadTransitLines() {
    val args = Bundle().apply {
      putString("partner_uuid", partnerLiveData.value?.partner?.id)
    }
    val result = partnerRepository.getPartnerMobilityServices(args)
    if (result.isSuccess) {
      transitLinesLiveData.value = result.getOrNull()
    }

    if (result.exceptionOrNull() != null) {
      manageGenericServerResponse(result)
    }
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    fun provideFactory(
      assistedFactory: TerritoryViewModelAssistedFactory,
      partnerUuid: String?,
    ): ViewModelProvider.Factory =
      object : ViewModelProvider.Factory {
        // Ignores modelClass and always builds a TerritoryViewModel through the assisted factory.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
          return assistedFactory.create(partnerUuid) as T
        }
      }
  }

  /**
   * Dagger generates this factory, and partnerUuid is the only argument supplied at runtime.
   */
  @AssistedFactory
  interface TerritoryViewModelAssistedFactory {
    fun create(partnerUuid: String?): TerritoryViewModel
  }
}
