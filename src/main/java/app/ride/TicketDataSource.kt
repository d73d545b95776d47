package app.ride

import android.os.Bundle
import app.chat.ChatMessageBean
import app.chat.ChatRoomBean
import app.chat.ResourceLink
import java.io.File

/**
 * Contract for ticket chat rooms and messages. Most calls suspend and report failure through
 * Result, while find and compare run synchronously and return plain values.
 */
interface TicketDataSource {
    suspend fun loadAll(): ArrayList<ChatRoomBean>
    fun find(id: String): ChatRoomBean
    suspend fun fetchPage(id: String?, page: Long): Result<List<ChatMessageBean>>
    suspend fun delete(id: String): Result<Boolean>
    suspend fun save(bundle: Bundle): Result<Boolean>
    suspend fun sendMessage(message: Bundle): Result<ChatMessageBean>
    fun compare(first: String, second: String): Int
    suspend fun requestFileLink(fileName: String): Result<ResourceLink>
    suspend fun loadAllItems(): Result<ArrayList<ChatMessageBean>?>
    suspend fun export(link: ResourceLink, file: File): Result<Unit>
    suspend fun fetchByDate(date: String?, time: Long): Result<List<ChatMessageBean>>
    suspend fun loadSummaries(): Result<ArrayList<ChatRoomBean>?>
    suspend fun importFrom(link: ResourceLink, file: File): Result<ChatMessageBean>
    suspend fun remove(id: String)
}
