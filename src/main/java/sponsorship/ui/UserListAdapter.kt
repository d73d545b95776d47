/*
 * Shows sponsor items as avatar cards in a RecyclerView. Each card has the user's name, avatar, an
 * optional reference image, and an add or remove label chosen by the item's checked flag. setUsers
 * replaces the backing list. The context captured in onCreateViewHolder is later used both for
 * binding resources and for opening a public profile when a card is tapped.
 */
package sponsorship.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ImageManager
import app.data.models.UserProfile
import app.data.sponsorship.SponsorItem
import app.ui.binding.CircleAvatarCardBinding
import app.util.UxCamManager
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileActivity

class UserListAdapter(private val imageManager: ImageManager,
                      private val recordSessionUtils: UxCamManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onCreateViewHolder and read by binding and click handling, which works because every
     * holder comes from that method first.
     */
    private lateinit var context: Context
    private val users: ArrayList<SponsorItem> = arrayListOf()

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UserViewHolder) {
            bindUser(holder, position)
        }
    }

    private fun bindUser(holder: UserViewHolder, position: Int) {
        val model = users[position]
        // The card's tag carries the profile so onClick can recover it; a null user leaves the tag
        // null, and tapping that card does nothing.
        holder.binding.root.tag = model.user
        model.user?.let { user ->
            recordSessionUtils.occludeView(holder.binding.nameTextView)
            holder.binding.nameTextView.text = user.displayName
            imageManager.loadUserAvatar(user.imageUrl, holder.binding.pictureImageView,
                    user.avatarType)
            if (!user.reference.isNullOrBlank()) {
                holder.binding.companyImageView.visibility = View.VISIBLE
                imageManager.loadWithFallback(user.reference, holder.binding.companyImageView)
            } else {
                // INVISIBLE rather than GONE keeps the company image's space, so the card layout
                // stays the same with or without a reference.
                holder.binding.companyImageView.visibility = View.INVISIBLE
            }
        }

        if (model.isChecked) {
            holder.binding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sponsor_checked))
            holder.binding.labelDescription.text = context.resources.getString(R.string.sponsorship_action_remove)
        } else {
            holder.binding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sponsor_plus))
            holder.binding.labelDescription.text = context.resources.getString(R.string.sponsorship_action_add)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context

        return UserViewHolder(CircleAvatarCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to usersList are not
     * reflected here.
     */
    fun setUsers(usersList: ArrayList<SponsorItem>) {
        users.clear()
        users.addAll(usersList)
    }

    inner class UserViewHolder(val binding: CircleAvatarCardBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Any tag that isn't a UserProfile, including null, ends the click with no navigation.
            val user: UserProfile = view.tag as? UserProfile ?: return
            val intent = Intent(context, PublicProfileActivity::class.java)
            intent.putExtra("extra_user_id", user.id)
            context.startActivity(intent)
        }
    }
}
