/*
 * Loads and exposes the receipt of one match. loadMatchData runs its steps in order within one
 * coroutine: it reads the profile to find the territory partner, then looks up the match, then
 * starts a separate coroutine that fetches the receipt. Results reach observers through receipt,
 * and failures through matchLoadError, unauthorized or manageGenericServerResponse. matchBean is
 * assigned only when the lookup succeeds, so reading it after matchLoadError has fired throws.
 * Instances are built through AssistedFactory, which supplies matchId.
 */
package fr.belsavel.belsavel.app.ui.screens.match.receipt

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import app.model2.MatchBean
import app.model2.MatchDetailBean
import app.model3.PartnerBean
import app.ride.ApplicantService
import app.ride.LocalStorage
import app.util.SingleLiveEvent

class ReceiptViewModel @AssistedInject constructor(
    val matchRepository: ApplicantService,
    private val userMeRepository: LocalStorage,
    @Assisted("matchId") val matchId: String?
) : BaseViewModel() {

    lateinit var matchBean: MatchBean
    var territoryPartner: PartnerBean? = null
    val receipt = MutableLiveData<MatchDetailBean>()
    val matchLoadError = SingleLiveEvent<Boolean>()

    /**
     * The loading flag is cleared before the result is inspected. A failed Result is passed whole
     * to manageGenericServerResponse, and receipt is left unchanged.
     */
    private fun fetchReceipt(matchId: String) {
        viewModelScope.launch {
            setLoading(true)
            val value = matchRepository.fetchMatchReceipt(matchId)
            setLoading(false)
            value.onSuccess {
                receipt.value = it
            }.also {
                if (it.exceptionOrNull() != null) {
                    manageGenericServerResponse(it)
                }
            }
        }
    }

    fun loadMatchData() {
        viewModelScope.launch {
            try {
                // A NullPointerException here sets unauthorized, leaves territoryPartner null, and
                // does not stop the match lookup below.
                territoryPartner = userMeRepository.fetchProfile(false).getOrNull()
                    ?.findTerritoryContact()?.partner
            } catch (e: NullPointerException) {
                unauthorized.value = true
            }
            try {
                // A null matchId and a null lookup result both throw here and end up in the catch
                // below.
                matchBean = matchRepository.findApplicant(matchId!!)!!
            } catch (e: NullPointerException) {
                matchLoadError.value = true
            }
            // The receipt fetch still starts after a failed lookup when matchId is non-null. With
            // a null matchId it is skipped.
            matchId?.let { fetchReceipt(it) }
        }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            @Assisted("matchId") matchId: String?
        ): ReceiptViewModel
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun provideFactory(
            assistedFactory: AssistedFactory,
            matchId: String?
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // modelClass is ignored, so every request returns a ReceiptViewModel built with the
            // captured matchId.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(matchId) as T
            }
        }
    }
}
