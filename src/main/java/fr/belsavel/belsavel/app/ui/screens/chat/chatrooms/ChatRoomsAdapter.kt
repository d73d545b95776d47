/*
 * Binds the chat rooms held by ChatRoomsViewModel to RecyclerView rows and sends row taps back to
 * a listener. onCreateViewHolder stores the context, loads two typefaces, then picks a holder by
 * view type. onBindViewHolder fills only chat-room rows: bindChatRoom writes the last-message
 * preview, its time and the typefaces, and bindRoomHeader writes the name, the close button and
 * the avatars. Tapping a row calls onChatClick. Tapping the close button opens a popup whose close
 * and block items call onDeleteClick and onBlockClick. The label and header are passed to the
 * session recorder's occludeView on every bind.
 */
package fr.belsavel.belsavel.app.ui.screens.chat.chatrooms

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ImageManager
import app.chat.ChatRoomBean
import app.config.RemoteConfigStore
import app.ui.binding.FrameContainerBinding
import app.ui.binding.LinearContainerBinding2
import app.ui.binding.ChatRoomItemBinding
import app.util.DateUtils
import app.util.UxCamManager
import fr.belsavel.belsavel.R
import java.util.ArrayList

class ChatRoomsAdapter(
    private val chatRoomsViewModel: ChatRoomsViewModel,
    private val imageManager: ImageManager,
    private val onChatRoomItemClickListener: OnChatRoomItemClickListener,
    private val recordSessionUtils: UxCamManager,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Set in onCreateViewHolder from the parent's context. The bind and menu methods read it,
     * which works because RecyclerView creates a holder before it binds one.
     */
    private lateinit var context: Context
    /**
     * Assigned only in init. notifyDataSetChanged therefore redraws from the list object the view
     * model returned when the adapter was built, and adapter positions index straight into it.
     */
    private var chatRooms = ArrayList<ChatRoomBean>()
    /**
     * Both typefaces are reloaded on each onCreateViewHolder call and stay null until the first
     * call.
     */
    private var normalTypeface: Typeface? = null
    private var unreadTypeface: Typeface? = null

    init {
        chatRooms = chatRoomsViewModel.chatRooms
    }

    /**
     * Every call rewrites the header text, the footer text and all three typefaces, so a recycled
     * holder keeps nothing from its previous row. The label and header are passed to occludeView
     * before any text is set.
     */
    private fun bindChatRoom(viewHolder: ChatRoomViewHolder, position: Int) {
        recordSessionUtils.occludeView(viewHolder.binding.label)
        recordSessionUtils.occludeView(viewHolder.binding.header)
        val chatRoomBean = chatRooms.get(position)
        bindRoomHeader(viewHolder, chatRoomBean)
        val sb = StringBuilder()

        val lastChatMessage = chatRoomBean.lastMessage

        // When the current user sent the last message, the "you" string and a space go in front of
        // it. For example, a sent "hi" shows as that prefix followed by "hi".
        if (lastChatMessage?.senderUserId == chatRoomsViewModel.currentUserId) {
            sb.append(context.getString(R.string.you_)).append(" ")
        }
        // The text is parsed as HTML and turned back into plain text, so tags are dropped and
        // entities decoded. For example, "a &amp; b" becomes "a & b".
        viewHolder.binding.header.text =
            Html.fromHtml(sb.append(lastChatMessage?.message?.trim())
                .toString()).toString()

        // The footer is left empty when there is no last message or it has no time.
        val lastMessageTime = lastChatMessage?.time
        viewHolder.binding.footer.text = if (lastMessageTime != null)
            DateUtils.formatRelativeTime(context, lastMessageTime, false) else ""

        // isHidden picks one typeface for the label, header and footer together: true gives
        // unreadTypeface and false gives normalTypeface.
        if (chatRoomBean.isHidden) {
            viewHolder.binding.label.typeface = unreadTypeface
            viewHolder.binding.header.typeface = unreadTypeface
            viewHolder.binding.footer.typeface = unreadTypeface
        } else {
            viewHolder.binding.label.typeface = normalTypeface
            viewHolder.binding.header.typeface = normalTypeface
            viewHolder.binding.footer.typeface = normalTypeface
        }
    }

    /**
     * The label and close button follow three cases, checked in order. Customer care shows the
     * remotely configured name with no close button. An archived room shows userBean.name with no
     * close button. Any other room shows userBean.title and the close button. INVISIBLE keeps the
     * button's space in the layout but stops it taking clicks, so those rooms can't open the item
     * menu.
     */
    private fun bindRoomHeader(viewHolder: ChatRoomViewHolder, chatRoomBean: ChatRoomBean) {
        val isCustomerCare = chatRoomsViewModel.isCustomerCare(chatRoomBean.userBean)
        if (isCustomerCare) {
            val customerCareUserName = RemoteConfigStore.getInstance(context).getString("customer_care_user_name")
            viewHolder.binding.label.text = customerCareUserName
            viewHolder.binding.closeButton.visibility = View.INVISIBLE
        } else {
            if (chatRoomBean.isArchived) {
                viewHolder.binding.label.text = chatRoomBean.userBean?.name
                viewHolder.binding.closeButton.visibility = View.INVISIBLE
            } else {
                viewHolder.binding.label.text = chatRoomBean.userBean?.title
                viewHolder.binding.closeButton.visibility = View.VISIBLE
            }
        }

        // The main avatar is loaded from userBean.description for every room, with the gender
        // passed along.
        val imageUrl = chatRoomBean.userBean?.description
        imageManager.loadUserAvatar(
            imageUrl, viewHolder.binding.avatar,
            chatRoomBean.userBean?.gender
        )
        // The secondary avatar shows only when reference is non-blank. A null userBean or a null
        // reference counts as blank and hides it.
        if (chatRoomBean.userBean?.reference.isNullOrBlank()) {
            viewHolder.binding.secondaryAvatar.visibility = View.INVISIBLE
        } else {
            viewHolder.binding.secondaryAvatar.visibility = View.VISIBLE
            val userImageUrl = chatRoomBean.userBean?.reference
            imageManager.loadCircleImage(userImageUrl, viewHolder.binding.secondaryAvatar)
        }
    }

    /**
     * Builds a new popup anchored to the tapped close button on each tap. The close item is added
     * before the block item, and both are kept in the overflow list.
     */
    private fun showItemMenu(view: View, chatRoomBean: ChatRoomBean) {
        val popupMenu = PopupMenu(context, view)
        popupMenu.menu.add(
            Menu.NONE,
            R.id.action_close_chat_room,
            Menu.NONE,
            context.getString(R.string.close_chat_room)
        ).setShowAsActionFlags(
            MenuItem.SHOW_AS_ACTION_NEVER
        )
        popupMenu.menu.add(
            Menu.NONE,
            R.id.action_block_chat_room,
            Menu.NONE,
            context.getString(R.string.block_chat_room)
        ).setShowAsActionFlags(
            MenuItem.SHOW_AS_ACTION_NEVER
        )
        popupMenu.setOnMenuItemClickListener { item ->
            onMenuItemSelected(
                chatRoomBean,
                item
            )
        }
        popupMenu.show()
    }

    /**
     * Maps the chosen item to the listener: block goes to onBlockClick and close goes to
     * onDeleteClick. Returns true for every item, which marks the click as handled.
     */
    private fun onMenuItemSelected(
        chatRoomBean: ChatRoomBean,
        item: MenuItem
    ): Boolean {
        when (item.itemId) {
            R.id.action_block_chat_room -> onChatRoomItemClickListener.onBlockClick(
                chatRoomBean
            )

            R.id.action_close_chat_room -> onChatRoomItemClickListener.onDeleteClick(
                chatRoomBean
            )
        }
        return true
    }

    /**
     * Implemented by ChatRoomsFragment. It confirms block and delete in dialogs and opens the chat
     * screen on a row tap.
     */
    interface OnChatRoomItemClickListener {
        fun onBlockClick(chatRoomBean: ChatRoomBean)
        fun onDeleteClick(chatRoomBean: ChatRoomBean)
        fun onChatClick(chatRoomBean: ChatRoomBean)
    }

    override fun getItemCount(): Int {
        return chatRooms.size
    }

    /**
     * The bean's own viewType decides the holder. Any value other than 45, 46 or 47 makes
     * onCreateViewHolder throw.
     */
    override fun getItemViewType(position: Int): Int {
        return chatRooms[position].viewType
    }

    /**
     * Only chat-room holders get data. The other two holder kinds show their inflated layout
     * unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChatRoomViewHolder) {
            bindChatRoom(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        normalTypeface = ResourcesCompat.getFont(context, R.font.icomoon_dev)
        unreadTypeface = ResourcesCompat.getFont(context, R.font.chat_unread_bold)
        // Each accepted view type inflates its own binding without attaching it to the parent,
        // because RecyclerView attaches the view itself.
        return when (viewType) {
            45 -> {
                val itemBinding = ChatRoomItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                ChatRoomViewHolder(itemBinding)
            }
            46 -> {
                val itemBinding = FrameContainerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                SecondaryViewHolder(itemBinding)
            }
            47 -> {
                val itemBinding = LinearContainerBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                TertiaryViewHolder(itemBinding)
            }
            else -> {
                throw RuntimeException(
                    "there is no type that matches the type "
                            + viewType
                            + " + make sure your using types correctly"
                )
            }
        }
    }

    /**
     * One listener instance serves both the close button and the whole row. onClick tells the two
     * apart by view id.
     */
    private inner class ChatRoomViewHolder(itemBinding: ChatRoomItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener {

        val binding: ChatRoomItemBinding

        init {
            this.binding = itemBinding
            itemBinding.closeButton.setOnClickListener(this)
            itemBinding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // NO_POSITION appears while an item is being removed or a layout is pending. Indexing
            // the list with it would throw, so the tap is dropped.
            if (this.adapterPosition == RecyclerView.NO_POSITION) return
            val chatRoomBean = chatRooms[this.adapterPosition]

            if (v.id == binding.closeButton.id) {
                showItemMenu(v, chatRoomBean)
            } else {
                onChatRoomItemClickListener.onChatClick(chatRoomBean)
            }
        }
    }

    private inner class SecondaryViewHolder(itemBinding: FrameContainerBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    private inner class TertiaryViewHolder(itemBinding: LinearContainerBinding2) :
        RecyclerView.ViewHolder(itemBinding.root)
}
