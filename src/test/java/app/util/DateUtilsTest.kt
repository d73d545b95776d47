/*
 * Checks the date helpers under Robolectric. A timestamp with a zone offset parses to a fixed
 * instant, a plain date comes back unchanged through parse and format, and a string in another
 * layout yields null. The current day and the previous day get their relative names.
 */
package app.util

import android.content.Context
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun apiDatesGoBothWaysAndMalformedOnesGiveNull() {
        val date = DateUtils.parseDateTimeWithZone("2026-03-14T08:30:00+0100")!!
        assertEquals(1773473400000L, date.time)
        assertEquals("2026-03-14", DateUtils.formatDate(DateUtils.parseDate("2026-03-14")))
        assertNull(DateUtils.parseDateTimeWithZone("14/03/2026 08:30"))
    }

    @Test
    fun todayAndYesterdayAreNamed() {
        assertEquals("Today", DateUtils.getRelativeDayOrWeekday(context, Date()))
        // One day in milliseconds before now, computed as a Long, is expected to be named as the
        // previous day.
        assertEquals("Yesterday", DateUtils.getRelativeDayOrWeekday(context, Date(System.currentTimeMillis() - 24 * 3600 * 1000L)))
    }
}
