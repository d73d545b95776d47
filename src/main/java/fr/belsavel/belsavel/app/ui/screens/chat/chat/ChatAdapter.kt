/*
 * Shows a chat conversation as a RecyclerView list whose rows come from the `messages` list. Each
 * message's `viewType` picks the row layout and holder in `onCreateViewHolder`, and
 * `onBindViewHolder` then sends the holder to the matching bind method by its class. Clicks and
 * long clicks read the message back from the row's tag, which is set during binding, and pass it
 * to `ChatItemListener`. `otherUserBean` and `proposals` must be filled in before rows are bound,
 * because binding other-user and proposal rows and deciding whether a proposal is open both depend
 * on them. Binding also writes back to the messages, marking unseen ones as seen and acknowledging
 * them through the view model.
 */
package fr.belsavel.belsavel.app.ui.screens.chat.chat

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChatOtherMessageItemBinding
import app.ui.binding.CardInfoBinding
import app.ui.binding.ChatStatusItemBinding
import app.ui.binding.ProfileSmallBinding
import app.ui.binding.SimpleLayoutBinding
import app.chat.ChatMessageBean
import fr.belsavel.belsavel.R
import app.analytics2.ImageManager
import app.model2.MatchBean
import app.data.models.TransactionBean
import app.util.DateUtils
import app.util.UxCamManager
import java.util.Date

/**
 * Reads `messages`, `proposals` and `otherUserBean` directly and never copies them, so callers
 * change these fields and then notify the adapter themselves.
 */
class ChatAdapter(private val viewModel: ChatViewModel, private val context: Context, private val imageManager: ImageManager, private val onChatItemClickListener: ChatItemListener, private val recordSessionUtils: UxCamManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val messages: ArrayList<ChatMessageBean> = ArrayList()
    /**
     * Being lateinit, any bind of an other-user or proposal row, or an avatar click, before this
     * is assigned throws `UninitializedPropertyAccessException`.
     */
    lateinit var otherUserBean: TransactionBean
    /**
     * Only `isProposalOpen` reads this, matching each proposal's `id` against a message's
     * `matchId`.
     */
    val proposals: ArrayList<MatchBean> = ArrayList()

    private inner class StatusViewHolder(val binding: ChatStatusItemBinding) : RecyclerView.ViewHolder(binding.getRoot())
    private inner class ActiveMessageViewHolder(val binding: ProfileSmallBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The tag is the `ChatMessageBean` stored by `bindActiveMessage`, so the click always
            // acts on the row's current message even after recycling.
            val message = v.getTag() as ChatMessageBean
            if (isNotExpired(message)) {
                onChatItemClickListener.onActiveMessageClick()
            }
        }
    }
    private inner class ProposalMessageViewHolder(val binding: ProfileSmallBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val message = v.getTag() as ChatMessageBean
            // Rechecked at click time, because a newer proposal or a change to `proposals` can
            // close a row after it was bound.
            if (isProposalOpen(message)) {
                val matchId = message.matchId
                if (matchId != null) {
                    onChatItemClickListener.onProposalClick(matchId)
                }
            }
        }
    }
    private inner class OwnMessageViewHolder(val binding: CardInfoBinding) : RecyclerView.ViewHolder(binding.rootView), View.OnLongClickListener {
        init {
            // Returns false below, so the long click is reported as not consumed after the
            // listener has been told.
            binding.rootView.setOnLongClickListener(this)
        }

        override fun onLongClick(v: View): Boolean {
            val message = v.getTag() as ChatMessageBean
            onChatItemClickListener.onMessageLongClick(message)
            return false
        }
    }
    private inner class OtherMessageViewHolder(val binding: ChatOtherMessageItemBinding) : RecyclerView.ViewHolder(binding.rootView), View.OnClickListener, View.OnLongClickListener {
        init {
            binding.firstAvatar.setOnClickListener(this)
            binding.rootView.setOnLongClickListener(this)
        }

        override fun onClick(v: View) {
            // Only the first avatar is clickable, and it reports the conversation's other user
            // rather than the message.
            onChatItemClickListener.onUserClick(otherUserBean)
        }

        override fun onLongClick(v: View): Boolean {
            val message = v.getTag() as ChatMessageBean
            onChatItemClickListener.onMessageLongClick(message)
            return false
        }
    }

    private inner class DividerViewHolder(binding: SimpleLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Every visual property is set in both branches, because holders are recycled and a row that
     * was active could otherwise keep its look when it is reused for an expired message.
     */
    private fun bindActiveMessage(holder: ActiveMessageViewHolder, position: Int) {
        val message = messages[position]
        holder.binding.root.setTag(message)
        holder.binding.subtitleView.setText(message.message?.trim { it <= ' ' })
        holder.binding.descriptionView.setText(DateUtils.formatRelativeTime(context, message.time!!, true))
        holder.binding.titleView.setText(context.getString(R.string.chat_message_open))

        if (isNotExpired(message)) {
            val outValue = TypedValue()
            // Resolves the theme's selectable background to a resource id so that active rows show
            // touch feedback. Background resource 0 in the else branch clears it.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            holder.binding.root.setBackgroundResource(outValue.resourceId)
            holder.binding.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color_text_inverse))
            holder.binding.descriptionView.setTextColor(ContextCompat.getColor(context, R.color.color_text_inverse))
            holder.binding.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_redacted))
            holder.binding.titleView.setVisibility(View.VISIBLE)
        } else {
            holder.binding.root.setBackgroundResource(0)
            holder.binding.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_redacted_disabled))
            holder.binding.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color_text_disabled))
            holder.binding.descriptionView.setTextColor(ContextCompat.getColor(context, R.color.color_text_disabled))
            holder.binding.titleView.setVisibility(View.INVISIBLE)
        }
    }

    private fun bindProposalMessage(holder: ProposalMessageViewHolder, position: Int) {
        val message = messages[position]
        holder.binding.root.setTag(message)
        holder.binding.subtitleView.setText(message.message?.trim { it <= ' ' })
        // Set before `bindProposalIcon`, which can replace it with the answer text for a proposal
        // received from the other user.
        holder.binding.titleView.setText(context.getString(R.string.chat_proposal_see))
        holder.binding.descriptionView.setText(DateUtils.formatRelativeTime(context, message.time!!, true))

        // A proposal counts as own when the message's `fileName` differs from the other user's
        // `id`.
        val ownProposal = message.fileName != otherUserBean.id
        val open = isProposalOpen(message)
        bindProposalIcon(holder, message.matchAction, ownProposal, open)
        if (open) {
            val outValue = TypedValue()
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            holder.binding.root.setBackgroundResource(outValue.resourceId)
            holder.binding.titleView.setVisibility(View.VISIBLE)
            holder.binding.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color_text_inverse))
        } else {
            holder.binding.root.setBackgroundResource(0)
            holder.binding.titleView.setVisibility(View.INVISIBLE)
            holder.binding.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color_text_disabled))
        }

        // Setting `isSeen` first means later rebinds of the same message do not acknowledge it
        // again.
        if (!message.isSeen) {
            message.isSeen = true
            viewModel.acknowledgeRoom(message.id)
        }
    }

    private fun bindOwnMessage(holder: OwnMessageViewHolder, position: Int) {
        // The body view goes to `recordSessionUtils.occludeView` on every bind, before its text is
        // filled.
        recordSessionUtils.occludeView(holder.binding.bodyView)
        val message = messages[position]
        holder.binding.rootView.setTag(message)
        holder.binding.bodyView.setText(message.message?.trim { it <= ' ' })
        holder.binding.firstLabel.setText(DateUtils.formatRelativeTime(context, message.time, true))
        // The seen label is shown only once the message's `isSeen` flag is true. `GONE` removes
        // the label from the layout entirely.
        if (message.isSeen) {
            holder.binding.secondLabel.setVisibility(View.VISIBLE)
        } else {
            holder.binding.secondLabel.setVisibility(View.GONE)
        }
    }

    private fun bindOtherMessage(holder: OtherMessageViewHolder, position: Int) {
        recordSessionUtils.occludeView(holder.binding.bodyView)
        val message = messages[position]
        holder.binding.rootView.setTag(message)
        // The first avatar is loaded from the other user's `description` and `gender`. The second
        // avatar is shown only when `reference` holds non-blank text, and it is hidden otherwise
        // so that recycled rows do not keep an old image.
        imageManager.loadUserAvatar(otherUserBean.description, holder.binding.firstAvatar, otherUserBean.gender)
        if (!otherUserBean.reference.isNullOrBlank()) {
            holder.binding.secondAvatar.setVisibility(View.VISIBLE)
            imageManager.loadWithFallback(otherUserBean.reference, holder.binding.secondAvatar)
        } else {
            holder.binding.secondAvatar.setVisibility(View.GONE)
        }

        // Messages are rendered as HTML with clickable links only when the view model allows it
        if (viewModel.canMessageUser(otherUserBean) || viewModel.isReadOnly) {
            holder.binding.bodyView.setText(Html.fromHtml(message.message!!.trim { it <= ' ' }))
            holder.binding.bodyView.setMovementMethod(LinkMovementMethod.getInstance())
        } else {
            holder.binding.bodyView.setText(message.message!!.trim { it <= ' ' })
        }

        // `time!!` throws if the message has no time.
        holder.binding.descriptionView.setText(DateUtils.formatRelativeTime(context, message.time!!, true))

        if (!message.isSeen) {
            message.isSeen = true
            viewModel.acknowledgeRoom(message.id)
        }
    }

    private fun bindStatusMessage(holder: StatusViewHolder, position: Int) {
        val message = messages[position]
        holder.binding.labelView.setText(message.message?.trim { it <= ' ' })

        // The status row shows its description only for seen messages.
        if (message.isSeen) {
            holder.binding.descriptionView.setVisibility(View.VISIBLE)
        } else {
            holder.binding.descriptionView.setVisibility(View.GONE)
        }
    }

    /**
     * Chooses the proposal icon from the action, the direction and the open state. A null action,
     * or one not listed here, leaves the icon as it is. `ignore_definitively` and
     * `cancel_proposal` share the same refused icon.
     */
    private fun bindProposalIcon(holder: ProposalMessageViewHolder, action: MatchBean.MatchAction?, ownProposal: Boolean, open: Boolean) {
        when (action) {
            // The title is changed to the answer prompt only for a request that came from the
            // other user.
            MatchBean.MatchAction.ask -> if (ownProposal) {
                holder.binding.imageView.setImageDrawable(ContextCompat.getDrawable(context, if (open) R.drawable.send_proposal_open else R.drawable.send_proposal))
            } else {
                holder.binding.imageView.setImageDrawable(ContextCompat.getDrawable(context, if (open) R.drawable.user_proposal_open else R.drawable.user_proposal))
                holder.binding.titleView.setText(context.getString(R.string.chat_proposal_answer))
            }

            MatchBean.MatchAction.accept -> {
                holder.binding.imageView.setImageDrawable(ContextCompat.getDrawable(context, if (open) R.drawable.validate_proposal_open else R.drawable.validate_proposal))
            }

            MatchBean.MatchAction.ignore_definitively -> {
                holder.binding.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_proposal_refused))
            }

            MatchBean.MatchAction.cancel_proposal -> {
                holder.binding.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_proposal_refused))
            }

            MatchBean.MatchAction.cancel -> {
                holder.binding.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_proposal_cancelled))
            }

            MatchBean.MatchAction.stop -> {
                holder.binding.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_carpool_stopped))
            }

            else -> {}
        }
    }

    // A proposal is open while its match is available and no newer proposal message exists for the same match
    private fun isProposalOpen(chatMessage: ChatMessageBean): Boolean {
        // A message with a null or empty `matchId` is never open.
        if (TextUtils.isEmpty(chatMessage.matchId)) return false
        for (proposal in proposals) {
            // Uses the first proposal with the same id whose state is not `not_available`. If no
            // such proposal exists, the method returns false.
            if (chatMessage.matchId == proposal.id && proposal.matchState != MatchBean.MatchState.not_available) {
                var isOpen = true
                for (message in messages) {
                    // Only view type 48, the type that gets `ProposalMessageViewHolder`, counts.
                    // For example, with proposal messages for match M at 10:00 and 10:05, the
                    // 10:00 one finds a later message and is closed, while the 10:05 one finds
                    // none and stays open. A message with the same time does not close it.
                    if (message.viewType == 48 && chatMessage.matchId == message.matchId) {
                        if (message.time!!.after(chatMessage.time)) {
                            isOpen = false
                        }
                    }
                }
                return isOpen
            }
        }
        return false
    }

    private fun isNotExpired(chatMessage: ChatMessageBean): Boolean {
        // The check is strict, so a message whose expiration time equals the current time already
        // counts as expired.
        return Date().before(chatMessage.filesUploadExpirationDate)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        // The message's own `viewType` is passed straight to `onCreateViewHolder`, so it must be
        // one of the values handled there or holder creation throws.
        return messages[position].viewType
    }

    /**
     * Dispatches by holder class. A `DividerViewHolder` matches no branch and is left as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OwnMessageViewHolder) {
            bindOwnMessage(holder, position)
        } else if (holder is OtherMessageViewHolder) {
            bindOtherMessage(holder, position)
        } else if (holder is ProposalMessageViewHolder) {
            bindProposalMessage(holder, position)
        } else if (holder is StatusViewHolder) {
            bindStatusMessage(holder, position)
        } else if (holder is ActiveMessageViewHolder) {
            bindActiveMessage(holder, position)
        }
    }

    /**
     * Each layout is inflated with `attachToRoot` false because the RecyclerView attaches the row
     * itself. Types 48 and 50 share one layout but get different holders and click behaviour.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            45 -> return OwnMessageViewHolder(CardInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false))
            46 -> return OtherMessageViewHolder(ChatOtherMessageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false))
            49 -> return DividerViewHolder(SimpleLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false))
            48 -> return ProposalMessageViewHolder(ProfileSmallBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false))
            50 -> return ActiveMessageViewHolder(ProfileSmallBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false))
            51 -> return StatusViewHolder(ChatStatusItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false))
        }
        // Reached for any view type without a case above.
        throw RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly")
    }

    /**
     * Implemented by the screen that owns the adapter. Each callback is called from a holder's
     * click handler with data taken from the row tag or from `otherUserBean`.
     */
    interface ChatItemListener {
        /**
         * Called only for an open proposal whose message has a non-null `matchId`.
         */
        fun onProposalClick(matchId: String)
        fun onUserClick(userBean: TransactionBean)
        /**
         * Called only when the tapped message has not expired.
         */
        fun onActiveMessageClick()
        fun onMessageLongClick(chatMessage: ChatMessageBean)
    }
}
