/*
 * Drives a chat screen with one other user. loadRoom loads the signed-in profile, the other user,
 * the room's archived state and that user's applicants, then publishes them through LiveData
 * fields. Paging reads the times at the ends of the list the screen already holds and asks the
 * repository for more. Sending uses roomUuidLive, and when it is empty a room is created first and
 * the send is retried. File submissions run one after another through a chain of three suspend
 * calls, each reporting its file's outcome through updatedMessage or failedMessage.
 */
package fr.belsavel.belsavel.app.ui.screens.chat.chat

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.chat.ChatMessageBean
import app.chat.ResourceLink
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.FileTooLargeException
import kotlinx.coroutines.launch
import app.model2.MatchBean
import app.data.models.TransactionBean
import app.data.models.UserMeBean
import app.ride.ApplicantService
import app.ride.LocalStorage
import app.ride.SupportRepository
import app.ride.TicketDataSource
import upload.FileUpload
import app.util.SingleLiveEvent

/**
 * roomUuid is supplied at creation through ChatAssistedFactory. loadRoom passes it to
 * getUserPublic and listApplicants, so there it serves as the other user's id.
 */
class ChatViewModel @AssistedInject constructor(
    private val userMeRepository: LocalStorage,
    private val userPublicRepository: SupportRepository,
    private val chatRepository: TicketDataSource,
    private val matchRepository: ApplicantService,
    @Assisted private var roomUuid: String?,
) : BaseViewModel() {

    /**
     * Assigned only inside loadRoom, so reading isTerritory before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var meUserBean: UserMeBean
    /**
     * Set from queryChatRoom's archived flag, and stays false when the loaded user has no room in
     * details.
     */
    var isReadOnly = false
    /** Whether the other user is one of the signed-in user's territories. */
    val isTerritory: Boolean
        get() = meUserBean.getTerritoryContacts().any { it.partner?.id == userLiveData.value?.id }

    /**
     * Replaced as a whole by each loadNewerMessages result, not appended to.
     */
    val messages = MutableLiveData<List<ChatMessageBean>>()
    val olderMessages = SingleLiveEvent<List<ChatMessageBean>>()
    val submissions = MutableLiveData<List<MatchBean>>()
    /**
     * Emitted just before each file in a batch is submitted, so the screen can tell which message
     * is in progress.
     */
    val currentSubmission = SingleLiveEvent<ChatMessageBean>()
    val updatedMessage = SingleLiveEvent<ChatMessageBean>()
    val failedMessage = SingleLiveEvent<ChatMessageBean>()
    val userLiveData = MutableLiveData<TransactionBean>()
    /**
     * Room id used for every send and fetch. It comes from the loaded user's details and may be
     * null or empty until a room exists.
     */
    val roomUuidLive = MutableLiveData<String>()

    /**
     * The newest held message's time (-1 for an empty list) is passed as the lower bound to
     * getOlderMessages.
     */
    fun loadNewerMessages(messagesList: ArrayList<ChatMessageBean>) {
        getNewestMessageTime(messagesList).let { timeFrom ->
            viewModelScope.launch {
                chatRepository.getOlderMessages(roomUuidLive.value, timeFrom).let { result ->
                    result.onSuccess { messages.value = it }
                        .onFailure { manageGenericServerResponse(result) }
                }
            }
        }
    }

    fun loadOlderMessages(messagesList: ArrayList<ChatMessageBean>) {
        // Unlike loadNewerMessages, an empty list makes no request at all.
        if (messagesList.isEmpty()) {
            return
        }
        // The oldest time is read from the first element, so the list is expected in ascending
        // time order.
        getOldestMessageTime(messagesList).let { timeUntil ->
            viewModelScope.launch {
                chatRepository.getNewerMessages(roomUuidLive.value, timeUntil).let { result ->
                    result.onSuccess { olderMessages.value = it }
                        .onFailure { manageGenericServerResponse(result) }
                }
            }
        }
    }

    fun sendMessage(chatMessageBean: ChatMessageBean) {
        if (TextUtils.isEmpty(roomUuidLive.value)) {
            // createRoomAndSend calls back into sendMessage once a room id has been loaded.
            createRoomAndSend(chatMessageBean)
        } else {
            val bundle = Bundle().apply {
                putString("room_uuid", roomUuidLive.value)
                putString("message", chatMessageBean.message)
            }
            viewModelScope.launch {
                chatRepository.sendMessage(bundle).let { result ->
                    result.onSuccess {
                        // Server id and time are copied onto the same bean so the screen can match
                        // and update its local entry.
                        chatMessageBean.id = it.id
                        chatMessageBean.time = it.time
                        updatedMessage.value = chatMessageBean
                    }
                        .onFailure {
                            failedMessage.value = chatMessageBean
                            manageGenericServerResponse(result)
                        }
                }
            }
        }

    }

    /**
     * The loading flag covers the whole batch. A ConflictException from submitFile ends the loop
     * early but still clears loading, while other per-file failures are handled inside and the
     * loop continues.
     */
    fun sendSubmissions(submissions: List<FileUpload>) {
        viewModelScope.launch {
            setLoading(true)
            try {
                for (f in submissions) {
                    currentSubmission.value = f.message
                    submitFile(f)
                }
            } catch (e: ConflictException) {
                // stop at the first conflict
            }
            setLoading(false)
        }
    }

    fun acknowledgeRoom(roomId: String?) {
        // A null id does nothing, and the result of markMessageSeen is not used.
        roomId?.let {
            viewModelScope.launch { chatRepository.markMessageSeen(roomId) }
        }
    }

    fun loadRoom() {
        // Without a roomUuid nothing is loaded.
        val roomId = roomUuid ?: return
        viewModelScope.launch {
            try {
                // The steps run in order in one coroutine, and getOrThrow aborts the rest on
                // failure. Only NullPointerException and IndexOutOfBoundsException are caught and
                // reported here.
                meUserBean = userMeRepository.fetchProfile(false).getOrThrow()
                val user = userPublicRepository.getUserPublic(roomId, false).getOrThrow()
                // roomUuidLive holds the room of the loaded user (its details), not the roomUuid passed in.
                roomUuidLive.value = user.details
                if (!user.details.isNullOrEmpty()) {
                    // The !! holds because the line above has checked details for null and empty.
                    isReadOnly = chatRepository.queryChatRoom(user.details!!).isArchived
                }
                userLiveData.value = user
                // A failed applicant lookup leaves submissions unchanged.
                matchRepository.listApplicants(roomId)
                    .onSuccess { submissions.value = it }

            } catch (e: NullPointerException) {
                notifyGenericFailure()
            } catch (e: IndexOutOfBoundsException) {
                notifyGenericFailure()
            }
        }
    }

    fun canMessageUser(user: TransactionBean): Boolean {
        return userPublicRepository.isCustomerCareUser(user)
    }

    private fun getOldestMessageTime(list: ArrayList<ChatMessageBean>): Long {
        // -1 for an empty list or a first message with no time.
        return list.firstOrNull()?.time?.time ?: -1
    }

    /**
     * Example: for times [10, 20, 30] the result is 30. If the last item has view type 49 in [10,
     * 20, x], the result is 20. A lone item of type 49 gives its own time or -1.
     */
    private fun getNewestMessageTime(list: ArrayList<ChatMessageBean>): Long {
        if (list.isNotEmpty()) {
            list[list.size - 1].let { msg ->
                val newest = msg.time?.time ?: -1L
                // for a trailing item of view type 49, take the time of the message before it
                return if (msg.viewType == 49 && list.size > 1) {
                    list[list.size - 2].time?.time ?: -1
                } else newest
            }
        }
        return -1
    }

    /**
     * The room is requested for the loaded user's id. The postChatRoom result value is not used.
     * Instead the user is fetched again and its refreshed details become the room id before
     * retrying the send.
     */
    private fun createRoomAndSend(chatMessageBean: ChatMessageBean) {
        val bundle = Bundle().apply {
            putString("user_uuid", userLiveData.value?.id)
        }
        viewModelScope.launch {
            chatRepository.postChatRoom(bundle).let { result ->
                result.onSuccess {
                    viewModelScope.launch {
                        try {
                            val userId = userLiveData.value?.id
                            // A null user id makes the !! throw NullPointerException, which the
                            // catch below turns into a failed message.
                            val user = userPublicRepository.getUserPublic(userId!!, false).getOrThrow()
                            userLiveData.value = user
                            roomUuidLive.value = userLiveData.value?.details
                            sendMessage(chatMessageBean)
                        } catch (e: NullPointerException) {
                            failedMessage.value = chatMessageBean
                            notifyGenericFailure()
                        }
                    }
                }
                    .onFailure { manageGenericServerResponse(result) }
            }
        }
    }

    @Throws(ConflictException::class)
    private suspend fun submitFile(file: FileUpload) {
        // Each file goes through three steps: request a link, upload, then check. Only a
        // conflict at this first step stops the batch. Other failures mark this file failed and
        // the loop moves on.
        chatRepository.postCustomerCareFile(file.file.name).let { result ->
            result.onSuccess { postSubmission(it, file) }
                .onFailure {
                    // The file is marked failed before the conflict check, so both branches report
                    // it.
                    failedMessage.value = file.message
                    if (it is ConflictException) {
                        messageResId.value = R.string.send_submission_conflict
                        // This rethrow is what sendSubmissions catches to stop the batch, after
                        // messageResId already holds the conflict string.
                        throw ConflictException()
                    } else {
                        manageGenericServerResponse(result, true)
                    }
                }
        }
    }

    /**
     * Second step: uploads the file's bytes to the link from the first step, and moves on to the
     * check only if that succeeds.
     */
    private suspend fun postSubmission(resource: ResourceLink, file: FileUpload) {
        chatRepository.uploadCustomerCareFile(resource, file.file).let { result ->
            result.onSuccess { uploadAttachment(resource, file) }
                .onFailure {
                    failedMessage.value = file.message
                    manageGenericServerResponse(result, true)
                }
        }
    }

    /**
     * Third step: on success the server id goes onto the file's message, which is emitted as
     * updated. A FileTooLargeException gets its own string resource instead of the generic
     * handling.
     */
    private suspend fun uploadAttachment(room: ResourceLink, file: FileUpload) {
        chatRepository.checkCustomerCareFile(room, file.file).let { result ->
            result.onSuccess {
                file.message.id = it.id
                updatedMessage.value = file.message
            }
                .onFailure {
                    failedMessage.value = file.message
                    if (it is FileTooLargeException) {
                        messageResId.value = R.string.submission_file_too_large
                    } else {
                        manageGenericServerResponse(result, true)
                    }
                }
        }
    }

    @AssistedFactory
    interface ChatAssistedFactory {
        fun create(roomUuid: String?): ChatViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: ChatAssistedFactory,
            roomUuid: String?,
        ): ViewModelProvider.Factory {
            // modelClass is ignored and a ChatViewModel is always returned. Because the cast is
            // unchecked, asking for another class fails only where the result is used.
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(roomUuid) as T
                }
            }
        }
    }
}
