/*
 * Renders displayable items in a RecyclerView either as wallet transaction rows or as a footer
 * text row, chosen by each item's viewType. Transaction rows show a day heading, a formatted date,
 * the payment provider and a positive amount. The heading and divider appear only on the position
 * that first claimed its day in positionsByDay. That map is filled during binding and entries are
 * only added, so the position a day is first bound at keeps its heading for as long as the adapter
 * lives.
 */
package app.wallet.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.RecyclerView
import fr.belsavel.belsavel.R
import app.ui.binding.BodyTextBinding
import app.ui.binding.WalletTransactionItemBinding
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.adapter.DisplayableItem
import wallet.model.WalletTransactionHistoryEventBean as WalletTransactionHistoryEvent

class WalletHistoryAdapter(
    private val context: Context,
    private var events: List<DisplayableItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Maps the start-of-day timestamp to the adapter position that shows that day's heading.
     */
    private val positionsByDay = LongSparseArray<Int>()

    override fun getItemCount() = events.size

    /**
     * The item's viewType selects the branch in onCreateViewHolder, so every item must report 44
     * or 32.
     */
    override fun getItemViewType(position: Int) = events[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TransactionViewHolder -> bindTransaction(holder, position)
            is HeaderViewHolder -> bindHeader(holder)
        }
    }

    /**
     * Any other view type throws, so a new item type needs its own branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // transaction row
            44 -> {
                val binding = WalletTransactionItemBinding.inflate(LayoutInflater.from(context), parent, false)
                TransactionViewHolder(binding)
            }
            // header row
            32 -> {
                val binding = BodyTextBinding.inflate(LayoutInflater.from(context), parent, false)
                HeaderViewHolder(binding)
            }
            else -> throw RuntimeException(
                "there is no type that matches the type $viewType" +
                    " + make sure your using types correctly"
            )
        }
    }

    private fun bindHeader(holder: HeaderViewHolder) {
        holder.binding.body.text = context.getString(R.string.wallet_history_footer, "Ridewise")
    }

    private fun bindTransaction(holder: TransactionViewHolder, position: Int) {
        // Assumes every transaction-typed item is a history event; any other item at this position
        // throws ClassCastException.
        val event = events[position] as WalletTransactionHistoryEvent

        with(holder.binding) {
            sectionTitle.text = DateUtils.getRelativeDayOrWeekday(context, event.date)
            label.text = DateUtils.formatWeekdayAndDay(context, event.date)
            // Falls back to the unknown-source string when the provider has no display name.
            description.text = context.getString(R.string.transaction_line, event.paymentProvider.displayName ?: context.getString(R.string.transaction_unknown_source))
            // The amount is formatted from cents and always gets a leading plus sign.
            body.text = String.format("+%s", CurrencyFormatter.formatCents(event.currency, event.amount))
        }

        // The section title is only shown on the first row of each group
        DateUtils.truncateToDay(event.date).time.let { timestamp ->
            positionsByDay.get(timestamp)?.let {
                // Example: rows 0 and 1 share a day. Binding 0 stores that day as 0 and shows the
                // heading; binding 1 finds 0, not 1, and hides it; rebinding 0 after scrolling
                // finds 0 and shows it again.
                if (it == position) {
                    holder.binding.sectionTitle.visibility = View.VISIBLE
                    holder.binding.divider.visibility = View.VISIBLE
                } else {
                    holder.binding.sectionTitle.visibility = View.GONE
                    holder.binding.divider.visibility = View.GONE
                }
            } ?: run {
                // The first position bound for this day claims the heading.
                positionsByDay.put(timestamp, position)
                holder.binding.sectionTitle.visibility = View.VISIBLE
                holder.binding.divider.visibility = View.VISIBLE
            }
        }
    }

    private inner class TransactionViewHolder(val binding: WalletTransactionItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class HeaderViewHolder(val binding: BodyTextBinding) : RecyclerView.ViewHolder(binding.root)
}
