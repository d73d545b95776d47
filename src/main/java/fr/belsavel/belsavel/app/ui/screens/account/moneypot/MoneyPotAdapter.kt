/*
 * Drives a RecyclerView for a money pot screen: a header row with the user's avatar and a signed
 * total, event rows grouped under date titles, and placeholder and empty-state rows. Each item's
 * own viewType picks the layout in onCreateViewHolder, and onBindViewHolder then sends header and
 * event holders to their bind methods. Clicks go out through MoneyPotClickListener: the header's
 * button opens a popup menu, and an event row routes by the event's category. The adapter keeps
 * three pieces of state between calls: the user from setHeader, the Context from the last created
 * holder, and a date-to-position map filled while binding.
 */
package fr.belsavel.belsavel.app.ui.screens.account.moneypot

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config.RemoteConfigStore
import app.ui.binding.LabelSectionBinding
import app.ui.binding.MoneyPotEmptyStateBinding
import app.ui.binding.RelativeTitleBinding
import app.ui.binding.SimpleLayoutBinding
import app.adapter.DisplayableItem
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.beans.moneypot.MoneyPotHeaderBean
import app.model3.MoneyPotEvent as PaymentEventBean
import app.analytics2.ImageManager
import app.data.models.UserMeBean
import app.util.CurrencyFormatter
import app.util.DateUtils
import java.util.Date
import kotlin.math.abs

// The header's avatar under the name this list gives it.
private val RelativeTitleBinding.pictureImageView get() = avatarView

/**
 * The items list is stored as passed, not copied, so the adapter always reads the caller's current
 * contents.
 */
class MoneyPotAdapter(
    private val items: ArrayList<DisplayableItem>,
    private val imageManager: ImageManager,
    private val listener: MoneyPotClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setHeader is called, and bindHeader skips loading the avatar while it is
     * null.
     */
    private var header: UserMeBean? = null

    /**
     * Maps an event date to the first adapter position bound for that date. It is filled lazily in
     * bindEvent, so which row shows a date title depends on the order in which rows are bound.
     */
    private val positionsByDate = LongSparseArray<Int>()

    interface MoneyPotClickListener {
        fun onShareClick()
        fun onPromoCodeClick()
        fun onDetailsClick()
        fun onProofClick()
        fun onReferralClick()
        fun onTransactionClick(link: String)
        fun onDeleteClick()
    }

    /**
     * Only the header's imageButton is clickable, and it opens the popup built by showMenu.
     */
    private inner class HeaderViewHolder(val binding: RelativeTitleBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.imageButton.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            showMenu(v)
        }
    }

    /**
     * Neither this holder nor the empty-state holder is bound, so both show their layouts as
     * inflated.
     */
    private inner class PlaceholderViewHolder(itemBinding: SimpleLayoutBinding) : RecyclerView.ViewHolder(itemBinding.root)

    private inner class EmptyStateViewHolder(itemBinding: MoneyPotEmptyStateBinding) : RecyclerView.ViewHolder(itemBinding.root)

    private inner class EventViewHolder(val binding: LabelSectionBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
        }

        /**
         * The tag is the event that bindEvent stored last, so a recycled row reports the event it
         * currently shows. Categories not listed below do nothing.
         */
        override fun onClick(view: View) {
            val event = view.tag as PaymentEventBean
            when (event.category) {
                // For these four categories the event's link is passed on unchecked.
                PaymentEventBean.MoneyPotEventCategory.carpool_driver,
                PaymentEventBean.MoneyPotEventCategory.carpool_passenger,
                PaymentEventBean.MoneyPotEventCategory.credit_cancel,
                PaymentEventBean.MoneyPotEventCategory.refund -> listener.onTransactionClick(event.link!!)
                PaymentEventBean.MoneyPotEventCategory.promo_code -> listener.onPromoCodeClick()
                PaymentEventBean.MoneyPotEventCategory.referral_sponsor,
                PaymentEventBean.MoneyPotEventCategory.referral_sponsored -> listener.onReferralClick()
                else -> {}
            }
        }
    }

    /**
     * The item at this position must be a MoneyPotHeaderBean, or the cast throws. The "+" prefix
     * is added only for amounts above zero. For example, 12.5 becomes "+" followed by the
     * formatted 12.5, while zero gets no prefix and a negative amount is left to the formatter.
     */
    private fun bindHeader(holder: HeaderViewHolder, position: Int) {
        val item = items[position] as MoneyPotHeaderBean
        header?.apply {
            imageManager.loadUserAvatar(description, holder.binding.pictureImageView, gender)
        }
        holder.binding.titleLargeView.text =
            "${if (item.amount > 0) "+" else ""}${CurrencyFormatter.formatCurrency(item.currency, item.amount)}"
    }

    /**
     * This is set in onCreateViewHolder, so bindEvent and showMenu can use it only after at least
     * one holder has been created.
     */
    private lateinit var context: Context


    private fun bindEvent(holder: EventViewHolder, position: Int) {
        val item = items[position] as PaymentEventBean
        holder.binding.root.tag = item
        holder.binding.secondDescriptionLabel.visibility = View.GONE

        holder.binding.sectionTitle.text =
            DateUtils.formatLongDate(context, Date(item.date))
        // The date header is only shown at the first position bound for each date
        val dateLinePosition = positionsByDate.get(item.date)
        // Suppose events at positions 3 and 4 share a date and position 3 binds first: it stores 3
        // and shows the title. Position 4 then finds 3, which is not its own position, and hides
        // the title and divider. Rebinding position 3 later still shows them, because the stored
        // position matches.
        if (dateLinePosition != null) {
            if (dateLinePosition == position) {
                holder.binding.sectionTitle.visibility = View.VISIBLE
                holder.binding.divider.visibility = View.VISIBLE
            } else {
                holder.binding.sectionTitle.visibility = View.GONE
                holder.binding.divider.visibility = View.GONE
            }
        } else {
            positionsByDate.put(item.date, position)
            holder.binding.sectionTitle.visibility = View.VISIBLE
            holder.binding.divider.visibility = View.VISIBLE
        }

        holder.binding.mediumLabel.text = item.title
        if (!item.note.isNullOrEmpty()) {
            holder.binding.descriptionLabel.text = item.note
            holder.binding.descriptionLabel.visibility = View.VISIBLE
        } else {
            holder.binding.descriptionLabel.visibility = View.GONE
        }
        if (!item.subtitle.isNullOrEmpty()) {
            holder.binding.secondDescriptionLabel.text = item.subtitle
            holder.binding.secondDescriptionLabel.visibility = View.VISIBLE
        } else {
            holder.binding.secondDescriptionLabel.visibility = View.GONE
        }

        // INVISIBLE, not GONE, keeps the amount label's space, so non-pending rows stay aligned
        // with pending ones.
        if (item.isPending) {
            holder.binding.label.visibility = View.VISIBLE
        } else {
            holder.binding.label.visibility = View.INVISIBLE
        }

        // The amount is drawn as its absolute value below, so colour is the only sign. For
        // example, -5 shows as a formatted 5 in body_two_text, and +5 shows in accent. Zero counts
        // as non-positive.
        if (item.amount > 0) {
            holder.binding.label.setTextColor(ContextCompat.getColor(context, R.color.accent))
        } else {
            holder.binding.label.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.body_two_text
                )
            )
        }
        holder.binding.label.text =
            CurrencyFormatter.formatCurrency(item.currency, abs(item.amount))
    }

    private fun showMenu(view: View) {

        // A new menu is built on every click, so the remote config flag below is read again each
        // time.
        val popupMenu = PopupMenu(context, view)

        popupMenu.menu.add(
            Menu.NONE,
            R.id.action_details,
            Menu.NONE,
            context.getString(R.string.details)
        )
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)

        popupMenu.menu.add(
            Menu.NONE,
            R.id.action_share,
            Menu.NONE,
            context.getString(R.string.share)
        )
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)

        popupMenu.menu.add(
            Menu.NONE,
            R.id.action_delete,
            Menu.NONE,
            context.getString(R.string.delete_my_account)
        )
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)

        // The proof entry is added only when the remote flag is true. Otherwise the action_proof
        // case in the click handler is never reached.
        val remoteConfigStore = RemoteConfigStore.getInstance(context)
        if (remoteConfigStore.getBoolean("has_proof_generator_feature")) {
            popupMenu.menu.add(
                Menu.NONE,
                R.id.action_proof,
                Menu.NONE,
                context.getString(R.string.generate_proof)
            )
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
        }
        // The handler returns true for every item, including ids it does not handle, so every
        // click counts as consumed.
        popupMenu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_details -> {
                    listener.onDetailsClick()
                }
                R.id.action_share -> {
                    listener.onShareClick()
                }
                R.id.action_proof -> {
                    listener.onProofClick()
                }
                R.id.action_delete -> {
                    listener.onDeleteClick()
                }
            }
            true
        }
        popupMenu.show()
    }

    /**
     * This does not notify the RecyclerView, so the new avatar appears only when the header row is
     * next bound.
     */
    fun setHeader(header: UserMeBean?) {
        this.header = header
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type comes from the item itself and must be 27, 29, 31 or 32, or onCreateViewHolder
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * The holder's class decides which bind runs. Placeholder and empty-state holders get no
     * binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> bindHeader(holder, position)
            is EventViewHolder -> bindEvent(holder, position)
            else -> {}
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Every creation overwrites the shared context with the parent's context, which bindEvent
        // and showMenu then use.
        this.context = parent.context

        return when (viewType) {
            27 -> {
                HeaderViewHolder(
                    RelativeTitleBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            29 -> {
                EventViewHolder(
                    LabelSectionBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            31 -> {
                PlaceholderViewHolder(
                    SimpleLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            32 -> {
                EmptyStateViewHolder(
                    MoneyPotEmptyStateBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            else -> throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
        }
    }
}
