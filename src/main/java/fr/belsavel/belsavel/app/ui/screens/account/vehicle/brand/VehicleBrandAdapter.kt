/*
 * Shows a filterable list of brand or model beans as text rows and reports a tapped bean to the
 * listener. allItems holds the full list, which the caller fills. items holds the rows on screen
 * and is replaced only by the filter's publishResults, so nothing appears until the filter runs
 * once. bindItem stores each bean in its row's tag, and the view holder's click handler reads it
 * back from there.
 */
package fr.belsavel.belsavel.app.ui.screens.account.vehicle.brand

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import beans.VehicleBrandModelBean
import app.ui.binding.LabelViewBinding
import app.util.StringUtils

class VehicleBrandAdapter(
    private val onVehicleItemClickListener: OnVehicleItemClickListener,
) : RecyclerView.Adapter<ViewHolder>(), Filterable {

    private var context: Context? = null

    /**
     * The visible rows; getItemCount and bindItem read only this list.
     */
    private val items = ArrayList<VehicleBrandModelBean>()

    /**
     * Public so the fragment can fill it; changes here show on screen only after the next filter
     * pass.
     */
    val allItems = ArrayList<VehicleBrandModelBean>()

    private var vehicleBrandFilter: VehicleBrandFilter? = null

    private fun bindItem(holder: VehicleBrandViewHolder, position: Int) {
        val item = items[position]
        // The tag ties the row view to its bean, so onClick can recover the bean without looking
        // up an adapter position.
        holder.itemBinding.rootView.tag = item
        holder.itemBinding.labelView.text = item.getName()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val itemBinding = LabelViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VehicleBrandViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder as VehicleBrandViewHolder, position)
    }

    /**
     * Created on first request and reused for every later filter call.
     */
    override fun getFilter(): Filter {
        if (vehicleBrandFilter == null) {
            vehicleBrandFilter = VehicleBrandFilter()
        }
        return vehicleBrandFilter!!
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class VehicleBrandViewHolder(val itemBinding: LabelViewBinding) : ViewHolder(itemBinding.rootView),
        View.OnClickListener {

        init {
            itemBinding.rootView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            onVehicleItemClickListener.onBrandSelected(view.tag as VehicleBrandModelBean)
        }
    }

    private inner class VehicleBrandFilter : Filter() {
        override fun convertResultToString(resultValue: Any?): CharSequence {
            return (resultValue as VehicleBrandModelBean).getName()
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // A null or empty constraint returns allItems itself as the result, so every item is
            // shown.
            if (constraint.isNullOrEmpty()) {
                results.values = allItems
                results.count = allItems.size
            } else {
                val suggestions = ArrayList<VehicleBrandModelBean>()
                for (`object` in allItems) {
                    // Both the name and the typed text pass through toCollationKey before a
                    // case-sensitive substring test, so a match only needs the query's key to
                    // appear somewhere inside the name's key.
                    if (StringUtils.toCollationKey(`object`.getName()).contains(
                            StringUtils.toCollationKey(constraint.toString()), false
                        )
                    ) {
                        suggestions.add(`object`)
                    }
                }
                results.values = suggestions
                results.count = suggestions.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            items.clear()
            // addAll copies the elements into items, so items stays a separate list even when the
            // result is allItems itself.
            items.addAll(results.values as ArrayList<VehicleBrandModelBean>)
            notifyDataSetChanged()
        }
    }

    interface OnVehicleItemClickListener {
        fun onBrandSelected(vehicleBrandModelBean: VehicleBrandModelBean)
    }
}
