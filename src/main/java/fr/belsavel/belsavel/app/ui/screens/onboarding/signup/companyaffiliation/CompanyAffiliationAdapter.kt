/*
 * Shows a searchable list of partner companies followed by one not-found entry, and tracks which
 * entry the user has picked. setPartners fills allItems and the displayed items. It also counts
 * how many partners share each holdingId and each name, so rows can add a subtitle and a street
 * line to tell partners apart. CompanyFilter narrows allItems by the query and publishes the
 * result into items, re-appending the not-found entry for any non-empty query. Clicks report the
 * chosen id to OnCompanyItemClickListener, store it in selectedId and rebind every row, so only
 * the matching row shows its badge.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.companyaffiliation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.model3.PartnerBean
import app.model3.PartnerViewTypeProvider
import app.ui.binding.CompanyAffiliationItemBinding
import fr.belsavel.belsavel.R
import app.analytics2.ImageManager
import app.adapter.DisplayableItem
import app.util.StringUtils

class CompanyAffiliationAdapter(
        private var context: Context,
        private val imageManager: ImageManager,
        private var onCompanyItemClickListener: OnCompanyItemClickListener
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        Filterable {

    /**
     * Unfiltered source list. The filter always reads from here and never from items, so an
     * earlier query does not narrow a later one.
     */
    val allItems: ArrayList<DisplayableItem> = ArrayList()

    var selectedId: String? = null
        set(value) {
            field = value
        }

    /**
     * Created on the first getFilter call and reused after that.
     */
    private var companyFilter: CompanyFilter? = null
    /**
     * Rows currently shown. getItemCount, getItemViewType and both bind methods all index into
     * this list.
     */
    private val items = ArrayList<DisplayableItem>()
    /**
     * Number of partners per holdingId, rebuilt by setPartners.
     */
    private val typeCounts = HashMap<Int, Int>()
    private val labelCounts = HashMap<String, Int>()
    var companyQuery: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CompanyAffiliationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // 37: partner item, 36: not-found item
        val holder = when (viewType) {

            37 -> PartnerViewHolder(binding)

            36 -> NotFoundViewHolder(binding)

            else -> throw RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly")
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PartnerViewHolder -> bindPartner(holder, position)
            is NotFoundViewHolder -> bindNotFound(holder)
        }
    }

    /**
     * Hides the subtitle and street when the partner's holding has only one partner. Otherwise it
     * shows the partner name, and also the street when that name appears more than once. Example:
     * two partners of holding 5, both named Gare, each show Gare as subtitle plus their own
     * street. A partner alone in its holding shows only its holdingName.
     */
    private fun bindPartner(holder: PartnerViewHolder, position: Int) {
        val item = items[position] as PartnerBean

        with(holder) {
            // The click handler reads the partner back from this tag, so the tag must be set on
            // every bind.
            binding.root.tag = item
            imageManager.loadWithFallback(item.logoUrl, binding.avatarImage)
            binding.titleLabel.text = item.holdingName
            val typeNb = typeCounts[item.holdingId] ?: 0
            if (typeNb > 1) {
                val labelNb = labelCounts[item.name] ?: 0
                if (labelNb > 1) {
                    binding.nameLabel.text = item.address?.street
                    binding.nameLabel.visibility = View.VISIBLE
                } else {
                    binding.nameLabel.visibility = View.GONE
                }
                binding.subtitleLabel.text = item.name
                binding.subtitleLabel.visibility = View.VISIBLE
            } else {
                binding.subtitleLabel.visibility = View.GONE
                binding.nameLabel.visibility = View.GONE
            }
            // A null id is compared as an empty string, so it never matches a null selectedId.
            updateSelection(binding.badgeImage, item.id.orEmpty())
        }
    }

    /**
     * Reuses the partner layout. It hides the title and street and puts the not-found text in the
     * subtitle.
     */
    private fun bindNotFound(holder: NotFoundViewHolder) {
        with(holder) {
            binding.subtitleLabel.text = context.getString(R.string.partner_not_found)
            binding.subtitleLabel.setTextAppearance(R.style.new5)
            binding.titleLabel.visibility = View.GONE
            binding.nameLabel.visibility = View.GONE
            updateSelection(binding.badgeImage, NOT_FOUND_PARTNER_BEAN_ID)
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the badge's space in the layout, so rows keep the same
     * width whether or not they are selected.
     */
    private fun updateSelection(image: ImageView, id: String) {
        if (id == selectedId) {
            image.visibility = View.VISIBLE
        } else {
            image.visibility = View.INVISIBLE
        }
    }

    override fun getFilter(): Filter {
        companyFilter = companyFilter ?: CompanyFilter()
        return companyFilter as CompanyFilter
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    /**
     * Replaces both lists with the partners plus one trailing not-found entry. This resets the
     * display to the unfiltered list and drops any filter result shown before.
     */
    fun setPartners(partners: ArrayList<PartnerBean>) {
        countTypes(partners)
        countLabels(partners)

        allItems.clear()
        allItems.addAll(partners)
        allItems.add(PartnerViewTypeProvider())

        items.clear()
        items.addAll(allItems)
        notifyDataSetChanged()
    }

    private fun countTypes(partners: ArrayList<PartnerBean>) {
        typeCounts.clear()
        partners.forEach {
            val key = it.holdingId
            if (!typeCounts.containsKey(key)) {
                typeCounts[key] = 1
            } else {
                typeCounts[key] = 1 + typeCounts[key]!!
            }
        }
    }

    private fun countLabels(partners: ArrayList<PartnerBean>) {
        labelCounts.clear()
        partners.forEach {
            val key = it.name
            // Partners without a name are left out of this count.
            if (key != null) {
                if (!labelCounts.containsKey(key)) {
                    labelCounts[key] = 1
                } else {
                    labelCounts[key] = 1 + labelCounts[key]!!
                }
            }
        }
    }

    private inner class NotFoundViewHolder(val binding: CompanyAffiliationItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
        }

        /**
         * Notifies the listener first, then stores the selection and rebinds all rows so the badge
         * moves to this row.
         */
        override fun onClick(view: View) {
            onCompanyItemClickListener.onCompanyItemSelected(NOT_FOUND_PARTNER_BEAN_ID)
            selectedId = NOT_FOUND_PARTNER_BEAN_ID
            notifyDataSetChanged()
        }
    }

    private inner class PartnerViewHolder(val binding: CompanyAffiliationItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The tag holds whichever partner was last bound to this row.
            val item = view.tag as PartnerBean
            onCompanyItemClickListener.onCompanyItemSelected(item.id.orEmpty())
            // selectedId takes the raw id, which may be null, while the listener received the
            // empty-string form.
            selectedId = item.id
            notifyDataSetChanged()
        }
    }

    private inner class CompanyFilter : Filter() {

        override fun convertResultToString(resultValue: Any): CharSequence? = (resultValue as PartnerBean).name

        /**
         * Android's Filter runs this off the main thread. A null or empty constraint returns
         * allItems itself, unfiltered.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            companyQuery = constraint.toString()
            val results = FilterResults()
            if (constraint == null || constraint.isEmpty()) {
                results.values = allItems
                results.count = allItems.size
            } else {
                val filteredItems = ArrayList<DisplayableItem>()
                // Each space-separated term must occur, after toCollationKey, in the key built
                // from name followed by holdingName. The loop stops at the first term that is
                // missing. Example: the query "gare lyon" keeps a partner only if both terms occur
                // in that combined key.
                val queries = constraint.toString().split(" ")

                allItems
                        .filter {
                            // Any entry that is not a partner, including the old not-found entry,
                            // is dropped here. One fresh not-found entry is appended below.
                            if (it.viewType == 37) {
                                val item = it as PartnerBean
                                val key = StringUtils.instance.toCollationKey(item.name + item.holdingName)
                                var isOk = false
                                for (query in queries) {
                                    isOk = if (key.contains(StringUtils.instance.toCollationKey(query))) {
                                        true
                                    } else {
                                        false
                                    }
                                    if (!isOk) {
                                        break
                                    }
                                }

                                return@filter isOk
                            } else {
                                return@filter false
                            }
                        }
                        .forEach { filteredItems.add(it) }

                filteredItems.add(PartnerViewTypeProvider()) // Add the not-found item at the end
                results.values = filteredItems
                results.count = filteredItems.size
            }
            return results
        }

        /**
         * With a non-empty query the list always holds at least the not-found entry, so the count
         * check only matters for an empty source.
         */
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            items.clear()
            if (results.count > 0) {
                items.addAll(results.values as ArrayList<DisplayableItem>)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Receives the selected partner id, or NOT_FOUND_PARTNER_BEAN_ID for the not-found row.
     */
    interface OnCompanyItemClickListener {

        fun onCompanyItemSelected(partnerId: String)
    }

    companion object {

        /**
         * Id sent for the not-found row and stored in selectedId so that row shows its badge.
         */
        const val NOT_FOUND_PARTNER_BEAN_ID = "NOT_FOUND_PARTNER_BEAN_ID"
    }
}
