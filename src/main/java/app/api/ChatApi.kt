/*
 * Maps the chat endpoints onto ApiClient extensions: fetching, posting and patching messages and
 * rooms, plus a customer care file flow. JSON responses go through parseChatMessage and
 * parseChatRoom. parseChatMessage finishes by asking chatMessageCode for the list view type, which
 * depends on the sender and the session's user id. In the file flow, postCustomerCareFile returns
 * a ResourceLink, and uploadCustomerCareFile PUTs the file to that link's url through
 * connectionManager rather than through request. As elsewhere, a return inside the inline
 * onSuccess leaves the function, so each trailing line handles only failed requests.
 */
package app.api

import android.os.Bundle
import app.chat.ChatMessageBean
import app.chat.ChatRoomBean
import app.chat.ResourceLink
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.FileTooLargeException
import java.io.File
import java.net.HttpURLConnection
import app.model2.MatchBean
import app.analytics2.ConnectionManager.HttpMethod
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.util.DateUtils
import app.util.StringUtils
import app.util.Logger

/**
 * Keys read with getString or getBoolean are required and throw JSONException if missing. time,
 * match_uuid and files_upload_expiration_date use optString, so a missing one passes an empty
 * string on.
 */
private fun parseChatMessage(apiClient: ApiClient, jsonObject: JSONObject): ChatMessageBean {
    return ChatMessageBean().apply {
        id = jsonObject.getString("chat_message_uuid")
        message = jsonObject.getString("message")
        time = DateUtils.parseDateTimeWithZone(jsonObject.optString("time"))
        senderUserId = jsonObject.getString("sender_uuid")
        roomId = jsonObject.getString("room_uuid")
        matchId = jsonObject.optString("match_uuid")
        isSeen = jsonObject.getBoolean("seen")
        fileName = jsonObject.optString("match_last_action_author_uuid")
        filesUploadExpirationDate = DateUtils.parseDateTimeWithZone(jsonObject.optString("files_upload_expiration_date"))

        // isFile is overwritten only when the key is present; otherwise it keeps the bean's
        // default.
        if (jsonObject.has("is_file")) {
            isFile = jsonObject.getBoolean("is_file")
        }

        // A missing match_action defaults to ask, and an unknown name also ends up as ask instead
        // of failing the parse.
        try {
            matchAction = MatchBean.MatchAction.valueOf(jsonObject.optString("match_action", "ask"))
        } catch (e: IllegalArgumentException) {
            matchAction = MatchBean.MatchAction.ask
        }

        // Must run last, because chatMessageCode reads senderUserId, filesUploadExpirationDate and
        // isFile, which are set above.
        viewType = apiClient.chatMessageCode(this)
    }
}

private fun parseChatRoom(jsonObject: JSONObject): ChatRoomBean {
    return ChatRoomBean().apply {
        id = jsonObject.getString("room_uuid")
        userId = jsonObject.getString("user_uuid")
        // Both flags default to false when absent; isArchived is read from the is_readonly key.
        isHidden = jsonObject.optBoolean("is_hidden", false)
        isArchived = jsonObject.optBoolean("is_readonly", false)
    }
}

fun ApiClient.checkCustomerCareFile(params: Bundle): Result<ChatMessageBean> {
    val result = request("/chat/customer_care_file/", HttpMethod.PUT, params, null, null, null, true)
    result.onSuccess { response ->
        return if (response.responseCode != HttpURLConnection.HTTP_OK) {
            // A 413 becomes FileTooLargeException, and any other non-200 status becomes
            // ApiException.
            if (response.responseCode == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) Result.failure(FileTooLargeException())
            else Result.failure(ApiException())
        } else try {
            Result.success(parseChatMessage(this, JSONObject(response.responseBody)))
        } catch (e: JSONException) {
            Logger.logError("Tamed", "checkCustomerCareFile", e)
            Firebase.crashlytics.recordException(e)
            Result.failure(ApiException(e.message))
        }
    }
    return Result.failure(result.exceptionOrNull() ?: ApiException())
}

fun ApiClient.getChats(params: Bundle): Result<ArrayList<ChatMessageBean>> {
    val result = request("/chats/", HttpMethod.GET, params, null, null, null, true)
    result.onSuccess { response ->
        if (response.responseCode != HttpURLConnection.HTTP_OK) return Result.failure(ApiException())
        // One malformed element fails the whole list with ApiException rather than being skipped.
        val list = arrayListOf<ChatMessageBean>()
        try {
            val jsonArray = JSONArray(response.responseBody)
            for (i in 0 until jsonArray.length()) {
                list.add(parseChatMessage(this, jsonArray.getJSONObject(i)))
            }
        } catch (e: JSONException) {
            Logger.logError("Tamed", "getChatMessagesList", e)
            Firebase.crashlytics.recordException(e)
            return Result.failure(ApiException())
        }
        return Result.success(list)
    }
    return Result.failure(result.exceptionOrNull() ?: ApiException())
}

fun ApiClient.getChatRoom(chatRoomId: String?): Result<ChatRoomBean> {
    val result = request("/chat_rooms/${chatRoomId}/", HttpMethod.GET, null, null, null, null, true)
    result.onSuccess { response ->
        if (response.responseCode != HttpURLConnection.HTTP_OK) return Result.failure(ApiException())
        try {
            val jsonObject = JSONObject(response.responseBody)
            // last_message is required here, so a room without one fails with ApiException, unlike
            // in getChatRooms.
            val lastMessage = parseChatMessage(this, jsonObject.getJSONObject("last_message"))
            val chaRoom = parseChatRoom(jsonObject)
            chaRoom.lastMessage = lastMessage
            return Result.success(chaRoom)
        } catch (e: JSONException) {
            Logger.logError("Tamed", "getChatRoom", e)
            Firebase.crashlytics.recordException(e)
            return Result.failure(ApiException())
        }
    }
    return Result.failure(result.exceptionOrNull() ?: ApiException())
}

fun ApiClient.getChatRooms(): Result<Pair<ArrayList<ChatRoomBean>, ArrayList<ChatMessageBean>>> {
    val result = request("/chat_rooms/", HttpMethod.GET, null, null, null, null, true)
    result.onSuccess { response ->
        if (response.responseCode != HttpURLConnection.HTTP_OK) return Result.failure(ApiException())
        val chatRooms = arrayListOf<ChatRoomBean>()
        // Only rooms with a non-null last_message add to this list, so its indices need not line
        // up with chatRooms. With three rooms where the second has no message, chatRooms holds 3
        // entries and lastMessages holds 2.
        val lastMessages = arrayListOf<ChatMessageBean>()
        try {
            val jsonArray = JSONArray(response.responseBody)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val chatRoom = parseChatRoom(jsonObject)
                if (!jsonObject.isNull("last_message")) {
                    val lastMessage = parseChatMessage(this, jsonObject.getJSONObject("last_message"))
                    lastMessages.add(lastMessage)
                    chatRoom.lastMessage = lastMessage
                }
                chatRooms.add(chatRoom)
            }
        } catch (e: JSONException) {
            Logger.logError("Tamed", "getChatRoomsList", e)
            Firebase.crashlytics.recordException(e)
            return Result.failure(ApiException())
        }
        return Result.success(Pair(chatRooms, lastMessages))
    }
    return Result.failure(result.exceptionOrNull() ?: ApiException())
}

fun ApiClient.postCustomerCareFile(params: Bundle): Result<ResourceLink> {
    val result = request("/chat/customer_care_file/", HttpMethod.POST, params, null, null, null, true)
    result.onSuccess { response ->
        if (response.responseCode != HttpURLConnection.HTTP_CREATED) {
            // Success requires 201. A 409 becomes ConflictException, and any other status becomes
            // ApiException.
            return if (response.responseCode == HttpURLConnection.HTTP_CONFLICT) Result.failure(ConflictException())
            else Result.failure(ApiException())
        } else {
            try {
                val jsonObject = JSONObject(response.responseBody)
                val uuid = jsonObject.getString("uuid")
                val url = jsonObject.getString("url")
                // The returned url is the upload target that uploadCustomerCareFile sends the file
                // to.
                return Result.success(ResourceLink(id = uuid, url = url))
            } catch (e: JSONException) {
                Logger.logError("Tamed", "postCustomerCareFile", e)
                Firebase.crashlytics.recordException(e)
                return Result.failure(ApiException(e.message))
            }
        }
    }
    return Result.failure(result.exceptionOrNull() ?: ApiException())
}

// Returns the chat list view type of the message
fun ApiClient.chatMessageCode(chatMessageBean: ChatMessageBean): Int {
    // Checks the cases in order. A fixed sender id comes first, giving 50 when the message has an
    // upload expiration date and 48 otherwise. Next come the session user's own messages, giving
    // 51 for files and 45 otherwise. Every other sender gives 46. For example, a message from the
    // session user with isFile true yields 51.
    return if (chatMessageBean.senderUserId == "b4d54504-b761-41e7-93ad-cd8e2b38ee64") {
        if (chatMessageBean.filesUploadExpirationDate != null) 50
        else 48
    } else if (chatMessageBean.senderUserId == sessionStore.userId) {
        if (chatMessageBean.isFile) 51
        else 45
    } else {
        46
    }
}

/**
 * Sends the same GET to /chats/ as getChats and parses each element the same way.
 */
fun ApiClient.getChatMessagesList(params: Bundle): Result<ArrayList<ChatMessageBean>> {
    val result = request("/chats/", HttpMethod.GET, params, null, null, null, true)
    result.onSuccess { response ->
        if (response.responseCode != HttpURLConnection.HTTP_OK) return Result.failure(ApiException())
        val chatMessages = arrayListOf<ChatMessageBean>()
        try {
            val jsonArray = JSONArray(response.responseBody)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val chatMessage = parseChatMessage(this, jsonObject)
                chatMessages.add(chatMessage)
            }
        } catch (e: JSONException) {
            Logger.logError("Tamed", "getChatMessagesList", e)
            Firebase.crashlytics.recordException(e)
            return Result.failure(ApiException())
        }
        return Result.success(chatMessages)
    }
    return Result.failure(result.exceptionOrNull() ?: ApiException())
}

fun ApiClient.postChatMessage(params: Bundle): Result<ChatMessageBean> {
    val result = request("/chats/", HttpMethod.POST, params, null, null, null, true)
    result.onSuccess { response ->
        if (response.responseCode != HttpURLConnection.HTTP_CREATED) return Result.failure(ApiException())
        else {
            return try {
                Result.success(parseChatMessage(this, JSONObject(response.responseBody)))
            } catch (e: JSONException) {
                Logger.logError("Tamed", "postChatMessage", e)
                Firebase.crashlytics.recordException(e)
                Result.failure(ApiException(e.message))
            }
        }
    }
    return Result.failure(result.exceptionOrNull() ?: ApiException())
}

fun ApiClient.postChatRoom(params: Bundle): Result<ChatRoomBean> {
    val result = request("/chat_rooms/", HttpMethod.POST, params, null, null, null, true)
    result.onSuccess { response ->
        if (response.responseCode != HttpURLConnection.HTTP_CREATED) {
            return if (response.responseCode == HttpURLConnection.HTTP_CONFLICT) Result.failure(ConflictException())
            else Result.failure(ApiException())
        } else {
            try {
                val jsonObject = JSONObject(response.responseBody)
                // Only id and userId are filled here because parseChatRoom is not used, so
                // isHidden and isArchived keep the bean defaults.
                return Result.success(ChatRoomBean().apply {
                    id = jsonObject.getString("room_uuid")
                    userId = jsonObject.getString("user_uuid")
                })
            } catch (e: JSONException) {
                Logger.logError("Tamed", "postChatMessage", e)
                Firebase.crashlytics.recordException(e)
                return Result.failure(ApiException(e.message))
            }
        }
    }
    return Result.failure(result.exceptionOrNull() ?: ApiException())
}

fun ApiClient.uploadCustomerCareFile(
    customerCareFileBean: ResourceLink,
    file: File
): Result<Unit> {
    // The Content-Type header value comes from the file path via StringUtils.getMediaType and
    // travels in params.
    val params = Bundle().apply {
        putString(
            "Content-Type",
            StringUtils.getMediaType(file.absolutePath).toString()
        )
    }
    // Calls connectionManager directly with the link's url, sending the file in the file array,
    // instead of calling request with a relative path.
    connectionManager.connect(
        customerCareFileBean.url,
        HttpMethod.PUT,
        params,
        null,
        null,
        arrayOf(file)
    ).onSuccess { response ->
        return if (response.responseCode != HttpURLConnection.HTTP_OK) Result.failure(ApiException())
        else Result.success(Unit)
    }
    // Any connection failure is reported as a new ApiException; the original exception is not
    // passed on.
    return Result.failure(ApiException())
}

fun ApiClient.patchChatMessage(params: Bundle, messageId: String): Result<Unit> {
    request("/chats/${messageId}/", HttpMethod.PATCH, params, null, null, null, true).onSuccess { response ->
        return if (response.responseCode != HttpURLConnection.HTTP_OK) Result.failure(ApiException())
        else Result.success(Unit)
    }.onFailure {
        // Passes the request's own exception on unchanged.
        return Result.failure(it)
    }
    return Result.failure(ApiException())
}

fun ApiClient.patchChatRoom(
    params: Bundle,
    chatRoomId: String
): Result<Boolean> {
    // The body is never read; a 200 alone gives true.
    val result = request("/chat_rooms/${chatRoomId}/", HttpMethod.PATCH, params, null, null, null, true)
    result.onSuccess { response ->
        return if (response.responseCode != HttpURLConnection.HTTP_OK) Result.failure(ApiException())
        else Result.success(true)
    }
    return Result.failure(result.exceptionOrNull() ?: ApiException())
}
