/*
 * Drives PauseEditViewModel over a LocalStorage proxy that allows only updateUserFromBundle,
 * records each bundle sent and answers with a fixed Result. The tests set the period, call submit
 * or confirm, and idle the main looper. They then read the sent bundles together with state,
 * dataLoaded, messageResId and isPeriodSelected. A period whose start is after its end never
 * reaches the store.
 */
package viewmodel

import android.os.Bundle
import android.os.Looper
import app.data.models.UserMeBean
import app.ride.LocalStorage
import app.util.DateUtils
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import java.lang.reflect.Proxy
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pause screen: a pause is saved with its period, removed on confirm, and a bad period is refused. */
@RunWith(RobolectricTestRunner::class)
class PauseEditViewModelTest {
    /**
     * Bundles in the order the view model sent them: submit's first, then confirm's.
     */
    private val sent = mutableListOf<Bundle>()

    /** A profile store that records each update and answers it with the given result. */
    private fun viewModelFor(update: Result<UserMeBean>): PauseEditViewModel {
        val store = Proxy.newProxyInstance(
            LocalStorage::class.java.classLoader, arrayOf(LocalStorage::class.java)
        ) { _, method, args ->
            check(method.name.startsWith("updateUserFromBundle")) { "unexpected call ${method.name}" }
            // The update's first argument is the bundle of pause fields.
            sent += args[0] as Bundle
            // A suspend function declared to return Result hands back the Result's inner value.
            Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(update)
        } as LocalStorage
        return PauseEditViewModel(store)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aPeriodIsSavedAsAPauseAndARemovalClearsIt() {
        val viewModel = viewModelFor(Result.success(UserMeBean()))
        // The two instants are 600,000,000 ms apart, just under seven days, with the start before
        // the end.
        val start = Date(1_800_000_000_000)
        val end = Date(1_800_600_000_000)
        viewModel.startDate = start
        viewModel.endDate = end

        viewModel.submit()
        idle()
        assertEquals("true", sent[0].getString("pref_pause"))
        assertEquals(DateUtils.formatDate(start), sent[0].getString("pref_pause_start"))
        assertEquals(DateUtils.formatDate(end), sent[0].getString("pref_pause_end"))
        assertEquals("paused", viewModel.state)
        assertEquals(true, viewModel.dataLoaded.value)

        // Confirming after a save sends a second update, which turns the pause off and blanks its
        // start.
        viewModel.confirm()
        idle()
        assertEquals("false", sent[1].getString("pref_pause"))
        assertEquals("", sent[1].getString("pref_pause_start"))
        assertEquals("active", viewModel.state)
        assertTrue(!viewModel.isPeriodSelected)
    }

    @Test
    fun aStartAfterTheEndIsRefusedWithoutARequest() {
        val viewModel = viewModelFor(Result.success(UserMeBean()))
        // Start and end are swapped here, so the range check refuses them before any update and
        // sent stays empty.
        viewModel.startDate = Date(1_800_600_000_000)
        viewModel.endDate = Date(1_800_000_000_000)

        viewModel.submit()
        idle()
        assertEquals(R.string.error_date_range, viewModel.messageResId.value)
        assertTrue(sent.isEmpty())
    }

    @Test
    fun aFailedSaveShowsTheNetworkMessageAndKeepsTheScreen() {
        val viewModel = viewModelFor(Result.failure(PoorNetworkException()))

        // No dates are set here; with a failing store the message is the poor-network one, and
        // state and dataLoaded stay null.
        viewModel.submit()
        idle()
        assertEquals(R.string.error_net_poor, viewModel.messageResId.value)
        assertNull(viewModel.dataLoaded.value)
        assertNull(viewModel.state)
    }
}
