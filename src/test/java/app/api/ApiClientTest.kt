/*
 * Drives the app's ApiClient against a local BackendServer that each test instance starts and
 * points the application at, and that tearDown stops after each test. The tests follow the
 * client's calls end to end: sign-up, login with a one-time code, token storage in the session
 * store, then writes and reads of places and rides. The last test checks which exception type each
 * failing response turns into. Every call returns a Result, so success is unwrapped with
 * getOrThrow and failure is inspected with exceptionOrNull.
 */
package app.api

import androidx.core.os.bundleOf
import app.util.DateUtils
import backend.BackendServer
import app.analytics2.ConnectionManager.HttpMethod
import fr.belsavel.belsavel.app.exceptions.ApiException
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
import start.Screens
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Field initialisers run in order, so the server has pointed the application at itself before
     * the client on the next field is fetched.
     */
    private val server = BackendServer.start().also { it.pointAppAt(app) }
    // The application's own client, as the component builds it.
    private val api = ApiClient.getInstance(app)

    @After
    fun tearDown() = server.stop()

    @Test
    fun signUpThenLoginThenProfileRead() {
        Screens.signUp(server, "camille@example.org", "secret1", "Camille")

        val login = api.login(bundleOf("email" to "camille@example.org", "password" to "secret1")).getOrThrow()
        assertEquals("+33612345678", login.phoneNumberHint)
        // The login gives only an OTP token, so the code that validates it is read from the
        // server's debug security wall rather than typed in.
        val code = api.getDebugSecurityWall(AuthScope.login, bundleOf("otp_token" to login.otpToken!!)).getOrThrow().code
        val session = api.validateAuthentication(AuthScope.login, bundleOf("otp_token" to login.otpToken!!, "otp_code" to code)).getOrThrow()
        // The next call needs this token. Without it, getUser runs unauthenticated, which the last
        // test shows yields UnauthorizedException.
        api.sessionStore.setToken(session.authToken)

        val me = api.getUser().getOrThrow()
        assertEquals("Camille", me.name)
        assertEquals("camille@example.org", me.email)
        assertEquals("+33612345678", me.phone)
    }

    @Test
    fun rideIsPostedThenReadBack() {
        Screens.signIn(server, "driver@example.org")
        fun place(name: String, lat: String) =
            api.createPoi(bundleOf("name" to name, "latitude" to lat, "longitude" to "2.35", "kind" to "home")).getOrThrow().id!!
        val home = place("Home", "48.85")
        val work = place("Work", "48.90")
        // 1_900_000_000_000 ms is sent as an ISO date-time string, and a later assertion checks
        // that the same millisecond value survives the round trip through the server and the
        // parser.
        val departure = DateUtils.formatIsoDateTime(Date(1_900_000_000_000L))

        val posted = api.postRide(bundleOf("origin" to home, "destination" to work, "expected_departure_time" to departure, "role" to "driver")).getOrThrow()
        val read = api.getRide(posted.id).getOrThrow()

        assertEquals(posted.id, read.id)
        assertEquals(home, read.originPoiId)
        assertEquals(work, read.destinationPoiId)
        assertEquals(1_900_000_000_000L, read.expectedDepartureTime!!.time)
        assertEquals(RideBean.RideRole.driver, read.role)
        // getRides returns exactly the one posted ride, so the signed-in user had no other rides.
        assertEquals(listOf(posted.id), api.getRides().getOrThrow().map { it.id })
    }

    @Test
    fun unauthorizedBadRequestServerErrorAndMaintenanceBecomeTheAppsExceptions() {
        // Nothing has signed in yet in this test, so getUser runs without a token.
        assertTrue(api.getUser().exceptionOrNull() is UnauthorizedException)

        Screens.signUp(server, "reset@example.org")
        api.requestPasswordResetCode(bundleOf("email" to "reset@example.org")).getOrThrow()
        val wrongCode = bundleOf("reset_code" to "not-the-code", "password" to "secret2")
        // A code that doesn't match the one just requested is reported as
        // ResetPasswordCodeExpiredException, not as a generic ApiException.
        assertTrue(api.updatePassword(wrongCode, "reset@example.org").exceptionOrNull() is ResetPasswordCodeExpiredException)

        // A body the server can't read fails it: 500.
        assertTrue(api.request("/locations/", HttpMethod.POST, body = "[unclosed").exceptionOrNull() is ApiException)
        // Only the maintenance flag changes, and the same getUser call now maps to
        // MaintenanceException.
        server.maintenance = true
        assertTrue(api.getUser().exceptionOrNull() is MaintenanceException)
    }
}
