/*
 * Backs the chat rooms tab: each action runs in viewModelScope, then reloads the rooms stored on
 * the device into chatRooms and fires chatRoomsUpdated. Refreshing, blocking a user and hiding a
 * room each call the backend first; a failed result goes to manageGenericServerResponse, and the
 * stored list is shown anyway.
 */
package fr.belsavel.belsavel.app.ui.screens.chat.chatrooms

import androidx.lifecycle.viewModelScope
import app.chat.ChatRoomBean
import app.config.SessionPrefs
import app.data.models.TransactionBean
import app.ride.SupportRepository
import app.ride.TicketDataSource
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import kotlinx.coroutines.launch

/**
 * The chat rooms tab. [chatRooms] is one list that the adapter keeps, changed in place;
 * chatRoomsUpdated tells that it changed.
 */
class ChatRoomsViewModel(
    private val chatRepository: TicketDataSource,
    private val userPublicRepository: SupportRepository,
    private val sessionStore: SessionPrefs
) : BaseViewModel() {

    val chatRooms = ArrayList<ChatRoomBean>()
    val chatRoomsUpdated = SingleLiveEvent<Boolean>()

    /**
     * Read from sessionStore at each access, not cached here.
     */
    val currentUserId: String? get() = sessionStore.userId

    fun isCustomerCare(user: TransactionBean?) = userPublicRepository.isCustomerCareUser(user)

    /** Shows the rooms stored on the device. */
    fun loadChatRooms() {
        viewModelScope.launch { showRooms(chatRepository.getChatRoomsList()) }
    }

    /** Fetches the rooms from the backend, then shows the stored ones. */
    fun refresh() {
        viewModelScope.launch {
            val result = chatRepository.getChatRooms()
            // A failed fetch still falls through, so the rooms already stored are shown.
            if (result.isFailure) manageGenericServerResponse(result)
            showRooms(chatRepository.getChatRoomsList())
        }
    }

    fun blockUser(userId: String) {
        viewModelScope.launch {
            val result = userPublicRepository.blacklistUser(userId)
            if (result.isFailure) manageGenericServerResponse(result)
            showRooms(chatRepository.getChatRoomsList())
        }
    }

    fun deleteChatRoom(roomId: String) {
        viewModelScope.launch {
            val result = chatRepository.hideChatRoom(roomId)
            if (result.isFailure) manageGenericServerResponse(result)
            showRooms(chatRepository.getChatRoomsList())
        }
    }

    /**
     * Clears before adding so no room missing from the new result stays behind, and signals only
     * after both steps, so an observer reads the finished list.
     */
    private fun showRooms(rooms: List<ChatRoomBean>) {
        chatRooms.clear()
        chatRooms.addAll(rooms)
        chatRoomsUpdated.value = true
    }
}
