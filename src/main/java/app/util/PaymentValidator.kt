/*
 * Small checks used by the payment forms. dpToPx converts density-independent pixels to whole
 * pixels. isLuhnValid applies the Luhn check digit test to a card number. The two IBAN checks look
 * at different things: one checks the country prefix and length, the other checks the mod-97
 * checksum. A caller can run both on the same string.
 */
package app.util

import android.content.Context
import android.util.Pair
import android.util.TypedValue

object PaymentValidator {

    /**
     * Uses the display metrics density and truncates, so 10 dp at density 2.0 gives 20. It returns
     * 0 if a NullPointerException occurs.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        var pixel = 0
        try {
            val resource = context.resources
            pixel = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
                resource.displayMetrics
            ).toInt()
        } catch (e: NullPointerException) {
            // Do nothing
        }
        return pixel
    }

    fun isLuhnValid(cardNumber: String?): Boolean {
        val number = cardNumber.orEmpty()
        // After reversing, index 0 is the check digit, and every second digit from it is doubled.
        val reversed = StringBuffer(number).reverse().toString()
        val len = reversed.length
        var oddSum = 0
        // A null or empty number skips the loop, ends with sum 0 and returns true.
        var evenSum = 0
        for (i in 0 until len) {
            // Non-digit characters make the number invalid
            val digit = Character.digit(reversed[i], 10)
            if (digit < 0) return false
            if (i % 2 == 0) {
                evenSum += digit
            } else {
                oddSum += 2 * digit
                // Subtracting 9 adds up the two digits of the doubled value, for example 7 gives
                // 14, then 5. "18" reverses to "81": 8 + 2·1 = 10, so it is valid.
                if (digit >= 5) oddSum -= 9
            }
        }
        val sum = evenSum + oddSum
        if (sum % 10 != 0) {
            return false
        }
        return true
    }

    fun isIbanPrefixLengthValid(paymentRequestIban: String?): Boolean {
        val iban = paymentRequestIban ?: return false
        // The prefix check is case-sensitive and counts every character, so spaces or lowercase
        // letters cause a failure.
        if (iban.length < 2) return false

        // Get all prefixes and their correct length
        val countries = ArrayList<Pair<String, Int>>()
        countries.add(Pair("DE", 22)) //Germany
        countries.add(Pair("AT", 20)) //Austria
        countries.add(Pair("BE", 16)) //Belgium
        countries.add(Pair("BG", 22)) //Bulgaria
        countries.add(Pair("CY", 28)) //Cyprus
        countries.add(Pair("DK", 18)) //Denmark
        countries.add(Pair("ES", 24)) //Spain
        countries.add(Pair("EE", 20)) //Estonia
        countries.add(Pair("FI", 18)) //Finland
        countries.add(Pair("FR", 27)) //France
        countries.add(Pair("GB", 22)) //Great Britain
        countries.add(Pair("GR", 27)) //Greece
        countries.add(Pair("HU", 28)) //Hungary
        countries.add(Pair("IE", 22)) //Ireland
        countries.add(Pair("IT", 27)) //Italy
        countries.add(Pair("LV", 21)) //Latvia
        countries.add(Pair("LT", 20)) //Lithuania
        countries.add(Pair("LU", 20)) //Luxembourg
        countries.add(Pair("MT", 31)) //Malta
        countries.add(Pair("NL", 18)) //Netherlands
        countries.add(Pair("PL", 28)) //Poland
        countries.add(Pair("PT", 25)) //Portugal
        countries.add(Pair("CZ", 24)) //Czech
        countries.add(Pair("RO", 24)) //Romania
        countries.add(Pair("SK", 24)) //Slovakia
        countries.add(Pair("SI", 19)) //Slovenia
        countries.add(Pair("SE", 24)) //Sweden
        countries.add(Pair("CH", 21)) //Switzerland

        // Check if we known the prefix and if the length is correct
        for (i in countries.indices) {
            if (!iban.startsWith(countries[i].first)) continue
            if (iban.length == countries[i].second) return true
        }
        return false
    }

    fun isIbanChecksumValid(iban: String): Boolean {
        val l: Long
        val ibanLength = iban.length
        if (ibanLength < 5) {
            return false
        }

        // The first four characters (country and check digits) are moved to the end, as the mod-97
        // test requires.
        val ibanReArranged = iban.substring(4) + iban.substring(0, 4)

        var total: Long = 0
        val ibanReArrangedLength = ibanReArranged.length
        for (i in 0 until ibanReArrangedLength) {
            // getNumericValue maps digits to 0–9 and letters to 10–35, so 'A' is 10. Any other
            // character fails.
            val charValue = Character.getNumericValue(ibanReArranged[i])
            if (charValue < 0 || charValue > 35) {
                return false
            }

            // Reduce the running total to keep it small
            total = (if (charValue > 9) 100 else 10) * total + charValue
            if (total > 999999999L) {
                total %= 97
            }
        }

        // Check result
        l = total % 97

        // A valid IBAN leaves a remainder of 1.
        return l == 1L
    }
}
