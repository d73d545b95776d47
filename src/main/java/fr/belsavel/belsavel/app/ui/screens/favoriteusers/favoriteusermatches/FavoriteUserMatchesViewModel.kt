/*
 * Backs a screen of matches with a favourite user: the timeline is loaded into matches, and a
 * chosen match action is sent to the applicant service, after which the screen gets one-shot
 * events or a reloaded list. Each remote call runs in viewModelScope between setLoading(true) and
 * setLoading(false). Failures go first to the base class's dispatchError and otherwise to its
 * generic response handling. Two overridden handlers deal with an unverified phone and a missing
 * email.
 */
package fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.model2.MatchBean
import app.model2.MatchBean.MatchAction
import app.ride.ApplicantService
import app.ride.LocalStorage
import app.ride.SyncService
import app.ui.base.ErrorHandlingViewModel
import payment.match.MatchError.PhoneNotVerifiedRedirection
import app.adapter.DisplayableItem
import app.util.DateUtils
import app.util.SingleLiveEvent
import kotlinx.coroutines.launch
import java.util.Date

class FavoriteUserMatchesViewModel(
    private val favoriteRepository: SyncService,
    private val matchRepository: ApplicantService,
    private val userMeRepository: LocalStorage,
    private val userId: String?
) : ErrorHandlingViewModel() {

    /** Portion de code pour gérer la création avec un assisted factory de cette façon on garde tout pour la paire ViewModel / AssistedFactory ensemble ****/
    interface FavoriteUserMatchesViewModelFactory {
        fun create(userId: String?): FavoriteUserMatchesViewModel
    }

    companion object {
        /**
         * The returned factory ignores modelClass and always hands back the instance built by the
         * assisted factory for the captured userId, cast to the requested type.
         */
        fun createFactory(assistedFactory: FavoriteUserMatchesViewModelFactory, userId: String?): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return assistedFactory.create(userId) as T
                }
            }
        }
    }
    /** fin portion de code pour gérer la création avec un assisted factory */

    val matches = MutableLiveData<List<DisplayableItem>>()
    /**
     * Set by onMatchAction before its request starts, so it holds the latest action's match even
     * while an earlier request is still running.
     */
    var matchBean: MatchBean? = null
        private set

    var matchAction: MatchAction? = null
        private set
    private val toggledLoading = MutableLiveData(false)
    val startEvent = SingleLiveEvent<Boolean>()
    val askEvent = SingleLiveEvent<Boolean>()

    /**
     * Requires a non-null userId; a null id throws here before any lookup.
     */
    fun loadFavoriteMatches() {
        matches.value = favoriteRepository.getTimeline(userId!!)
    }

    fun onMatchAction(matchBean: MatchBean, matchAction: MatchAction) {
        this.matchAction = matchAction
        this.matchBean = matchBean
        val payload = Bundle()
        // Only ask sends a time window. For a pickup at 10:00, 30 * 60 * 1000 = 1,800,000 ms gives
        // 09:30 to 10:30 as ISO strings. Other actions send an empty bundle.
        if (matchAction == MatchAction.ask) {
            // fenêtre de +/- 30 minutes autour de l'heure de prise en charge prévue
            val dateMin = Date(matchBean.expectedPickupTime!!.time - 30 * 60 * 1000)
            val dateMax = Date(matchBean.expectedPickupTime!!.time + 30 * 60 * 1000)
            // The keys name the opposite role: a match with a driver fills passenger_ keys, and
            // any other participant fills driver_ keys.
            if (matchBean.matchWith == MatchBean.MatchParticipant.driver) {
                payload.putString("passenger_pickup_request_time_min", DateUtils.formatIsoDateTime(dateMin))
                payload.putString("passenger_pickup_request_time_max", DateUtils.formatIsoDateTime(dateMax))
            } else {
                payload.putString("driver_pickup_request_time_min", DateUtils.formatIsoDateTime(dateMin))
                payload.putString("driver_pickup_request_time_max", DateUtils.formatIsoDateTime(dateMax))
            }
        }
        // The loading flag is cleared before the result is inspected, so it turns off on both
        // success and failure.
        viewModelScope.launch {
            setLoading(true)
            val result = matchRepository.searchApplicants(matchBean.id, matchAction, payload)
            setLoading(false)
            result
                .onSuccess {
                    // Fires on every success, start included. Start then also fires startEvent,
                    // while any other action reloads the list.
                    askEvent.setValue(true)
                    // Reads the parameter rather than the property, so the action that made
                    // this request decides which branch runs.
                    if (matchAction == MatchAction.start) {
                        startEvent.setValue(true)
                    } else {
                        loadFavoriteMatches()
                    }
                }
                .onFailure { error ->
                    if (!dispatchError(error, matchAction)) {
                        manageGenericServerResponse(result)
                    }
                }
        }
    }

    /**
     * Looks up the given phone value and, on success, emits a redirection error event carrying the
     * found value, so the screen can move to phone verification.
     */
    public override fun getPhoneNotVerifiedHandler(): ((String) -> Unit) {
        return { phone: String ->
            viewModelScope.launch {
                setLoading(true)
                val result = userMeRepository.findById(phone)
                setLoading(false)
                result
                    .onSuccess { errorEvents.setValue(PhoneNotVerifiedRedirection(it)) }
                    .onFailure { manageGenericServerResponse(result) }
            }
        }
    }

    /**
     * Wraps the email under the key "email" and sends it as a user update. Only a failure is
     * reported; success triggers nothing further.
     */
    public override fun getEmailNotSpecifiedHandler(): ((String) -> Unit) {
        return { email: String ->
            val bundle = Bundle()
            bundle.putString("email", email)
            loadUserMatches(bundle)
        }
    }

    fun toggleLoading() {
        // A null current value counts as false, so the first toggle sets true.
        toggledLoading.value = !(toggledLoading.value?:false)
    }

    private fun loadUserMatches(bundle: Bundle) {
        viewModelScope.launch {
            setLoading(true)
            val result = userMeRepository.updateUserFromBundle(bundle)
            setLoading(false)
            result.onFailure { manageGenericServerResponse(result) }
        }
    }
}
