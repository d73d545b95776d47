/*
 * Turns a list of displayable items into RecyclerView rows, inflating a challenge card for view
 * type 41 and an empty row for view type 38. The owning fragment fills the public items list and
 * calls notifyDataSetChanged, and the adapter reads each item's own viewType to pick a holder.
 * Only challenge cards are bound, showing image, status, title, short description and a start and
 * end date line, and a tap on a card is reported to the ChallengeClickListener with the challenge
 * id.
 */
package fr.belsavel.belsavel.app.ui.screens.account.account.challenges

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChallengeItemBinding
import app.ui.binding.EmptyLinearBinding
import fr.belsavel.belsavel.R
import app.analytics2.ImageManager
import app.adapter.DisplayableItem
import app.model.Challenge
import app.util.DateUtils

class ChallengeAdapter(
    private val context: Context,
    private val imageManager: ImageManager,
    var onChallengeItemClickListener: ChallengeClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutable and edited directly by the caller; after any change the caller must call a notify
     * method for the screen to update.
     */
    val items = ArrayList<DisplayableItem>()

    override fun getItemViewType(position: Int): Int {
        return try {
            // Each item declares its own view type, which must be one that onCreateViewHolder
            // handles.
            items[position].viewType
        } catch (e: ArrayIndexOutOfBoundsException) {
            6
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows of view type 38 get a FooterViewHolder and are left unbound; the empty layout has
        // no fields set here.
        if (holder is ChallengeViewHolder) {
            bindChallenge(holder, position)
        }
    }

    private fun bindChallenge(holder: ChallengeViewHolder, position: Int) {
        // Only reached for ChallengeViewHolder rows, so the item at this position must be a
        // Challenge; any other type there throws ClassCastException.
        val challenge = items[position] as Challenge
        val from = DateUtils.formatDateForDisplay(context, challenge.startDate)
        val to = DateUtils.formatDateForDisplay(context, challenge.endDate)
        val binding = holder.binding

        imageManager.loadImage(challenge.imageUrl, binding.image)
        binding.tagStatus.setStatus(challenge.status)
        // Fills the two-argument string resource with the formatted start and end dates, in that
        // order.
        binding.labelDescription.text =
            context.getString(R.string.label_card_challenge_start_end_date, from, to)
        binding.title.text = challenge.title
        binding.body.text = challenge.shortDescription

        // Stores the bound challenge on the row's root view; since holders are reused, it is
        // overwritten on every bind.
        binding.root.tag = challenge
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 41 : carte de défi, 38 : élément vide
        return when (viewType) {
            41 -> {
                val binding = ChallengeItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ChallengeViewHolder(binding)
            }
            38 -> {
                val binding = EmptyLinearBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                FooterViewHolder(binding)
            }
            else -> {
                // Any view type other than 41 or 38 fails as soon as a holder is requested for it.
                throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
            }
        }
    }

    interface ChallengeClickListener {
        fun onChallengeItemClick(challengeId: String, itemBinding: ChallengeItemBinding)
    }

    /** ViewHolder pour les items */
    private inner class ChallengeViewHolder(itemBinding: ChallengeItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener {

        /**
         * Kept so the click handler can hand this row's binding to the listener.
         */
        val binding: ChallengeItemBinding = itemBinding

        override fun onClick(v: View) {
            val challenge = v.tag as Challenge
            onChallengeItemClickListener.onChallengeItemClick(challenge.id, binding)
        }

        init {
            // Registered once per holder at creation; recycled holders keep the listener and only
            // their bound data changes.
            itemBinding.card.setOnClickListener(this)
        }

    }

    private inner class FooterViewHolder(itemBinding: EmptyLinearBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
    }

}
