/*
 * Wraps one inflated match tile and passes taps on the whole tile to the click listener.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.HomeListItemClickListener
import app.homelist.HomeListItemLongClickListener
import app.model2.MatchBean
import app.ui.binding.ItemMatchBinding

class MatchItemViewHolder(val itemBinding: ItemMatchBinding, private val onHomeListItemClickListener: HomeListItemClickListener, private val onHomeListItemLongClickListener: HomeListItemLongClickListener)
  : RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener, View.OnLongClickListener {

  init {
    itemBinding.root.setOnClickListener(this)
  }

  override fun onClick(view: View) {
    // The tag must hold a MatchBean, which MatchTileBinder.bind sets on the root before it can
    // return early; any other tag makes this cast throw.
    onHomeListItemClickListener.onMatchClicked(view.tag as MatchBean)
  }

  override fun onLongClick(v: View): Boolean {
    return false
  }
}
