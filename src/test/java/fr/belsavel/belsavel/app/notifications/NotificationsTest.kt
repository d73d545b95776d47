package fr.belsavel.belsavel.app.notifications

import android.app.NotificationManager
import android.os.Bundle
import androidx.work.ListenableWorker.Result
import app.config.AppSettings
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import fr.belsavel.belsavel.app.services.call
import fr.belsavel.belsavel.app.services.runWorker
import org.json.JSONArray
import org.json.JSONObject
import app.config.SessionPrefs
import start.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start().also { it.pointAppAt(app) }

    @After
    fun stop() = server.stop()

    private fun push(vararg data: Pair<String, String>) {
        val bundle = Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }
        Robolectric.buildService(BelsavelFcmListenerService::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundle))
    }

    @Test
    fun pushMessagesBecomeTheirNotifications() {
        push("category" to "marketing", "title" to "New", "body" to "See what is new", "url" to "https://example.org/new")
        push("category" to "evening_reminder", "title" to "Tomorrow", "body" to "Your rides of tomorrow")
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(setOf("New", "Tomorrow"), shown.map { it.extras.getString("android.title") }.toSet())
        assertEquals(listOf("channel_help", "channel_help"), shown.map { it.channelId })
    }

    @Test
    fun aChangedTokenIsSentToTheBackendAndAnUnchangedOneIsNot() {
        val token = Screens.signInAndRebuild(server).let { SessionPrefs(app).token!! }
        assertEquals(Result.success(), app.runWorker(BelsavelRegistrationWorker::class.java))
        assertEquals(1, JSONArray(server.call("GET", "/notification_token/", token)).length())
        assertEquals(Result.success(), app.runWorker(BelsavelRegistrationWorker::class.java))
        val sent = JSONArray(server.call("GET", "/notification_token/", token))
        assertEquals(1, sent.length())
        assertEquals(AppSettings(app).getFcmToken(), sent.getJSONObject(0).getString("fcm"))
    }

    @Test
    fun aMessageForAnotherUserIsAcknowledgedThenDroppedAndTheTokenInvalidatedForThatUser() {
        val other = Screens.signUp(server, "bob@example.com")
        val otherId = JSONObject(server.call("GET", "/users/me/", other)).getString("user_uuid")
        val token = Screens.signInAndRebuild(server).let { SessionPrefs(app).token!! }
        push("category" to "marketing", "title" to "New", "tk" to "t1", "recipient_uuid" to otherId)
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
        assertEquals(1, JSONArray(server.call("GET", "/notification_ack/", token)).length())
        assertEquals(1, JSONArray(server.call("GET", "/invalid_token/", other)).length())
    }

    @Test
    fun aSignedOutUserRegistersNoToken() {
        assertEquals(Result.failure(), app.runWorker(BelsavelRegistrationWorker::class.java))
        assertEquals(null, AppSettings(app).getFcmToken().takeUnless { it.isNullOrEmpty() })
    }
}
