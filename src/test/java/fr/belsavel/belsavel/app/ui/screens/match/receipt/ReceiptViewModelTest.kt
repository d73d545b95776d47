/*
 * Loads ReceiptViewModel against proxy fakes of the match service and local storage, then checks
 * what loadMatchData leaves on the view model. The load helper builds the view model, calls
 * loadMatchData and drains the main looper, so every asynchronous step has run before the tests
 * read its values. One test feeds a stored match, a summary and a profile that has a territory
 * among its contacts. The other feeds no match and a failed summary to check the error path.
 */
package fr.belsavel.belsavel.app.ui.screens.match.receipt

import android.os.Looper
import app.data.models.UserMeBean
import app.data.models.UserPartnerBean
import app.model2.MatchBean
import app.model2.MatchDetailBean
import app.model3.PartnerBean
import app.ride.ApplicantService
import app.ride.LocalStorage
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The receipt of a match: the territory that funds it, the match, and the summary the server computes. */
@RunWith(RobolectricTestRunner::class)
class ReceiptViewModelTest {

    /**
     * Unlike a recording fake, this one keeps no calls; it only unwraps a returned Result to its
     * inner value, as the compiled Result-returning function expects.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            // Functions that return Result carry a suffix in their JVM name and hand back its inner value.
            val value = answer(method.name.substringBefore('-'))
            if (value is Result<*>) Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(value) else value
        } as T

    /**
     * findApplicant answers with the match, where null means no stored match, fetchMatchReceipt
     * answers with the summary, and fetchProfile with the profile; any other call fails the test.
     */
    private fun load(match: MatchBean?, summary: Result<MatchDetailBean>, profile: UserMeBean): ReceiptViewModel {
        val matches = fake<ApplicantService> {
            when (it) {
                "findApplicant" -> match
                "fetchMatchReceipt" -> summary
                else -> error("unexpected $it")
            }
        }
        val user = fake<LocalStorage> { check(it == "fetchProfile") { "unexpected $it" }; Result.success(profile) }
        // The match id passed here is the one the stored match carries in the first test.
        return ReceiptViewModel(matches, user, "match-1").apply {
            loadMatchData()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theReceiptComesWithTheMatchAndTheFundingTerritory() {
        val territory = PartnerBean().apply { partnerType = PartnerBean.PartnerType.territory }
        val company = PartnerBean().apply { partnerType = PartnerBean.PartnerType.company }
        // The company contact comes before the territory, so the view model has to pick by partner
        // type, not by position.
        val profile = UserMeBean().apply {
            contacts = arrayListOf(UserPartnerBean().apply { partner = company }, UserPartnerBean().apply { partner = territory })
        }
        val match = MatchBean().apply { id = "match-1" }
        val summary = MatchDetailBean().apply { title = "EUR"; score = 2.5 }
        val viewModel = load(match, Result.success(summary), profile)
        // assertSame proves the view model keeps the territory's own PartnerBean rather than a
        // copy.
        assertSame(territory, viewModel.territoryPartner)
        assertSame(match, viewModel.matchBean)
        assertSame(summary, viewModel.receipt.value)
        assertNull(viewModel.matchLoadError.value)
    }

    @Test
    fun aMatchNoLongerStoredAndAFailedSummaryAreReported() {
        // A null match plus a PoorNetworkException summary: the view model flags matchLoadError
        // and leaves no receipt.
        val viewModel = load(null, Result.failure(PoorNetworkException()), UserMeBean())
        assertEquals(true, viewModel.matchLoadError.value)
        assertNull(viewModel.receipt.value)
        // The network failure maps to the poor-network message, and loading is cleared back to
        // false afterwards.
        assertEquals(R.string.error_net_poor, viewModel.messageResId.value)
        assertEquals(false, viewModel.loading.value)
    }
}
