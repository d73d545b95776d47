/*
 * Drives the wallet history adapter directly against a RecyclerView parent, creating and binding
 * one holder per checked row. Each check reads whether the row's section title is visible.
 */
package app.wallet.history

import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.belsavel.belsavel.R
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wallet.model.PaymentProvider
import wallet.model.WalletDefaultEvent
import wallet.model.WalletTransactionHistoryEventBean

/** The wallet history: a day's title shows on its first transaction only; unknown rows are refused. */
@RunWith(RobolectricTestRunner::class)
class WalletHistoryAdapterTest {
    /**
     * The AppTheme wrapper lets row layouts that use theme attributes inflate.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

    /**
     * Builds a top-up at quarter past the given hour. Month is zero-based as Calendar counts it,
     * so 11 is December.
     */
    private fun topUp(month: Int, day: Int, hour: Int) = WalletTransactionHistoryEventBean(
        Calendar.getInstance().apply { set(2026, month, day, hour, 15) }.time, PaymentProvider.KLARNA, 1500, "EUR"
    )

    /**
     * Each call creates and binds a fresh holder of the row's own view type, so a result never
     * depends on a recycled holder.
     */
    private fun titleShown(adapter: WalletHistoryAdapter, position: Int): Boolean {
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder.itemView.findViewById<View>(R.id.section_title)!!.visibility == View.VISIBLE
    }

    @Test
    fun dayTitleShowsOnTheFirstTopUpOfEachDayOnly() {
        val adapter = WalletHistoryAdapter(
            context,
            listOf(WalletDefaultEvent(), topUp(11, 20, 18), topUp(11, 20, 9), topUp(11, 3, 12))
        )

        // Positions 1 to 3 are the top-ups after the leading default event. The 20th at 18:15
        // shows the title, the 20th at 09:15 on the same day does not, and the 3rd shows it again.
        assertEquals(listOf(true, false, true), (1..3).map { titleShown(adapter, it) })
        // Binding the first row of a day again keeps its title.
        assertEquals(true, titleShown(adapter, 1))
    }

    @Test(expected = RuntimeException::class)
    fun aRowOfAnotherKindIsRefused() {
        // With an empty list, asking for view type 7 is expected to throw.
        WalletHistoryAdapter(context, emptyList()).onCreateViewHolder(parent, 7)
    }
}
