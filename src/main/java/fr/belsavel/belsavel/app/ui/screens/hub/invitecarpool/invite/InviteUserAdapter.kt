/*
 * Shows a list of users as selectable cards, with four loading cards standing in until setUsers
 * replaces them. onCreateViewHolder picks a holder from each item's viewType. UserViewHolder.bind
 * draws a card and installs a click handler that moves the single selection held in
 * selectedPosition. Each selection change redraws the old and new cards through notifyItemChanged
 * and reports the chosen user, or null on deselection, to the listener passed in. selectionEnabled
 * turns off both the highlight and click handling without clearing selectedPosition.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.invite

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.models.TransactionBean as UserPublicBean
import app.ui.binding.CardItemBinding
import app.ui.binding.InviteUserItemBinding
import fr.belsavel.belsavel.R
import app.analytics2.ImageManager
import app.adapter.DisplayableItem
import beans.LoadingItem
import app.util.PaymentValidator
import app.util.UxCamManager

class InviteUserAdapter(private var onInviteFavoriteUserItemClickListener: OnUserClickListener, imageManager: ImageManager, recordSessionUtils: UxCamManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items = ArrayList<DisplayableItem>()
    /**
     * Assigned in onCreateViewHolder, which RecyclerView runs before any holder it creates is
     * bound, so bind can read it for colors and dp conversion.
     */
    private lateinit var context: Context
    /**
     * Adapter index of the one highlighted card, or null when nothing is selected.
     */
    private var selectedPosition: Int? = null
    private val imageManager: ImageManager = imageManager
    private val recordSessionUtils: UxCamManager = recordSessionUtils
    var selectionEnabled = true

    interface OnUserClickListener {

        fun onUserClick(userBean: UserPublicBean?)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    /**
     * The range 0..3 is inclusive, so four placeholder items are added. Neither this method nor
     * setUsers calls a notify method, so the RecyclerView shows the new items only after a later
     * notify.
     */
    fun loadPlaceholders() {
        items.clear()
        for (i in 0..3) {
            items.add(LoadingItem())
        }
    }

    fun setUsers(usersList: List<UserPublicBean>) {
        items.clear()
        items.addAll(usersList)
    }

    /**
     * Only user cards need binding; loading cards keep their inflated layout as is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserViewHolder -> {
                holder.bind(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // 30: user card, 47: loading placeholder
        return when (viewType) {
            30 -> {
                val binding = InviteUserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                UserViewHolder(binding)
            }
            47 -> {
                val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LoadingViewHolder(binding)
            }
            else -> throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
        }
    }

    inner class LoadingViewHolder(private val itemBinding: CardItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    inner class UserViewHolder(private val itemBinding: InviteUserItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(position: Int) {
            recordSessionUtils.occludeView(itemBinding.labelView)
            // The cast requires every item whose viewType yields a UserViewHolder to be a
            // UserPublicBean.
            val user = items[position] as UserPublicBean

            itemBinding.root.tag = user
            itemBinding.labelView.text = user.subtitle
            imageManager.loadUserAvatar(user.description, itemBinding.secondImageView, user.gender)
            // INVISIBLE rather than GONE keeps the image's space in the layout, so cards with and
            // without a reference stay aligned.
            if (!user.reference.isNullOrEmpty()) {
                itemBinding.imageView.visibility = View.VISIBLE
                imageManager.loadWithFallback(user.reference, itemBinding.imageView)
            } else {
                itemBinding.imageView.visibility = View.INVISIBLE
            }

            // A card is highlighted only when selection is on and its position is the selected
            // one. For example, with selectedPosition 2, card 2 gets the azure text and 2dp
            // stroke, while cards 0, 1 and 3 get the grey 1dp stroke.
            if (selectedPosition == null || selectedPosition != position || !selectionEnabled) {
                itemBinding.labelView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText))
                itemBinding.root.setStrokeColor(ContextCompat.getColor(context, R.color.altoGrey))
                itemBinding.root.setStrokeWidth(PaymentValidator.dpToPx(context, 1))
            } else {
                itemBinding.labelView.setTextColor(ContextCompat.getColor(context, R.color.azureColor))
                itemBinding.root.setStrokeColor(ContextCompat.getColor(context, R.color.azureColor))
                itemBinding.root.setStrokeWidth(PaymentValidator.dpToPx(context, 2))
            }

            // The handler captures the position from this bind. With card 2 selected, tapping card
            // 5 redraws 2, selects 5, redraws it and reports its user. Tapping 5 again redraws 5,
            // clears the selection, redraws 5 and reports null.
            itemBinding.root.setOnClickListener {
                if (selectionEnabled) {
                    // The previously selected card is redrawn first so its highlight is removed
                    // whichever branch follows.
                    if (selectedPosition != null) {
                        notifyItemChanged(selectedPosition!!)
                    }
                    if (selectedPosition == null || selectedPosition != position) {
                        selectedPosition = position
                        notifyItemChanged(selectedPosition!!)
                        onInviteFavoriteUserItemClickListener.onUserClick(user)
                    } else {
                        selectedPosition = null
                        notifyItemChanged(position)
                        onInviteFavoriteUserItemClickListener.onUserClick(null)
                    }
                }
            }
        }
    }
}
