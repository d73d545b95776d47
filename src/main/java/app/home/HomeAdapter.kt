/*
 * Fills a RecyclerView of mixed home-screen rows from one shared list of DisplayableItem objects.
 * Each item's viewType decides, in onCreateViewHolder, which binding is inflated and which holder
 * wraps it. onBindViewHolder then dispatches on the holder's class to a bind method, which casts
 * the item at that position to the model class it expects. The selected date and user data arrive
 * through setters and are read only when the date rows are bound. A click reads the holder's
 * current adapter position, casts the item there again, and passes it to
 * HomeListItemClickListener, in some cases after first updating AppSettings.
 */
package app.home

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsManager
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import app.analytics2.ImageManager
import app.bean.AddressInfoBean
import app.bean.DateInfoBean
import app.bean.DetailItem
import app.bean.FlaggedParcelItem
import app.bean.InfoBean
import app.bean.MatchInviteBean
import app.bean.MatchPartnerBean
import app.bean.RideHolder
import app.bean.RideRefBean
import app.bean.RideStateBean
import app.config.AppSettings
import app.config.PostOnboardingPreferences
import app.data.models.UserMeBean
import app.model.ride.RideBean
import app.model2.MatchBean
import app.ui.binding.ImageRelativeLayoutBinding as ItemFooterBinding
import app.ui.binding.LabelDescriptionBinding as ItemHubButtonBinding
import app.ui.binding.FrameContainerBinding as ItemSpacerBinding
import app.ui.binding.ImageLabelRowBinding as ItemInfoEventBinding
import app.ui.binding.TipsCardBinding as ItemInfoButtonsBinding
import app.ui.binding.ItemInfoPublicTransportBinding
import app.ui.binding.CardLabelTextBinding as ItemDateTitleBinding
import app.ui.binding.CardTextBinding as ItemDateRangeBinding
import app.ui.binding.ItemHubHeaderBinding
import app.ui.binding.ItemMatchBinding
import app.ui.binding.ItemMatchEmptyInviteBinding
import app.ui.binding.ItemMatchEmptyPartnerBinding
import app.ui.binding.CardLabelsImageBinding as ItemMatchInviteBinding
import app.ui.binding.CardLabelsBinding as ItemMatchLoadMoreBinding
import app.ui.binding.RoundButtonCardBinding as ItemMatchNotEmptyInviteBinding
import app.ui.binding.LottieAnimationBinding as ItemLottieBinding
import app.ui.binding.TimeFormBinding as ItemRideBinding
import app.ui.binding.ProfileCardBinding.ProfileCardLayout as ItemCompanyNotVerifiedBinding
import app.util.DateUtils
import app.util.ImageUtils
import app.util.LocaleManager
import app.util.UxCamManager
import fr.belsavel.belsavel.R
import java.util.Calendar
import java.util.Date
import app.adapter.DisplayableItem
import app.callbacks2.HomeListItemClickListener
import app.homelist.HomeListItemLongClickListener

/**
 * items is shared by reference and read directly by both the bind methods and the click handlers.
 * Every position must therefore hold the model class that its viewType implies, or the casts below
 * throw ClassCastException.
 */
class HomeAdapter(
    private val context: Context,
    private val imageManager: ImageManager,
    val items: ArrayList<DisplayableItem>,
    private val fragmentManager: FragmentManager,
    private val clickListener: HomeListItemClickListener,
    private val longClickListener: HomeListItemLongClickListener,
    private val analyticsManager: AnalyticsManager,
    private val recordSessionUtils: UxCamManager,
    private val settingsStore: AppSettings,
    private val postOnboardingEventStore: PostOnboardingPreferences
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set through setSelectedDate and read only by bindDateHeader. While it is null, that row
     * keeps whatever text its layout or an earlier bind left in it.
     */
    private var selectedDate: Date? = null
    private var dateCounts: HashMap<Date, Int>? = null
    /**
     * Read only by bindDateRange, for the pause start date and the end date.
     */
    private var userBean: UserMeBean? = null
    /**
     * Bound to the main looper so the delayed pause in playEmptyAnimation runs on the UI thread,
     * where Lottie views must be touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getItemCount(): Int = items.size

    /**
     * These setters only store the value and notify nothing. The caller must trigger a rebind, for
     * example with notifyItemChanged, before the rows show the new date, counts or user.
     */
    fun setSelectedDate(date: Date?) { selectedDate = date }
    fun setDateCounts(bean: HashMap<Date, Int>?) { dateCounts = bean }
    fun setUserBean(userBean: UserMeBean) { this.userBean = userBean }

    /**
     * Returns the item's own viewType. If the lookup throws ArrayIndexOutOfBoundsException, 6 is
     * returned instead, which onCreateViewHolder maps to FooterViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        try { return items[position].viewType } catch (e: ArrayIndexOutOfBoundsException) {}
        return 6
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class, not by view type. The holders built for types 45, 26 and 34
        // match no branch, so they keep their inflated layout unchanged. Their click handlers
        // still read the item at their position.
        when (holder) {
            is InfoViewHolder -> bindInfo(holder, position)
            is HeaderViewHolder -> bindHeader(holder)
            is InfoEventViewHolder -> bindInfoEvent(holder, position)
            is LottieViewHolder -> bindLottie(holder)
            is RideItemViewHolder -> RideItemViewHolder.bind(holder, items[position] as RideBean)
            is EmptyInviteViewHolder -> playEmptyAnimation(holder)
            is MatchItemViewHolder -> MatchTileBinder.bind(context, imageManager, analyticsManager, recordSessionUtils, postOnboardingEventStore, holder, items[position] as MatchBean)
            is EmptyPartnerViewHolder -> bindEmptyPartner(holder, items[position] as MatchPartnerBean)
            is MatchInviteViewHolder -> bindMatchInvite(holder, items[position] as MatchInviteBean)
            is DateRangeViewHolder -> bindDateHeader(holder)
            is LoadMoreViewHolder -> bindLoadMore(holder, position)
            is DateHeaderViewHolder -> bindDateRange(holder)
            is FooterViewHolder -> bindFooter(holder, position)
            is TransportViewHolder -> bindTransport(holder, position)
            is ButtonViewHolder -> bindButton(holder)
            is CompanyNotVerifiedViewHolder -> bindCompanyNotVerified(holder, position)
        }
    }

    /**
     * Every view type listed here gets its own binding. Any other value throws RuntimeException,
     * so a new DisplayableItem viewType needs a branch here before it can be shown.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> RideItemViewHolder(ItemRideBinding.inflate(inflater, parent, false), fragmentManager, clickListener, longClickListener)
            2 -> MatchItemViewHolder(ItemMatchBinding.inflate(inflater, parent, false), clickListener, longClickListener)
            3 -> EmptyPartnerViewHolder(ItemMatchEmptyPartnerBinding.inflate(inflater, parent, false))
            4 -> EmptyInviteViewHolder(ItemMatchEmptyInviteBinding.inflate(inflater, parent, false))
            6 -> FooterViewHolder(ItemFooterBinding.inflate(inflater, parent, false))
            8 -> DateRangeViewHolder(ItemDateTitleBinding.inflate(inflater, parent, false))
            15 -> DateHeaderViewHolder(ItemDateRangeBinding.inflate(inflater, parent, false))
            18 -> TransportViewHolder(ItemInfoPublicTransportBinding.inflate(inflater, parent, false))
            40 -> MatchInviteViewHolder(ItemMatchInviteBinding.inflate(inflater, parent, false))
            45 -> NotEmptyInviteViewHolder(ItemMatchNotEmptyInviteBinding.inflate(inflater, parent, false))
            21 -> HeaderViewHolder(ItemHubHeaderBinding.inflate(inflater, parent, false))
            22 -> LoadMoreViewHolder(ItemMatchLoadMoreBinding.inflate(inflater, parent, false))
            42 -> ButtonViewHolder(ItemHubButtonBinding.inflate(inflater, parent, false))
            43 -> CompanyNotVerifiedViewHolder(ItemCompanyNotVerifiedBinding.inflate(inflater, parent, false))
            24 -> LottieViewHolder(ItemLottieBinding.inflate(inflater, parent, false))
            25 -> InfoEventViewHolder(ItemInfoEventBinding.inflate(inflater, parent, false))
            26 -> InfoButtonsViewHolder(ItemInfoButtonsBinding.inflate(inflater, parent, false))
            34 -> SpacerViewHolder(ItemSpacerBinding.inflate(inflater, parent, false))
            else -> throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
        }
    }

    private fun bindTransport(h: TransportViewHolder, position: Int) {
        val model = items[position] as AddressInfoBean
        // The tips button text is built from the item's address, while the click handler in
        // TransportViewHolder uses region instead.
        h.binding.tipsButton.text = context.getString(R.string.hub_transport_tips, model.address)
        imageManager.loadWithFallback(model.city, h.binding.image)
    }

    private fun bindFooter(e: FooterViewHolder, position: Int) {
        val model = items[position] as FlaggedParcelItem
        // INVISIBLE, unlike GONE, keeps the image's space, so the footer's height stays the same
        // whatever the flag.
        if (model.flag) {
            e.binding.imageView.visibility = View.VISIBLE
        } else {
            e.binding.imageView.visibility = View.INVISIBLE
        }
    }

    private fun bindInfoEvent(f: InfoEventViewHolder, position: Int) {
        val model = items[position] as DateInfoBean
        f.binding.label.text = model.title
        // A null or empty label falls back to the bundled event icon. Otherwise the label itself
        // is handed to loadCircleImage as the image source.
        if (model.label.isNullOrEmpty()) {
            f.binding.icon.setImageResource(R.drawable.hub_event_icon)
        } else {
            imageManager.loadCircleImage(model.label, f.binding.icon)
        }
    }

    private fun bindInfo(i: InfoViewHolder, position: Int) {
        val model = items[position] as InfoBean
        i.binding.label.text = model.body
    }

    private fun bindHeader(j: HeaderViewHolder) {
        // The title is formatted from the resource string with a fixed partner name, so it is the
        // same on every bind.
        j.binding.titleLabel.text = context.getString(R.string.hub_header_title, "Example Partner")
    }

    private fun playEmptyAnimation(l: EmptyInviteViewHolder) {
        // Resetting progress makes a recycled holder start from the first frame. The delayed call
        // runs on the main thread 1050 ms later, unless the holder is rebound first, which cancels
        // it.
        l.binding.animationView.progress = 0f
        l.binding.animationView.playAnimation()
        l.pendingPause?.let { mainHandler.removeCallbacks(it) }
        l.pendingPause = Runnable { l.binding.animationView.pauseAnimation() }.also { mainHandler.postDelayed(it, 1050) }
    }

    private fun bindEmptyPartner(m: EmptyPartnerViewHolder, model: MatchPartnerBean) {
        val partner = model.partner
        imageManager.loadWithFallback(partner?.logoUrl, m.binding.avatarImage)
        m.binding.avatarImage.visibility = View.VISIBLE
        // The existing layout params object is changed in place and then set back on the view.
        // Setting it back makes the label lay itself out again with the new BELOW rule.
        val params = m.binding.labelView.layoutParams as RelativeLayout.LayoutParams
        // 2131363063 is the view id the label is placed below
        params.addRule(RelativeLayout.BELOW, 2131363063)
        m.binding.labelView.layoutParams = params
        // If partner or its alternative is null, the formatted arguments are null.
        m.binding.titleText.text = context.getString(R.string.hub_empty_partner_title, partner?.noMatchesAlternativeBean?.name)
        m.binding.labelView.text = context.getString(R.string.hub_empty_partner_label, partner?.name)
    }

    private fun bindMatchInvite(n: MatchInviteViewHolder, model: MatchInviteBean) {
        // occludeView is applied to the label before the name or phone number is written into it.
        recordSessionUtils.occludeView(n.binding.label)
        // Shows the name, or the phone number when name is null.
        n.binding.label.text = model.name ?: model.phone
        // The background tint is derived from the description's text color, with its alpha set to
        // 20 out of 255. For example, an opaque 0xFF3366CC becomes 0x143366CC, about 8% opacity.
        // The background must be a GradientDrawable, or the cast throws.
        val color = n.binding.description.currentTextColor
        val drawable = n.binding.description.background as GradientDrawable
        drawable.setColor(ColorUtils.setAlphaComponent(color, 20))
    }

    private fun bindLoadMore(o: LoadMoreViewHolder, position: Int) {
        val model = items[position] as RideStateBean
        // When flag is true the row offers to collapse and hides the count label. When it is false
        // the row offers to expand and shows how many entries are hidden.
        if (model.flag) {
            o.binding.secondLabel.text = context.getString(R.string.hub_load_more_less)
            // GONE collapses the count label's space, so the collapsed row is shorter.
            o.binding.firstLabel.visibility = View.GONE
        } else {
            o.binding.secondLabel.text = context.getString(R.string.hub_load_more_see)
            // A number greater than 1 goes into the plural count string; for example, 3 gives that
            // string formatted with 3. A number of 1, 0 or a negative value all show the
            // single-entry string.
            if (model.number > 1) {
                o.binding.firstLabel.text = String.format(context.getString(R.string.hub_load_more_count), model.number)
            } else {
                o.binding.firstLabel.text = context.getString(R.string.hub_load_more_one)
            }
            o.binding.firstLabel.visibility = View.VISIBLE
        }
    }

    private fun bindLottie(q: LottieViewHolder) {
        val backgroundColor = ContextCompat.getColor(context, R.color.hub_animation_background)
        val lineColor = ContextCompat.getColor(context, R.color.hub_animation_line)
        val circleColor = ContextCompat.getColor(context, R.color.hub_animation_circle)
        // A speed of 0.95 plays the animation 5% slower than authored.
        q.binding.animationView.setSpeed(0.95f)
        // KeyPath("**") matches every layer, so all gradients, strokes and fills get the line
        // color first.
        q.binding.animationView.addValueCallback(KeyPath("**"), LottieProperty.GRADIENT_COLOR) { arrayOf(lineColor, backgroundColor) }
        q.binding.animationView.addValueCallback(KeyPath("**"), LottieProperty.STROKE_COLOR) { lineColor }
        q.binding.animationView.addValueCallback(KeyPath("**"), LottieProperty.COLOR) { lineColor }
        val reference = KeyPath("car-belsavel", "car/car-belsavel Silhouettes", "Groupe 1", "Fond 1")
        // These callbacks are added after the "**" ones. For the three listed "Fond 1" fills, the
        // circle color replaces the line color set a few lines above.
        q.binding.animationView.addValueCallback(reference, LottieProperty.COLOR) { circleColor }
        val reference2 = KeyPath("car-belsavel", "car/car-belsavel Silhouettes", "Groupe 2", "Fond 1")
        q.binding.animationView.addValueCallback(reference2, LottieProperty.COLOR) { circleColor }
        val reference3 = KeyPath("car-belsavel", "car/car-belsavel Silhouettes", "Groupe 4", "Fond 1")
        q.binding.animationView.addValueCallback(reference3, LottieProperty.COLOR) { circleColor }
    }

    private fun bindDateHeader(d: DateRangeViewHolder) {
        // A null selectedDate returns before the label is touched.
        val selectedDate = selectedDate ?: return
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        // Today is labelled with the day_today string. Any other date uses its full weekday name,
        // obtained through Calendar.getDisplayName in LocaleManager's locale; for example, a
        // Wednesday in an English locale gives "Wednesday".
        if (DateUtils.isToday(selectedDate)) {
            d.binding.label.text = String.format(context.getString(R.string.hub_rides_of_day), context.getString(R.string.day_today))
        } else {
            val value = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, LocaleManager.getInstance(context).locale)
            d.binding.label.text = String.format(context.getString(R.string.hub_rides_of_day), value)
        }
    }

    private fun bindCompanyNotVerified(k: CompanyNotVerifiedViewHolder, position: Int) {
        val model = items[position] as DetailItem
        imageManager.loadWithFallback(model.detail?.partner?.logoUrl, k.binding.avatarImage)
    }

    private fun bindDateRange(r: DateHeaderViewHolder) {
        // start and end are null when userBean is unset or the matching date is missing, and they
        // are passed to String.format as they are.
        val start = userBean?.pauseStartDate?.let { DateUtils.formatDateForDisplay(context, it) }
        val end = userBean?.endDate?.let { DateUtils.formatDateForDisplay(context, it) }
        r.binding.label.text = String.format(context.getString(R.string.hub_date_range), start, end)
    }

    private fun bindButton(a: ButtonViewHolder) {
        // The container's background must be a LayerDrawable whose first layer is a
        // GradientDrawable. Only that layer's stroke is changed, to 3 dp converted by
        // ImageUtils.dpToPx and drawn in the animation line color.
        val layerDrawable = a.binding.containerLayout.background as LayerDrawable
        val gradientDrawable = layerDrawable.getDrawable(0) as GradientDrawable
        gradientDrawable.setStroke(ImageUtils.dpToPx(3, context), ContextCompat.getColor(context, R.color.hub_animation_line))
        a.binding.descriptionView.text = context.getString(R.string.hub_invite_description)
    }

    inner class MatchInviteViewHolder(bindingVal: ItemMatchInviteBinding) :
        RecyclerView.ViewHolder(bindingVal.root), View.OnClickListener {
        val binding = bindingVal
        init {
            // The whole card is clickable, and the click sends the MatchInviteBean at the current
            // position.
            binding.root.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            // absoluteAdapterPosition is -1 (NO_POSITION) while the holder's item is removed and
            // layout has not yet run; such a click is ignored. The same holds for every
            // click handler below.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            val model = items[absoluteAdapterPosition] as MatchInviteBean
            clickListener.onMatchInviteClick(model)
        }
    }

    inner class EmptyInviteViewHolder(bindingVal: ItemMatchEmptyInviteBinding) :
        RecyclerView.ViewHolder(bindingVal.root), View.OnClickListener {
        val binding = bindingVal
        /**
         * Holds the pause Runnable posted by playEmptyAnimation, so the next bind of this holder
         * can remove it from mainHandler before posting a new one.
         */
        var pendingPause: Runnable? = null
        init {
            binding.root.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            // The item behind this tile must be a RideHolder. The "hub_empty_tile" tag tells
            // onRideClick that the ride was opened from this tile and not from the invite button.
            val model = items[absoluteAdapterPosition] as RideHolder
            val booking = model.ride
            clickListener.onRideClick(booking, "hub_empty_tile")
        }
    }

    inner class NotEmptyInviteViewHolder(bindingVal: ItemMatchNotEmptyInviteBinding) :
        RecyclerView.ViewHolder(bindingVal.root), View.OnClickListener {
        val binding = bindingVal
        init {
            // Only the round button listens here, not the whole card.
            binding.roundButton.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            // The item must be a RideRefBean. Its ride is reported with the "hub_invite_button"
            // tag.
            val rideBean = items[absoluteAdapterPosition] as RideRefBean
            val booking = rideBean.ride
            clickListener.onRideClick(booking, "hub_invite_button")
        }
    }

    /**
     * A spacer has no binding logic or click handling; it shows only its inflated layout.
     */
    private inner class SpacerViewHolder(binding: ItemSpacerBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class TransportViewHolder(bindingVal: ItemInfoPublicTransportBinding) :
        RecyclerView.ViewHolder(bindingVal.root), View.OnClickListener {
        val binding = bindingVal
        init {
            binding.tipsButton.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            val model = items[absoluteAdapterPosition] as AddressInfoBean
            // The click sends the item's region, while the bind shows its address and loads an
            // image from its city.
            clickListener.onLinkClick(model.region)
        }
    }

    private inner class InfoButtonsViewHolder(bindingVal: ItemInfoButtonsBinding) :
        RecyclerView.ViewHolder(bindingVal.root), View.OnClickListener {
        val binding = bindingVal
        init {
            binding.primaryButton.setOnClickListener(this)
            binding.secondaryButton.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            // Both buttons record the info title in settingsStore before calling the listener.
            // They differ only in whether onInfoClick or onInfoCloseClick is then called.
            when (view.id) {
                binding.primaryButton.id -> {
                    val model = items[absoluteAdapterPosition] as InfoBean
                    // title must be non-null here, or the !! throws NullPointerException before
                    // the listener is called.
                    settingsStore.addInfoClosed(model.title!!)
                    clickListener.onInfoClick(model)
                }
                binding.secondaryButton.id -> {
                    val model = items[absoluteAdapterPosition] as InfoBean
                    settingsStore.addInfoClosed(model.title!!)
                    clickListener.onInfoCloseClick(model)
                }
            }
        }
    }

    /**
     * Binds only the body text through bindInfo; a click reports the same InfoBean.
     */
    inner class InfoViewHolder(val binding: ItemInfoEventBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            val model = items[absoluteAdapterPosition] as InfoBean
            clickListener.onInfoClick(model)
        }
    }

    private inner class InfoEventViewHolder(bindingVal: ItemInfoEventBinding) :
        RecyclerView.ViewHolder(bindingVal.root), View.OnClickListener {
        val binding = bindingVal
        init {
            binding.root.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            // The item is a DateInfoBean, and it is passed to the same onInfoClick used for the
            // InfoBean rows.
            val model = items[absoluteAdapterPosition] as DateInfoBean
            clickListener.onInfoClick(model)
        }
    }

    inner class HeaderViewHolder(bindingVal: ItemHubHeaderBinding) :
        RecyclerView.ViewHolder(bindingVal.root), View.OnClickListener {
        val binding = bindingVal
        init {
            binding.root.setOnClickListener(this)
        }
        /**
         * No position check is needed because this click reads no item; it only tells the listener
         * the header was tapped.
         */
        override fun onClick(view: View) {
            clickListener.onHeaderClick()
        }
    }

    inner class EmptyPartnerViewHolder(bindingVal: ItemMatchEmptyPartnerBinding) :
        RecyclerView.ViewHolder(bindingVal.root), View.OnClickListener {
        val binding = bindingVal
        init {
            binding.root.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            val model = items[absoluteAdapterPosition] as MatchPartnerBean
            // The URL is null when the partner or its alternative is missing, and that null is
            // passed on to onLinkClick.
            clickListener.onLinkClick(model.partner?.noMatchesAlternativeBean?.url)
        }
    }

    private inner class CompanyNotVerifiedViewHolder(bindingVal: ItemCompanyNotVerifiedBinding) :
        RecyclerView.ViewHolder(bindingVal.root), View.OnClickListener {
        val binding = bindingVal
        init {
            // Only the tertiary button is wired. The listener receives the DetailItem's detail,
            // which may be null.
            binding.tertiaryButton.setOnClickListener(this)
        }
        override fun onClick(view: View?) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            val model = items[absoluteAdapterPosition] as DetailItem
            clickListener.onCompanyNotVerifiedClick(model.detail)
        }
    }

    private inner class FooterViewHolder(bindingVal: ItemFooterBinding) :
        RecyclerView.ViewHolder(bindingVal.root) {
        val binding = bindingVal
    }

    private inner class LottieViewHolder(bindingVal: ItemLottieBinding) :
        RecyclerView.ViewHolder(bindingVal.root) {
        val binding = bindingVal
    }

    private inner class DateHeaderViewHolder(bindingVal: ItemDateRangeBinding) :
        RecyclerView.ViewHolder(bindingVal.root), View.OnClickListener {
        val binding = bindingVal
        init {
            binding.root.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            // This row is bound from userBean's dates, yet its click expects an InfoBean at its
            // position.
            val model = items[absoluteAdapterPosition] as InfoBean
            clickListener.onInfoClick(model)
        }
    }

    private inner class DateRangeViewHolder(bindingVal: ItemDateTitleBinding) :
        RecyclerView.ViewHolder(bindingVal.root), View.OnClickListener {
        val binding = bindingVal
        init {
            binding.root.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            // This row's label comes from selectedDate, yet its click expects an InfoBean at its
            // position.
            val model = items[absoluteAdapterPosition] as InfoBean
            clickListener.onInfoClick(model)
        }
    }

    private inner class LoadMoreViewHolder(bindingVal: ItemMatchLoadMoreBinding) :
        RecyclerView.ViewHolder(bindingVal.root), View.OnClickListener {
        val binding = bindingVal
        init {
            binding.root.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            // The listener gets the RideStateBean itself. bindLoadMore reads its flag and number
            // to choose the labels.
            val model = items[absoluteAdapterPosition] as RideStateBean
            clickListener.onLoadMoreClick(model)
        }
    }

    private inner class ButtonViewHolder(bindingVal: ItemHubButtonBinding) :
        RecyclerView.ViewHolder(bindingVal.root), View.OnClickListener {
        val binding = bindingVal
        init {
            binding.containerLayout.setOnClickListener(this)
        }
        /**
         * Like the header, this click reads no item, so it runs even when the position is
         * NO_POSITION.
         */
        override fun onClick(view: View) {
            clickListener.onButtonClick()
        }
    }

    companion object
}
