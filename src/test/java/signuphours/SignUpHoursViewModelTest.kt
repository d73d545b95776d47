/*
 * Tests SignUpHoursViewModel with a repository that serves a fixed ride and records each update.
 * With an unchanged schedule, validation saves nothing and publishes the ride as validated.
 * Changed times are saved in one update covering every day, and dataLoaded is reported. Each
 * action is followed by idling the main looper so the coroutines it launched can finish.
 */
package signuphours

import android.os.Looper
import app.model.ride.RegularRide
import app.model.ride.RegularRideTime
import app.ride.RegularRideRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sign-up hours step: the schedule it loads, what validating saves and when it saves nothing. */
@RunWith(RobolectricTestRunner::class)
class SignUpHoursViewModelTest {
    /**
     * Monday has both trip flags on and Saturday has both off, so two rides start enabled.
     */
    private fun ride() = RegularRide(
        "ride-1", "home", "work",
        timesList = arrayListOf(
            RegularRideTime(RegularRideTime.Weekday.monday, 8, 0, 18, 0, true, true),
            RegularRideTime(RegularRideTime.Weekday.saturday, 8, 0, 18, 0, false, false)
        ),
        hasFavoriteDeparture = false, hasFavoriteReturn = false
    )

    /** Answers with the given ride and records what is saved. */
    private class Rides(private val ride: RegularRide, private val saveResult: Result<RegularRide>? = null) : RegularRideRepository {
        val saved = mutableListOf<RegularRide>()
        // Any call to saveRide fails the test, because only updates are expected here.
        override suspend fun saveRide(ride: RegularRide) = error("not expected")
        override suspend fun updateRegularRide(ride: RegularRide): Result<RegularRide> {
            saved += ride
            // With no saveResult given, the update succeeds and returns the ride it was sent.
            return saveResult ?: Result.success(ride)
        }
        override fun getCachedRide() = Result.success(ride)
        override suspend fun fetchRides(): Result<RegularRide?> = Result.success(ride)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun unchangedScheduleGoesOnWithoutARequest() {
        val rides = Rides(ride())
        val viewModel = SignUpHoursViewModel(rides)
        viewModel.loadSchedule(); idle()

        // With nothing changed, validate(true) makes no request and publishes the loaded ride as
        // validated.
        viewModel.validate(true); idle()

        assertEquals("ride-1", viewModel.validatedSchedule.value?.id)
        assertTrue(rides.saved.isEmpty())
        assertEquals(2, viewModel.countEnabledRides())
    }

    @Test
    fun changedTimesAreSavedForEveryDayAndReported() {
        val rides = Rides(ride())
        val viewModel = SignUpHoursViewModel(rides)
        viewModel.loadSchedule(); idle()

        // The default departure time applies to every day, so both saved days start at hour 7.
        viewModel.setDefaultDepartureTime(7, 30)
        // Turning on Saturday's return raises the enabled count from 2 to 3.
        viewModel.toggleReturn(RegularRideTime.Weekday.saturday)
        viewModel.validate(false); idle()

        val saved = rides.saved.single().timesList
        assertEquals(listOf(7, 7), saved.map { it.getDepartureHour() })
        assertTrue(saved[1].isReturnEnabled())
        assertEquals(true, viewModel.dataLoaded.value)
        // After a save with validate(false), nothing is published as validated, and only
        // dataLoaded is set.
        assertNull(viewModel.validatedSchedule.value)
        assertEquals(3, viewModel.countEnabledRides())
    }
}
