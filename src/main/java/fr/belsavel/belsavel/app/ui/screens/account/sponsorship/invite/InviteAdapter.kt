/*
 * Backs a searchable contact list for inviting: allItems holds the full list, and the nested
 * filter copies a matching subset into displayedItems, which alone drives item count, view types
 * and binding. Filtering looks for the query inside a collation key built from each contact's
 * name, formatted number and email. Publishing then adds a row for a typed phone number and either
 * ten loading rows or a footer, depending on showPlaceholders and placeholdersAdded. Bound contact
 * rows underline the part of the name or number matching the last query, and taps go to the
 * listener as a contact or a load-more request.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite

import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.model.Contact as ContactBean
import beans.Footer
import beans.LoadingItem
import app.ui.binding.AvatarLabelBinding
import app.ui.binding.InviteFooterBinding
import app.ui.binding.LinearContainerBinding
import fr.belsavel.belsavel.R
import app.adapter.DisplayableItem as DisplayableListItem
import app.model3.PartnerBean
import app.util.Logger
import app.util.StringUtils
import app.util.UxCamManager
import java.util.Locale
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

// A contact row's name and number under the names this list gives them.
private val AvatarLabelBinding.nameTextView get() = titleLabel
private val AvatarLabelBinding.phoneNumberTextView get() = descriptionLabel

class InviteAdapter(
    private val onContactItemClickListener: OnContactItemClickListener,
    private val recordSessionUtils: UxCamManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Created lazily by getFilter and reused for every later filtering.
     */
    private var contactsFilter: ContactsFilter? = null
    /**
     * Rows the RecyclerView shows, rebuilt by publishResults from the filter results plus any
     * typed-number, placeholder or footer rows.
     */
    val displayedItems: ArrayList<DisplayableListItem> = ArrayList()
    /**
     * When true, publishing appends either loading rows or a footer after the results.
     */
    var showPlaceholders: Boolean = false
    /**
     * While false and the constraint is blank, publishing adds loading rows rather than the
     * footer.
     */
    var placeholdersAdded: Boolean = false
    /**
     * Last filter constraint as text; the underline helpers use it to find what to highlight.
     */
    var query: String? = null
    /**
     * Source list searched by the filter and returned whole when the constraint is empty.
     */
    val allItems: ArrayList<DisplayableListItem> = ArrayList()

    inner class PlaceholderViewHolder(private val binding: LinearContainerBinding) : RecyclerView.ViewHolder(binding.root)

    inner class FooterViewHolder(private val binding: InviteFooterBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
        }

        // A tap anywhere on the footer row asks the listener for more items.
        override fun onClick(view: View) {
            onContactItemClickListener.onLoadMoreRequested()
        }
    }

    inner class ContactViewHolder(val binding: AvatarLabelBinding, private val context: Context) : RecyclerView.ViewHolder(
        binding.root
    ), View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
        }

        /**
         * The contact comes from the row's tag set in bindContact, so the tap reports the contact
         * bound most recently to this row.
         */
        override fun onClick(view: View) {
            val contact = view.tag as ContactBean
            onContactItemClickListener.onContactClick(contact)
        }
    }

    inner class ContactsFilter : Filter() {
        override fun convertResultToString(resultValue: Any): CharSequence {
            return (resultValue as PartnerBean).name ?: ""
        }

        /**
         * Only ContactBean items can match, so other item kinds drop out of a non-empty search.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            query = constraint.toString()
            val oReturn = FilterResults()
            val results = ArrayList<DisplayableListItem>()

            if ((constraint?.length ?: 0) >= 1) {
                allItems.forEach {
                    if (it is ContactBean) {
                        // Joining name, formatted number and email lets one containment test match
                        // a query against any of the three.
                        val collatedUserName = StringUtils.instance
                            .toCollationKey(it.name + '_' + it.formattedNumber + '_' + it.email)
                        if (collatedUserName.contains(StringUtils.instance.toCollationKey(constraint.toString())))
                            results.add(it)
                    }
                }
                oReturn.values = results
                oReturn.count = results.size
            } else {
                // An empty constraint passes allItems itself rather than a copy.
                oReturn.values = allItems
                oReturn.count = allItems.size
            }
            return oReturn
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            displayedItems.clear()
            if (results.count > 0) {
                // Results are copied in, so the rows added below never reach allItems.
                displayedItems.addAll(results.values as ArrayList<DisplayableListItem>)
            }
            // A query made of phone-number characters also gets a new contact row at the top
            // holding that number, so it can be invited even when nothing matches.
            if (!constraint.isNullOrBlank() && StringUtils.instance.isPhoneNumberChars(constraint.toString())) {
                addContact(constraint.toString())
            }

            if (showPlaceholders) {
                // Ten loading rows appear only for a blank query while placeholdersAdded is false;
                // in every other case a single footer row goes last.
                if (!placeholdersAdded && (constraint.isNullOrBlank())) {
                    addPlaceholders()
                } else {
                    addFooter()
                }
            }

            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter {
        if (contactsFilter == null) {
            contactsFilter = ContactsFilter()
        }
        return contactsFilter!!
    }

    override fun getItemCount(): Int {
        return displayedItems.size
    }

    /**
     * Inserts at index 0, ahead of the filtered results; the contact has only a phone number, so
     * it binds with the no-name styling.
     */
    fun addContact(phoneNumber: String) {
        val newContact = ContactBean()
        newContact.phoneNumber = phoneNumber
        displayedItems.add(0, newContact)
    }

    fun addPlaceholders() {
        // The range 0..9 is inclusive, giving ten rows.
        for (i in 0..9) {
            val loadingContact = LoadingItem()
            displayedItems.add(loadingContact)
        }
    }

    fun addFooter() {
        val footer = Footer()
        displayedItems.add(footer)
    }

    /**
     * The item supplies its own view type, which must be one of the three codes onCreateViewHolder
     * handles.
     */
    override fun getItemViewType(position: Int): Int = displayedItems[position].getViewType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder and footer rows keep their inflated content, so only contact rows are bound.
        if (holder is ContactViewHolder) {
            bindContact(holder, position)

        }
    }

    private fun bindContact(holder: ContactViewHolder, position: Int) {
        val contact = displayedItems[position] as ContactBean
        holder.binding.root.tag = contact

        // Named contacts show the underlined name and the raw phone number in the heavier style;
        // unnamed ones hide the name and show the formatted number instead.
        if (contact.name.isNullOrEmpty()) {
            holder.binding.nameTextView.visibility = View.GONE
        } else {
            recordSessionUtils.occludeView(holder.binding.nameTextView)
            holder.binding.nameTextView.text = contact.name.underlineText()
            holder.binding.nameTextView.visibility = View.VISIBLE
        }

        recordSessionUtils.occludeView(holder.binding.phoneNumberTextView)
        if (!contact.name.isNullOrEmpty()) {
            holder.binding.phoneNumberTextView.setTextAppearance(R.style.HEAVY_SHADE_4_HIGH_16)
            holder.binding.phoneNumberTextView.text = contact.phoneNumber.underlineNumber()
        } else {
            holder.binding.phoneNumberTextView.setTextAppearance(R.style.EMPHASIZE_MEDIUM_14)
            holder.binding.phoneNumberTextView.text = contact.formattedPhoneNumber.underlineNumber()
        }
        // Without a photo URL the avatar shows the pending-invitation icon.
        if (contact.photoUrl.isNullOrEmpty()) {
            holder.binding.avatar.setImageResource(R.drawable.ic_avatar_home_invitation_pending)
        } else {
            holder.binding.avatar.setImageURI(Uri.parse(contact.photoUrl))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These numbers must match what getViewType returns for contact, loading and footer items;
        // any other value throws.
        return when (viewType) {
            // contact row
            46 -> ContactViewHolder(
                AvatarLabelBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), parent.context
            )
            // loading placeholder row
            47 -> PlaceholderViewHolder(
                LinearContainerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            // footer row
            48 -> FooterViewHolder(
                InviteFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> throw RuntimeException("there is no type that matches the type $viewType" + " + make sure your using types correctly")
        }
    }

    interface OnContactItemClickListener {
        fun onContactClick(contact: ContactBean)
        /**
         * Defaults to doing nothing, so implementers need only handle contact taps.
         */
        fun onLoadMoreRequested() {}
    }

    private fun String?.underlineNumber(): SpannableString {
        val result = SpannableString(this)
        try {
            val searchPhoneNumber = this?.startsWith("+") == true || query?.startsWith("+") == true
            val q = StringUtils.instance.stripDiacritics(query?.lowercase(Locale.ROOT))
            // When either the number or the query starts with '+', an optional leading class is
            // prepended, and the first three digits become optional as well.
            var patternToHighlight: String = if (searchPhoneNumber) "[^[+][0-9]{1,${q.length}}]?" else ""

            // Each digit of the query may be followed by a space, pipe or hyphen; non-digits are
            // skipped. For query "061" the pattern is 0[ |-]?6[ |-]?1[ |-]?, which on "06 12 34"
            // matches "06 1", so the first four characters are underlined.
            for (idx in q.indices) {
                if (q[idx].isDigit()) {
                    patternToHighlight += if (searchPhoneNumber && idx < 3) {
                        "${q[idx]}?[ |-]?"
                    } else {
                        "${q[idx]}[ |-]?"
                    }
                }
            }

            val pattern = Pattern.compile(patternToHighlight)
            val matcher = pattern.matcher(this?.lowercase(Locale.ROOT) ?: "")
            // Only the first match is underlined; a query with no digits and no '+' gives an empty
            // pattern, whose zero-length match underlines nothing.
            if (matcher.find()) {
                result.setSpan(
                    UnderlineSpan(),
                    matcher.start(), matcher.end().coerceAtMost(result.length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (ex: PatternSyntaxException) {
            // A pattern that fails to compile leaves the text without underline and is only
            // logged.
            Logger.instance.logError("Tamed", "InviteAdapter.underlineNumber", ex)
        }
        return result
    }

    private fun String?.underlineText(): SpannableString {
        val result = SpannableString(this)
        try {
            // The lowercased query is compiled as a regex as it stands, so characters such as '('
            // or '*' act as regex syntax and an invalid one ends in the catch below.
            val pattern = Pattern.compile(StringUtils.instance.stripDiacritics(query?.lowercase(Locale.ROOT)))
            // Matching runs on the lowercased name with diacritics stripped, while the span is set
            // on the original text at the same positions.
            val matcher = pattern.matcher(StringUtils.instance.stripDiacritics(this?.lowercase(Locale.ROOT)))
            if (matcher.find()) {
                result.setSpan(
                    UnderlineSpan(),
                    matcher.start(), matcher.end().coerceAtMost(result.length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (ex: PatternSyntaxException) {
            Logger.instance.logError("Tamed", "InviteAdapter.underlineText", ex)
        }
        return result
    }
}
