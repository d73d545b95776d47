/*
 * Exercises the customer care view model with hand-built dependencies. The support repository's
 * user lookup succeeds or fails on demand, the ride repository answers only with a fixed cached
 * ride, and a reflection proxy implements local storage. That proxy records each cache-clearing
 * call and answers with a chosen result. After each view model is built, the main looper is idled
 * so queued main-thread work runs before any state is read.
 */
package customer.care

import android.os.Bundle
import android.os.Looper
import app.config.RemoteConfigStore
import app.data.models.TransactionBean
import app.model.ItemHolder
import app.model.ride.RegularRide
import app.ride.LocalStorage
import app.ride.RegularRideRepository
import app.ride.SupportRepository
import fr.belsavel.belsavel.app.exceptions.NotFoundException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The help and delete-account screens: the customer care chat, and the account deletion. */
@RunWith(RobolectricTestRunner::class)
class CustomerCareViewModelTest {
    /**
     * JUnit builds a new test instance per test, so this counts only the clearCache calls made
     * within one test, across all its view models.
     */
    private val deleted = mutableListOf<String>()

    /**
     * getUserPublic is the support call whose outcome matters here: success or NotFoundException.
     * Members answering error("unused") throw IllegalStateException if they are ever called.
     */
    private fun support(roomLoads: Boolean) = object : SupportRepository {
        override suspend fun getCurrentUserPublic(): Result<TransactionBean?> = error("unused")
        override suspend fun getUserPhone(userId: String): Result<String> = error("unused")
        override suspend fun blacklistUser(userId: String): Result<Boolean> = error("unused")
        override fun getUserByRoomId(roomId: String): TransactionBean? = null
        override fun isCustomerCareUser(user: TransactionBean?) = false
        override suspend fun getUserPartnerList(params: Bundle): Result<ItemHolder> = error("unused")
        override suspend fun getUserPublic(userId: String, checkExists: Boolean): Result<TransactionBean> =
            if (roomLoads) Result.success(TransactionBean()) else Result.failure(NotFoundException())
        override suspend fun syncUsers(users: List<String>) = Unit
    }

    private val rides = object : RegularRideRepository {
        override suspend fun saveRide(ride: RegularRide): Result<RegularRide> = error("unused")
        override suspend fun updateRegularRide(ride: RegularRide): Result<RegularRide> = error("unused")
        // getCachedRide is the one ride call that answers, always with the same ride.
        override fun getCachedRide(): Result<RegularRide> =
            Result.success(RegularRide("r1", "home", "work", null, null, arrayListOf(), true, true))
        override suspend fun fetchRides(): Result<RegularRide?> = error("unused")
    }

    /** Deletes the account as the backend answers: [answer] to the deletion call. */
    private fun user(answer: Result<Unit>) = Proxy.newProxyInstance(
        LocalStorage::class.java.classLoader, arrayOf(LocalStorage::class.java)
    ) { _, method, _ ->
        check(method.name.startsWith("clearCache")) { "unexpected call ${method.name}" }
        // The call is recorded before the answer is returned, so both a succeeding and a refused
        // deletion are counted.
        deleted += "me"
        // Reads kotlin.Result's private value field by reflection and returns it as the proxied
        // call's answer.
        Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(answer)
    } as LocalStorage

    /**
     * The defaults give a user lookup that loads and a deletion that succeeds.
     */
    private fun viewModel(roomLoads: Boolean = true, deletion: Result<Unit> = Result.success(Unit)) =
        CustomerCareViewModel(support(roomLoads), rides, RemoteConfigStore.getInstance(RuntimeEnvironment.getApplication()),
            user(deletion)).also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun chatWithCustomerCareIsOfferedOnlyWhenItsRoomLoads() {
        // Chat access follows only the room lookup: a loaded user grants it and NotFoundException
        // denies it.
        assertTrue(viewModel(roomLoads = true).hasChatAccess())
        assertFalse(viewModel(roomLoads = false).hasChatAccess())
    }

    @Test
    fun accountDeletionReportsDoneOrTheRefusal() {
        val done = viewModel()
        done.loadCurrentUser()
        // Idling again lets the outcome of loadCurrentUser reach the observable values before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, done.dataLoaded.value)

        val refused = viewModel(deletion = Result.failure(UnauthorizedException()))
        refused.loadCurrentUser()
        shadowOf(Looper.getMainLooper()).idle()
        // A refused deletion sets unauthorized and leaves dataLoaded unset, null rather than
        // false.
        assertEquals(true, refused.unauthorized.value)
        assertNull(refused.dataLoaded.value)
        // Two calls in total, one from each view model of this test.
        assertEquals(2, deleted.size)
    }
}
