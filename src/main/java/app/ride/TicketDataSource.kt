/*
 * Contract for support chat: rooms, message paging, sending, unseen counts and customer care file
 * attachments.
 */
package app.ride

import android.os.Bundle
import app.chat.ChatMessageBean
import app.chat.ChatRoomBean
import app.chat.ResourceLink
import java.io.File

interface TicketDataSource {
    /**
     * Unlike getChatRooms, this returns the rooms directly, with no Result.
     */
    suspend fun getChatRoomsList(): ArrayList<ChatRoomBean>
    fun queryChatRoom(id: String): ChatRoomBean
    /**
     * Older messages are fetched by page number, while getNewerMessages takes a date string and a
     * time.
     */
    suspend fun getOlderMessages(id: String?, page: Long): Result<List<ChatMessageBean>>
    suspend fun hideChatRoom(id: String): Result<Boolean>
    suspend fun postChatRoom(bundle: Bundle): Result<Boolean>
    suspend fun sendMessage(message: Bundle): Result<ChatMessageBean>
    fun countUnseen(first: String, second: String): Int
    /**
     * The ResourceLink returned here is what uploadCustomerCareFile and checkCustomerCareFile
     * take, together with the File.
     */
    suspend fun postCustomerCareFile(fileName: String): Result<ResourceLink>
    suspend fun getChatMessagesList(): Result<ArrayList<ChatMessageBean>?>
    suspend fun uploadCustomerCareFile(link: ResourceLink, file: File): Result<Unit>
    suspend fun getNewerMessages(date: String?, time: Long): Result<List<ChatMessageBean>>
    suspend fun getChatRooms(): Result<ArrayList<ChatRoomBean>?>
    suspend fun checkCustomerCareFile(link: ResourceLink, file: File): Result<ChatMessageBean>
    suspend fun markMessageSeen(id: String)
}
