/*
 * Loads the signed-in user's profile without using the loader cache, finds the contact that
 * matches the partner id supplied at construction, then requests that contact's partner's transit
 * lines and publishes them to observers. fetchUserPartner must be called to start this. It sets
 * userBean and userPartner before loadPartners reads userPartner.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import app.data.models.UserMeBean
import app.data.models.UserPartnerBean
import app.ride.CompaniesService
import app.ride.LocalStorage
import app.model2.TransitLinesBean as TransitLines

class TransitLinesViewModel @AssistedInject constructor(
    private val userMeRepository: LocalStorage,
    private val partnerRepository: CompaniesService,
    @Assisted private val partnerUuid: String?
) : BaseViewModel() {

    val partnersLiveData = MutableLiveData<ArrayList<TransitLines>>()

    lateinit var userPartner: UserPartnerBean
    private lateinit var userBean: UserMeBean

    fun fetchUserPartner() {
        viewModelScope.launch {
            try {
                userBean = userMeRepository.fetchProfile(loaderCache = false).getOrThrow()
                // If no contact matches, the coroutine ends silently: no error is reported,
                // partnersLiveData is unchanged and userPartner stays uninitialized.
                userPartner = userBean.findContactById(partnerUuid) ?: return@launch
                loadPartners()
            } catch (e: NullPointerException) {
                unauthorized.value = true
            }
        }
    }

    private suspend fun loadPartners() {
        val filters = Bundle().apply {
            // A null partner id is still put into the bundle under this key, as a null value.
            putString("partner_uuid", userPartner.partner?.id)
        }
        // On success the fetched list replaces any previous value; on failure handleError receives
        // the throwable.
        partnerRepository.getTransitLines(filters)
            .onSuccess { partnersLiveData.value = it }
            .onFailure { handleError(it) }
    }

    /**
     * Assisted Factory
     */
    @AssistedFactory
    interface Factory {

        fun create(partnerUuid: String?): TransitLinesViewModel
    }

    companion object {
        /**
         * Helper function to assist the factory
         */
        fun provideFactory(assistedFactory: Factory, partnerUuid: String?): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {

                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is ignored, so the cast always yields this view model whatever
                    // class is requested.
                    return assistedFactory.create(partnerUuid) as T
                }
            }
        }
    }
}
