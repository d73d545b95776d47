package fr.belsavel.belsavel.app.ui.screens.match.copilot

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.model.ShareDetailsBean
import app.model2.MatchBean
import app.parcel.Gift
import app.ride.ApplicantService
import app.ride.LocalStorage
import app.ride.SessionSource
import app.ride.SlotMachineRepository
import app.ride.SupportRepository
import app.ride.TicketDataSource
import app.ui.base.BaseViewModel
import app.util.PaymentDialogs
import app.util.SingleLiveEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import fr.belsavel.belsavel.app.exceptions.NotFoundException
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The copilot of one started match, shared by CopilotFragment and CopilotMapFragment through their
 * activity: the match, the unread chat count, the other party's phone, and the stop of the ride
 * with what follows it (slot machine result, share details).
 */
class CopilotViewModel @AssistedInject constructor(
    private val matchRepository: ApplicantService,
    private val chatRepository: TicketDataSource,
    private val userMeRepository: LocalStorage,
    private val userPublicRepository: SupportRepository,
    private val slotMachineRepository: SlotMachineRepository,
    private val shareRepository: SessionSource,
    @Assisted val matchId: String?
) : BaseViewModel() {

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(matchId: String?): CopilotViewModel
    }

    /** What the screen needs once the ride is stopped. */
    class StopResults(val stoppedReason: MatchBean.MatchIssueType?, val slotMachineResult: Gift?, val shareDetails: ShareDetailsBean?)

    val match = MutableLiveData<MatchBean?>()
    val unreadCount = MutableLiveData<Int?>()
    val phoneCall = SingleLiveEvent<String>()
    val badRequestError = SingleLiveEvent<Boolean>()
    val notFoundError = SingleLiveEvent<Boolean>()
    val stopResults = SingleLiveEvent<StopResults>()

    /** True once the match could be read neither from the store nor from the server. */
    var isLoadFailed = false
        private set

    private var stopping = false
    val isStopping: Boolean get() = stopping

    private var copilotOpen = false

    fun setStopping(stopping: Boolean) {
        this.stopping = stopping
    }

    fun setCopilotOpen(open: Boolean) {
        copilotOpen = open
    }

    fun getSelectedUserId(): String? = match.value?.matchWithUserId

    fun toAnalyticsJson(): JSONObject = PaymentDialogs.buildMatchEventJson(match.value)

    /** The stored match is shown at once; without one it is fetched from the server. */
    fun initialize() {
        val stored = matchId?.let { matchRepository.findApplicant(it) }
        if (stored != null) {
            isLoadFailed = false
            match.value = stored
            fetchUnreadCount()
        } else {
            fetchMatch()
        }
    }

    fun fetchMatch() {
        val id = matchId ?: run { isLoadFailed = true; return }
        viewModelScope.launch {
            val result = matchRepository.createApplicant(id)
            isLoadFailed = result.isFailure
            result.onSuccess {
                match.value = it
                fetchUnreadCount()
            }
            result.exceptionOrNull()?.let { manageGenericServerResponse(result) }
        }
    }

    fun setTicketChecked(checked: Boolean) {
        val current = match.value ?: return
        current.isTicketChecked = checked
        match.value = current
    }

    /** Counts the unread messages of the chat with the other party, once the user's id is known. */
    fun fetchUnreadCount() {
        val roomUuid = match.value?.matchWithUserBean?.details ?: return
        viewModelScope.launch {
            val userId = userMeRepository.fetchProfile(false).getOrNull()?.id ?: return@launch
            unreadCount.value = chatRepository.countUnseen(roomUuid, userId)
        }
    }

    /** Reads the other party's phone number, to call them. */
    fun fetchUserPublicProfile() {
        val userId = match.value?.matchWithUserBean?.id ?: return
        viewModelScope.launch {
            setLoading(true)
            val result = userPublicRepository.getUserPhone(userId)
            setLoading(false)
            result.onSuccess { phoneCall.value = it }
            when (result.exceptionOrNull()) {
                null -> {}
                is BadRequestException -> badRequestError.value = true
                is NotFoundException -> notFoundError.value = true
                else -> manageGenericServerResponse(result)
            }
        }
    }

    /** Stops the ride, with the reason when the carpool was quit or the ticket check failed. */
    fun stopNavigation(issueType: MatchBean.MatchIssueType? = null) {
        val id = matchId ?: return
        val extras = Bundle()
        issueType?.let { extras.putString("issue_type", it.name) }
        viewModelScope.launch {
            setLoading(true)
            val result = matchRepository.searchApplicants(id, MatchBean.MatchAction.stop, extras)
            if (result.isFailure) {
                manageGenericServerResponse(result)
                return@launch
            }
            result.getOrNull()?.firstOrNull()?.let { match.value = it }
            val args = Bundle().apply { putString("match_uuid", id) }
            val slotMachineResult = slotMachineRepository.getSlotMachineResult(args).getOrNull()
            val shareDetails = shareRepository.loadSession(args).getOrNull()
            setLoading(false)
            stopResults.value = StopResults(issueType, slotMachineResult, shareDetails)
        }
    }

    companion object {
        fun provideFactory(assistedFactory: AssistedFactory, matchId: String?): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = assistedFactory.create(matchId) as T
            }
    }
}
