/*
 * Checks SessionSyncUseCaseImpl in two ways. The first test builds it directly with fakes: a
 * GalraTraRepository that counts refreshPosts calls, and a PromoCodeSender that records the promo
 * code with the user id and token held in SessionPrefs when it runs. Together these show whether
 * the session was stored before the rebuild started. The second test first has two users create
 * places, rides, a match and a chat room on a local BackendServer. It then runs a full
 * external-token sign-in through the application component's login repository and reads the
 * rebuilt local database.
 */
package app.database.rebuild

import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.authenticate
import app.api.createPoi
import app.api.postChatMessage
import app.api.postChatRoom
import app.api.postRide
import app.config.SessionPrefs
import app.database.ChatRoomDao
import app.database.MatchTableDao
import app.database.RideTable
import app.database.UserMeDao
import app.ride.AuthService
import app.social.DefaultTokenProvider
import app.util.DateUtils
import backend.BackendServer
import start.Screens
import core.AppEntryPoint
import dagger.hilt.EntryPoints
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.data.models.UserAntecedentBean
import app.data.models.UserMeBean
import app.model.GalraTraOption
import app.ride.GalraTraRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionSyncUseCaseTest {
    private val sessionPrefs = SessionPrefs(RuntimeEnvironment.getApplication())
    private val rebuilds = mutableListOf<String>()
    /**
     * Counts refreshPosts calls, which only a new user's sync should make.
     */
    private var refreshes = 0

    private val useCase = SessionSyncUseCaseImpl(sessionPrefs, object : GalraTraRepository {
        override suspend fun clearCache() {}
        override suspend fun refreshPosts(): Result<List<GalraTraOption>> = Result.success(emptyList<GalraTraOption>()).also { refreshes++ }
        override suspend fun getSavedPosts() = ArrayList<GalraTraOption>()
    }, {
        object : PromoCodeSender {
            // The rebuild sees the session that the sync has just stored.
            override suspend fun sendPromoCode(promoCode: String) { rebuilds.add("$promoCode ${sessionPrefs.userId} ${sessionPrefs.token}") }
        }
    })

    /**
     * The username is what the sync stores as the token, as the expected "token-u1" shows. newUser
     * chooses whether posts are refreshed.
     */
    private fun antecedent(id: String, newUser: Boolean) =
        UserAntecedentBean(UserMeBean().apply { this.id = id; username = "token-$id" }, false, newUser)

    @Test
    fun theSessionIsStoredBeforeTheRebuildAndOnlyNewUsersRefreshTheirPosts() = runBlocking {
        useCase.syncSession(antecedent("u1", newUser = false), "login")
        // The recorded line carries "login", u1 and token-u1, so the session was saved before the
        // sender ran. A returning user leaves refreshes at 0.
        assertEquals(listOf("login u1 token-u1"), rebuilds)
        assertEquals(0, refreshes)

        useCase.syncSession(antecedent("u2", newUser = true), "signup")
        assertEquals("signup u2 token-u2", rebuilds.last())
        // The new user's sync records its own line last and adds one refresh.
        assertEquals(1, refreshes)
    }

    /** A sign-in syncs the session, and the rebuild fills the emptied database from the backend stand-in. */
    @Test
    fun theRebuildAfterASyncFillsTheDatabaseFromTheBackend() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val server = BackendServer.start().also { it.pointAppAt(app) }
        try {
            val api = ApiClient.getInstance(app)
            // Each user signs in once and posts a ride between two places; the two rides match.
            fun rideOf(grant: String, role: String): UserMeBean {
                // Authenticating with the device_token grant returns the user, and its username is
                // set as the token for the calls that follow.
                val user = api.authenticate(bundleOf("device_token" to grant), DefaultTokenProvider()).getOrThrow().userBean
                api.sessionStore.setToken(user.username)
                val (home, work) = listOf("48.85", "48.90").map {
                    api.createPoi(bundleOf("name" to "Place $it", "latitude" to it, "longitude" to "2.35", "kind" to "home")).getOrThrow().id!!
                }
                api.postRide(bundleOf("origin" to home, "destination" to work, "role" to role,
                    "expected_departure_time" to DateUtils.formatIsoDateTime(Date(1_900_000_000_000L)))).getOrThrow()
                return user
            }
            // bob posts first as passenger and alice second as driver, so their rides match. The
            // chat room with bob is then opened while alice's token is still set.
            val bob = rideOf("bob", "passenger")
            val alice = rideOf("alice", "driver")
            val room = api.postChatRoom(bundleOf("user_uuid" to bob.id!!)).getOrThrow()
            api.postChatMessage(bundleOf("room_uuid" to room.id!!, "message" to "See you at 8")).getOrThrow()
            // Clearing the token leaves the client signed out, so the sign-in below starts with no
            // session.
            api.sessionStore.setToken(null)

            // The login repository as the application component builds it, with the session sync and the rebuild.
            val component = EntryPoints.get(app, AppEntryPoint::class.java)
            // createLoginRepository is called through reflection with its access check turned off,
            // because it isn't reachable through the entry point's interface.
            val login = component.javaClass.getDeclaredMethod("createLoginRepository").apply { isAccessible = true }.invoke(component) as AuthService
            // Off the main thread, as the screen's scope runs it, while the main looper turns.
            val signIn = async(Dispatchers.IO) { login.loginForExternalToken(DefaultTokenProvider(), "alice", null) }
            // Polling through Screens.await lets the main looper run while the sign-in finishes,
            // and getOrThrow then surfaces any failure.
            Screens.await { signIn.isCompleted }
            signIn.await().getOrThrow()

            val db = component.databaseManager()
            assertEquals(alice.id, sessionPrefs.userId)
            // The session now belongs to alice, and her rebuilt user row carries the name
            // "device".
            assertEquals("device", UserMeDao.getUser(db, alice.id)!!.name)
            // Only alice's own ride comes back, with both places joined in by name.
            val ride = RideTable.queryRides(db).single()
            assertEquals(listOf("Place 48.85", "Place 48.90"), listOf(ride.originPoi!!.name, ride.destinationPoi!!.name))
            // The match on her ride points at bob, and the chat room holds the setup's message as
            // its last message.
            val match = MatchTableDao.getMatchesForRide(db, ride).single()
            assertEquals(bob.id, match.matchWithUserBean!!.id)
            val read = ChatRoomDao.getChatRoomsList(db, false).single()
            assertEquals(room.id to "See you at 8", read.id to read.lastMessage!!.message)
        } finally {
            server.stop()
        }
    }
}
