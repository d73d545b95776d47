/*
 * Shows one chat room as a reversed RecyclerView list in which index 0 of the adapter's message
 * list is the newest message, drawn at the bottom. The fragment creates ChatViewModel from the
 * "extra_user_id" argument, and ChatAdapter reads and changes that list. Sent text is put in the
 * list right away, then passed to the view model, whose LiveData callbacks later refresh, remove
 * or add messages. Scrolling toward the top adds a placeholder row and asks for more messages.
 * Pushed messages and seen receipts come through an Otto-style bus, which the first messages
 * callback registers and onPause unregisters.
 */
package fr.belsavel.belsavel.app.ui.screens.chat.chat

import upload.FileUpload
import app.analytics2.ImageManager
import app.chat.ChatMessageBean
import app.config.AppSettings
import app.config.PostOnboardingPreferences
import app.config.RemoteConfigStore
import app.data.models.TransactionBean
import app.model4.MessageId
import app.model4.PayloadHolder
import app.notification.NotificationFactory
import app.ui.binding.SearchListBinding
import app.util.FileCache
import app.util.InstanceHolder
import app.util.Logger
import app.util.styleToast
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import dagger.hilt.android.AndroidEntryPoint
import dialogs.InfoDialog.InfoDialogFactory.ButtonPosition
import dialogs.OptionsDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.match.MatchDetailsActivity
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileActivity
import javax.inject.Inject
import app.callbacks2.DialogListener
import org.json.JSONObject

@AndroidEntryPoint
class ChatFragment :
    Hilt_ChatFragment(),
    View.OnClickListener,
    ChatAdapter.ChatItemListener {
    @Inject
    lateinit var imageManager: ImageManager

    @Inject
    lateinit var chatViewModelFactory: ChatViewModel.ChatAssistedFactory

    @Inject
    lateinit var fileManagerUtils: FileCache

    @Inject
    lateinit var settingsStore: AppSettings

    @Inject
    lateinit var postOnboardingEventStore: PostOnboardingPreferences

    /**
     * Nulled in onDestroyView, so the binding!! calls in observers and listeners hold only while
     * the view exists.
     */
    private var binding: SearchListBinding? = null
    private lateinit var chatViewModel: ChatViewModel
    private lateinit var chatAdapter: ChatAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * The three scroll fields are rewritten on each upward scroll; their names do not match what
     * onScrolled stores in them.
     */
    private var firstVisibleItem = 0
    private var totalItemCount = 0
    private var lastVisibleItem = 0
    /**
     * Set to false when the placeholder is added and back to true only when a non-empty page
     * arrives, so a page is asked for only after the previous one has returned.
     */
    private var canLoadMore = true
    /**
     * One shared instance, so it can be found and removed by reference once messages arrive.
     */
    private var placeholderMessage = ChatMessageBean()
    /**
     * Tracks whether this fragment is registered on the event bus, so it registers once per resume
     * cycle.
     */
    private var initialized = false
    private lateinit var openDocumentActivityLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var photoPickerActivityLauncher: ActivityResultLauncher<PickVisualMediaRequest>

    /**
     * Drops null messages, messages for another room and messages already in the list by id, then
     * puts the message at index 0 and scrolls there so it shows at the bottom.
     */
    private fun showIncomingMessage(message: ChatMessageBean?) {
        if (message?.roomId == null || message.roomId != chatViewModel.roomUuidLive.value) {
            return
        }

        // Skip messages that are already shown
        if (chatAdapter.messages.any { it.id == message.id }) {
            return
        }

        // Safe after the early return, because a null message fails the roomId check.
        chatAdapter.messages.add(0, message!!)
        linearLayoutManager.scrollToPosition(0)
        chatAdapter.notifyItemInserted(0)

        // For example, a new viewType 48 message for match "m1" redraws each older viewType 48 row
        // with match "m1".
        if (message.viewType == 48) {
            // Refresh earlier messages of the same kind for the same match
            for (currentMessage in chatAdapter.messages) {
                if (currentMessage != message &&
                    currentMessage.viewType == 48 &&
                    currentMessage.matchId == message.matchId
                ) {
                    val index = chatAdapter.messages.indexOf(currentMessage)
                    try {
                        // An out-of-range position here is logged and skipped, so the new message
                        // stays in the list.
                        chatAdapter.notifyItemChanged(index)
                    } catch (e: IndexOutOfBoundsException) {
                        Logger.instance.logWarning(
                            "Tamed",
                            "ChatAdapter notifyItemChanged  Inconsistency detected for position = $index"
                        )
                    }
                }
            }
        }
    }

    /**
     * Adds the message without the room or duplicate checks that showIncomingMessage applies; used
     * for locally sent messages and currentSubmission.
     */
    private fun prependMessage(message: ChatMessageBean) {
        chatAdapter.messages.add(0, message)
        linearLayoutManager.scrollToPosition(0)
        chatAdapter.notifyItemInserted(0)
    }

    private fun registerFilePicker(): ActivityResultLauncher<Array<String>> {
        return registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uriList ->
            uploadSelectedUris(uriList)
        }
    }

    private fun registerPhotoPicker(): ActivityResultLauncher<PickVisualMediaRequest> {
        // The photo picker already caps the selection at 10; the document picker has no cap, so
        // uploadSelectedUris checks the count.
        return registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(10)) { uriList ->
            uploadSelectedUris(uriList)
        }
    }

    /**
     * Rejects the whole batch above 10 URIs; otherwise each file over the size limit gets a toast
     * and is skipped, and each file that fails to copy to a temp file is skipped without notice.
     * Each file that remains is paired with a viewType 51 message whose text is "name.extension",
     * and all of them go to sendSubmissions together.
     */
    private fun uploadSelectedUris(list: List<Uri>) {
        if (list.size > 10) {
            val toast = Toast.makeText(activity, getString(R.string.too_many_files), Toast.LENGTH_LONG)
            toast.styleToast().show()
            return
        }

        val fileUploads: MutableList<FileUpload> = ArrayList()
        for (uri in list) {
            val fileProperties = fileManagerUtils.getFileProperties(uri)
            if (fileProperties.size > 200_000_000) {
                val toast = Toast.makeText(activity, getString(R.string.file_too_big), Toast.LENGTH_LONG)
                toast.styleToast().show()
                continue
            }

            val tempFileFound = fileManagerUtils.copyUriToTempFile(uri, fileProperties.name, fileProperties.extension)

            if (tempFileFound != null) {
                val chatMessage = ChatMessageBean()
                chatMessage.viewType = 51
                chatMessage.senderUserId = chatViewModel.meUserBean.id
                chatMessage.roomId = chatViewModel.roomUuidLive.value
                chatMessage.message = fileProperties.name + "." + fileProperties.extension
                fileUploads.add(FileUpload(tempFileFound, chatMessage))
            }
        }

        // Send all files even if some were skipped
        if (fileUploads.isNotEmpty()) {
            chatViewModel.sendSubmissions(fileUploads)
        }
    }

    /**
     * Empty input does nothing. Otherwise the message is shown first and then sent, and
     * footerLabel stays visible until updatedMessage or failedMessage reports back.
     */
    private fun sendTextMessage() {
        val message = binding!!.searchField.text.toString()

        if (!TextUtils.isEmpty(message)) {
            val chatMessage = ChatMessageBean()
            chatMessage.viewType = 45
            chatMessage.senderUserId = chatViewModel.meUserBean.id
            chatMessage.roomId = chatViewModel.roomUuidLive.value
            chatMessage.message = message
            binding!!.footerLabel.visibility = View.VISIBLE
            binding!!.searchField.setText("")
            this.prependMessage(chatMessage)
            chatViewModel.sendMessage(chatMessage)
        }
    }

    /**
     * Each emission replaces the adapter's proposals fully rather than merging, then asks the view
     * model for messages newer than the current list.
     */
    private fun observeMessages() {
        chatViewModel.submissions.observe(viewLifecycleOwner) {
            chatAdapter.proposals.clear()
            chatAdapter.proposals.addAll(it)
            chatViewModel.loadNewerMessages(chatAdapter.messages)
        }
    }

    private fun observeNewMessage() {
        chatViewModel.currentSubmission.observe(viewLifecycleOwner) {
            prependMessage(it)
        }
    }

    /**
     * Redraws the message the view model reports as updated and hides the sending footer.
     */
    private fun observeMessageUpdates() {
        chatViewModel.updatedMessage.observe(viewLifecycleOwner) {
            val index = chatAdapter.messages.indexOf(it)
            chatAdapter.notifyItemChanged(index)
            binding!!.footerLabel.visibility = View.INVISIBLE
        }
    }

    /**
     * A failed send is taken out of the list; the position is read before removal so
     * notifyItemRemoved gets the old index.
     */
    private fun observeMessageDeletions() {
        chatViewModel.failedMessage.observe(viewLifecycleOwner) {
            val index = chatAdapter.messages.indexOf(it)
            chatAdapter.messages.remove(it)
            chatAdapter.notifyItemRemoved(index)
            binding!!.footerLabel.visibility = View.INVISIBLE
        }
    }

    /**
     * Each message in the batch goes through showIncomingMessage, so the room check and id
     * de-duplication apply to it.
     */
    private fun observeNewMessagesList() {
        chatViewModel.olderMessages.observe(viewLifecycleOwner) { newChatMessagesList: List<ChatMessageBean> ->
            newChatMessagesList.forEach {
                showIncomingMessage(it)
            }
        }
    }

    /**
     * The first branch that matches wins: support chats take their title from remote config,
     * territory chats hide the text field and send button, and other chats use the user's subtitle
     * as the title. Support and user chats hide emptyLabel.
     */
    private fun observeOtherUser() {
        chatViewModel.userLiveData.observe(viewLifecycleOwner) { otherUser ->
            val kind: String
            when {
                chatViewModel.canMessageUser(otherUser!!) -> {
                    // Customer Care
                    activity?.setTitle(RemoteConfigStore.getInstance(requireContext()).getString("customer_care_user_name"))
                    binding!!.emptyLabel.visibility = View.GONE
                    kind = "support"
                }
                chatViewModel.isTerritory -> {
                    // Territory
                    activity?.setTitle(otherUser.name)
                    binding!!.searchField.visibility = View.GONE
                    binding!!.addButton.visibility = View.GONE
                    kind = "territory"
                }
                else -> {
                    // Other user
                    activity?.setTitle(otherUser.subtitle)
                    binding!!.emptyLabel.visibility = View.GONE
                    kind = "user"
                }
            }

            // The stored flag limits "first_chat_seen" to one tracked event, carrying the kind of
            // the first chat opened.
            if (!postOnboardingEventStore.isFirstChatSeenSent) {
                val arg = JSONObject()
                arg.put("kind", kind)
                analyticsManager.trackActionEvent("first_chat_seen", arg)
                postOnboardingEventStore.setFirstChatSeenSent(true)
            }

            // Clears any notification for this room while it is on screen, and gives the adapter
            // the other user for its rows.
            NotificationFactory.cancelChatNotification(activity, chatViewModel.roomUuidLive.value)
            chatAdapter.otherUserBean = otherUser
        }
    }

    /**
     * Runs when a page of messages arrives: it removes the loading placeholder, appends the page
     * at the end of the list (older, higher up), and opens loading again.
     */
    private fun observeOlderMessages() {
        chatViewModel.messages.observe(viewLifecycleOwner) { list: List<ChatMessageBean>? ->
            if (chatAdapter.messages.remove(placeholderMessage)) {
                chatAdapter.notifyItemRemoved(0)
            }

            if (list != null && list.isNotEmpty()) {
                chatAdapter.messages.addAll(list)
                val position = chatAdapter.messages.indexOf(list[0])
                chatAdapter.notifyItemRangeInserted(position, list.size)
                canLoadMore = true
            }

            // Bus registration waits for the first page, so pushed messages are not placed before
            // the list has content.
            if (!initialized) {
                InstanceHolder.instanceThreadEnforcer.register(this)
                initialized = true
            }

            // After each page, including an empty one, loadOlderMessages is called with the
            // current list whenever the list is not empty.
            if (chatAdapter.messages.isNotEmpty()) {
                chatViewModel.loadOlderMessages(chatAdapter.messages)
            }
        }
    }

    private fun observeRoomUuid() {
        chatViewModel.roomUuidLive.observe(viewLifecycleOwner) {
            // Records the open room as the foreground chat; an empty id is ignored and a null id
            // throws.
            if (it!!.isNotEmpty()) {
                settingsStore.setChatInForeground(it)
            }
        }
    }

    /**
     * When the chat was opened with a match id, the host activity is finished instead of opening
     * another MatchDetailsActivity.
     */
    override fun onProposalClick(matchId: String) {
        if (arguments?.getString("extra_match_id") != null) {
            activity?.finish()
        } else {
            val intent = Intent(context, MatchDetailsActivity::class.java)
            intent.putExtra("extra_match_id", matchId)
            intent.putExtra("come_from", "chat_service_message")
            startActivity(intent)
        }
    }

    /**
     * Bus callbacks can run off the main thread, so adapter changes are posted to the UI thread,
     * and a fragment that is no longer added ignores them.
     */
    @Subscribe
    fun onChatMessageEvent(event: PayloadHolder) {
        if (!isAdded) {
            return
        }

        activity?.runOnUiThread {
            showIncomingMessage(event.value)
        }
    }

    /**
     * Marks the first message whose id matches as seen and redraws only that row.
     */
    @Subscribe
    fun onChatMessageSeenEvent(event: MessageId) {
        if (!isAdded) {
            return
        }

        activity?.runOnUiThread {
            for (chatMessage in chatAdapter.messages) {
                if (chatMessage.id == event.messageId) {
                    chatMessage.isSeen = true
                    val index = chatAdapter.messages.indexOf(chatMessage)
                    chatAdapter.notifyItemChanged(index)
                    break
                }
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == binding!!.addButton.id) {
            sendTextMessage()
        }
    }

    /**
     * The result launchers are registered here because registerForActivityResult must be called
     * before the fragment is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openDocumentActivityLauncher = registerFilePicker()
        photoPickerActivityLauncher = registerPhotoPicker()
        // Placeholder shown while more messages are loading
        placeholderMessage.viewType = 49
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Unregistering throws IllegalArgumentException when the fragment was never registered, for
     * example when no messages callback ran, so that case is caught and initialized stays as it
     * was.
     */
    override fun onPause() {
        // "-1" clears the foreground chat that observeRoomUuid set.
        settingsStore.setChatInForeground("-1")
        try {
            InstanceHolder.instanceThreadEnforcer.unregister(this)
            initialized = false
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Not registered
        }
        super.onPause()
    }

    /**
     * Asks the view model to load the room on each resume, after onPause had unregistered from the
     * bus.
     */
    override fun onResume() {
        super.onResume()

        chatViewModel.loadRoom()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        linearLayoutManager = LinearLayoutManager(activity)
        // With reverseLayout, position 0 is drawn at the bottom, so dy <= 0 means scrolling toward
        // older messages at the top.
        linearLayoutManager.reverseLayout = true
        binding!!.list.setHasFixedSize(true)
        binding!!.list.setLayoutManager(linearLayoutManager)
        binding!!.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Load more messages when scrolling up
                if (dy <= 0) {
                    firstVisibleItem = linearLayoutManager.itemCount
                    totalItemCount = linearLayoutManager.childCount
                    lastVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()

                    // The condition is childCount + first visible position >= itemCount. For
                    // example, 30 items, 10 on screen and first visible position 20 gives 30 >=
                    // 30, so the end of the list is in view and the placeholder is added.
                    if (canLoadMore && totalItemCount + lastVisibleItem >= firstVisibleItem) {
                        canLoadMore = false
                        chatAdapter.messages.add(placeholderMessage)

                        try {
                            chatAdapter.notifyItemInserted(chatAdapter.messages.size - 1)
                        } catch (e: IllegalStateException) {
                            // If the RecyclerView refuses the insert during layout, the
                            // placeholder is taken out again, but the load request below is still
                            // sent.
                            chatAdapter.messages.remove(placeholderMessage)
                        }
                        chatViewModel.loadNewerMessages(chatAdapter.messages)
                    }
                }
            }
        })
        binding!!.addButton.setOnClickListener(this)

        val userId = arguments?.getString("extra_user_id")
        val factory = ChatViewModel.provideFactory(chatViewModelFactory, userId)
        // The view model must exist before the adapter, and both must exist before the observers
        // below, which use chatAdapter and chatViewModel.
        baseViewModel = ViewModelProvider(this, factory)[ChatViewModel::class.java]
        chatViewModel = baseViewModel as ChatViewModel
        chatAdapter = ChatAdapter(chatViewModel, requireContext(), imageManager, this, recordSessionUtils)
        binding!!.list.setAdapter(chatAdapter)

        observeViewModel()

        observeOtherUser()
        observeMessages()
        observeOlderMessages()
        observeNewMessage()
        observeMessageUpdates()
        observeNewMessagesList()
        observeMessageDeletions()
        observeRoomUuid()
    }

    /**
     * Opens a public profile only when canMessageUser is false and the chat is not a territory
     * chat.
     */
    override fun onUserClick(otherUserBean: TransactionBean) {
        if (!chatViewModel.canMessageUser(otherUserBean)) {
            // Customer care and territories have no public profile
            if (!chatViewModel.isTerritory) {
                val intent = Intent(context, PublicProfileActivity::class.java)
                intent.putExtra("extra_user_id", otherUserBean.id)
                startActivity(intent)
            }
        }
    }

    override fun onActiveMessageClick() {
        val dialog = OptionsDialog.create(
            listOf(
                R.string.photo_and_videos,
                R.string.document
            )
        )
        dialog.setListener(object : DialogListener {
            override fun onOptionSelected(position: ButtonPosition) {
                // FIRST opens the system photo picker for images and videos, and any other choice
                // opens the document picker.
                if (position !== ButtonPosition.FIRST) {
                    // Open picker that only shows Images, Videos and PDF
                    openDocumentActivityLauncher.launch(arrayOf("image/*", "video/*", "application/pdf"))
                } else {
                    photoPickerActivityLauncher.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageAndVideo
                        )
                    )
                }
            }
        })
        dialog.show(childFragmentManager, "dialog")
    }

    /**
     * Trims the message, turns its HTML into plain text and puts it on the clipboard under the
     * label "CHAT".
     */
    override fun onMessageLongClick(chatMessageBean: ChatMessageBean) {
        val htmlText = chatMessageBean.message?.trim()
        val textVersion = Html.fromHtml(htmlText).toString()
        val clipBoard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipBoard.setPrimaryClip(ClipData.newPlainText("CHAT", textVersion))
        val toast = Toast.makeText(context, getString(R.string.message_copied), Toast.LENGTH_SHORT)
        toast.styleToast().show()
    }

    companion object {
        /**
         * Either id may be null. onViewCreated reads "extra_user_id" to build the view model, and
         * onProposalClick checks whether "extra_match_id" is present.
         */
        fun newInstance(userId: String?, matchId: String?): ChatFragment {
            val chatFragment = ChatFragment()
            val args = Bundle()
            args.putString("extra_user_id", userId)
            args.putString("extra_match_id", matchId)
            chatFragment.arguments = args
            return chatFragment
        }
    }
}
