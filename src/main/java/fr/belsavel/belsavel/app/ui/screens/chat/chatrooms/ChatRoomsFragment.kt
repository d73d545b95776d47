/*
 * Shows the chat-room list in a pull-to-refresh list and handles its row actions. onCreateView
 * inflates the binding, onViewCreated builds the view model and adapter and starts observing, and
 * onDestroyView clears the binding. Between onResume and onPause the fragment is registered with
 * the event bus from InstanceHolder and flagged as in foreground in settings. Bus events reload
 * the rooms. Block and close actions pass through confirmation dialogs before reaching the view
 * model, and a row tap opens ChatActivity for that room's user.
 */
package fr.belsavel.belsavel.app.ui.screens.chat.chatrooms

import com.squareup.otto.Subscribe
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.ImageManager
import app.chat.ChatRoomBean
import app.config.AppSettings
import app.model4.DateValue
import app.model4.PayloadHolder
import app.ui.binding.RefreshableListBinding
import app.util.InstanceHolder
import app.util.DialogStyler
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatActivity
import javax.inject.Inject

class ChatRoomsFragment : Hilt_ChatRoomsFragment(),
    ChatRoomsAdapter.OnChatRoomItemClickListener {

    @Inject
    lateinit var settingsStore: AppSettings

    @Inject
    lateinit var imageManager: ImageManager

    // Only valid between onCreateView and onDestroyView
    private var _binding: RefreshableListBinding? = null
    /**
     * Non-null accessor over _binding. The !! throws if it is used outside that window.
     */
    private val binding get() = _binding!!
    private lateinit var chatRoomsViewModel: ChatRoomsViewModel
    private lateinit var chatRoomAdapter: ChatRoomsAdapter

    /**
     * Asks for confirmation before blocking. userBean, its title and its id must be non-null, or
     * the !! operators throw. Only the positive button calls blockUser with the user id; the
     * negative button just dismisses.
     */
    private fun showBlockDialog(chatRoomBean: ChatRoomBean) {
        val builder =
            AlertDialog.Builder(activity)
        val messagePattern: String = getString(R.string.heads_up_block_user)
        val formattedMessage =
            String.format(messagePattern, chatRoomBean.userBean!!.title, "Ridelane")
        builder.setMessage(formattedMessage)
            .setPositiveButton(
                R.string.yes
            ) { di, i -> chatRoomsViewModel.blockUser(chatRoomBean.userBean!!.id!!) }
            .setNegativeButton(R.string.no) { dialog, id -> dialog.dismiss() }

        val alertDialog = builder.create()

        alertDialog.show()

        DialogStyler.styleDialog(activity, alertDialog)
    }

    /**
     * Follows the same pattern for closing. The message is filled with the other user's title, and
     * the positive button passes the room id to deleteChatRoom, which must be non-null.
     */
    private fun showDeleteDialog(chatRoomBean: ChatRoomBean) {
        val builder =
            AlertDialog.Builder(activity)
        val messagePattern: String = getString(R.string.confirm_close_chat_room)
        val formattedMessage =
            String.format(messagePattern, chatRoomBean.userBean!!.title)
        builder.setMessage(formattedMessage)
            .setPositiveButton(
                R.string.yes_close
            ) { di, i -> chatRoomsViewModel.deleteChatRoom(chatRoomBean.id!!) }
            .setNegativeButton(R.string.no) { dialog, id -> dialog.dismiss() }

        val alertDialog = builder.create()

        alertDialog.show()

        DialogStyler.styleDialog(activity, alertDialog)
    }

    /**
     * Observed with viewLifecycleOwner, so the callback runs only while the view exists and
     * binding is set. Each update stops the refresh spinner and redraws all rows.
     */
    private fun observeChatRooms() {
        chatRoomsViewModel.chatRoomsUpdated.observe(
            viewLifecycleOwner
        ) {
            binding.refreshLayout.isRefreshing = false
            chatRoomAdapter.notifyDataSetChanged()
        }
    }

    override fun onBlockClick(chatRoomBean: ChatRoomBean) =
        showBlockDialog(chatRoomBean)

    override fun onDeleteClick(chatRoomBean: ChatRoomBean) =
        showDeleteDialog(chatRoomBean)

    /**
     * isAdded ignores a tap that arrives after the fragment has detached. The user id goes under
     * "extra_user_id" and may be null.
     */
    override fun onChatClick(chatRoomBean: ChatRoomBean) {
        if (isAdded) {
            val chatIntent = Intent(activity, ChatActivity::class.java)
            chatIntent.putExtra("extra_user_id", chatRoomBean.userBean?.id)
            startActivity(chatIntent)
        }
    }

    /**
     * Any chat message event reloads the room list. The reload is moved onto the UI thread and is
     * skipped when the fragment has no activity.
     */
    @Subscribe
    fun onChatMessageEvent(event: PayloadHolder?) {
        activity?.runOnUiThread {
            chatRoomsViewModel.loadChatRooms()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RefreshableListBinding.inflate(
            inflater, container, false
        )
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Reloads directly on the thread that delivers the event, unlike onChatMessageEvent.
     */
    @Subscribe
    fun onForceRefreshHubEvent(event: DateValue?) {
        chatRoomsViewModel.loadChatRooms()
    }

    /**
     * Mirrors onResume: the foreground flag is cleared and the bus registration is dropped, so
     * events stop while paused. An IllegalArgumentException from unregister is ignored, so a
     * missing registration doesn't crash the pause.
     */
    override fun onPause() {
        settingsStore.setChatRoomsInForeground(false)
        try {
            InstanceHolder.getInstance().unregister(this)
        } catch (pt: IllegalArgumentException) {
        }

        super.onPause()
    }

    /**
     * Every resume reloads the rooms, then marks the list as in foreground and subscribes to
     * events.
     */
    override fun onResume() {
        super.onResume()
        chatRoomsViewModel.loadChatRooms()
        settingsStore.setChatRoomsInForeground(true)
        try {
            InstanceHolder.getInstance().register(this)
        } catch (pt: IllegalArgumentException) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.refreshLayout.setColorSchemeColors(
            Color.RED,
            Color.GREEN,
            Color.BLUE,
            Color.YELLOW
        )
        binding.refreshLayout.setOnRefreshListener { chatRoomsViewModel.refresh() }

        val layoutManager = LinearLayoutManager(activity)
        binding.list.setLayoutManager(layoutManager)

        // ViewModelProvider(this) scopes the view model to the fragment, so it outlives view
        // recreation. It is kept in the inherited baseViewModel and cast for local use.
        baseViewModel = ViewModelProvider(this)[ChatRoomsViewModel::class.java]
        chatRoomsViewModel = baseViewModel as ChatRoomsViewModel

        // Built after the view model because the adapter's init reads its room list.
        chatRoomAdapter = ChatRoomsAdapter(
            chatRoomsViewModel,
            imageManager,
            this,
            recordSessionUtils
        )
        binding.list.setAdapter(chatRoomAdapter)

        // observeChatRooms must come after the adapter exists, because its callback calls
        // notifyDataSetChanged on it.
        observeViewModel()
        observeChatRooms()
    }

    companion object {
        fun newInstance(): ChatRoomsFragment {
            return ChatRoomsFragment()
        }
    }
}
