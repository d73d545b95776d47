/*
 * Runs checkTicketTogether on TicketCheckerViewModel with a proxy route data source, then checks
 * how each outcome is applied to the match and the two positions. The proxy answers checkTicket
 * with the given Result and keeps its second argument, a Bundle, in sent; the device queries get
 * fixed answers and any other call gets null. A success carries both positions and marks the match
 * checked. A TicketCheckerNotTogetherException carries them too and leaves the match unchecked.
 */
package fr.belsavel.belsavel.app.ui.screens.match.ticketchecker

import android.os.Bundle
import android.os.Looper
import app.model2.MatchBean
import app.ride.RouteDataSource
import com.google.android.gms.maps.model.LatLng
import fr.belsavel.belsavel.app.exceptions.TicketCheckerNotTogetherException
import java.lang.reflect.Proxy
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The last step of the ticket check: together marks the match checked; apart shows both positions. */
@RunWith(RobolectricTestRunner::class)
class TicketCheckerViewModelTest {

    /**
     * The Bundle of the last checkTicket call; null until the view model calls it.
     */
    private var sent: Bundle? = null

    /**
     * The Result holds this device's position first and the other party's second; the tests read
     * them back as location and otherLocation.
     */
    private fun check(bounds: Result<Pair<LatLng?, LatLng?>?>): TicketCheckerViewModel {
        val route = Proxy.newProxyInstance(RouteDataSource::class.java.classLoader, arrayOf(RouteDataSource::class.java)) { _, method, args ->
            // Functions that return Result carry a suffix in their JVM name and hand back its inner value.
            when (method.name.substringBefore('-')) {
                "checkTicket" -> { sent = args[1] as Bundle; Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(bounds) }
                "getLocationMode" -> "gps"
                "getNetworkOperatorName" -> "operator"
                "isTablet", "hasSim" -> false
                "getSimStates" -> JSONArray()
                else -> null
            }
        } as RouteDataSource
        // The match id is what the view model sends as the barcode.
        val match = MatchBean().apply { id = "match-1"; matchWith = MatchBean.MatchParticipant.driver }
        return TicketCheckerViewModel(route, match, null).apply {
            checkTicketTogether()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun togetherMarksTheMatchChecked() {
        val here = LatLng(48.85, 2.35)
        val there = LatLng(48.86, 2.36)
        val viewModel = check(Result.success(Pair(here, there)))
        // The Bundle carries the match id as barcode and the location mode that the proxy's
        // getLocationMode returned.
        assertEquals("match-1", sent?.getString("barcode"))
        assertEquals("gps", sent?.getString("location_mode"))
        // Only a success flips the match's own ticket-checked flag.
        assertTrue(viewModel.matchBean.isTicketChecked)
        assertEquals(true, viewModel.ticketSuccess.value)
        assertEquals(here, viewModel.location)
        assertEquals(there, viewModel.otherLocation)
    }

    @Test
    fun apartKeepsBothPositionsAndLeavesTheMatchUnchecked() {
        val here = LatLng(48.85, 2.35)
        val there = LatLng(45.76, 4.83)
        // The exception carries both positions, so they are shown even though the check failed.
        val viewModel = check(Result.failure(TicketCheckerNotTogetherException(here, there)))
        assertFalse(viewModel.matchBean.isTicketChecked)
        assertNull(viewModel.ticketSuccess.value)
        assertEquals(true, viewModel.notTogetherError.value)
        assertEquals(here, viewModel.location)
        assertEquals(there, viewModel.otherLocation)
    }
}
