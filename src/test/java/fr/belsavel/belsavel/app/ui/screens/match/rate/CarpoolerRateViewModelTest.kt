/*
 * Drives CarpoolerRateViewModel's rate call with repositories built as dynamic proxies. The
 * proxies record every call into one shared list and answer by function name. Each test builds a
 * fresh view model, calls rate, then drains the main looper with Robolectric so the coroutine work
 * has finished before the assertions read the view model's values. The order of the recorded calls
 * shows that the rating is submitted before the slot machine result is fetched, and that a
 * conflict stops the flow after the first call.
 */
package fr.belsavel.belsavel.app.ui.screens.match.rate

import android.os.Bundle
import android.os.Looper
import app.data.models.TransactionBean
import app.parcel.Gift
import app.ride.ApplicantService
import app.ride.ReviewRepo
import app.ride.SlotMachineRepository
import app.ride.SupportRepository
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.ConflictException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Rating a carpooler: a rating is required, a first rating completes with the slot machine result, a repeated one is a conflict. */
@RunWith(RobolectricTestRunner::class)
class CarpoolerRateViewModelTest {

    /**
     * Every proxied call in order, as its name without the JVM suffix and its arguments. All fakes
     * of one test instance share it, and JUnit builds a new instance per test, so records never
     * carry over between tests.
     */
    private val calls = mutableListOf<Pair<String, Array<Any?>>>()

    /** Answers each call by name; a suspend function declared to return Result hands back the Result's inner value. */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            // Functions that return Result carry a suffix in their JVM name.
            val name = method.name.substringBefore('-')
            // A null argument array, as for a call with no parameters, is stored as empty so later
            // indexing stays uniform.
            calls.add(name to (args ?: emptyArray()))
            val value = answer(name)
            // Reading Result's private value field unwraps a success to its payload, which is what
            // the compiled Result-returning function hands back to its caller.
            if (value is Result<*>) Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(value) else value
        } as T

    /**
     * Only the two repositories the rate flow uses answer, and each rejects any call but its one
     * expected function; the other two throw on any call. The ticket's id is set to the same user
     * id that is passed to the constructor.
     */
    private fun viewModel(rating: Result<Boolean>, gift: Gift): CarpoolerRateViewModel {
        val reviews = fake<ReviewRepo> { check(it == "submitRatingOrConflict") { "unexpected $it" }; rating }
        val slots = fake<SlotMachineRepository> { check(it == "getSlotMachineResult") { "unexpected $it" }; Result.success(gift) }
        // One rejecting answer, shared by both repositories the flow must never touch.
        val unused = { name: String -> error("unexpected $name") }
        return CarpoolerRateViewModel(fake<SupportRepository>(unused), fake<ApplicantService>(unused), reviews, slots, "user-2", "match-1", null)
            .apply { ticket.value = TransactionBean().apply { id = "user-2" } }
    }

    @Test
    fun aMissingRatingIsRefusedWithoutARequest() {
        val viewModel = viewModel(Result.success(true), Gift())
        // A rating of 0 counts as missing, so the view model sets the rating error and calls no
        // repository.
        viewModel.rate(0, "fine")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.string.carpooler_rating_error, viewModel.messageResId.value)
        assertTrue(calls.isEmpty())
    }

    @Test
    fun aFirstRatingIsSentThenTheSlotMachineResultIsFetched() {
        val gift = Gift().apply { giftId = "gift-1" }
        val viewModel = viewModel(Result.success(true), gift)
        viewModel.rate(4, "on time")
        shadowOf(Looper.getMainLooper()).idle()

        // The first call is the rating submission: the user id, then a Bundle.
        val (name, args) = calls[0]
        assertEquals("submitRatingOrConflict", name)
        assertEquals("user-2", args[0])
        val sent = args[1] as Bundle
        // The rating travels as a string, here 4 becomes "4", next to the comment and the match
        // id.
        assertEquals("4", sent.getString("rating"))
        assertEquals("on time", sent.getString("comment"))
        assertEquals("match-1", sent.getString("match"))
        // The second call is the slot machine lookup, keyed by the same match id under match_uuid.
        assertEquals("match-1", (calls[1].second[0] as Bundle).getString("match_uuid"))
        assertEquals(true, viewModel.successEvent.value)
        assertEquals(true, viewModel.completedEvent.value)
        // The gift object from the fake is kept as it is, not copied.
        assertSame(gift, viewModel.ratingResult)
    }

    @Test
    fun aRepeatedRatingEndsOnTheConflict() {
        // A ConflictException from the rating ends the flow: conflictEvent is set, no success
        // event fires, and the single recorded call shows the slot machine is never asked.
        val viewModel = viewModel(Result.failure(ConflictException()), Gift())
        viewModel.rate(5, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, viewModel.conflictEvent.value)
        assertNull(viewModel.successEvent.value)
        assertEquals(1, calls.size)
    }
}
