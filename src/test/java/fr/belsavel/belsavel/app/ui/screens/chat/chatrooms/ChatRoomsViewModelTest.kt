/*
 * Tests ChatRoomsViewModel with a proxied TicketDataSource over the mutable stored list.
 * getChatRoomsList returns a copy of that list. hideChatRoom either removes the room and succeeds,
 * or fails, depending on deletionAccepted. The SupportRepository proxy throws on any call, so
 * neither test may touch it. The main looper is idled after deleteChatRoom so its outcome is
 * applied before the assertions.
 */
package fr.belsavel.belsavel.app.ui.screens.chat.chatrooms

import android.os.Looper
import app.chat.ChatRoomBean
import app.config.SessionPrefs
import app.ride.SupportRepository
import app.ride.TicketDataSource
import fr.belsavel.belsavel.R
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chat rooms tab: the list shows the stored rooms, and a deleted room leaves it. */
@RunWith(RobolectricTestRunner::class)
class ChatRoomsViewModelTest {
    private val stored = arrayListOf(room("a"), room("b"))

    private fun room(id: String) = ChatRoomBean().apply { this.id = id }

    /** Rooms as the device stores them; a deletion the backend accepts removes the room. */
    private fun chats(deletionAccepted: Boolean) = Proxy.newProxyInstance(
        TicketDataSource::class.java.classLoader, arrayOf(TicketDataSource::class.java)
    ) { _, method, args ->
        when (method.name.substringBefore('-')) {
            "getChatRoomsList" -> ArrayList(stored)
            "hideChatRoom" -> if (deletionAccepted) {
                // args[0] is the room id passed to hideChatRoom; only that room leaves stored.
                stored.removeAll { it.id == args[0] }
                // A suspend function's proxy hands back the value inside the Result, as unboxed
                // does.
                unboxed(Result.success(true))
            } else unboxed(Result.failure<Boolean>(IllegalStateException("refused")))
            else -> error("unexpected call ${method.name}")
        }
    } as TicketDataSource

    private val users = Proxy.newProxyInstance(
        SupportRepository::class.java.classLoader, arrayOf(SupportRepository::class.java)
    ) { _, method, _ -> error("unexpected call ${method.name}") } as SupportRepository

    private fun viewModel(deletionAccepted: Boolean) =
        ChatRoomsViewModel(chats(deletionAccepted), users, SessionPrefs(RuntimeEnvironment.getApplication()))

    @Test
    fun deletedRoomLeavesTheList() {
        val viewModel = viewModel(deletionAccepted = true)
        viewModel.loadChatRooms()
        viewModel.deleteChatRoom("a")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("b"), viewModel.chatRooms.map { it.id })
        assertEquals(true, viewModel.chatRoomsUpdated.value)
        assertNull(viewModel.messageResId.value)
    }

    @Test
    fun refusedDeletionKeepsTheRoomAndSaysSo() {
        val viewModel = viewModel(deletionAccepted = false)
        viewModel.deleteChatRoom("a")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("a", "b"), viewModel.chatRooms.map { it.id })
        assertEquals(R.string.error_generic, viewModel.messageResId.value)
    }
}

/** A proxied suspend function hands a Result back as the value it wraps, as compiled callers read it. */
internal fun unboxed(result: Result<*>): Any? =
    Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(result)
