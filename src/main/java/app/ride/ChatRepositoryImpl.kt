/*
 * Combines remote chat calls through ChatApi and UserApi with local copies in ChatTable,
 * ChatRoomDao and UserPublicDao, running suspending work on the IO dispatcher. Most writes follow
 * one path: call the API, store a successful payload locally, then return the API Result. Room
 * lists and newer messages are read only from the database, while older messages fall back to the
 * API when the local page is short. getChatRooms replaces every local room and message, and
 * sendMessage calls it to resync after a conflict before retrying. The ResourceLink from
 * postCustomerCareFile is the input that uploadCustomerCareFile and checkCustomerCareFile take.
 */
package app.ride

import android.os.Bundle
import app.api.ChatApi
import app.api.UserApi
import app.api.ApiClient
import app.api.checkCustomerCareFile
import app.api.getChatMessagesList
import app.api.getChatRooms
import app.api.getChats
import app.api.getUserPublic
import app.api.patchChatMessage
import app.api.patchChatRoom
import app.api.postChatMessage
import app.api.postChatRoom
import app.api.postCustomerCareFile
import app.api.uploadCustomerCareFile
import app.chat.ChatMessageBean
import app.chat.ChatRoomBean
import app.chat.ResourceLink
import app.config.SessionPrefs
import app.database.ChatRoomDao
import app.database.ChatTable
import app.database.DatabaseManager
import app.database.UserPublicDao
import app.util.DateUtils
import app.util.StringUtils
import fr.belsavel.belsavel.app.exceptions.ConflictException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date

/**
 * Chat repository backed by the remote API and the local database.
 * Suspending work runs on the IO dispatcher.
 */
class ChatRepositoryImpl(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager,
    private val sessionStore: SessionPrefs,
    private val userPublicRepository: UserPublicRepository,
) : TicketDataSource {

    /**
     * Stores one message and makes it its room's last message, so room previews follow every
     * message saved through sendMessage and checkCustomerCareFile.
     */
    private fun saveMessage(message: ChatMessageBean) {
        ChatTable.insert(dbManager, message)
        ChatRoomDao.updateRoomLastMessage(dbManager, message.roomId, message.id)
    }

    override suspend fun getChatRoomsList(): ArrayList<ChatRoomBean> = withContext(Dispatchers.IO) {
        val userId = sessionStore.userId
        val rooms = ChatRoomDao.getChatRoomsList(dbManager, true)
        for (room in rooms) {
            // A room is flagged only when at least one local message in it is unseen by the
            // session user; a count of 0 leaves the flag false.
            room.hasUnseenMessages = ChatTable.countUnseen(dbManager, room.id, userId) > 0
        }
        rooms
    }

    override fun queryChatRoom(roomId: String): ChatRoomBean
        {
        // Returns the first match; if no room matches, indexing the empty list throws
        // IndexOutOfBoundsException.
        val chatRooms = ChatRoomDao.queryChatRooms(dbManager, roomId, false)
        return chatRooms[0] }

override suspend fun getOlderMessages(roomId: String?, time: Long): Result<List<ChatMessageBean>> = withContext(Dispatchers.IO) {
    var oldest = time

    // A null room returns an empty success without touching the database or the API.
    if (roomId == null) {
        return@withContext Result.success(ArrayList())
    }

    val messages = ChatTable.getOlderMessages(dbManager, roomId, 10, oldest)

    // A short local page is completed from the API unless the oldest message was already reached.
    if (messages.size < 10 && !ChatRoomDao
            .isOldestMessageReached(dbManager, roomId)) {
        // With local results, the API request continues from the time of the last local message;
        // with none, max_date stays at the caller's time.
        if (messages.size > 0) {
            oldest = messages.last().time!!.time
        }
        val params = Bundle()
        params.putString("room_uuid", roomId)
        params.putString("page_size", "10")
        params.putString("max_date", DateUtils.formatIsoDateTime(Date(oldest)))
        val result = ChatApi.getChats(apiManager, params)
        // An API failure is ignored here, so the local page is still returned as a success.
        result.getOrNull()?.let { remoteMessages ->
            ChatTable.insertAll(dbManager, remoteMessages)
            // A short remote page means the server has nothing older; for example, 6 results set
            // the flag, so later calls for this room stay local.
            if (remoteMessages.size < 10) {
                ChatRoomDao.updateRoomOldestMessageReached(dbManager, roomId)
            }
            messages.addAll(remoteMessages)
        }
    }

    // Keeps the first message for each id, so a local copy wins over a remote duplicate: local [a,
    // b] plus remote [b, c] gives [a, b, c]. Only the first message with a null id is kept.
    val uniqueIds = HashSet<String?>()
    val uniqueMessages = ArrayList<ChatMessageBean>()
    for (message in messages) {
        if (uniqueIds.add(message.id)) {
            uniqueMessages.add(message)
        }
    }

    Result.success(uniqueMessages)
}

    override suspend fun hideChatRoom(roomId: String): Result<Boolean> = withContext(Dispatchers.IO) {
        val params = Bundle()
        params.putString("is_hidden", "true")
        val result = ChatApi.patchChatRoom(apiManager, params, roomId)
        val roomDao = ChatRoomDao
        // The hidden flag and seen state are written locally whatever the API returns; only the
        // returned Result reflects the API outcome.
        roomDao.updateChatRoomHidden(dbManager, roomId, params.getString("is_hidden").toBoolean())
        roomDao.markMessagesSeen(dbManager, roomId)
        result
    }

    override suspend fun postChatRoom(room: Bundle): Result<Boolean> = withContext(Dispatchers.IO) {
        val result = ChatApi.postChatRoom(apiManager, room)
        result.getOrNull()?.let { createdRoom ->
            ChatRoomDao.insertChatRoom(dbManager, createdRoom)
            UserPublicDao.updateUserRoom(dbManager, createdRoom.userId, createdRoom.id)
        }

        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            // A ConflictException is not returned as a failure: it leads to a profile refresh
            // instead, while any other error is returned at once.
            if (throwable !is ConflictException) {
                return@withContext Result.failure(throwable)
            }

            // The room already exists: refresh the other user's public profile instead.
            val uuid = room.getString("user_uuid")!!
            val userResult = UserApi.getUserPublic(apiManager, uuid)
            userResult.getOrNull()?.let { user ->
                val userPublicDao = UserPublicDao
                // Delete followed by insert replaces any cached profile for this user.
                userPublicDao.deleteUserPublic(dbManager, uuid)
                userPublicDao.insertUserPublic(dbManager, user)
            }

            userResult.exceptionOrNull()?.let {
                return@withContext Result.failure(it)
            }
        }

        // Success is true both for a new room and for a conflict whose user fetch succeeded.
        return@withContext Result.success(true)
    }

    override suspend fun sendMessage(message: Bundle): Result<ChatMessageBean> = withContext(Dispatchers.IO) {
        var result = ChatApi.postChatMessage(apiManager, message)
        result.getOrNull()?.let { savedMessage -> saveMessage(savedMessage) }

        val throwable = result.exceptionOrNull()
        // On conflict, reload the rooms and send the message once more.
        if (throwable is ConflictException) {
            val summaries = getChatRooms()
            summaries.getOrNull()?.let {
                result = ChatApi.postChatMessage(apiManager, message)
                result.getOrNull()?.let { savedMessage -> saveMessage(savedMessage) }
            }

            summaries.exceptionOrNull()?.let {
                return@withContext Result.failure(it)
            }
        }

        // Failures other than ConflictException are returned unchanged.
        return@withContext result
    }

    /**
     * Reads the database synchronously on the caller's thread.
     */
    override fun countUnseen(roomId: String, meUserId: String): Int {
        return ChatTable.countUnseen(dbManager, roomId, meUserId)
    }
    override suspend fun postCustomerCareFile(fileName: String): Result<ResourceLink> = withContext(Dispatchers.IO) {
        val params = Bundle()
        params.putString("file_name", fileName)
        // Only requests a link for the file name; nothing is stored locally.
        ChatApi.postCustomerCareFile(apiManager, params)
    }

    override suspend fun getChatMessagesList(): Result<ArrayList<ChatMessageBean>> = withContext(Dispatchers.IO) {
        val params = Bundle()
        // Returned messages are inserted into ChatTable, but room last-message pointers are not
        // updated.
        params.putString("unread", "1")
        val result = ChatApi.getChatMessagesList(apiManager, params)
        result.getOrNull()?.let { messages -> ChatTable.insertAll(dbManager, messages) }
        result
    }

    override suspend fun uploadCustomerCareFile(link: ResourceLink, file: File): Result<Unit> = withContext(Dispatchers.IO) {
        ChatApi.uploadCustomerCareFile(apiManager, link, file)
    }

    /**
     * Local only: up to 5 messages newer than time, with no API fallback.
     */
    override suspend fun getNewerMessages(roomId: String?, time: Long): Result<List<ChatMessageBean>> = withContext(Dispatchers.IO) {
        if (roomId == null) {
            return@withContext Result.success(ArrayList())
        }

        // Uses the same first-wins de-duplication as getOlderMessages, with a page size of 5.
        val messages = ChatTable.getNewerMessages(dbManager, roomId, 5, time)
        val uniqueIds = HashSet<String?>()
        val uniqueMessages = ArrayList<ChatMessageBean>()
        for (message in messages) {
            if (uniqueIds.add(message.id)) {
                uniqueMessages.add(message)
            }
        }

        Result.success(uniqueMessages)
    }

    override suspend fun getChatRooms(): Result<ArrayList<ChatRoomBean>> = withContext(Dispatchers.IO) {
        val result = ChatApi.getChatRooms(apiManager)
        // Returning before any deletion leaves the local data intact when the API call fails.
        if (!result.isSuccess) {
            return@withContext Result.failure(result.exceptionOrNull()!!)
        }

        val pair = result.getOrNull()!!
        val rooms = pair.first
        val messages = pair.second

        // Messages and rooms are wiped and then replaced with the server snapshot, so local rows
        // missing from the response are lost.
        ChatTable.deleteAll(dbManager)
        ChatTable.insertAll(dbManager, messages)

        val roomDao = ChatRoomDao
        roomDao.deleteAllChatRooms(dbManager)
        roomDao.insertChatRoomsList(dbManager, rooms)

        // Rooms without a userId are skipped, and syncUsers runs only when at least one id
        // remains.
        val userIds = rooms.mapNotNull { it.userId }.toList()
        if (userIds.isNotEmpty()) {
            userPublicRepository.syncUsers(userIds)
        }

        Result.success(rooms)
    }

    override suspend fun checkCustomerCareFile(link: ResourceLink, file: File): Result<ChatMessageBean> = withContext(Dispatchers.IO) {
        val params = Bundle()
        params.putString("uuid", link.id)
        // The MIME type is derived from the file path and sent as text with the link's id.
        params.putString("mime-type", StringUtils.getMediaType(file.absolutePath).toString())
        val result = ChatApi.checkCustomerCareFile(apiManager, params)
        result.getOrNull()?.let { message -> saveMessage(message) }
        result
    }

    override suspend fun markMessageSeen(messageId: String) {
        withContext(Dispatchers.IO) {
            val params = Bundle()
            params.putString("seen", "true")
            val result = ChatApi.patchChatMessage(apiManager, params, messageId)
            // The local seen flag is set only after the API succeeds. The Result is discarded
            // because the function returns Unit, so callers cannot observe a failure.
            result.getOrNull()?.let { ChatTable.markSeen(dbManager, messageId) }
            result
        }
    }
}
