/*
 * Shows a scrolling list of users with one count header row on top and an optional loading row at
 * the bottom. The adapter reads everything from the public `items` list, which its owner changes
 * and then reports with notify calls. Each item's `getViewType()` picks the view holder created in
 * `onCreateViewHolder`. Only header and user rows are bound. The user row stores its bean in the
 * root view's tag, and the click handler reads it back to call `OnUserItemClickListener`.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.userslist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.CodeBean as UsersHeaderBean
import app.ui.binding.CardProfileBinding
import app.ui.binding.SimpleLayoutBinding
import app.ui.binding.SingleLabelBinding
import fr.belsavel.belsavel.R
import app.analytics2.ImageManager
import app.adapter.DisplayableItem
import app.data.models.UserProfile
import app.data.models.TransactionBean as UserPublicBean
import app.util.UxCamManager

class UsersListAdapter(
    private val context: Context,
    private val imageManager: ImageManager,
    private val onUserItemClickListener: OnUserItemClickListener,
    private val recordSessionUtils: UxCamManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled and changed from outside, so the caller must send the matching notify call for every
     * change it makes here.
     */
    val items: ArrayList<DisplayableItem> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The value returned here must be 30, 31 or 27, because `onCreateViewHolder` throws for any
     * other type.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows are never bound, since their layout shows nothing that depends on the item.
        when (holder) {
            is HeaderViewHolder -> bindHeader(holder, position)
            is UserViewHolder -> bindUser(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Each branch must match the type its item class reports, or the cast in `bindHeader` or
        // `bindUser` fails.
        return when (viewType) {
            30 -> {
                val itemBinding =
                    CardProfileBinding.inflate(LayoutInflater.from(context), parent, false)
                UserViewHolder(itemBinding)
            }

            31 -> {
                val binding =
                    SimpleLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                LoadingViewHolder(binding)
            }

            27 -> {
                val itemBinding =
                    SingleLabelBinding.inflate(LayoutInflater.from(context), parent, false)
                HeaderViewHolder(itemBinding)
            }

            else -> {
                throw RuntimeException(
                    "there is no type that matches the type "
                            + viewType + " + make sure your using types correctly"
                )
            }
        }
    }

    private fun bindHeader(holder: HeaderViewHolder, position: Int) {
        val headerBean = items[position] as UsersHeaderBean
        // The count picks the plural form. For example, a code of 3 uses `n_passengers`, while 1
        // or 0 uses `one_passenger`, and both forms get the number.
        if (headerBean.code > 1) {
            holder.binding.labelView.text = context.getString(R.string.n_passengers, headerBean.code)
        } else {
            holder.binding.labelView.text = context.getString(R.string.one_passenger, headerBean.code)
        }
    }

    private fun bindUser(holder: UserViewHolder, position: Int) {
        val userBean = items[position] as UserPublicBean
        // `UserViewHolder.onClick` reads the bean back from this tag, so it must be set on every
        // bind, because recycled holders keep the tag of their previous user.
        holder.binding.root.tag = userBean
        // Applied to the name view before the name text is written.
        recordSessionUtils.occludeView(holder.binding.nameTextView)
        holder.binding.nameTextView.text = userBean.displayName
        val imageUrl = userBean.pictureUrl
        imageManager.loadUserAvatar(imageUrl, holder.binding.pictureImageView, userBean.gender)
        // The rank text and badge drawable come from the bean as a pair. Both views are made
        // visible on every bind.
        val (moreInfo, drawable) = userBean.getRankBadge(context)
        holder.binding.labelSmallView.text = moreInfo
        holder.binding.imageView.setImageDrawable(drawable)
        holder.binding.imageView.visibility = View.VISIBLE
        holder.binding.labelSmallView.visibility = View.VISIBLE
        when (userBean.role) {
            UserProfile.RideRole.driver -> {
                holder.binding.roleView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_driver_192),
                    null, null, null)
                holder.binding.roleView.text = context.getString(R.string.driver)
            }

            UserProfile.RideRole.passenger -> {
                holder.binding.roleView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_passenger_192),
                    null, null, null)
                holder.binding.roleView.text = context.getString(R.string.passenger)
            }

            UserProfile.RideRole.both -> {
                holder.binding.roleView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_driver_and_passenger_192),
                    null, null, null)
                holder.binding.roleView.text = context.getString(R.string.passenger_and_driver)
            }

            else -> {}
        }
        val companyUrl = userBean.reference
        // A blank or null reference hides the logo with INVISIBLE, which keeps its space so rows
        // stay aligned.
        if (!companyUrl.isNullOrBlank()) {
            holder.binding.companyImageView.visibility = View.VISIBLE
            imageManager.loadWithFallback(companyUrl, holder.binding.companyImageView)
        } else {
            holder.binding.companyImageView.visibility = View.INVISIBLE
        }
    }

    private inner class HeaderViewHolder(val binding: SingleLabelBinding) :
        RecyclerView.ViewHolder(binding.rootView)

    private inner class LoadingViewHolder(itemBinding: SimpleLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    interface OnUserItemClickListener {

        fun onUserClick(userBean: UserPublicBean)
    }

    /**
     * Registers itself as the root's click listener once, at creation, rather than on each bind.
     */
    private inner class UserViewHolder(val binding: CardProfileBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Depends on `bindUser` having put this row's bean in the tag.
            val userBean = v.tag as UserPublicBean
            onUserItemClickListener.onUserClick(userBean)
        }
    }
}
