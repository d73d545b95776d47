/*
 * Feeds a RecyclerView with a mixed list of DisplayableItem rows (user header, day title, match
 * card, empty-match summary, placeholder and spacer) and sends taps on match cards back to a
 * listener. The list given to setUserMatchItems sets each row's viewType. onCreateViewHolder turns
 * that number into a holder and binding, and onBindViewHolder picks a bind method by holder class;
 * that method casts the item at the position to the model it expects. A bound match card keeps its
 * MatchBean in the root view's tag and a MatchAction in each button's tag, and the click handler
 * reads those tags back, so binding and clicking share state through views.
 */
package fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.DayBean
import app.model.RideWrapper as MatchEmptyFavoriteBean
import app.ui.binding.CardSummaryBinding
import app.ui.binding.CircleAvatarBinding
import app.ui.binding.ImageCardBinding
import app.ui.binding.ItemCardBinding
import app.ui.binding.LargeLabelCardBinding
import app.ui.binding.TitleLayoutBinding
import fr.belsavel.belsavel.R
import app.analytics2.ImageManager
import app.adapter.DisplayableItem
import app.model2.MatchBean
import app.model2.MatchBean.MatchAction
import app.model2.MatchBean.MatchParticipant
import app.model2.MatchBean.MatchState
import app.data.models.TransactionBean as UserPublicBean
import app.util.DateUtils
import app.util.Logger
import app.util.StringUtils
import app.util.UxCamManager

/**
 * The listener gets every match-card tap, imageManager loads the user avatar and badge, and
 * recordSessionUtils is asked to occlude the user's name label.
 */
class FavoriteUserMatchesAdapter(
    private var onFavoriteUserMatchesItemClickListener: OnFavoriteUserMatchesItemClickListener,
    private val imageManager: ImageManager,
    private val recordSessionUtils: UxCamManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set on each onCreateViewHolder call and read by every bind method for strings, colors and
     * dates. RecyclerView creates a holder before binding it, so it is assigned before first use.
     */
    private lateinit var context: Context

    /**
     * Holds the adapter's own copy of the rows. Position indexes here must line up with what
     * RecyclerView was last told, since every bind method indexes and casts by position.
     */
    private var userMatchItems = ArrayList<DisplayableItem>()

    /**
     * Implemented by the screen. Each callback receives the MatchBean taken from the card's root
     * tag, and the two action callbacks also receive the MatchAction read from the tapped button's
     * tag, which may be null.
     */
    interface OnFavoriteUserMatchesItemClickListener {
        fun onItemClick(item: MatchBean)
        fun onActionClick(item: MatchBean, primartActionButtonAction: MatchAction?)
        fun onIgnoreClick(item: MatchBean, fabAction: MatchAction?)
    }

    /**
     * Replaces the contents in place rather than swapping the list reference, so a later change to
     * the caller's list does not reach the adapter.
     */
    fun setUserMatchItems(userMatchItems: List<DisplayableItem>){
        this.userMatchItems.clear()
        this.userMatchItems.addAll(userMatchItems)
    }

    override fun getItemCount(): Int = userMatchItems.size

    /**
     * The number returned here must be one of the cases in onCreateViewHolder, or creation throws.
     * The item's class must also match the cast done by the binder for that holder.
     */
    override fun getItemViewType(position: Int): Int {
        return userMatchItems[position].viewType
    }

    /**
     * Placeholder and spacer holders match no branch, so they are shown as inflated with no
     * per-row binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserViewHolder -> bindUserViewHolder(holder, position)
            is DayViewHolder -> bindDayViewHolder(holder, position)
            is MatchViewHolder -> bindMatchViewHolder(holder, position)
            is MatchEmptyViewHolder -> bindMatchEmptyViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        context = parent.context

        val viewHolder: RecyclerView.ViewHolder
        // Maps each numeric view type to one binding and holder. For example, an item whose
        // viewType is 2 gets an ItemCardBinding inside a MatchViewHolder, which
        // bindMatchViewHolder then fills.
        when (viewType) {

            33 -> {
                val binding = TitleLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = DayViewHolder(binding)
            }

            6 -> {
                val binding = LargeLabelCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = SpacerViewHolder(binding)
            }

            30 -> {
                val binding = CircleAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = UserViewHolder(binding)
            }

            2 -> {
                val binding = ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = MatchViewHolder(binding)
            }

            3 -> {
                val binding = CardSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = MatchEmptyViewHolder(binding)
            }

            8 -> {
                val binding = ImageCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = PlaceholderViewHolder(binding)
            }

            else -> {
                // An unknown view type fails fast here instead of returning a blank row.
                throw RuntimeException("FavoriteUsersMatchesAdapter there is no type that matches the type $viewType + make sure your using types correctly")
            }
        }

        return viewHolder
    }

    private fun bindUserViewHolder(holder: UserViewHolder, position: Int) {

        // Throws ClassCastException if a row whose type maps to UserViewHolder does not hold a
        // UserPublicBean.
        val user = userMatchItems[position] as UserPublicBean

        // The name label is registered for occlusion before its text is set.
        recordSessionUtils.occludeView(holder.binding.label)

        holder.binding.label.text = user.name

        // The description field is what gets passed to loadUserAvatar as the picture source,
        // together with gender.
        val pictureUrl = user.description
        val pictureView = holder.binding.avatar
        imageManager.loadUserAvatar(pictureUrl, pictureView, user.gender)

        // The badge uses INVISIBLE rather than GONE when there is no reference, so it keeps its
        // space in the layout. Both branches set visibility because recycled holders keep the
        // previous row's state.
        val companyUrl = user.reference
        if (!companyUrl.isNullOrBlank()) {
            holder.binding.badge.visibility = View.VISIBLE
            val companyImage = holder.binding.badge
            imageManager.loadWithFallback(companyUrl, companyImage)
        } else {
            holder.binding.badge.visibility = View.INVISIBLE
        }
    }

    private fun bindDayViewHolder(holder: DayViewHolder, position: Int) {

        // The label comes from DateUtils.getRelativeDayLabel applied to the DayBean's date and the
        // captured context.
        val dayBean = userMatchItems[position] as DayBean
        val day = dayBean.date
        holder.binding.title.text = DateUtils.getRelativeDayLabel(day, context)
    }

    /**
     * Picks footer text, footer color, badge icon and button setup from the pair (matchState,
     * matchWith). States are compared by reference, and since && binds tighter than ||, each state
     * and participant pair in a condition is tested as a unit. Each branch sets the visibility of
     * badgeImage, roundButton and fab, because holders are reused across rows.
     */
    private fun bindMatchViewHolder(viewHolder: MatchViewHolder, position: Int) {

        val item = userMatchItems[position] as MatchBean

        // The click handler reads this tag back, directly for the root and through the buttons'
        // grandparent for roundButton and fab.
        viewHolder.binding.root.tag = item
        // Both button tags are cleared before the branches run, so a recycled card does not pass
        // on the previous row's action in a state that sets no tag.
        viewHolder.binding.roundButton.tag = null // default
        viewHolder.binding.fab.tag = null // default

        // Origin goes into the subtitle and destination into the title, each passed to
        // StringUtils.truncate with a limit of 9.
        viewHolder.binding.subtitleLabel.text = StringUtils.truncate(item.ride?.originPoi?.name, 9)
        viewHolder.binding.titleLabel.text = StringUtils.truncate(item.ride?.destinationPoi?.name, 9)

        // The ride_time string is used as a format pattern, with the formatted expected pickup
        // time as its single argument.
        val valueFormat = context.getString(R.string.ride_time)
        val formattedTime = String.format(valueFormat, DateUtils.formatTime(context, item.expectedPickupTime))
        viewHolder.binding.valueLabel.text = formattedTime

        // When matchWith is not passenger, including when it is null, the small label reads
        // driver. The state branches below still test driver explicitly.
        val matchedIsPassenger = MatchParticipant.passenger === item.matchWith
        if (matchedIsPassenger) {
            viewHolder.binding.smallLabel.text = context.getString(R.string.passenger)
        } else {
            viewHolder.binding.smallLabel.text = context.getString(R.string.driver)
        }

        if (MatchState.opportunity === item.matchState) {

            viewHolder.binding.footerLabel.text = context.getString(R.string.favorite_user_match_state_opportunity)

            val labelColor = ContextCompat.getColor(context, R.color.textBlue)
            viewHolder.binding.footerLabel.setTextColor(labelColor)

            viewHolder.binding.badgeImage.visibility = View.GONE

            // Only this branch and the start branch give roundButton a tag without giving fab one.
            viewHolder.binding.roundButton.tag = MatchAction.ask
            viewHolder.binding.roundButton.visibility = View.VISIBLE
            viewHolder.binding.roundButton.text = context.getString(R.string.favorite_user_action_ask)

            viewHolder.binding.fab.visibility = View.GONE

        }

        else if (MatchState.waiting_passenger_approval === item.matchState && matchedIsPassenger || MatchState.waiting_driver_approval === item.matchState && MatchParticipant.driver === item.matchWith) {

            // Reached for waiting_passenger_approval with matchWith passenger, or
            // waiting_driver_approval with matchWith driver. No buttons are shown, only the full
            // hourglass badge.
            viewHolder.binding.footerLabel.text = context.getString(R.string.favorite_user_match_state_pendingDemand)

            val labelColor = ContextCompat.getColor(context, R.color.textBlack)
            viewHolder.binding.footerLabel.setTextColor(labelColor)

            viewHolder.binding.badgeImage.visibility = View.VISIBLE
            viewHolder.binding.badgeImage.setImageResource(R.drawable.ic_hourglass_full_black_24dp)

            viewHolder.binding.roundButton.visibility = View.GONE

            viewHolder.binding.fab.visibility = View.GONE

        }

        else if (MatchState.waiting_passenger_approval === item.matchState && MatchParticipant.driver === item.matchWith || MatchState.waiting_driver_approval === item.matchState && matchedIsPassenger) {

            // Reached for the crossed pairs. For example, matchState waiting_driver_approval with
            // matchWith passenger fails the branch above (neither pair matches) and matches the
            // second pair here, so the card shows the settle button tagged accept and a fab tagged
            // ignore_definitively.
            viewHolder.binding.footerLabel.text = context.getString(R.string.favorite_user_match_state_pendingConfirmationToAsk)

            val labelColor = ContextCompat.getColor(context, R.color.textBlue)
            viewHolder.binding.footerLabel.setTextColor(labelColor)

            viewHolder.binding.badgeImage.visibility = View.GONE

            viewHolder.binding.roundButton.tag = MatchAction.accept

            viewHolder.binding.fab.tag = MatchAction.ignore_definitively

            viewHolder.binding.roundButton.visibility = View.VISIBLE
            viewHolder.binding.roundButton.text = context.getString(R.string.favorite_user_action_settle)

            viewHolder.binding.fab.visibility = View.VISIBLE

        }

        else if (MatchState.validated === item.matchState) {

            // A validated match shows the waiting state only while no reminder has been sent and
            // the check on pickupStartTime returns false. If either changes, the start button
            // replaces it.
            if (!item.isReminderSent && !DateUtils.isWithinFifteenMinutesBefore(item.pickupStartTime)) {

                viewHolder.binding.footerLabel.text = context.getString(R.string.favorite_user_match_state_pending_confirmation)

                val labelColor = ContextCompat.getColor(context, R.color.textBlack)
                viewHolder.binding.footerLabel.setTextColor(labelColor)

                viewHolder.binding.badgeImage.visibility = View.VISIBLE
                viewHolder.binding.badgeImage.setImageResource(R.drawable.ic_hourglass_empty_black_24dp)

                viewHolder.binding.roundButton.visibility = View.GONE

                viewHolder.binding.fab.visibility = View.GONE

            } else {

                viewHolder.binding.footerLabel.text = context.getString(R.string.favorite_user_match_state_waiting_for_other_start)

                val labelColor = ContextCompat.getColor(context, R.color.textBlue)
                viewHolder.binding.footerLabel.setTextColor(labelColor)

                viewHolder.binding.badgeImage.visibility = View.GONE

                // The start action reaches onActionClick through this tag.
                viewHolder.binding.roundButton.tag = MatchAction.start
                viewHolder.binding.roundButton.visibility = View.VISIBLE
                viewHolder.binding.roundButton.text = context.getString(R.string.favorite_user_action_start)

                viewHolder.binding.fab.visibility = View.GONE
            }

        }

        else if (MatchState.started === item.matchState
            || MatchState.passenger_stopped === item.matchState && matchedIsPassenger
            || MatchState.driver_stopped === item.matchState && MatchParticipant.driver === item.matchWith) {

            // Reached when the match has started, or when the stopped flag belongs to the same
            // side as matchWith, for example passenger_stopped with matchWith passenger.
            viewHolder.binding.footerLabel.text = context.getString(R.string.favorite_user_match_state_in_progress)

            val labelColor = ContextCompat.getColor(context, R.color.textBlack)
            viewHolder.binding.footerLabel.setTextColor(labelColor)

            viewHolder.binding.badgeImage.visibility = View.VISIBLE
            viewHolder.binding.badgeImage.setImageResource(R.drawable.ic_autorenew_black_24dp)

            viewHolder.binding.roundButton.visibility = View.GONE

            viewHolder.binding.fab.visibility = View.GONE

        }

        else if (MatchState.stopped === item.matchState
            || MatchState.driver_stopped === item.matchState && matchedIsPassenger
            || MatchState.passenger_stopped === item.matchState && MatchParticipant.driver === item.matchWith) {

            // Mirror of the branch above: a stop by the other side, or a full stop, shows the end
            // button. Its tag keeps the null set at the top of the method.
            viewHolder.binding.footerLabel.text = context.getString(R.string.favorite_user_match_state_pending_end)

            val labelColor = ContextCompat.getColor(context, R.color.textBlue)
            viewHolder.binding.footerLabel.setTextColor(labelColor)

            viewHolder.binding.badgeImage.visibility = View.GONE

            viewHolder.binding.roundButton.visibility = View.VISIBLE
            viewHolder.binding.roundButton.text = context.getString(R.string.favorite_user_action_end)

            viewHolder.binding.fab.visibility = View.GONE

        }

        else if (MatchState.ignored_definitively === item.matchState) {

            // The three closing states (ignored, not available, cancelled) differ only in text and
            // gray icon, and all hide both buttons.
            viewHolder.binding.footerLabel.text = context.getString(R.string.favorite_user_match_ignored_definitively)

            val labelColor = ContextCompat.getColor(context, R.color.textGray)
            viewHolder.binding.footerLabel.setTextColor(labelColor)

            viewHolder.binding.badgeImage.visibility = View.VISIBLE
            viewHolder.binding.badgeImage.setImageResource(R.drawable.ic_autorenew_gray_24dp)

            viewHolder.binding.roundButton.visibility = View.GONE

            viewHolder.binding.fab.visibility = View.GONE

        }

        else if (MatchState.not_available === item.matchState) {

            viewHolder.binding.footerLabel.text = context.getString(R.string.favorite_user_match_not_available)

            val labelColor = ContextCompat.getColor(context, R.color.textGray)
            viewHolder.binding.footerLabel.setTextColor(labelColor)

            viewHolder.binding.badgeImage.visibility = View.VISIBLE
            viewHolder.binding.badgeImage.setImageResource(R.drawable.ic_refresh_gray_24dp)

            viewHolder.binding.roundButton.visibility = View.GONE

            viewHolder.binding.fab.visibility = View.GONE

        }

        else if (MatchState.cancelled === item.matchState) {

            viewHolder.binding.footerLabel.text = context.getString(R.string.favorite_user_match_cancelled)

            val labelColor = ContextCompat.getColor(context, R.color.textGray)
            viewHolder.binding.footerLabel.setTextColor(labelColor)

            viewHolder.binding.badgeImage.visibility = View.VISIBLE
            viewHolder.binding.badgeImage.setImageResource(R.drawable.ic_close_gray_24dp)

            viewHolder.binding.roundButton.visibility = View.GONE

            viewHolder.binding.fab.visibility = View.GONE

        }
    }

    private fun bindMatchEmptyViewHolder(holder: MatchEmptyViewHolder, position: Int) {

        // Uses the same origin and destination layout as the match card, but passes 8 as the
        // truncation limit.
        val wrapper = userMatchItems[position] as MatchEmptyFavoriteBean
        holder.binding.subtitleLabel.text = StringUtils.truncate(wrapper.ride?.originPoi?.name, 8)
        holder.binding.titleLabel.text = StringUtils.truncate(wrapper.ride?.destinationPoi?.name, 8)
    }

    inner class UserViewHolder(val binding: CircleAvatarBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * One holder instance listens for the root, roundButton and fab, and onClick tells them apart
     * by view id.
     */
    inner class MatchViewHolder(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Listeners are attached once per holder, not per bind, so they depend only on the tags
         * that each bind rewrites.
         */
        init {
            binding.root.setOnClickListener(this)
            binding.roundButton.setOnClickListener(this)
            binding.fab.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // For a tap on the card itself the tapped view is the root, so its own tag holds the
            // MatchBean.
            if (view.id == binding.root.id) {
                val item = view.tag as MatchBean
                onFavoriteUserMatchesItemClickListener.onItemClick(item)
            }

            else if (view.id == binding.roundButton.id) {
                Logger.logVerbose("Corvin", "primartActionButton $view parent = ${view.parent.parent}")
                // The button's tag holds only the action, so the MatchBean is read from the view
                // two parents up. This needs the button to sit exactly two levels below the root,
                // which carries the tag.
                val row = view.parent.parent as View

                val item = row.tag as MatchBean
                // Cast to a nullable type because the tag is null in any state that set no action
                // for this button.
                val primaryAction = view.tag as MatchAction?
                onFavoriteUserMatchesItemClickListener.onActionClick(item, primaryAction)
            }

            else if (view.id == binding.fab.id) {
                // Same two-level parent walk as the primary button, so the fab must stay at that
                // depth in the layout.
                val row = view.parent.parent as View

                val item = row.tag as MatchBean
                val ignoreAction = view.tag as MatchAction?
                onFavoriteUserMatchesItemClickListener.onIgnoreClick(item, ignoreAction)
            }
        }
    }

    inner class MatchEmptyViewHolder(val binding: CardSummaryBinding) : RecyclerView.ViewHolder(binding.root)

    inner class DayViewHolder(val binding: TitleLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Keeps its binding only to give RecyclerView a root view. Nothing is bound into it.
     */
    inner class PlaceholderViewHolder(private val binding: ImageCardBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SpacerViewHolder(private val binding: LargeLabelCardBinding) : RecyclerView.ViewHolder(binding.root)
}
