/*
 * Runs ConnectionManager on Robolectric against a local BackendServer, checking that requests
 * reach that server with the stored session token and that a dead connection comes back as a
 * failed Result.
 */
package app.analytics2

import android.os.Bundle
import app.config.AppSettings
import app.config.SessionPrefs
import app.util.DeviceInfo
import app.util.LocaleManager
import backend.BackendServer
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConnectionManagerTest {

    private lateinit var server: BackendServer
    private lateinit var session: SessionPrefs
    private lateinit var connection: ConnectionManager

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        server = BackendServer.start()
        server.pointAppAt(app)
        session = SessionPrefs(app)
        // Built as the application component builds it.
        connection = ConnectionManager(LocaleManager.getInstance(app), session, AppSettings(app), DeviceInfo.getInstance(app))
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun requestReachesTheBaseUrlAndCarriesTheStoredToken() {
        val signIn = Bundle().apply { putString("test_token", "grant-1") }
        // Signs in with a test grant and reads the token and user_uuid from the 201 answer;
        // getOrThrow turns a failed Result into a test failure.
        val created = connection.sendRequest("/authentications/", ConnectionManager.HttpMethod.POST, signIn, null, null, null, false).getOrThrow()
        assertEquals(201, created.responseCode)
        val answer = JSONObject(created.responseBody)

        // With no token stored, the same call must be refused with 401.
        session.setToken(null)
        assertEquals(401, connection.sendRequest("/users/me/", ConnectionManager.HttpMethod.GET, null, null, null, null, true).getOrThrow().responseCode)

        session.setToken(answer.getString("token"))
        val me = connection.sendRequest("/users/me/", ConnectionManager.HttpMethod.GET, null, null, null, null, true).getOrThrow()
        assertEquals(200, me.responseCode)
        // The uuid must match the sign-in answer, showing the request carried that user's token.
        assertEquals(answer.getString("user_uuid"), JSONObject(me.responseBody).getString("user_uuid"))
    }

    @Test
    fun transportFailureBecomesPoorNetworkException() {
        // Stopping the server first makes the request fail at the transport level, which
        // sendRequest returns as a failure rather than throwing.
        server.stop()
        val result = connection.sendRequest("/ping/", ConnectionManager.HttpMethod.GET, null, null, null, null, true)
        assertTrue(result.exceptionOrNull() is PoorNetworkException)
    }
}
