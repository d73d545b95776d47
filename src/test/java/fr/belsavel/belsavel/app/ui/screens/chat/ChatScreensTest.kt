/*
 * Runs the chat screens against a BackendServer. Before each test, a second user opens a room with
 * the signed-in user and posts "Hi Ada". The setup switches the session token to act as each
 * account in turn. It must end on the reader's token and a sync, so the screens start with that
 * message available. One test goes from the home chat tab to the room and sends an answer; the
 * other opens the chat as a notification would.
 */
package fr.belsavel.belsavel.app.ui.screens.chat

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import app.analytics2.ConnectionManager.HttpMethod
import app.api.ApiClient
import app.api.getChatMessagesList
import app.api.getUser
import app.api.postChatMessage
import app.api.postChatRoom
import backend.BackendServer
import core.AppEntryPoint
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatActivity
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/** Chat between two carpoolers: Grace writes first, Ada (signed in) reads and answers. */
@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {
    private lateinit var server: BackendServer
    private lateinit var graceId: String
    private lateinit var graceToken: String
    /**
     * Getters rather than stored values, so each use fetches the app's current instances.
     */
    private val api get() = ApiClient.getInstance(Screens.app)
    private val session get() = AppEntryPoint.get(Screens.app).sessionPrefs()

    @Before
    fun graceWritesToAda() {
        server = BackendServer.start()
        // signUp returns the first user's token. It is set so getUser can read that user's id
        // before the second user signs in.
        val adaToken = Screens.signUp(server)
        session.setToken(adaToken)
        val adaId = api.getUser().getOrThrow().id!!
        graceId = Screens.signInAndRebuild(server, "grace@example.com", "Grace").id!!
        // signInAndRebuild leaves the second user's token in the session. It is kept here to read
        // the chat as that user later.
        graceToken = session.token!!
        val room = api.postChatRoom(bundleOf("user_uuid" to adaId)).getOrThrow()
        api.postChatMessage(bundleOf("room_uuid" to room.id, "message" to "Hi Ada")).getOrThrow()
        session.setToken(adaToken)
        Screens.sync()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun chatTabOpensTheRoomWhereTheAnswerIsSent() {
        val home = Screens.start(HomeActivity::class.java)
        Screens.view<View>(home, "tab_two").performClick()
        Screens.await { Screens.shown(home).contains("Hi Ada") }
        val room = ArrayList<View>().also { home.window.decorView.findViewsWithText(it, "Hi Ada", View.FIND_VIEWS_WITH_TEXT) }
        // Walks up from the message's text view through its parents to the first one with a click
        // listener, which is the room's row.
        generateSequence(room.single()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val toChat = Screens.nextStarted(home)
        assertEquals(graceId, toChat.getStringExtra("extra_user_id"))

        // The chat with Grace: Ada's answer reaches her.
        val chat = Screens.start(ChatActivity::class.java, toChat)
        Screens.await { Screens.shown(chat).contains("Grace") }
        Screens.view<BelsavelFormTextField>(chat, "search_field").text = "Hello Grace"
        Screens.view<View>(chat, "add_button").performClick()
        // Polls the server's /chats/ record until the sent text appears, since sending finishes
        // after the click returns.
        Screens.await { api.request("/chats/", HttpMethod.GET).getOrThrow().responseBody.contains("Hello Grace") }
        // Switching to the recipient's token checks that the message is in their list, not only
        // stored for the sender.
        session.setToken(graceToken)
        assertTrue(api.getChatMessagesList(bundleOf()).getOrThrow().any { it.message == "Hello Grace" })
    }

    @Test
    fun chatFromTheNotificationShowsTheConversation() {
        // As the new-message notification opens it.
        val chat = Screens.start(ChatActivity::class.java, Intent().putExtra("notification_id", 1).putExtra("extra_user_id", graceId))
        Screens.await { Screens.shown(chat).contains("Hi Ada") }
    }
}
