/*
 * Holds the itinerary for one match id and exposes it as live data. refresh first asks the
 * service's findApplicant directly. If that lookup gives null, it falls back to loadItinerary,
 * which fetches the match in a coroutine, toggles the loading flag around the call and passes
 * failures to manageGenericServerResponse. The id is fixed at creation by the assisted factory,
 * which provideFactory wraps for ViewModelProvider.
 */
package fr.belsavel.belsavel.app.ui.screens.match.itinerary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import app.model2.MatchBean
import app.ride.ApplicantService

class ItineraryViewModel @AssistedInject
constructor(private val matchRepository : ApplicantService,
            @param:Assisted val matchId : String?) : BaseViewModel() {

    private val itineraryLiveData = MutableLiveData<MatchBean>()

    fun getItineraryLiveData() : MutableLiveData<MatchBean> {
        return itineraryLiveData
    }

    private fun loadItinerary() {
        viewModelScope.launch {
            setLoading(true)
            val getMatchResult = matchRepository.createApplicant(matchId!!)
            setLoading(false)
            // On success the live data is updated. On failure the previous value stays in place.
            if (getMatchResult.isSuccess) {
                itineraryLiveData.value = getMatchResult.getOrThrow()
            }
            if (getMatchResult.exceptionOrNull() != null) {
                manageGenericServerResponse(getMatchResult)
            }
        }
    }

    internal fun refresh() {
        try {
            // A null result from findApplicant raises NullPointerException through !!, and the
            // catch turns that into the asynchronous load.
            itineraryLiveData.value = matchRepository.findApplicant(matchId!!)!!
        } catch (e : NullPointerException) {
            // Fall back to loading the itinerary when the direct lookup fails
            loadItinerary()
        }
    }

    @AssistedFactory
    interface ItineraryViewModelFactory {
        fun create(matchId : String?) : ItineraryViewModel
    }

    companion object {
        /**
         * Create the factory needed to construct a ItineraryViewModel with parameter
         */
        fun provideFactory(assistedFactory : ItineraryViewModelFactory,
                                       matchId: String?): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                /**
                 * modelClass is ignored: this always returns the instance from the assisted
                 * factory, cast to T without a check.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(
                            matchId) as T
                }
            }
        }
    }
}
