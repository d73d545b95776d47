/*
 * Drives SponsorshipViewModel with three data sources built as reflection proxies, so no server or
 * storage runs. Each proxy answers a call by its method name alone, and viewModelFor calls load
 * and drains the main looper before a test reads the LiveData and fields.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship

import android.os.Looper
import app.data.models.TransactionBean
import app.data.models.UserMeBean
import app.data.sponsorship.RewardItem
import app.data.sponsorship.SponsorItem
import app.model.InviteMessageBean
import app.ride.ListSource
import app.ride.LocalStorage
import app.ride.RideDataSource
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sponsorship screen: counts of sponsored and validated users, the latest one, the referral code. */
@RunWith(RobolectricTestRunner::class)
class SponsorshipViewModelTest {

    /** A suspend function declared to return Result hands back the Result's inner value. */
    private fun inner(result: Result<*>) =
        Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(result)

    /**
     * Every method of T, including toString or hashCode, goes to answer with its name; arguments,
     * such as a suspend call's continuation, are ignored. A returned value that is not a
     * suspension marker completes a suspend call at once.
     */
    private inline fun <reified T> answering(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /**
     * isChecked carries the validated flag, so a list of three with two true yields a companyCount
     * of 2.
     */
    private fun sponsored(name: String, validated: Boolean) = SponsorItem().apply {
        isChecked = validated
        user = TransactionBean().apply { this.name = name }
    }

    /**
     * ListSource answers fetchPrimaryList with the given result and any other call with the
     * one-reward ladder, while the other two proxies throw IllegalStateException from check on any
     * unexpected method.
     */
    private fun viewModelFor(sponsoredUsers: Result<ArrayList<SponsorItem>>): SponsorshipViewModel {
        val user = UserMeBean().apply { maidenName = "CODE42" }
        val rewards = arrayListOf(RewardItem().apply { points = 3; title = "Fuel card" })
        return SponsorshipViewModel(
            answering<LocalStorage> { check(it.startsWith("fetchProfile")); inner(Result.success(user)) },
            answering<ListSource> {
                if (it.startsWith("fetchPrimaryList")) inner(sponsoredUsers) else inner(Result.success(rewards))
            },
            answering<RideDataSource> { check(it.startsWith("loadInviteMessage")); inner(Result.success(InviteMessageBean("Join", "https://invite/1"))) },
        ).apply {
            // load posts its results, so the looper must be idled or every LiveData would still be
            // null.
            load()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun countsTheSponsoredAndValidatedUsersAgainstTheLadder() {
        val viewModel = viewModelFor(
            Result.success(arrayListOf(sponsored("Ana", true), sponsored("Ben", false), sponsored("Cid", true)))
        )

        // Traced: three sponsored give friendCount 3, Ana and Cid checked give companyCount 2, and
        // the first item in the list, Ana, is the one exposed as sponsoredUsers.
        val counts = viewModel.counts.value!!
        assertEquals(3, counts.friendCount)
        assertEquals(2, counts.companyCount)
        assertEquals(listOf(3), counts.label.map { it.points })
        assertEquals("Ana", viewModel.sponsoredUsers.value?.name)
        assertEquals("CODE42", viewModel.reward.value?.maidenName)
        assertEquals("https://invite/1", viewModel.inviteMessage?.inviteUrl)
    }

    @Test
    fun aFailedListShowsTheNetworkMessageAndNoCounts() {
        // Only the sponsored list fails; the profile still loads, so the code survives while
        // counts stay null.
        val viewModel = viewModelFor(Result.failure(PoorNetworkException()))

        assertEquals(R.string.error_net_poor, viewModel.messageResId.value)
        assertNull(viewModel.counts.value)
        assertEquals("CODE42", viewModel.reward.value?.maidenName)
    }
}
