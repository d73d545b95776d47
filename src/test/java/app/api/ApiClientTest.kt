package app.api

import android.os.Bundle
import app.util.DateUtils2
import backend.BackendServer
import fr.belsavel.belsavel.app.exceptions.MaintenanceException
import fr.belsavel.belsavel.app.exceptions.ResetPasswordCodeExpiredException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import app.model.ride.RideBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import security.wall.SecurityWallRequestBean.AuthScope
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start().also { it.pointAppAt(app) }
    // The application's own client, as the component builds it.
    private val api = ApiClient.getInstance(app)

    @After
    fun tearDown() = server.stop()

    private fun bundle(vararg pairs: Pair<String, String>) = Bundle().apply { pairs.forEach { putString(it.first, it.second) } }

    /** Passes the security wall of [scope] with the code that the debug path reads, and stores the token as the app does. */
    private fun passWall(scope: AuthScope, otpToken: String?) {
        val code = api.getDebugSecurityWall(scope, bundle("otp_token" to otpToken!!)).getOrThrow().code
        val answer = api.validateAuthentication(scope, bundle("otp_token" to otpToken, "otp_code" to code)).getOrThrow()
        api.sessionStore.setToken(answer.authToken)
    }

    private fun signUp(email: String) {
        val signup = api.signup(bundle("email" to email, "password" to "secret1", "first_name" to "Camille")).getOrThrow()
        passWall(AuthScope.signup, api.signupPhone(null, "+33612345678", signup.signupToken).getOrThrow().otpToken)
    }

    @Test
    fun signUpThenLoginThenProfileRead() {
        signUp("camille@example.org")
        api.sessionStore.setToken(null)

        val login = api.login(bundle("email" to "camille@example.org", "password" to "secret1")).getOrThrow()
        assertEquals("+33612345678", login.phoneNumberHint)
        passWall(AuthScope.login, login.otpToken)

        val me = api.getUser().getOrThrow()
        assertEquals("Camille", me.name)
        assertEquals("camille@example.org", me.phone)
        assertEquals("+33612345678", me.address)
    }

    @Test
    fun rideIsPostedThenReadBack() {
        signUp("driver@example.org")
        fun place(name: String, lat: String) =
            api.createPoi(bundle("name" to name, "latitude" to lat, "longitude" to "2.35", "kind" to "home")).getOrThrow().id!!
        val home = place("Home", "48.85")
        val work = place("Work", "48.90")
        val departure = DateUtils2.formatIsoDateTime(Date(1_900_000_000_000L))

        val posted = api.postRide(bundle("origin" to home, "destination" to work, "expected_departure_time" to departure, "role" to "driver")).getOrThrow()
        val read = api.getRide(posted.id).getOrThrow()

        assertEquals(posted.id, read.id)
        assertEquals(home, read.originPoiId)
        assertEquals(work, read.destinationPoiId)
        assertEquals(1_900_000_000_000L, read.expectedDepartureTime!!.time)
        assertEquals(RideBean.RideRole.driver, read.role)
        assertEquals(listOf(posted.id), api.getRides().getOrThrow().map { it.id })
    }

    @Test
    fun unauthorizedBadRequestAndMaintenanceBecomeTheAppsExceptions() {
        assertTrue(api.getUser().exceptionOrNull() is UnauthorizedException)

        signUp("reset@example.org")
        api.sessionStore.setToken(null)
        api.requestPasswordResetCode(bundle("email" to "reset@example.org")).getOrThrow()
        val wrongCode = bundle("reset_code" to "not-the-code", "password" to "secret2")
        assertTrue(api.updatePassword(wrongCode, "reset@example.org").exceptionOrNull() is ResetPasswordCodeExpiredException)

        server.maintenance = true
        assertTrue(api.getUser().exceptionOrNull() is MaintenanceException)
    }
}
