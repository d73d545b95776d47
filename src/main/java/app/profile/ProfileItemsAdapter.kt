/*
 * Shows profile rows in a RecyclerView, choosing each row's layout from the item's own itemType.
 * Creation maps three type codes to three view holders and throws for any other code. Binding
 * fills only rate rows, setting avatar, stars, name, an optional comment and a rating-count line,
 * while basic and detail rows keep their inflated layout unchanged.
 */
package app.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ImageManager
import app.adapter.DisplayableItem
import app.ui.binding.CardStarsBinding
import app.ui.binding.EmptyLinearBinding
import app.ui.binding.SimpleLayoutBinding
import app.util.UxCamManager
import fr.belsavel.belsavel.R
import app.model.UserScore as RateBean

class ProfileItemsAdapter(private val context: Context,
                          private val profileItems: ArrayList<DisplayableItem>,
                          private val imageManager: ImageManager,
                          private val recordSessionUtils: UxCamManager
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object {
        /**
         * These codes must equal the itemType values the items report, since getItemViewType
         * passes itemType through unchanged.
         */
        private const val TYPE_RATE = 28
        private const val TYPE_DETAIL = 38
        private const val TYPE_BASIC = 31
    }

    override fun getItemViewType(position: Int): Int {
        return profileItems[position].itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_RATE -> {
                val binding = CardStarsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RateViewHolder(binding)
            }
            TYPE_BASIC -> {
                val binding = SimpleLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BasicViewHolder(binding)
            }
            TYPE_DETAIL -> {
                val binding = EmptyLinearBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DetailViewHolder(binding)
            }
            else -> throw RuntimeException("there is no type that matches the type $viewType" + " + make sure your using types correctly")
        }
    }


    override fun getItemCount() = profileItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is RateViewHolder) {

            // Assumes every item shown in a RateViewHolder is a UserScore; an item of another
            // class with itemType 28 would fail this cast.
            val item = profileItems[position] as RateBean
            val user = item.user
            imageManager.loadUserAvatar(user?.description,
                    holder.binding.pictureImageView, user?.gender)
            holder.binding.starsView.setStars(item.score)
            recordSessionUtils.occludeView( holder.binding.nameTextView)
            holder.binding.nameTextView.text = user?.subtitle

            // Null or blank labels hide the body; other labels are trimmed of leading and trailing
            // characters at or below the space character, so "  Nice\n" shows as "Nice".
            if(item.label.isNullOrBlank()) {
                holder.binding.bodyView.visibility = View.GONE
            } else {
                holder.binding.bodyView.visibility = View.VISIBLE
                holder.binding.bodyView.text = item.label?.trim { it <= ' ' }
            }

            // A count of exactly 1 uses user_rated_0 with no argument; any other count, including
            // 0, formats user_rated_1 with the number, e.g. 3.
            val rating = if (item.count == 1)
                context.getString(R.string.user_rated_0)
            else
                context.getString(R.string.user_rated_1, item.count)

            holder.binding.bodySmallView.text = rating
        }
    }

    private class RateViewHolder(itemBinding: CardStarsBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding: CardStarsBinding
        init {
            // Stars are populated to five once per holder, so rebinding a recycled holder only
            // changes the score.
            itemBinding.starsView.populate(5)
            binding = itemBinding
        }
    }

    private class BasicViewHolder(itemBinding: SimpleLayoutBinding)
        : RecyclerView.ViewHolder(itemBinding.root)

    private class DetailViewHolder(itemBinding: EmptyLinearBinding)
        : RecyclerView.ViewHolder(itemBinding.root)

}
