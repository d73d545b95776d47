/*
 * Shows partners as profile cards in a RecyclerView. The owning fragment fills partners and
 * notifies the adapter. Each bound row stores its UserPartnerBean in the root view's tag, and the
 * holder's click handler reads that tag back and passes it to OnPartnerClickListener.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileCardBinding
import fr.belsavel.belsavel.R
import app.data.models.UserPartnerBean
import app.analytics2.ImageManager
import app.util.StringUtils

class PartnersListAdapter(
    private var context: Context,
    private val imageManager: ImageManager,
    private var onUserPartnerItemClickListener: OnPartnerClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The caller replaces this list's contents directly, so it must call a notify method after
     * each change.
     */
    var partners = ArrayList<UserPartnerBean>()

    inner class PartnerViewHolder(val binding: ProfileCardBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            // Each holder listens on its own card root, so the whole card can be clicked.
            binding.root.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The tag is rewritten on every bind, so a recycled card always reports the bean it
            // currently shows.
            onUserPartnerItemClickListener.onPartnerClick(view.tag as UserPartnerBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ProfileCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PartnerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns PartnerViewHolder, so this cast holds for every
        // position.
        bindPartner(holder as PartnerViewHolder, position)
    }

    private fun bindPartner(holder: PartnerViewHolder, position: Int) {
        val userPartnerBean = partners[position]
        holder.binding.root.tag = userPartnerBean
        holder.binding.titleLabel.text = StringUtils.capitalize(userPartnerBean.partner?.name)
        // The title line tolerates a null partner, but this line throws on one. A row with no
        // partner fails here, after the title has been set.
        val partner = userPartnerBean.partner!!
        // The plural string is chosen only above one user. For example, 3 users uses
        // territory_users, while 1 or 0 uses territory_user. The count is passed as the format
        // argument in both cases.
        if (partner.usersCount > 1) {
            holder.binding.subtitleLabel.text = context.getString(R.string.territory_users, partner.usersCount)
        } else {
            holder.binding.subtitleLabel.text = context.getString(R.string.territory_user, partner.usersCount)
        }
        imageManager.loadWithFallback(partner.logoUrl, holder.binding.avatarImage)
    }

    override fun getItemCount(): Int {
        return partners.size
    }

    interface OnPartnerClickListener {
        fun onPartnerClick(userPartnerBean: UserPartnerBean)
    }
}
