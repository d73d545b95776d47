/*
 * Holds the state for giving a reason when blacklisting a match. loadMatch must run first, since
 * it fills matchState and matchDetails, which the routing checks read. submitReason sends the
 * reason. On success it emits through submitted whether the itinerary follow-up applies, with
 * reasonCode set to the direction to use.
 */
package fr.belsavel.belsavel.app.ui.screens.match.blacklist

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
import app.model2.MatchBean
import app.model2.MatchBean.MatchChangeReason
import app.model2.MatchBean.MatchParticipant
import app.model.TripQuery
import app.ride.ApplicantService
import app.ride.RegularRideRepository
import app.model.ride.RegularRide
import app.util.SingleLiveEvent

class BlacklistViewModel @AssistedInject constructor(
    val matchRepository: ApplicantService,
    private val regularRideRepository: RegularRideRepository,
    @param:Assisted val matchId: String?,
) : BaseViewModel() {
    /* ---------- Match loading ---------- */

    val matchState = MutableLiveData<MatchBean>()
    /**
     * The user's cached regular ride. It stays null if loading fails, which makes both pending
     * checks false.
     */
    private var matchDetails: RegularRide? = null

    /* ---------- Reason state ---------- */

    var submitted = SingleLiveEvent<Boolean>()
        private set
    val failed = SingleLiveEvent<Boolean>()

    /**
     * Set only as a side effect of reading isPassengerReason, to KEY_DEPART or KEY_RETURN. It
     * keeps its last value when that check returns false.
     */
    var reasonCode: String? = null
        private set

    var reason = MatchChangeReason.other

    var comment = ""

    /* ---------- Overlap detection ---------- */

    private val hasPendingCancel: Boolean
        get() = matchDetails?.hasFavoriteDeparture == true

    private val hasPendingDecline: Boolean
        get() = matchDetails?.hasFavoriteReturn == true

    /**
     * Compares the POI ids of the match ride and the cached ride; a null on both sides counts as
     * equal.
     */
    private val isSameTripAs: Boolean
        get() = matchState.value?.ride?.originPoiId == matchDetails?.originPoiId && matchState.value?.ride?.destinationPoiId == matchDetails?.destinationPoiId

    private val isReverseTripOf: Boolean
        get() = matchState.value?.ride?.originPoiId == matchDetails?.destinationPoiId && matchState.value?.ride?.destinationPoiId == matchDetails?.originPoiId

    /* ---------- Flow routing ---------- */

    // Also records which trip direction the follow-up screen should set up.
    private val isPassengerReason: Boolean
        get() {
            // Example: a path reason with a passenger match, where the match ride is A to B and
            // the cached ride is A to B without a favorite departure, gives KEY_DEPART and true. A
            // cached ride of B to A without a favorite return gives KEY_RETURN and true.
            val passengerReason = reason == MatchChangeReason.path && matchState.value?.matchWith == MatchParticipant.passenger
            // Returns false at once for any other reason or participant, leaving reasonCode
            // untouched.
            passengerReason || return false

            if (isSameTripAs && !hasPendingCancel) {
                reasonCode = TripQuery.KEY_DEPART
                return true
            }

            if (isReverseTripOf && !hasPendingDecline) {
                reasonCode = TripQuery.KEY_RETURN
                return true
            }

            return false
        }

    /* ---------- Actions ---------- */

    fun submitReason() {
        val arguments = Bundle()
        arguments.putString("match", matchId)
        arguments.putString("reason", reason.name)

        // The comment is sent only with the other reason and only when it holds non-whitespace
        // text.
        if (!comment.isBlank() && reason == MatchChangeReason.other) {
            arguments.putString("comment", comment)
        }

        viewModelScope.launch(block = {
            setLoading(true)
            val response = matchRepository.sendMatchReview(arguments)
            setLoading(false)
            when {
                // Reading isPassengerReason here also sets reasonCode before submitted fires. On
                // failure, submitted is not emitted.
                response.isSuccess -> submitted.value = isPassengerReason
                else -> manageGenericServerResponse(response)
            }
        })
    }

    fun loadMatch() {
        try {
            // A null matchId or a missing applicant throws NullPointerException, which is reported
            // through failed.
            matchState.value = matchRepository.findApplicant(matchId!!)!!
        } catch (e: NullPointerException) {
            failed.value = true
        }
        try {
            // Only a NullPointerException from reading the cached ride is caught, and it is
            // reported as unauthorized.
            matchDetails = regularRideRepository.getCachedRide().getOrThrow()
        } catch (e: NullPointerException) {
            unauthorized.value = true
        }
    }

    /* ---------- Factory ---------- */

    @AssistedFactory
    interface BlacklistViewModelFactory {
        fun create(matchId: String?): BlacklistViewModel
    }

    /* ---------- ViewModel instantiation ---------- */

    companion object {
        fun provideFactory(
            assistedFactory: BlacklistViewModelFactory,
            matchId: String?
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The cast assumes the requested ViewModel class is BlacklistViewModel.
                return assistedFactory.create(matchId) as T
            }
        }
    }
}
