/*
 * Shows partner companies in a RecyclerView and narrows them as the user types. Callers fill
 * filteredCompanies with the full set. The Filter from getFilter searches that set for each query,
 * and publishResults copies the matches into companies, which getItemCount and binding read, then
 * appends a placeholder row. Until a filter result has been published, companies is empty and the
 * list shows no rows. Tapping a row hands the bean bound to it, placeholder included, to the click
 * listener.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectcompany

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.model3.PartnerBean
import app.ui.binding.CompanyItemBinding
import fr.belsavel.belsavel.R
import app.analytics2.ImageManager
import app.model.AddressBean
import app.util.Logger
import app.util.StringUtils

class CompanyAutocompleteAdapter constructor(
    private var context: Context, private val imageManager: ImageManager,
    private var onCompanyItemClickListener: OnCompanyItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Created on the first getFilter call and reused afterwards, so every query goes through the
     * same Filter instance.
     */
    private var companyFilter: CompanyFilter? = null
    /**
     * Rows currently shown: the last published matches followed by the placeholder. Within this
     * class only publishResults changes it.
     */
    private val companies: ArrayList<PartnerBean> = ArrayList()
    /**
     * Source list searched by the filter; filtering reads it and does not modify it.
     */
    val filteredCompanies = ArrayList<PartnerBean>()
    /**
     * Set to the raw constraint at the start of each filtering pass.
     */
    var query: String = ""

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CompanyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CompanyViewHolder(binding)
    }


    private fun bindCompany(holder: CompanyViewHolder, position: Int) {
        // Indexes companies, not filteredCompanies, so positions match what getItemCount reports.
        val companyBean = companies[position]

        // The bean is kept on the row's root view so CompanyViewHolder.onClick can read it back
        // without a position lookup.
        holder.binding.root.tag = companyBean
        imageManager.loadWithFallback(companyBean.logoUrl, holder.binding.avatar)
        holder.binding.heading.text = companyBean.name

        // The street line is hidden when the street is null or empty, as it is for the
        // placeholder. It is set back to VISIBLE otherwise because row views are recycled.
        if(!companyBean.address?.street.isNullOrEmpty()) {
            holder.binding.descriptionFirst.text = companyBean.address?.street
            holder.binding.descriptionFirst.visibility = View.VISIBLE
        } else {
            holder.binding.descriptionFirst.visibility = View.GONE
        }
        // Postal code, a space, then the city; a missing part becomes empty text, so postal code
        // 75001 with no city gives "75001 ". For the placeholder this line shows the subtitle
        // string stored in postalCode.
        holder.binding.descriptionSecond.text = "${companyBean.address?.postalCode ?: ""} ${if (!TextUtils.isEmpty(companyBean.address?.city))  companyBean.address?.city else ""}"
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        return companies.size
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only CompanyViewHolder is created by onCreateViewHolder, so the cast holds for every
        // position.
        bindCompany(holder as CompanyViewHolder, position)
    }

    /**
     * Builds the row appended after every result set, marked by the id NOT_FOUND_PARTNER_BEAN_ID.
     * Its texts come from resources, so context must still be usable when results are published.
     */
    private fun createPlaceholderCompany(): PartnerBean {
        val placeholderCompanyBean = PartnerBean()
        placeholderCompanyBean.id = "NOT_FOUND_PARTNER_BEAN_ID"

        placeholderCompanyBean.name = context.getString(R.string.company_selection_placeholder_company_title)

        val addressBean = AddressBean()
        addressBean.postalCode = context.getString(R.string.company_selection_placeholder_company_subtitle)

        placeholderCompanyBean.address = addressBean

        return placeholderCompanyBean
    }

    override fun getFilter(): Filter {
        if (companyFilter == null) {
            companyFilter = CompanyFilter()
        }
        return companyFilter!!
    }


    private inner class CompanyFilter : Filter() {
        /**
         * Filter runs this off the main thread. It only reads filteredCompanies and builds a new
         * list, leaving companies to publishResults.
         */
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            query = sequence.toString()
            val filterResults = FilterResults()

            // A null or empty constraint returns the whole source list.
            if (!TextUtils.isEmpty(sequence)) {

                val filteredList = ArrayList<PartnerBean>()
                // The query is split on single spaces, and a company matches only if every part is
                // found. For example "cafe lyon" needs both "cafe" and "lyon" somewhere in the
                // combined text.
                val searchedTexts = sequence.toString().split(" ")
                for (companyBean in filteredCompanies) {
                    // Name, street, postal code, city and tags are joined without separators. The
                    // result goes through StringUtils.toCollationKey, as does each search part, so
                    // both sides of contains get the same transformation. A part can therefore
                    // match across two adjacent fields.
                    val filterPattern = StringUtils.toCollationKey("${companyBean.name}${companyBean.address?.street}${companyBean.address?.postalCode}" +
                            "${companyBean.address?.city}${companyBean.tags}")

                    var filterIsValid = false
                    for (searchedText in searchedTexts) {
                        // Stops at the first part that is missing. Split always yields at least
                        // one part, so the flag reflects the last part checked.
                        filterIsValid = filterPattern.contains(StringUtils.toCollationKey(searchedText))
                        if (!filterIsValid) {
                            break
                        }
                    }

                    if (filterIsValid) {
                        filteredList.add(companyBean)
                    }
                }

                filterResults.values = filteredList
                filterResults.count = filteredList.size
            } else {
                // The source list itself is handed over, not a copy; publishResults copies its
                // items into companies.
                filterResults.values = filteredCompanies
                filterResults.count = filteredCompanies.size
            }

            return filterResults
        }

        override fun convertResultToString(resultValue: Any): CharSequence? {
            return (resultValue as PartnerBean).name
        }

        /**
         * Replaces the shown rows with the matches and then adds the placeholder last. Even zero
         * matches therefore leave one row.
         */
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            Logger.logVerbose("Tamed", "CompanyAutocompleteAdapter.publishResults results.count = ${results.count}")

            companies.clear()
            if (results.count > 0) {
                val resultsValues = results.values as ArrayList<PartnerBean>
                companies.addAll(resultsValues)
            }
            companies.add(createPlaceholderCompany())

            // The whole list is redrawn because any row may have changed.
            notifyDataSetChanged()
        }

    }


    interface OnCompanyItemClickListener {
        fun onCompanyClicked(company: PartnerBean)
    }

    inner class CompanyViewHolder(val binding: CompanyItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Reads the bean stored by bindCompany, so the listener receives the company the row
            // was last bound to, possibly the placeholder.
            val company = view.tag as PartnerBean
            onCompanyItemClickListener.onCompanyClicked(company)
        }
    }

}
