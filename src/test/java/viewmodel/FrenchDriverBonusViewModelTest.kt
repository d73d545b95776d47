/*
 * Builds FrenchDriverBonusViewModel over a LocalStorage proxy that answers only the profile read,
 * always with one fixed Result. Each test calls loadData, idles the main looper, and reads the
 * bonus, profile and message LiveData. refreshes records the flag that each profile read was asked
 * with.
 */
package viewmodel

import android.os.Looper
import app.data.models.UserMeBean
import app.model.FrenchDriverBonus
import app.ride.LocalStorage
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The French driver bonus screen shows the bonus that the user's profile holds. */
@RunWith(RobolectricTestRunner::class)
class FrenchDriverBonusViewModelTest {
    /**
     * JUnit makes a new instance of the class for each test, so this list starts empty in each
     * one.
     */
    private val refreshes = mutableListOf<Boolean>()

    private fun viewModelFor(profile: Result<UserMeBean>): FrenchDriverBonusViewModel {
        val store = Proxy.newProxyInstance(
            LocalStorage::class.java.classLoader, arrayOf(LocalStorage::class.java)
        ) { _, method, args ->
            check(method.name.startsWith("fetchProfile")) { "unexpected call ${method.name}" }
            // The read's first argument is the flag that loadData passed on; loadData(true)
            // records true.
            refreshes += args[0] as Boolean
            // A suspend function declared to return Result hands back the Result's inner value.
            Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(profile)
        } as LocalStorage
        return FrenchDriverBonusViewModel(store)
    }

    @Test
    fun theProfilesBonusIsShownAfterAFreshRead() {
        // The third argument is what the view model exposes as ridesCount, checked as 4 below.
        val bonus = FrenchDriverBonus(
            true, "", 4, null, FrenchDriverBonus.BonusState.validated, FrenchDriverBonus.BonusState.waiting,
            FrenchDriverBonus.StatementState.missing
        )
        val viewModel = viewModelFor(Result.success(UserMeBean().apply { insurance = bonus }))

        viewModel.loadData(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), refreshes)
        assertEquals(4, viewModel.bonus.value?.ridesCount)
        assertEquals(bonus, viewModel.userMe.value?.insurance)
    }

    @Test
    fun aFailedReadShowsTheNetworkMessage() {
        val viewModel = viewModelFor(Result.failure(PoorNetworkException()))

        // Two flags this time; after a failed read the message is the poor-network one and no
        // bonus is set.
        viewModel.loadData(false, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.string.error_net_poor, viewModel.messageResId.value)
        assertNull(viewModel.bonus.value)
    }
}
