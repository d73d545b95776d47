package fr.belsavel.belsavel.app.ui.views

import app.analytics2.AnalyticsManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.config.PostOnboardingPreferences
import dagger.hilt.android.AndroidEntryPoint
import app.model4.DateValue
import fr.belsavel.belsavel.R
import app.util.DateUtils
import app.util.InstanceHolder
import app.util.LocaleManager
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * A row of seven day cells starting today. Clicking a cell selects that date, restyles the cells,
 * and posts a DateValue on the event bus.
 */
@AndroidEntryPoint
class TimelineView(context: Context, attributeSet: AttributeSet?) : HiltTimelineViewLayout(context, attributeSet), View.OnClickListener {

    @Inject
    lateinit var postOnboardingEventStore: PostOnboardingPreferences

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * These are placeholders; refreshDays replaces every entry on each refresh.
     */
    private var dates = Array(7) { Date() }
    private var dayViews = Array(7) { View(context) }
    private var dateFilter: Date? = null // may not necessarily be a "timeline" date => possibility to be outside the week
    private var unreplyMatchesCountByDay: HashMap<Date, Int>? = null
    private var refreshLayout: SwipeRefreshLayout? = null

    init {
        // layout params
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.HORIZONTAL

        // date views
        refreshDays()
    }

    /**
     * Refresh timeline views after manipulating dateFilter
     */
    private fun refreshDays() {
        // layout params
        val margin = resources.getDimensionPixelSize(R.dimen.half_padding)
        // Padding is reapplied on every refresh, not only at construction.
        setPadding(margin, resources.getDimensionPixelSize(R.dimen.quarter_padding), margin, 0)

        // inflater & date computation
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dayParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f) // equal width per day view
        val dateGreg = Calendar.getInstance()
        // Every cell date is an end-of-day instant, so keys in unreplyMatchesCountByDay must match
        // these exact instants for a marker to appear.
        val endDate = DateUtils.endOfDay(Date())
        // The filter defaults to the end of today, so setDateFilter(null) resets the selection to
        // today.
        if (dateFilter == null) {
            dateFilter = endDate
        }
        dateGreg.time = endDate

        // remove all views from layout
        removeAllViews()

        // layout inflater to create views
        var i = 0
        while (i < 7) {
            // The view is inflated with no parent; its layout params come from dayParams when it
            // is added.
            val v = layoutInflater.inflate(R.layout.item_timeline, null)
            v.id = i + 1 // ensures no view has an Id == 0

            // populate input views
            val dayNumber = v.findViewById<TextView>(R.id.dayNumberTextView)!!
            val dayName = v.findViewById<TextView>(R.id.dayNameTextView)!!
            dayName.text = dateGreg.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, LocaleManager.getInstance(context).locale)
            dayNumber.text = dateGreg[Calendar.DAY_OF_MONTH].toString()

            // click listener => when clicked, sets the date filter
            v.setOnClickListener(this@TimelineView)

            // add to local variables
            dayViews[i] = v
            dates[i] = dateGreg.time

            // add view, then increment date
            addView(v, dayParams)
            // Calendar.add rolls over month and year boundaries, for example from the 31st to the
            // 1st.
            dateGreg.add(Calendar.DATE, 1)
            i++
        }

        // date filters
        for (j in dayViews.indices) {
            val dayNameTextView = dayViews[j].findViewById<TextView>(R.id.dayNameTextView)!!
            dayNameTextView.setTextAppearance(R.style.Belsavel_Normal_TextAppearance)
            val dayNumberTextView = dayViews[j].findViewById<TextView>(R.id.dayNumberTextView)!!
            dayNumberTextView.setTextAppearance(R.style.Belsavel_Normal_TextAppearance)
            // The whole date is compared, so a filter outside the week highlights no cell.
            if (dateFilter != null && DateUtils.isSameDay(dateFilter!!, dates[j])) {
                val selectedDayNameTextView = dayViews[j].findViewById<TextView>(R.id.dayNameTextView)!!
                selectedDayNameTextView.setTextAppearance(R.style.Belsavel_Bold_TextAppearance)
                val selectedDayNumberTextView = dayViews[j].findViewById<TextView>(R.id.dayNumberTextView)!!
                selectedDayNumberTextView.setTextAppearance(R.style.Belsavel_Bold_TextAppearance)
            }

            // markers of unreply matches
            if (unreplyMatchesCountByDay != null) {
                // Only the key's presence matters: a count of 0 still shows the marker.
                if (unreplyMatchesCountByDay!![Date(dates[j].time)] != null) {
                    dayViews[j].findViewById<View>(R.id.unreplyMatchImageView)!!.visibility = View.VISIBLE
                } else {
                    dayViews[j].findViewById<View>(R.id.unreplyMatchImageView)!!.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Click listener setting the current filter date and refreshing the timeline view
     */
    override fun onClick(view: View) {
        // clicks are handled only with a refresh layout set and not refreshing
        if (refreshLayout == null || refreshLayout!!.isRefreshing) {
            return
        }
        // clicked -> dateFilter
        for (i in dayViews.indices) {
            // Cells are matched by the ids 1 to 7 that refreshDays assigns.
            if (view.id == dayViews[i].id) {
                dateFilter = dates[i]
                refreshDays()
                InstanceHolder.getInstance().post(DateValue(dateFilter))
                // The analytics event is sent once, and the persisted flag stops it from
                // repeating.
                if (!postOnboardingEventStore.isFirstHubCalendarNavigationSent) {
                    analyticsManager.trackActionEvent("first_hub_calendar_navigation")
                    postOnboardingEventStore.setFirstHubCalendarNavigationSent(true)
                }
                break
            }
        }
    }

    /**
     * Set date filter + refresh of layout
     */
    fun setDateFilter(date: Date?) {
        dateFilter = date
        refreshDays()
    }

    /**
     * Set refresh layout
     */
    fun setRefreshLayout(refreshLayout: SwipeRefreshLayout) {
        this.refreshLayout = refreshLayout
    }

    /**
     * Set unreply matches count on timeline view
     */
    fun setUnreplyMatchesCountByDay(unreplyMatchesCountByDay: HashMap<Date, Int>?) {
        this.unreplyMatchesCountByDay = unreplyMatchesCountByDay
        refreshDays()
    }
}
