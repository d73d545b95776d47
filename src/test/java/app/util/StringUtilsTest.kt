/*
 * Pins the string helpers. Truncation keeps the given count of characters and appends an ellipsis,
 * an id segment inside a path is masked, and an address-like string matches the pattern. A phone
 * number is normalized to international form only when it is a valid mobile number.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringUtilsTest {

    @Test
    fun textIsCutMaskedAndChecked() {
        assertEquals("abc...", StringUtils.truncate("abcdef", 3))
        assertEquals("/users/xxx/items", StringUtils.maskIds("/users/3f2504e0-4f89-11d3-9a0c-0305e82c3301/items"))
        assertTrue(StringUtils.matchesPattern("camille@company.example"))
        assertFalse(StringUtils.matchesPattern("camille.company.example"))
    }

    @Test
    fun mobileNumbersAreFormattedAndMalformedOnesRefused() {
        assertEquals("+33612345678", StringUtils.formatPhoneIfValid("fr", "06 12 34 56 78"))
        // A well-formed number of the same region that is not a mobile number is refused with
        // null, as is text with no digits.
        assertNull(StringUtils.formatPhoneIfValid("fr", "01 23 45 67 89"))
        assertNull(StringUtils.formatPhoneIfValid("fr", "phone"))
    }
}
