package app.model

import app.adapter.DisplayableItem
import java.util.Date

/**
 * The header of one day in a list of matches by day. View type 33, the day row of the favourite
 * user's matches.
 */
class DayBean(val date: Date) : DisplayableItem {
    override fun getViewType() = 33
}
