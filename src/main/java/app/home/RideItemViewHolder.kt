/*
 * Shows one planned ride as a row with its departure time, origin and destination, lets the user
 * edit or delete the ride from a popup menu, and lets them pick a new departure time. bind stores
 * the RideBean in the tags of the action button and the time view, and the click and time
 * callbacks read it back from there. When a time is picked, the holder first saves the ride's
 * previous hour and minute in its fields and then writes the new time. commitTime later writes
 * those saved values back onto the bean and the display.
 */
package app.home

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.HomeListItemClickListener
import app.homelist.HomeListItemLongClickListener
import app.model.ride.RideBean
import app.timeselector.SingleDayTimeListener
import app.ui.binding.TimeFormBinding
import app.util.StringUtils
import fr.belsavel.belsavel.R
import java.util.Calendar
import java.util.Date

class RideItemViewHolder(val itemBinding: TimeFormBinding,
                         private val fragmentManager: FragmentManager,
                         private val rideListener: HomeListItemClickListener?,
                         private val timeListener: HomeListItemLongClickListener?)
  : RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener, View.OnLongClickListener, SingleDayTimeListener {

  private var hour = 0
  private var minute = 0

  companion object {
    /**
     * Does nothing for a null item; otherwise expectedDepartureTime, originPoi and destinationPoi
     * must be non-null, or the !! throws. The origin name is cut to 14 characters, while the
     * destination is shown in full.
     */
    fun bind(holder: RideItemViewHolder, item: RideBean?) {
      if (item != null) {
        holder.itemBinding.actionButton.tag = item
        holder.itemBinding.departureBelsavelFormTime.tag = item

        val calendar = Calendar.getInstance()
        calendar.time = item.expectedDepartureTime!!

        holder.itemBinding.departureBelsavelFormTime.updateDisplay(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
        holder.itemBinding.departureBelsavelFormTime.setToggle(true)
        holder.itemBinding.secondTitle.text = StringUtils.truncate(item.originPoi!!.name, 14)
        holder.itemBinding.firstTitle.text = item.destinationPoi!!.name
      }
    }
  }

  init {
    // Registers this holder as the time selector's listener, so picks arrive in onTimeSelected.
    // Clicks on the time view also reach onClick, but only the action button opens the menu.
    itemBinding.departureBelsavelFormTime.showSimpleTimeSelector(fragmentManager, this)
    itemBinding.actionButton.setOnClickListener(this)
    itemBinding.departureBelsavelFormTime.setOnClickListener(this)
  }

  private fun calendarFor(item: RideBean): Calendar {
    // A fresh Calendar copy, so changing fields on it leaves the bean untouched until a time is
    // assigned back.
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = item.expectedDepartureTime!!.time
    return calendar
  }

  override fun onClick(view: View) {
    // A safe cast: a view without a RideBean tag yields null, and no menu is shown.
    val item = view.tag as? RideBean

    if (view.id == itemBinding.actionButton.id) {
      if (item != null) {
        showPopupMenu(view, item)
      }
    }
  }

  override fun onLongClick(v: View): Boolean {
    return false
  }

  private fun showPopupMenu(v: View, item: RideBean) {
    val popupMenu = PopupMenu(v.context, v)

    popupMenu.menu.add(Menu.NONE, R.id.styleEditRide, 0, v.context.getString(R.string.edit)).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
    popupMenu.menu.add(Menu.NONE, R.id.styleDeleteRide, 0, v.context.getString(R.string.delete)).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)

    popupMenu.setOnMenuItemClickListener { item2 -> handleMenuItem(this, item, item2) }

    popupMenu.show()
  }

  private fun handleMenuItem(holder: RideItemViewHolder, item: RideBean, menuItem: MenuItem): Boolean {
    when (menuItem.itemId) {
      R.id.styleDeleteRide -> holder.rideListener?.onDeleteRide(item)
      R.id.styleEditRide -> holder.rideListener?.onEditRide(item)
    }
    // Returns true for every item id, so the click counts as handled even for ids other than edit
    // and delete.
    return true
  }

  override fun onTimeSelected(isSet: Boolean,
                              hour: Int,
                              minute: Int) {
    // Example: for a ride dated today at 08:30 when it is now 07:30, picking 07:00 lies in the
    // past, so the display returns to 08:30 and onPastTimeSelected fires. Picking 09:15 instead
    // sets the bean to 09:15 and passes this holder to onRideTimeChanged. Picking 08:30 again
    // changes nothing.
    if (itemBinding.departureBelsavelFormTime.tag is RideBean) {
      val item = itemBinding.departureBelsavelFormTime.tag as RideBean
      val calendar = calendarFor(item)

      this.hour = calendar[Calendar.HOUR_OF_DAY]
      this.minute = calendar[Calendar.MINUTE]

      calendar[Calendar.HOUR_OF_DAY] = hour
      calendar[Calendar.MINUTE] = minute

      if (calendar.time.before(Date())) {
        itemBinding.departureBelsavelFormTime.updateDisplay(this.hour.toInt(), this.minute.toInt())
        rideListener?.onPastTimeSelected()
      } else if (item.expectedDepartureTime!!.time != calendar.time.time) {
        item.expectedDepartureTime = calendar.time
        rideListener?.onRideTimeChanged(item, this)
      }
    }
  }

  /**
   * Keeps the ride's date and applies the hour and minute saved by the last onTimeSelected. Both
   * fields start at 0, so calling this before any pick sets the departure to midnight.
   */
  fun commitTime() {
    if (itemBinding.departureBelsavelFormTime.tag is RideBean) {
      val item = itemBinding.departureBelsavelFormTime.tag as RideBean
      val calendar = calendarFor(item)

      calendar[Calendar.HOUR_OF_DAY] = hour
      calendar[Calendar.MINUTE] = minute

      item.expectedDepartureTime = calendar.time

      itemBinding.departureBelsavelFormTime.updateDisplay(hour.toInt(), minute.toInt())
    }
  }
}
