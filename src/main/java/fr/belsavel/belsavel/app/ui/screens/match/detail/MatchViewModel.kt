/*
 * Drives a match detail screen: it loads one match from the local repository, fetches the user's
 * profile, and publishes results through sticky MutableLiveData fields and one-shot
 * SingleLiveEvent fields. startAction stores the action, bundle and optional chat message in
 * pending fields, then calls searchApplicants. When that succeeds, the code either reloads the
 * match, refreshes the profile, or goes to sendPendingMessage. sendPendingMessage creates a chat
 * room first when the match has none, and actionEvent fires once this chain finishes. Errors go
 * through dispatchError and manageGenericServerResponse from ErrorHandlingViewModel. start must
 * run first, because most other methods read matchLiveData and userMeLiveData.
 */
package fr.belsavel.belsavel.app.ui.screens.match.detail

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.data.models.UserMeBean
import app.model.ride.RideBean
import app.ride.ApplicantService
import app.ride.LocalStorage
import app.ride.SupportRepository
import app.ride.SyncService
import app.ride.TicketDataSource
import app.ride.NorraLinDataSource
import app.ui.base.ErrorHandlingViewModel
import app.util.Logger
import app.util.SingleLiveEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import fr.belsavel.belsavel.app.exceptions.MissingChatRoomException
import fr.belsavel.belsavel.app.exceptions.NotFoundException
import kotlinx.coroutines.launch
import app.model2.MatchBean
import app.model2.MatchRefreshInfoBean
import org.json.JSONObject
import payment.match.MatchError
import norralin.NorraLin as TransitPass
import norralin.NorraLinResource as TransitPassResource

/**
 * Repositories come from the Dagger graph, while matchUuid is supplied per instance and may be
 * null; any method that applies `matchUuid!!` throws NullPointerException when it is null.
 */
class MatchViewModel @AssistedInject constructor(
    private val matchRepository: ApplicantService,
    private val chatRepository: TicketDataSource,
    private val userMeRepository: LocalStorage,
    private val userPublicRepository: SupportRepository,
    private val norraLinResourcesRepository: NorraLinDataSource,
    private val favoriteRepository: SyncService,
    @Assisted val matchUuid: String?
) : ErrorHandlingViewModel() {

    /**
     * Dagger generates the implementation of this interface; provideFactory wraps it so the uuid
     * reaches the constructor.
     */
    @AssistedFactory
    interface MatchViewModelAssistedFactory {
        fun createViewModel(matchUuid: String?): MatchViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: MatchViewModelAssistedFactory,
            matchUuid: String?
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                /**
                 * modelClass is ignored, so whatever class is requested, this ViewModel is
                 * returned through an unchecked cast.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.createViewModel(matchUuid) as T
                }
            }
        }
    }

    val userMeLiveData = MutableLiveData<UserMeBean>()
    val matchLiveData = MutableLiveData<MatchBean>()
    val matchRefreshLiveData = MutableLiveData<MatchRefreshInfoBean>()
    /**
     * Set only in start(): the first value is a cached pass resource, and the second is the user's
     * current location object, or null when the user has none.
     */
    val suggestedPairLiveData = MutableLiveData<Pair<TransitPassResource, TransitPass?>>()

    /**
     * Written only by updateCount, and only when both a room uuid and a user id are known.
     */
    val countLiveData = MutableLiveData<Int>()

    /**
     * These pending fields are written by startAction and read later by sendPendingMessage, after
     * the server replies; a new startAction overwrites them.
     */
    private var pendingAction: MatchBean.MatchAction? = null
    private var pendingExtras: Bundle? = null
    private var pendingMessage: String? = null
    private var pendingEdited = false
    /**
     * A value of -1 means there is no default message, and the default_message keys are then left
     * out of the request.
     */
    private var defaultMessageId: Int = -1

    val loadingEvent = SingleLiveEvent<Boolean>()

    val actionEvent = SingleLiveEvent<MatchBean.MatchAction>()
    val successEvent = SingleLiveEvent<Boolean>()

    val actionNameEvent = SingleLiveEvent<String>()

    val unavailableEvent = SingleLiveEvent<Boolean>()
    val missingRoomEvent = SingleLiveEvent<Boolean>()

    val phoneCall = SingleLiveEvent<String>()
    val badRequestEvent = SingleLiveEvent<Boolean>()
    val notFoundEvent = SingleLiveEvent<Boolean>()

    val matchEvent = SingleLiveEvent<MatchBean>()

    /**
     * Looks up the given phone through findById; a returned value becomes a
     * PhoneNotVerifiedRedirection error event, and a failure goes to the generic handler.
     */
    override fun getPhoneNotVerifiedHandler(): (String) -> Unit {
        return { phone ->
            viewModelScope.launch {
                setLoading(true)

                val result = userMeRepository.findById(phone)

                setLoading(false)

                result.getOrNull()?.let { response ->
                    errorEvents.value = MatchError.PhoneNotVerifiedRedirection(response)
                }

                result.exceptionOrNull()?.let {
                    manageGenericServerResponse(result)
                }
            }
        }
    }

    /**
     * Puts the email under the "email" key and reuses submitFormData, so success shows up as
     * successEvent.
     */
    override fun getEmailNotSpecifiedHandler(): (String) -> Unit {
        return { email ->
            val bundle = Bundle()
            bundle.putString("email", email)

            submitFormData(bundle)
        }
    }

    /**
     * The room is created for the other user's id. On success, the match is reloaded from the
     * repository before sendPendingMessage runs again, so that it can read the room uuid from
     * details.
     */
    private fun createChatRoom() {
        val extras = Bundle()
        extras.putString("user_uuid", matchLiveData.value?.matchWithUserBean?.id)

        viewModelScope.launch {
            val result = chatRepository.postChatRoom(extras)

            if (result.isSuccess) {
                matchLiveData.value = matchRepository.findApplicant(matchUuid!!)!!
                sendPendingMessage()
            } else {
                manageGenericServerResponse(result)
            }
        }
    }

    /**
     * First calls fetchProfile(true). Only if that succeeds does it call fetchProfile(false),
     * publish the profile, and continue with sendPendingMessage.
     */
    private fun markReadyAndRefresh() {
        viewModelScope.launch {
            val result = userMeRepository.fetchProfile(true)

            if (result.isSuccess) {
                viewModelScope.launch {
                    try {
                        userMeLiveData.value = userMeRepository.fetchProfile(false).getOrThrow()

                        sendPendingMessage()
                    } catch (error: NullPointerException) {
                        unauthorized.value = true
                    }
                }
            } else {
                manageGenericServerResponse(result)
            }
        }
    }

    /**
     * Loading is switched off before the result is examined, so the indicator clears on both
     * success and failure.
     */
    private fun submitFormData(extras: Bundle) {
        viewModelScope.launch {
            setLoading(true)

            val result = userMeRepository.updateUserFromBundle(extras)

            setLoading(false)

            result.getOrNull()?.let {
                successEvent.value = true
            }

            result.exceptionOrNull()?.let {
                manageGenericServerResponse(result)
            }
        }
    }

    /**
     * There are three paths. A non-empty message with no room uuid goes to createChatRoom. A
     * non-empty message with a room sends the message, and actionEvent fires afterwards. An empty
     * or null message fires actionEvent at once.
     */
    private fun sendPendingMessage() {
        val message = pendingMessage

        if (!message.isNullOrEmpty()) {
            val roomUuid = matchLiveData.value?.matchWithUserBean?.details

            if (roomUuid.isNullOrEmpty()) {
                createChatRoom()
            } else {
                val extras = Bundle()
                extras.putString("room_uuid", roomUuid)
                extras.putString("message", pendingMessage)

                // For example, defaultMessageId 3 with pendingEdited false adds "3" and "false" as
                // strings.
                if (defaultMessageId != -1) {
                    extras.putString("default_message_id", defaultMessageId.toString())
                    extras.putString("default_message_edited", pendingEdited.toString())
                }

                extras.putString("action", pendingAction?.name)
                extras.putString("match_uuid", matchLiveData.value?.id)

                viewModelScope.launch {
                    val result = chatRepository.sendMessage(extras)

                    if (result.isSuccess) {
                        // actionEvent fires only when the successful result carries a non-null
                        // value.
                        result.getOrNull()?.let {
                            actionEvent.value = pendingAction!!
                        }
                    } else {
                        manageGenericServerResponse(result)
                    }
                }
            }
        } else {
            actionEvent.value = pendingAction!!
        }
    }

    fun startAction(
        action: MatchBean.MatchAction,
        extras: Bundle? = null,
        message: String? = null,
        edited: Boolean = false,
        defaultMessageId: Int = -1
    ) {
        pendingAction = action
        pendingExtras = extras
        pendingMessage = message
        pendingEdited = edited
        this.defaultMessageId = defaultMessageId

        // The flag is added to the caller's own bundle, in place, and only when both a message and
        // a bundle are present.
        if (!message.isNullOrEmpty() && extras != null) {
            extras.putString("chat_message_associated", true.toString())
        }

        viewModelScope.launch {
            setLoading(true)

            // The action name is published before the network call starts.
            actionNameEvent.value = pendingAction?.name

            val result = matchRepository.searchApplicants(matchLiveData.value?.id, action, extras)

            result.getOrNull()?.let {
                // The branch depends on pendingAction, the field, rather than on the action
                // parameter. Only edit_pickup_time clears loading here.
                when (pendingAction) {
                    MatchBean.MatchAction.edit_pickup_time -> {
                        matchLiveData.value = matchRepository.findApplicant(matchUuid!!)!!

                        actionEvent.value = pendingAction!!
                        setLoading(false)
                    }
                    MatchBean.MatchAction.ignore_definitively -> {
                        markReadyAndRefresh()
                    }
                    else -> {
                        sendPendingMessage()
                    }
                }
            }

            result.exceptionOrNull()?.let {
                setLoading(false)

                // dispatchError gets the first chance at the failure. If it returns false, a
                // MissingChatRoomException raises missingRoomEvent and any other error goes to the
                // generic handler.
                if (!dispatchError(it, action)) {
                    if (it is MissingChatRoomException) {
                        missingRoomEvent.value = true
                    } else {
                        manageGenericServerResponse(result)
                    }
                }
            }
        }
    }

    /**
     * A non-null attachment counts as a favorite. Otherwise the code compares the first element of
     * each stored favorite pair against the other user's id.
     */
    fun isFavorite(): Boolean {
        val match = matchLiveData.value?.matchWithUserBean

        if (match?.attachment != null) {
            return true
        } else {
            val favorites = favoriteRepository.getFavorites().map { it.first }

            if (favorites.isNotEmpty()) {
                favorites.forEach { item ->
                    if (item.id == match?.id) {
                        return true
                    }
                }
            }
        }

        return false
    }

    fun findMatchesForRide(rideBean: RideBean): List<MatchBean> {
        return matchRepository.filterApplicants(rideBean)
    }

    /**
     * Does nothing without a uuid. On success, it publishes the refresh info and then reloads the
     * local match; failures are ignored.
     */
    fun refreshMatchInfo() {
        if (matchUuid == null) {
            return
        }

        viewModelScope.launch {
            val result = matchRepository.fetchApplicantDetails(matchUuid)

            if (result.isSuccess) {
                matchRefreshLiveData.value = result.getOrNull()

                try {
                    matchLiveData.value = matchRepository.findApplicant(matchUuid!!)!!
                } catch (error: NullPointerException) {
                    Logger.logVerbose("Tamed", "MatchViewModel.getMatchRefreshInfo() $matchUuid")
                }
            }
        }
    }

    /**
     * Reads the count synchronously, so it gives a value only after start has loaded both the
     * match and the profile.
     */
    fun updateCount() {
        val roomUuid = matchLiveData.value?.matchWithUserBean?.details
        val uuid = userMeLiveData.value?.id

        if (roomUuid != null && uuid != null) {
            countLiveData.value = chatRepository.countUnseen(roomUuid, uuid)
        }
    }

    fun loadUser() {
        viewModelScope.launch {
            setLoading(true)

            // With no other-user id, result is null and only the loading toggle takes place.
            val result = matchLiveData.value?.matchWithUserBean?.id?.let {
                userPublicRepository.getUserPhone(it)
            }

            setLoading(false)

            result?.getOrNull()?.let {
                phoneCall.value = it
            }

            result?.exceptionOrNull()?.let {
                // BadRequestException and NotFoundException each get their own event; all other
                // failures go to the generic handler.
                if (it is BadRequestException) {
                    badRequestEvent.value = true
                } else if (it is NotFoundException) {
                    notFoundEvent.value = true
                } else {
                    manageGenericServerResponse(result)
                }
            }
        }
    }

    fun sendMatchFeedback(isSatisfied: Boolean) {
        viewModelScope.launch {
            // The request body is a single boolean field, for example {"is_satisfied":true}. A
            // failure is only logged and never shown to the user.
            val payload = JSONObject().apply {
                put("is_satisfied", isSatisfied)
            }

            val matchUuidString = matchLiveData.value?.id
            val result = matchRepository.sendMatchFeedbackResult(matchUuidString!!, payload)

            result.exceptionOrNull()?.let {
                Logger.logError("Tamed", "Failed to send match result feedback", it)
            }
        }
    }

    fun syncAutoAcceptStatus() {
        val location = userMeLiveData.value?.location

        // Passes true only when gracedValidity is exactly true; a null location or a null value
        // passes false.
        norraLinResourcesRepository.updatePassDate(location?.gracedValidity == true)
    }

    fun checkAndNotify() {
        viewModelScope.launch {
            setLoading(true)

            val result = userMeRepository.hasData()

            setLoading(false)

            // refreshMatchInfo runs only when hasData produces a non-null value.
            result.getOrNull()?.let { _ ->
                refreshMatchInfo()
            }

            result.exceptionOrNull()?.let {
                manageGenericServerResponse(result)
            }
        }
    }

    fun start() {
        Logger.logVerbose("Tamed", "MatchViewModel.start()")

        // A match that can't be loaded locally is reported as unavailable
        try {
            val match = matchRepository.findApplicant(matchUuid!!)!!
            matchLiveData.value = match

            // Besides the sticky LiveData, the match is also emitted once as an event.
            matchEvent.value = match
        } catch (error: NullPointerException) {
            unavailableEvent.value = true
        }

        viewModelScope.launch {
            try {
                userMeLiveData.value = userMeRepository.fetchProfile(false).getOrThrow()
            } catch (error: NullPointerException) {
                unauthorized.value = true
            }

            // Runs after the profile fetch because the count needs the user id.
            updateCount()

            // Pass suggestions are considered only when the match is with a driver and at least
            // one pass is cached.
            if (matchLiveData.value?.matchWith == MatchBean.MatchParticipant.driver) {
                val passes = norraLinResourcesRepository.getCachedPasses()

                if (passes.isNotEmpty()) {
                    val active = userMeLiveData.value?.location?.gracedValidity ?: false
                    val passState = userMeLiveData.value?.location?.state

                    if (norraLinResourcesRepository.shouldShowInfo()) {
                        if (userMeLiveData.value?.location == null) {
                            // For example, with a passengerPrice of 12.5, the first cached pass is
                            // suggested with no current location, and the outdated check below is
                            // skipped. A price of 0.0 falls through to that check instead.
                            if (matchLiveData.value?.passengerPrice!! > 0.0) {
                                suggestedPairLiveData.value = Pair(passes[0], null)

                                return@launch
                            }
                        }
                    }

                    // The second case needs an outdated pass and a state of refused or expired.
                    // The cached pass whose id matches the location id is suggested alongside that
                    // location; with no match, nothing is posted.
                    if (norraLinResourcesRepository.isPassOutdated(active) && (passState == TransitPass.NorraLinState.refused || passState == TransitPass.NorraLinState.expired)) {
                        val pass = passes.find {
                            it.id == userMeLiveData.value?.location?.id
                        } ?: return@launch

                        val current = userMeLiveData.value?.location

                        suggestedPairLiveData.value = Pair(pass, current)
                    }
                }
            }
        }
    }
}
