/*
 * Runs push handling and token registration end to end against a local backend server. Each push
 * is built as a data bundle, handed to a freshly created messaging service, and its notification
 * is read back from the shadow notification manager. Tapping a notification sends its content
 * intent and replays the opened activities through the Screens helper. Server state is queried
 * through REST paths to check acknowledgements, token uploads and invalidations. The server is
 * stopped after each test.
 */
package fr.belsavel.belsavel.app.notifications

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import androidx.work.ListenableWorker.Result
import app.config.AppSettings
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatActivity
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import fr.belsavel.belsavel.app.ui.screens.match.MatchDetailsActivity
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchNeedReplyFragment
import fr.belsavel.belsavel.app.services.call
import fr.belsavel.belsavel.app.services.runWorker
import org.json.JSONArray
import org.json.JSONObject
import app.config.SessionPrefs
import start.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        // Every pair becomes a string extra, and RemoteMessage reads its data from that bundle.
        val bundle = Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }
        // A new service instance per push, created so its onCreate has run before
        // onMessageReceived.
        Robolectric.buildService(BelsavelFcmListenerService::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundle))
    }

    @Test
    fun pushMessagesBecomeTheirNotifications() {
        push("category" to "marketing", "title" to "New", "body" to "See what is new", "url" to "https://example.org/new")
        push("category" to "evening_reminder", "title" to "Tomorrow", "body" to "Your rides of tomorrow")
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Titles are compared as a set, since the order of allNotifications is not relied on.
        assertEquals(setOf("New", "Tomorrow"), shown.map { it.extras.getString("android.title") }.toSet())
        // Both categories are expected on channel_help.
        assertEquals(listOf("channel_help", "channel_help"), shown.map { it.channelId })
    }

    /** The notification's tap: the screens its intents open, each started (the hub, then [screen] over it); [screen]. */
    private fun <T : Activity> tap(notification: Notification, screen: Class<T>): T {
        // Sending the pending intent starts its activities. generateSequence then drains every
        // started intent until nextStartedActivity returns null.
        notification.contentIntent.send()
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        // Exactly the home activity and the target screen must open, in either order.
        assertEquals(setOf(HomeActivity::class.java.name, screen.name), opened.map { it.component!!.className }.toSet())
        // Home is started first and the target over it, each from the intent that named it. single
        // fails if either activity was started twice.
        Screens.start(HomeActivity::class.java, opened.single { it.component!!.className != screen.name })
        return Screens.start(screen, opened.single { it.component!!.className == screen.name })
    }

    /**
     * Grace, who drives, asks Ada for their carpool, then writes to her: each push shows its notification, and the
     * match's opens that match, waiting for Ada's answer, the message's the chat with Grace.
     */
    @Test
    fun aMatchPushAndAChatPushOpenTheirMatchAndChat() {
        // The first user signs up and their token becomes the session's, so the driver ride that
        // follows is theirs.
        val grace = Screens.signUp(server, "grace@example.com", firstName = "Grace")
        SessionPrefs(app).setToken(grace)
        Screens.rideToWork("driver")
        // signInAndRebuild switches the session to a second user, who then sets a passenger ride
        // so a match between the two exists.
        val ada = Screens.signInAndRebuild(server)
        Screens.rideToWork("passenger")
        val graceMatch = JSONArray(server.call("GET", "/matches/", grace)).getJSONObject(0).getString("match_uuid")
        server.call("POST", "/matches/$graceMatch/ask/", grace)
        // The current session token now belongs to the passenger, so this reads the passenger's
        // side of the same match.
        val matchId = JSONArray(server.call("GET", "/matches/", SessionPrefs(app).token)).getJSONObject(0).getString("match_uuid")
        // The recipient is the signed-in user, so this push is expected to be shown.
        push("category" to "match", "state" to "waiting_passenger_approval", "match_uuid" to matchId, "recipient_uuid" to ada.id!!,
            "title" to "Grace asks you", "body" to "Tomorrow at 8:00")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // single checks that exactly one notification is on the match channel.
        val match = tap(notifications.allNotifications.single { it.channelId == "channel_match" }, MatchDetailsActivity::class.java)
        // The waiting-for-approval state opens the reply fragment in the content container, with
        // the match id passed as extra_match_id.
        assertTrue(match.supportFragmentManager.findFragmentById(R.id.content) is MatchNeedReplyFragment)
        assertEquals(matchId, match.intent.getStringExtra("extra_match_id"))

        // The room and message are created on the server by the driver, so the push copies the
        // server's message id, sender and time.
        val room = JSONObject(server.call("POST", "/chat_rooms/", grace, JSONObject().put("user_uuid", ada.id))).getString("room_uuid")
        val message = JSONObject(server.call("POST", "/chats/", grace, JSONObject().put("room_uuid", room).put("message", "See you at 8")))
        push("category" to "chat_message", "chat_message_uuid" to message.getString("chat_message_uuid"), "room_uuid" to room,
            "sender_uuid" to message.getString("sender_uuid"), "message" to "See you at 8", "time" to message.getString("time"),
            "recipient_uuid" to ada.id!!, "title" to "Grace")
        // Screens.await polls until the message notification appears, since it is not yet shown
        // when push returns.
        Screens.await { notifications.allNotifications.any { it.channelId == "channel_message" } }
        val chat = tap(notifications.allNotifications.single { it.channelId == "channel_message" }, ChatActivity::class.java)
        // The chat screen must end up showing the message text.
        Screens.await { Screens.shown(chat).contains("See you at 8") }
    }

    @Test
    fun aChangedTokenIsSentToTheBackendAndAnUnchangedOneIsNot() {
        val token = Screens.signInAndRebuild(server).let { SessionPrefs(app).token!! }
        // Running the worker twice still leaves one stored token on the server, because the second
        // run has no changed token to send.
        assertEquals(Result.success(), app.runWorker(BelsavelRegistrationWorker::class.java))
        assertEquals(1, JSONArray(server.call("GET", "/notification_token/", token)).length())
        assertEquals(Result.success(), app.runWorker(BelsavelRegistrationWorker::class.java))
        val sent = JSONArray(server.call("GET", "/notification_token/", token))
        assertEquals(1, sent.length())
        // The uploaded fcm value equals the token kept in local settings.
        assertEquals(AppSettings(app).getFcmToken(), sent.getJSONObject(0).getString("fcm"))
    }

    @Test
    fun aMessageForAnotherUserIsAcknowledgedThenDroppedAndTheTokenInvalidatedForThatUser() {
        val other = Screens.signUp(server, "bob@example.com")
        val otherId = JSONObject(server.call("GET", "/users/me/", other)).getString("user_uuid")
        val token = Screens.signInAndRebuild(server).let { SessionPrefs(app).token!! }
        // The recipient is the other user, not the signed-in one. No notification appears, tk is
        // acknowledged under the current session, and the token is reported invalid for the other
        // user.
        push("category" to "marketing", "title" to "New", "tk" to "t1", "recipient_uuid" to otherId)
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
        assertEquals(1, JSONArray(server.call("GET", "/notification_ack/", token)).length())
        assertEquals(1, JSONArray(server.call("GET", "/invalid_token/", other)).length())
    }

    @Test
    fun aSignedOutUserRegistersNoToken() {
        // With no signed-in user the worker fails and no token is stored. Null and empty both
        // count as no token.
        assertEquals(Result.failure(), app.runWorker(BelsavelRegistrationWorker::class.java))
        assertEquals(null, AppSettings(app).getFcmToken().takeUnless { it.isNullOrEmpty() })
    }
}
