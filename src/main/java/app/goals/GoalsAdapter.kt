/*
 * Shows goal cards in a RecyclerView from a shared mutable item list that callers fill and then
 * notify the adapter about. Each item reports its own view type. Type 35 inflates a goal card
 * bound from a ProfileDetails, and type 38 inflates an empty placeholder that is never bound.
 * Binding first resets every optional view, then reveals a progress bar, a rides-over-goal label
 * and an image according to the profile's flags.
 */
package app.goals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ImageManager
import app.adapter.DisplayableItem
import app.model.ProfileDetails
import app.ui.binding.CardItemBinding
import app.ui.binding.EmptyLinearBinding
import java.util.ArrayList

class GoalsAdapter(private val imageManager: ImageManager) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: ArrayList<DisplayableItem> = arrayListOf()



    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return try {
            items[position].getViewType()
        } catch (ignored: ArrayIndexOutOfBoundsException) {
            6
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Any view type other than 35 or 38 throws here, so every item in the list must report one
        // of these two values.
        when (viewType) {
            35 -> {
                val inflater = LayoutInflater.from(context)
                val binding = CardItemBinding.inflate(inflater, parent, false)
                return GoalViewHolder(binding)
            }
            38 -> {
                val itemBinding =
                    EmptyLinearBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PlaceholderViewHolder(itemBinding)
            }
            else -> {
                throw RuntimeException("there is no type that matches the type " +
                        viewType + " + make sure your using types correctly")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder holders have no data to show, so only goal cards are bound.
        if (holder is GoalViewHolder) bindGoalItem(holder, position)
    }

    private fun bindGoalItem(holder: GoalViewHolder, position: Int) {
        // Assumes an item at a goal-type position is a ProfileDetails. Otherwise the cast throws.
        val currentUser = items[position] as ProfileDetails
        val binding = holder.binding
        // The description and progress appear only when hasLicense is true and consentGiven is
        // false.
        val showDescription = currentUser.hasLicense && !currentUser.consentGiven
        // Holders are recycled, so everything a previous bind may have shown is cleared or hidden
        // before the new profile is applied.
        binding.descriptionView.background = null
        binding.descriptionView.text = ""
        binding.descriptionView.visibility = View.GONE
        binding.progressIndicator.visibility = View.GONE
        binding.imageView.visibility = View.GONE
        binding.titleView.text = currentUser.lastName
        binding.subtitleView.text = currentUser.email
        if (showDescription) {
            val rides = currentUser.ridesCount
            val goal = currentUser.bonusPoints
            // With 3 rides and a goal of 4, the progress is 3.0 / 4 * 100 = 75. A null or zero
            // goal skips the bar to avoid dividing by zero, but the label is still shown.
            if (rides != null && goal != null && goal != 0) {
                val progress = (rides.toDouble() / goal * 100).toInt()
                binding.progressIndicator.progress = progress
                binding.progressIndicator.visibility = View.VISIBLE
            }
            binding.descriptionView.text =
                    String.format("%s/%s", currentUser.ridesCount, currentUser.bonusPoints)
            binding.descriptionView.visibility = View.VISIBLE
        }
        // With consent, the avatar loads from phone and imageView is shown. Without it, the avatar
        // loads from city.
        if (currentUser.consentGiven) {
            binding.imageView.visibility = View.VISIBLE
            imageManager.loadImage(currentUser.phone, binding.avatarView)
        } else {
            imageManager.loadImage(currentUser.city, binding.avatarView)
        }
    }


    private inner class PlaceholderViewHolder(itemBinding: EmptyLinearBinding) :
            RecyclerView.ViewHolder(itemBinding.root)

    private inner class GoalViewHolder(val binding: CardItemBinding) :
            RecyclerView.ViewHolder(binding.root)
}
