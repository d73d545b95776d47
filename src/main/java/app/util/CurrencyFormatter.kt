/*
 * Formats money for three locales: DKK uses Danish-Denmark, CHF uses German-Switzerland, and every
 * other code, null included, uses French-France and therefore the euro. The Double currency
 * overload and formatAmount divide by 100 for DKK and CHF only, while formatCents always divides.
 * formatAmount also picks its number of decimals from the size of the amount.
 */
package app.util

import java.text.NumberFormat
import java.util.Locale

object CurrencyFormatter {

    private fun getLocaleForCurrency(currency: String?): Locale {
        return when (currency) {
            "DKK" -> Locale("da", "DK")
            "CHF" -> Locale("de", "CH")
            else -> Locale("fr", "FR")
        }
    }

    /** Amounts in cents, as the wallet's balance and top-up choices come (the same balance that formatCents shows elsewhere). */
    fun formatCurrency(currency: String?, amount: Int): String = formatCents(currency, amount)

    /**
     * Only DKK and CHF amounts are treated as cents. For example, 1250.0 DKK prints as 12,50
     * kroner, while 12.5 with any other code prints as 12,50 euros.
     */
    fun formatCurrency(currency: String?, amount: Double): String {
        val format = NumberFormat.getCurrencyInstance(getLocaleForCurrency(currency))
        val result = when (currency) {
            "DKK", "CHF" -> format.format(amount / 100)
            else -> format.format(amount)
        }
        return  result
    }

    /**
     * This uses float division: 1999 cents becomes 19.99 before it is formatted in the currency's
     * locale.
     */
    fun formatCents(currency: String?, cents: Int): String = NumberFormat.getCurrencyInstance(
        getLocaleForCurrency(currency)
    ).format(cents / 100.0f)

    fun formatAmount(amount: Double, currency: String?): String {
        val formattedAmount = when (currency) {
            "DKK", "CHF" -> amount / 100
            else -> amount
        }

        // Separators come from the device default locale, not the currency's locale. Grouping is
        // off, so 1234 never gains a thousands separator.
        val format = NumberFormat.getInstance().apply {
            isGroupingUsed = false
        }

        when {
            // Fewer decimals are shown as the amount grows: 1234.0 CHF becomes 12.34 and prints
            // with one decimal, 150.0 EUR prints as 150, and 5.0 EUR keeps two decimals. Negative
            // amounts also fall to two decimals.
            formattedAmount >= 100 -> {
                format.apply {
                    minimumFractionDigits = 0
                    maximumFractionDigits = 0
                }
            }
            formattedAmount >= 10 -> {
                format.apply {
                    minimumFractionDigits = 1
                    maximumFractionDigits = 1
                }
            }
            else -> {
                format.apply {
                    minimumFractionDigits = 2
                    maximumFractionDigits = 2
                }
            }
        }

        return format.format(formattedAmount)
    }

    fun getCurrencySymbol(currency: String): String {
        // Takes the currency of the mapped locale and names its symbol in that locale; if that
        // lookup gives null, € is returned.
        val currenciesSymbol = when (currency) {
            "DKK", "CHF" -> NumberFormat.getCurrencyInstance(getLocaleForCurrency(currency))
                .currency?.getSymbol(getLocaleForCurrency(currency))
            else -> NumberFormat.getCurrencyInstance(getLocaleForCurrency(currency))
                .currency?.getSymbol(getLocaleForCurrency(currency))
        } ?: "€"
        return currenciesSymbol
    }
}
