/*
 * Shows the user's active match filters as a row of FilterChipView items and opens
 * MatchFiltersActivity when its button is tapped. setFilters rebuilds the row from a UserMeBean on
 * each call, adding chips in a fixed order: gender, premium, certified, walk level, then detour
 * level. The click path logs an analytics action before starting the activity, and it needs
 * analyticsManager to have been injected by then.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.analytics2.AnalyticsManager
import chips.FilterChipView
import app.ui.binding.MatchFilterBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.hub.matchfilters.MatchFiltersActivity
import javax.inject.Inject
import app.data.models.UserMeBean
import app.data.models.UserProfile

class MatchFiltersHubView constructor(context: Context, attrs: AttributeSet?) : HiltMatchFiltersHubViewLayout(context, attrs), View.OnClickListener {

    private val binding: MatchFilterBinding = MatchFilterBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * Field injection; onClick reads it, so a tap before injection would throw for an
     * uninitialized lateinit property.
     */
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    init {
        addView(binding.root)
        binding.matchFilterButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Compares ids because this view is the click listener; only the filter button is
        // registered with it.
        if (view.id == binding.matchFilterButton.id) {
            analyticsManager.trackActionEvent("click_match_filters")
            context.startActivity(Intent(context, MatchFiltersActivity::class.java))
        }
    }

    fun setFilters(userBean: UserMeBean) {
        // Clearing first keeps repeated calls from piling up duplicate chips.
        binding.filterLayout.removeAllViews()
        // One LayoutParams instance is shared by every chip added in this call; margin_normal is
        // truncated to whole pixels and applied on the left and right only.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(context.resources.getDimension(R.dimen.margin_normal).toInt(), 0, context.resources.getDimension(R.dimen.margin_normal).toInt(), 0)
        // Any gender value other than male gets the woman chip.
        if (userBean.emailVerified) {
            binding.filterLayout.addView(FilterChipView(context).apply {
                setFilter(
                    if (userBean.gender == UserProfile.Gender.male) R.string.match_filters_man_chip else R.string.match_filters_woman_chip
                )
                layoutParams = params
            })
        }
        if (userBean.premium) {
            binding.filterLayout.addView(FilterChipView(context).apply {
                setFilter(R.string.match_filters_premium_member)
                layoutParams = params
            })
        }
        if (!userBean.identityVerified) {
            binding.filterLayout.addView(FilterChipView(context).apply {
                setFilter(R.string.match_filters_certified)
                layoutParams = params
            })
        }
        // Only very_low and low add a chip; other levels add nothing. For example, emailVerified
        // true, a non-male gender, premium false, identityVerified false, walkLevel low and
        // detourLevel very_low give four chips: woman, certified, short walk and zero detour.
        when (userBean.walkLevel) {
            UserMeBean.WalkLevel.very_low -> {
                binding.filterLayout.addView(
                    FilterChipView(context).apply {
                        setFilter(R.string.match_filters_zero_transfer)
                        layoutParams = params
                    }
                )
            }
            UserMeBean.WalkLevel.low -> {
                binding.filterLayout.addView(
                    FilterChipView(context).apply {
                        setFilter(R.string.match_filters_short_walk)
                        layoutParams = params
                    }
                )
            }
            else -> {
            }
        }
        // Mirrors the walk level mapping: very_low gives the zero detour chip, low gives the short
        // detour chip, and other values give none.
        when (userBean.detourLevel) {
            UserMeBean.DetourLevel.very_low -> {
                binding.filterLayout.addView(
                    FilterChipView(context).apply {
                        setFilter(R.string.match_filters_zero_detour)
                        layoutParams = params
                    }
                )
            }
            UserMeBean.DetourLevel.low -> {
                binding.filterLayout.addView(
                    FilterChipView(context).apply {
                        setFilter(R.string.match_filters_short_detour)
                        layoutParams = params
                    }
                )
            }
            else -> {
            }
        }
    }
}
