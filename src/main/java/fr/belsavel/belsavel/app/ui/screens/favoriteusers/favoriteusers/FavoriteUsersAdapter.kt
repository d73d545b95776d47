/*
 * Renders (user, rank) pairs as profile cards and forwards taps to a FavoriteUserClickListener.
 * The owner fills the list with setUsers and then has to notify the adapter itself.
 * onCreateViewHolder stores the parent's context, which bindUser and showPopupMenu use later. Each
 * bind stores the user as the tag of the card root and of its imageView, and
 * UserViewHolder.onClick reads that tag back. A tap on the imageView opens a popup whose items map
 * to the delete, profile or rate callbacks, and a tap anywhere else on the card calls openMatches.
 */
package fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusers

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.CardProfileBinding

import fr.belsavel.belsavel.R
import app.data.models.TransactionBean as UserPublicBean

import app.analytics2.ImageManager

import app.util.UxCamManager

class FavoriteUsersAdapter(onFavoriteUserItemClickListener: FavoriteUserClickListener, private val imageManager: ImageManager, private val recordSessionUtils: UxCamManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives every callback raised from cards and popup menus.
     */
    private var listener: FavoriteUserClickListener
    /**
     * Each entry pairs a user with the rank number shown in labelSmallView; setUsers replaces the
     * whole list.
     */
    private var users = ArrayList<Pair<UserPublicBean, Int>>()
    /**
     * Assigned in onCreateViewHolder, so it is set before bindUser or showPopupMenu read it, since
     * both run only for holders that method created.
     */
    private lateinit var context: Context

    interface FavoriteUserClickListener {
        fun openProfile(userBean: UserPublicBean)
        fun openCarpoolerRate(userBean: UserPublicBean)
        fun openMatches(userBean: UserPublicBean)
        fun onDeleteClicked(userBean: UserPublicBean)
    }

    init {
        listener = onFavoriteUserItemClickListener
    }

    private fun bindUser(holder: UserViewHolder, position: Int) {
        val user = users[position].first
        val rank = users[position].second

        // The tags are rewritten on every bind, so a recycled holder's click handler gets the user
        // it currently shows.
        holder.binding.root.tag = user
        holder.binding.imageView.tag = user

        recordSessionUtils.occludeView(holder.binding.nameView)
        holder.binding.nameView.text = user.title

        imageManager.loadUserAvatar(user.description, holder.binding.avatarView, user.gender)

        // Both branches set visibility because holders are reused; INVISIBLE keeps the second
        // avatar's space, so cards without a reference keep the same layout.
        if (!user.reference.isNullOrEmpty()) {
            holder.binding.avatar2View.visibility = View.VISIBLE
            imageManager.loadThumbnail(context, user.reference, holder.binding.avatar2View)
        } else {
            holder.binding.avatar2View.visibility = View.INVISIBLE
        }

        // Rank 0 shows str_incomplete and 1 shows str_ok; any other value is formatted into
        // str_rank, e.g. rank 3 fills str_rank with 3.
        if (rank == 0) {
            holder.binding.labelSmallView.text = context.getString(R.string.str_incomplete)
        } else if (rank == 1) {
            holder.binding.labelSmallView.text = context.getString(R.string.str_ok)
        } else {
            holder.binding.labelSmallView.text = String.format(context.getString(R.string.str_rank), rank)
        }
    }

    private fun showPopupMenu(view: View, user: UserPublicBean) {
        val popup = PopupMenu(context, view)

        // The rank item's label depends only on whether attachment is null.
        val itemRank = popup.menu.add(0, R.id.menu_rank, 0, context.getString(if (user.attachment == null) R.string.str_rank_empty else R.string.str_rank_plus))
        itemRank.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)

        val itemProfile = popup.menu.add(0, R.id.menu_profile, 0, context.getString(R.string.str_add_view_profile))
        itemProfile.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)

        val itemDelete = popup.menu.add(0, R.id.menu_delete, 0, context.getString(R.string.str_delete))
        itemDelete.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)

        popup.setOnMenuItemClickListener { item ->
            return@setOnMenuItemClickListener onMenuItemSelected(user, item)
        }
        popup.show()
    }

    /**
     * Returns true even for an id that matches none of the three branches, marking the click as
     * handled.
     */
    private fun onMenuItemSelected(user: UserPublicBean, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete -> listener.onDeleteClicked(user)
            R.id.menu_profile -> listener.openProfile(user)
            R.id.menu_rank -> listener.openCarpoolerRate(user)
        }
        return true
    }

    /**
     * Copies the entries into the adapter's own list without notifying; the caller redraws
     * afterwards, as FavoriteUsersFragment does with notifyDataSetChanged.
     */
    fun setUsers(usersList: ArrayList<Pair<UserPublicBean, Int>>) {
        users.clear()
        users.addAll(usersList)
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only UserViewHolder is ever created here, so no other branch is needed.
        when (holder) {
            is UserViewHolder -> bindUser(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val binding = CardProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserViewHolder(binding)
    }

    inner class UserViewHolder(val binding: CardProfileBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.imageView.setOnClickListener(this)
            binding.root.setOnClickListener(this)
        }

        /**
         * Both click listeners share this handler: the clicked view's id picks the action, and its
         * tag supplies the user set in bindUser.
         */
        override fun onClick(view: View) {
            val user = view.tag as UserPublicBean
            if (view.id == binding.imageView.id) {
                showPopupMenu(view, user)
            } else {
                listener.openMatches(user)
            }
        }
    }
}
