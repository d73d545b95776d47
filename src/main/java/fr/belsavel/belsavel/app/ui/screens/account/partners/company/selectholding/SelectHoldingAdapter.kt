/*
 * Backs a searchable list of holdings: the caller fills allItems, and getFilter supplies a filter
 * whose background pass picks matching items and whose publish step copies them into
 * displayedItems, which is what the adapter shows. Each row shows an avatar and a title, and a tap
 * hands the row's HoldingInfo to the click listener. A search of two or more characters also adds
 * a "no result" entry after the matches.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectholding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.model3.HoldingInfo
import app.ui.binding.AvatarLabelItemBinding
import fr.belsavel.belsavel.R
import app.analytics2.ImageManager
import app.util.StringUtils

class SelectHoldingAdapter(
    private var context: Context,
    private val imageManager: ImageManager,
    private var onHoldingItemClickListener: OnHoldingClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Rows on screen; only filter publishing fills it, so the list stays empty until a filter has
     * run.
     */
    private val displayedItems = ArrayList<HoldingInfo>()
    val allItems = ArrayList<HoldingInfo>()
    private var companyFilter: CompanyFilter? = null
    /**
     * Written during filtering and read again at publish time to decide whether the placeholder
     * row is added.
     */
    var searchText = ""

    override fun getFilter(): android.widget.Filter {
        // Created on first request and reused afterwards.
        if (companyFilter == null) companyFilter = CompanyFilter()
        return companyFilter!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AvatarLabelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HoldingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as HoldingViewHolder, position)
    }

    override fun getItemCount() = displayedItems.size

    private fun bindItem(holder: HoldingViewHolder, position: Int) {
        val holdingInfo = displayedItems[position]
        // The item is stored on the row view so the click handler can read it back without a
        // position lookup.
        holder.itemBinding.root.tag = holdingInfo
        imageManager.loadWithFallback(holdingInfo.description, holder.itemBinding.avatarImage)
        holder.itemBinding.labelView.text = holdingInfo.title
    }

    // Extra "no result" entry appended after any search longer than one character
    private fun createPlaceholderItem() = HoldingInfo().apply { rank = -1; title = context.getString(R.string.holding_profile_screen_no_result_venue) }

    inner class HoldingViewHolder(val itemBinding: AvatarLabelItemBinding) : RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener {

        init {
            itemBinding.root.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val holdingInfo = view.tag as HoldingInfo
            onHoldingItemClickListener.onHoldingClicked(holdingInfo)
        }
    }

    private inner class CompanyFilter : Filter() {

        override fun performFiltering(query: CharSequence?): FilterResults {
            searchText = query.toString()
            val result = FilterResults()
            // A null query counts as length 0; queries of one character or less give an empty
            // result.
            if (query?.length ?: 0 > 1) {
                // Each holding matches when the collation key of its title, subtitle and image URL
                // joined together contains the key of the query.
                val filteredItems = allItems.filter { holdingInfo -> StringUtils.instance.toCollationKey("${holdingInfo.title}${holdingInfo.subtitle}${holdingInfo.imageUrl}").contains(StringUtils.instance.toCollationKey(query.toString()), false) }
                result.values = filteredItems as ArrayList
                result.count = filteredItems.size
            } else {
                result.values = ArrayList<HoldingInfo>()
                result.count = 0
            }
            return result
        }

        override fun convertResultToString(resultValue: Any): CharSequence = (resultValue as HoldingInfo).title ?: ""

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            displayedItems.clear()
            if (results.count > 0) displayedItems.addAll(results.values as ArrayList<HoldingInfo>)
            // With "ab" and two matches this gives three rows, the last being the placeholder;
            // with "a" the list is empty.
            if (searchText.length > 1)
                displayedItems.add(createPlaceholderItem())
            notifyDataSetChanged()
        }
    }


    interface OnHoldingClickListener {
        fun onHoldingClicked(holdingInfo: HoldingInfo)
    }
}
