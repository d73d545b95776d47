/*
 * Backs the carpooler rating screens by loading the profile to rate, sending ratings and asking
 * for ticket checks. The ids are supplied at creation through the assisted factory that
 * provideFactory wraps. loadMatch fills ticket, and match when a match id exists. sendRating then
 * reads ticket.value, so loading has to finish before a rating is sent. Outcomes reach the UI
 * through LiveData and one-shot events, and conflicts are reported through conflictEvent.
 */
package fr.belsavel.belsavel.app.ui.screens.match.rate

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.ConflictException
import kotlinx.coroutines.launch
import app.model2.MatchBean
import app.ride.ApplicantService
import app.ride.ReviewRepo
import app.ride.SlotMachineRepository
import app.ride.SupportRepository
import app.parcel.Gift
import app.data.models.TransactionBean
import app.util.SingleLiveEvent

class CarpoolerRateViewModel @AssistedInject constructor(
    private val userPublicRepository: SupportRepository,
    private val matchRepository: ApplicantService,
    private val ratingRepository: ReviewRepo,
    private val slotMachineRepository: SlotMachineRepository,
    @Assisted("userId") val userId: String?,
    @Assisted("matchId") val matchId: String?,
    @Assisted var ratingResult: Gift?
) : BaseViewModel() {

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            @Assisted("userId") userId: String?,
            @Assisted("matchId") matchId: String?,
            ratingResult: Gift?
        ): CarpoolerRateViewModel
    }
    val successEvent = SingleLiveEvent<Boolean>()
    val conflictEvent = SingleLiveEvent<Boolean>()
    val completedEvent = SingleLiveEvent<Boolean>()
    val match = MutableLiveData<MatchBean>()
    val ticket = MutableLiveData<TransactionBean>()

    fun rate(rating: Int, comment: String?) {
        // A rating of 0 counts as no choice: it shows an error message and sends nothing, while
        // any other value, including a negative one, is sent.
        if (rating == 0) {
            messageResId.value = R.string.carpooler_rating_error
        } else {
            sendRating(rating, comment)
        }
    }

    private fun sendRating(rating: Int, comment: String?) {
        val parameters = Bundle()

        // The match key is added only when a match id exists.
        matchId?.let { id ->
            parameters.putString("match", id)
        }

        parameters.putString("rating", rating.toString())
        parameters.putString("comment", comment)
        viewModelScope.launch {

            setLoading(true)

            val profileGid = ticket.value?.id

            // The endpoint depends on the loaded profile: with no attachment the rating goes to
            // submitRatingOrConflict, and otherwise it goes to submitMatchRating.
            val result = if (ticket.value?.attachment == null) {
                ratingRepository.submitRatingOrConflict(
                    profileGid!!,
                    parameters
                )
            } else {
                ratingRepository.submitMatchRating(
                    profileGid!!,
                    parameters
                )
            }
            setLoading(false)
            if (result.isFailure) {
                // Only a ConflictException raises conflictEvent; any other failure goes to the
                // shared server-response handling.
                if (result.exceptionOrNull() is ConflictException) {
                    setLoading(false)
                    conflictEvent.value = true
                } else {
                    manageGenericServerResponse(result)
                }
            } else {
                // Success is signalled before the slot machine lookup, but completedEvent fires
                // after it, so observers of completedEvent can read the final ratingResult. A
                // failed lookup leaves it null through getOrNull.
                successEvent.value = true
                if (ratingResult == null && matchId != null) {
                    val args = Bundle().apply {
                        putString("match_uuid", matchId)
                    }
                    ratingResult = slotMachineRepository.getSlotMachineResult(args).getOrNull()
                }
                completedEvent.value = true
            }
        }
    }

    fun checkTicket() {
        val payload = Bundle()
        // When matchId is null, the key is stored with a null value.
        payload.putString("match_uuid", matchId)
        viewModelScope.launch {
            setLoading(true)
            val targetResult: Result<Any> = ratingRepository.submitMatchReview(payload)
            manageGenericServerResponse(targetResult)
        }
    }

    fun loadMatch() {
        viewModelScope.launch {
            // A missing profile or match ends the flow through the conflict event
            try {
                // With no user id the load stops silently: no profile is loaded and no conflict
                // event is sent.
                val notWaitingId = userId ?: return@launch
                // Without a match, the profile rated is that of userId itself. With a match, it is
                // the matched user's profile; for example, a match whose matchWithUserId is null
                // falls back to userId.
                if (matchId == null) {
                    ticket.value = userPublicRepository.getUserPublic(notWaitingId, false).getOrThrow()
                } else {
                    match.value = matchRepository.findApplicant(matchId)
                    val target = match.value?.matchWithUserId ?: notWaitingId
                    ticket.value = userPublicRepository.getUserPublic(target, false).getOrThrow()
                }
            } catch (ex: NullPointerException) {
                conflictEvent.value = true
            }
        }
    }

    companion object {
        /**
         * Every class requested from this factory receives the CarpoolerRateViewModel built from
         * the three given values, which is why the cast is unchecked.
         */
        fun provideFactory(
            assistedFactory: AssistedFactory,
            notifiedUserId: String?,
            matchId: String?,
            ratingResult: Gift?
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(notifiedUserId, matchId, ratingResult) as T
            }
        }
    }
}
