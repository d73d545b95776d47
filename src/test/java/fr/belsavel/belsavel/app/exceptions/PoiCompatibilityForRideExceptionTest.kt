/*
 * Checks the address-similarity error. It expects a fixed error code, the regular-ride wording
 * from the app's string resource when the origin is regular_ride, and a fixed generic sentence for
 * any other origin.
 */
package fr.belsavel.belsavel.app.exceptions

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PoiCompatibilityForRideExceptionTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun wordingFollowsWhereTheRideComesFrom() {
        val error = AddressesSimilarException()
        assertEquals("same_poi", error.errorCode)
        assertEquals(context.getString(fr.belsavel.belsavel.R.string.create_ride_errors_same_poi_regular),
            error.describeError(context, "regular_ride"))
        assertEquals("The departure and the arrival are the same place.", error.describeError(context, "anything"))
    }
}
