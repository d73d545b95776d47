/*
 * Shows one statistic line: an icon and a text whose leading number is drawn bold and 1.4 times
 * larger. setResources must run first, because it stores the three string resources that setAmount
 * and setStatParameters later choose from by numeric value and then format with that number. Each
 * of those two setters rebuilds the whole label text from scratch.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.binding.AccountStatisticViewBinding
import app.util.CurrencyFormatter

class AccountStatisticView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = AccountStatisticViewBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * The three string resources chosen by getResource; they stay 0 until setResources runs, and 0
     * is not a valid resource id for getString.
     */
    private var labelRes: Int = 0
    private var valueRes: Int = 0
    private var unitRes: Int = 0

    init {
        addView(binding.root)
    }

    @StringRes
    private fun getResource(index: Int): Int {
        // Picks a resource by count: 0 gives labelRes, 1 gives valueRes, and any other value,
        // negative ones included, gives unitRes.
        return when (index) {
            0 -> labelRes
            1 -> valueRes
            else -> unitRes
        }
    }

    fun setResources(@StringRes titleRes: Int, @StringRes contentRes: Int, @StringRes disclaimerRes: Int, @DrawableRes iconRes: Int) {
        this.labelRes = titleRes
        this.valueRes = contentRes
        this.unitRes = disclaimerRes
        binding.image.setImageResource(iconRes)
    }

    /**
     * The spans cover characters 0 until length, so the formatted string must start with the
     * number and be at least that long, or setSpan throws.
     */
    private fun emphasizeLeading(s: SpannableString, length: Int) {
        s.setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE )
        s.setSpan(RelativeSizeSpan(1.4f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE )
    }

    fun setAmount(amount: Double, currency: String? = null) {
        val formattedAmount =
            CurrencyFormatter.formatAmount(amount, currency)
        val currencySymbol = if(currency != null) CurrencyFormatter.getCurrencySymbol(currency) else null
        // The amount is truncated to choose the resource, so 0.9 gives 0 and labelRes while 2.5
        // gives 2 and unitRes; the string receives the formatted amount as first argument and the
        // symbol, possibly null, as second.
        val labelStr = context.getString(getResource(amount.toInt()), formattedAmount, currencySymbol)
        val s = SpannableString(labelStr)
        emphasizeLeading(s, formattedAmount.length)

        binding.label.setText(s)
    }

    fun setStatParameters(value: Int) {
        // Example: value 12 picks unitRes, is formatted into it, and its first 2 characters are
        // emphasized.
        val label = context.getString(getResource(value), value)
        val s = SpannableString(label)
        emphasizeLeading(s, value.toString().length)
        binding.label.setText(s)
    }
}
