/*
 * Tests BlacklistViewModel by giving it reflection-proxy fakes of ApplicantService and
 * RegularRideRepository, then driving one blacklist submission per call to submit. Each submission
 * loads the match, sets the reason and a comment, submits, and drains the main looper. Only after
 * that do the tests read submitted, reasonCode and messageResId. The field sent holds the bundle
 * from the most recent sendMatchReview call, so each later submit overwrites what earlier
 * assertions checked.
 */
package fr.belsavel.belsavel.app.ui.screens.match.blacklist

import android.os.Bundle
import android.os.Looper
import app.model.TripQuery
import app.model.ride.RegularRide
import app.model.ride.RideBean
import app.model2.MatchBean
import app.ride.ApplicantService
import app.ride.RegularRideRepository
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Blacklisting a match: the reason is sent; a path change with a passenger on the user's regular
 * trip, or on its return, leads on to editing that direction.
 */
@RunWith(RobolectricTestRunner::class)
class BlacklistViewModelTest {

    /**
     * Stays null until the fake's sendMatchReview first runs.
     */
    private var sent: Bundle? = null

    /**
     * Each call on the proxy goes to answer with its method name and its arguments, or an empty
     * array when the method takes none.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            // Functions that return Result carry a suffix in their JVM name.
            val value = answer(method.name.substringBefore('-'), args ?: emptyArray())
            // A function declared to return Result hands back the Result's inner value.
            if (value is Result<*>) Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(value) else value
        } as T

    /**
     * Builds a fresh view model each call, so cases within one test share nothing but sent.
     */
    private fun submit(origin: String, destination: String, with: MatchBean.MatchParticipant, reason: MatchBean.MatchChangeReason,
                       update: Result<Boolean> = Result.success(true)): BlacklistViewModel {
        // The id equals the one given to the constructor, and it comes back under the bundle's
        // "match" key.
        val match = MatchBean().apply {
            id = "match-1"
            matchWith = with
            ride = RideBean().apply { originPoiId = origin; destinationPoiId = destination }
        }
        // Any other method throws, so the test fails if the view model calls more of the service.
        val matches = fake<ApplicantService> { name, args ->
            when (name) {
                "findApplicant" -> match
                "sendMatchReview" -> { sent = args[0] as Bundle; update }
                else -> error("unexpected $name")
            }
        }
        // The cached regular ride runs from "home" to "work". A match from home to work therefore
        // lines up with the outward direction, and work to home with the return.
        val rides = fake<RegularRideRepository> { name, _ ->
            check(name == "getCachedRide") { "unexpected $name" }
            Result.success(RegularRide("ride-1", "home", "work", timesList = arrayListOf(), hasFavoriteDeparture = false, hasFavoriteReturn = false))
        }
        return BlacklistViewModel(matches, rides, "match-1").apply {
            loadMatch()
            this.reason = reason
            comment = "too far"
            submitReason()
            // Runs the tasks queued on the main looper, so values posted by submitReason are in
            // place before the asserts.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aPathChangeOnTheRegularTripLeadsToItsDirection() {
        val depart = submit("home", "work", MatchBean.MatchParticipant.passenger, MatchBean.MatchChangeReason.path)
        assertEquals(true, depart.submitted.value)
        assertEquals(TripQuery.KEY_DEPART, depart.reasonCode)
        assertEquals("match-1", sent?.getString("match"))
        assertEquals("path", sent?.getString("reason"))
        // The comment goes only with the "other" reason.
        assertNull(sent?.getString("comment"))

        val back = submit("work", "home", MatchBean.MatchParticipant.passenger, MatchBean.MatchChangeReason.path)
        assertEquals(TripQuery.KEY_RETURN, back.reasonCode)

        // With the user as driver, a path change does not lead on: submitted is false and
        // reasonCode is null.
        val driver = submit("home", "work", MatchBean.MatchParticipant.driver, MatchBean.MatchChangeReason.path)
        assertEquals(false, driver.submitted.value)
        assertNull(driver.reasonCode)

        val other = submit("home", "work", MatchBean.MatchParticipant.passenger, MatchBean.MatchChangeReason.other)
        assertEquals(false, other.submitted.value)
        assertEquals("too far", sent?.getString("comment"))
    }

    @Test
    fun aFailedSubmitShowsTheNetworkMessage() {
        // When the update fails, submitted is never set, and the poor-network string becomes the
        // message.
        val failed = submit("home", "work", MatchBean.MatchParticipant.passenger, MatchBean.MatchChangeReason.path,
            Result.failure(PoorNetworkException()))
        assertNull(failed.submitted.value)
        assertEquals(R.string.error_net_poor, failed.messageResId.value)
    }
}
