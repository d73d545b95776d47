/*
 * Writes beans through the app's DAOs into the database the application itself opened, then reads
 * them back to check columns, joins and ordering. Rows that a later query joins are inserted
 * first. For example, public users come before the matches and chat rooms that name them, and
 * places come before the rides that refer to them. The helpers parsed, publicUser, match, place
 * and ride fill each bean's fields the same way in every test. Further tests cover deleting a
 * match along with its ride, paging messages by time, hiding a chat room, and a schema upgrade
 * that drops the data and sets a rebuild flag in the session prefs.
 */
package app.database

import app.api.parseUser
import app.chat.ChatMessageBean
import app.chat.ChatRoomBean
import app.data.models.TransactionBean
import app.data.models.UserMeBean
import app.data.models.UserProfile
import app.data.models.Vehicle
import app.model.ride.RideBean
import app.model2.MatchBean
import app.poi.PoiUserBean
import core.AppEntryPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val application = RuntimeEnvironment.getApplication()
    // The application's own database, which its start already reads on another thread: a second
    // helper on the same file would race it to create the tables.
    private val dbManager = AppEntryPoint.get(application).databaseManager()
    private val sessionPrefs = AppEntryPoint.get(application).sessionPrefs()
    /**
     * The helper is used only to call onUpgrade directly in the upgrade test.
     */
    private val helper = dbManager.databaseHelper

    // The values that the API parsers give a user when the server leaves them out.
    private fun <T : UserProfile> T.parsed(id: String, name: String) = apply {
        this.id = id
        this.name = name
        note = ""
        role = UserProfile.RideRole.unknown
        musicPreference = UserProfile.AudioPreference.unknown
        smokingPreference = UserProfile.TriState.unknown
        chatPreference = UserProfile.ChatPreference.unknown
        rank = UserProfile.RankLevel.RANK_0
    }

    /**
     * TransactionBean is the bean stored as a public user here, and details is set empty like the
     * other defaults.
     */
    private fun publicUser(id: String) = TransactionBean().parsed(id, "Alice").apply { details = "" }

    @Test
    fun userIsWrittenReadBackAndUpdated() {
        val user = UserMeBean().parsed("me", "Bob").apply {
            surname = "Martin"
            email = "bob@example.org"
            street = "EUR"
        }
        UserMeDao.insertUser(dbManager, user)

        val read = UserMeDao.getUser(dbManager, "me")!!
        assertEquals("Bob", read.name)
        assertEquals("Martin", read.surname)
        assertEquals("bob@example.org", read.email)

        // updatePicture returns the count of rows changed: 1, for the single user with id "me".
        assertEquals(1, UserMeDao.updatePicture(dbManager, "me", "https://pictures/bob.png"))
        // The picture written by updatePicture reads back through the description field.
        assertEquals("https://pictures/bob.png", UserMeDao.getUser(dbManager, "me")!!.description)
        assertNull(UserMeDao.getUser(dbManager, "nobody"))
    }

    @Test
    fun aProfileWithoutDocumentIssuesReadsBackWithNone() {
        val apiClient = AppEntryPoint.get(application).apiClient()
        // parseUser is an ApiClient extension. A kyc_identity of "none" with no document fields
        // must come back from the database as an empty documentIssues list, which the assertion
        // distinguishes from null.
        val user = apiClient.parseUser(JSONObject("""{"user_uuid": "me", "first_name": "Bob", "kyc_identity": "none"}"""))
        UserMeDao.insertUser(dbManager, user)

        assertEquals(emptyList<UserMeBean.DocumentIssue>(), UserMeDao.getUser(dbManager, "me")!!.documentIssues)
    }

    @Test
    fun aUsersVehicleKeepsItsSeatCountBesideTheDefaultOne() {
        val user = UserMeBean().parsed("me", "Bob").apply {
            street = "EUR"
            documentCount = 3
            // avatar holds a Vehicle, whose seat count of 4 must read back instead of a default
            // count.
            avatar = Vehicle().apply { brandName = "Renault"; modelName = "Clio"; categoryName = "City"; color = "red"; seatCount = 4 }
        }
        UserMeDao.insertUser(dbManager, user)

        val read = UserMeDao.getUser(dbManager, "me")!!
        assertEquals(4, read.avatar!!.seatCount)
        assertEquals(3, read.documentCount)
    }

    @Test
    fun matchIsReadWithItsUserThenDeleted() {
        UserPublicDao.insertUserPublic(dbManager, publicUser("alice"))
        MatchTableDao.insertMatch(dbManager, MatchBean().apply {
            id = "m1"
            matchState = MatchBean.MatchState.validated
            rideId = "r1"
            matchWith = MatchBean.MatchParticipant.driver
            matchWithUserId = "alice"
            currency = "EUR"
            lastActionAuthorId = "alice"
            alternativeMatchId = ""
            seatReservedExplanation = ""
        })

        val read = MatchTableDao.getMatchById(dbManager, "m1").single()
        assertEquals(MatchBean.MatchState.validated, read.matchState)
        // The match row holds only matchWithUserId. The name "Alice" comes from the public user
        // inserted first, so the read joins the two tables.
        assertEquals("Alice", read.matchWithUserBean!!.name)

        MatchTableDao.deleteMatch(dbManager, "m1")
        assertTrue(MatchTableDao.getMatchById(dbManager, "m1").isEmpty())
    }

    private fun match(id: String, state: MatchBean.MatchState, rideId: String, userId: String) = MatchBean().apply {
        this.id = id
        matchState = state
        this.rideId = rideId
        matchWith = MatchBean.MatchParticipant.passenger
        matchWithUserId = userId
        currency = "EUR"
        lastActionAuthorId = userId
        alternativeMatchId = ""
        seatReservedExplanation = ""
    }

    @Test
    fun startedMatchesHoldAStoppedPassengerOnceWithItsUser() {
        UserPublicDao.insertUsersList(dbManager, arrayListOf(publicUser("alice"), publicUser("bob")))
        MatchTableDao.insertMatch(dbManager, match("m1", MatchBean.MatchState.passenger_stopped, "r1", "alice"))

        // A passenger_stopped match counts as started. single() also fails if the join returned
        // the match more than once, and two public users are present to test that.
        val started = MatchTableDao.getStartedMatches(dbManager).single()
        assertEquals("m1", started.id)
        assertEquals("alice", started.matchWithUserBean!!.id)
    }

    @Test
    fun removingAMatchDeletesItsRideThoughAnotherRideHasAStartedMatch() {
        PoiDao.insertPois(dbManager, arrayListOf(place("home", "Home"), place("work", "Work")))
        RideTable.insertRides(dbManager, arrayListOf(ride("r1", 1_000L), ride("r2", 2_000L)))
        UserPublicDao.insertUserPublic(dbManager, publicUser("alice"))
        MatchTableDao.insertMatches(dbManager, arrayListOf(
            match("m1", MatchBean.MatchState.validated, "r1", "alice"),
            match("m2", MatchBean.MatchState.started, "r2", "alice")))

        // The match is read back first, so the bean passed to the cleanup carries the stored
        // fields.
        MatchTableDao.deleteMatchWithRideCleanup(dbManager, MatchTableDao.getMatchById(dbManager, "m1").single())

        // r1 is deleted along with its only match, even though the other ride, r2, still has the
        // started match m2. r2 is left in place.
        assertTrue(RideTable.queryRides(dbManager, "r1").isEmpty())
        assertEquals(1, RideTable.queryRides(dbManager, "r2").size)
    }

    @Test
    fun olderMessagesAreThoseBeforeTheGivenTimeNewestFirst() {
        for (t in 1..3) ChatTable.insert(dbManager, ChatMessageBean().apply {
            id = "msg$t"
            roomId = "room1"
            senderUserId = "alice"
            message = "Message $t"
            time = Date(t * 1_000L)
        })

        // The messages sit at 1000, 2000 and 3000 ms. With a cutoff of 2500, only msg1 and msg2
        // are older, and they come back newest first; 10 caps how many are returned.
        assertEquals(listOf("msg2", "msg1"), ChatTable.getOlderMessages(dbManager, "room1", 10, 2_500L).map { it.id })
    }

    @Test
    fun chatRoomIsReadWithItsLastMessageUntilHidden() {
        UserPublicDao.insertUserPublic(dbManager, publicUser("alice"))
        val message = ChatMessageBean().apply {
            id = "msg1"
            roomId = "room1"
            senderUserId = "alice"
            message = "Hello"
            time = Date(1_000L)
        }
        ChatTable.insert(dbManager, message)
        ChatRoomDao.insertChatRoom(dbManager, ChatRoomBean().apply {
            id = "room1"
            userId = "alice"
            lastMessage = message
        })

        // With true, only visible rooms are returned. After hiding, that list is empty, while
        // false still returns the room.
        val room = ChatRoomDao.getChatRoomsList(dbManager, true).single()
        assertEquals("Hello", room.lastMessage!!.message)
        assertEquals("Alice", room.userBean!!.name)

        ChatRoomDao.updateChatRoomHidden(dbManager, "room1", true)
        assertTrue(ChatRoomDao.getChatRoomsList(dbManager, true).isEmpty())
        assertEquals(1, ChatRoomDao.getChatRoomsList(dbManager, false).size)
    }

    @Test
    fun upgradeDropsTheDataAndFlagsTheRebuild() {
        UserPublicDao.insertUserPublic(dbManager, publicUser("alice"))
        assertFalse(sessionPrefs.isDatabaseUpgrading)

        // onUpgrade is called directly from 454 to 455 on the open database, as a version change
        // would call it.
        helper.onUpgrade(helper.writableDatabase, 454, 455)

        // The upgrade drops the rows, so alice is gone, and it sets the session flag that asks for
        // the data to be rebuilt.
        assertNull(UserPublicDao.getUserPublic(dbManager, "alice"))
        assertTrue(sessionPrefs.isDatabaseUpgrading)
    }

    private fun place(id: String, name: String) = PoiUserBean().apply {
        this.id = id
        this.name = name
        kind = PoiUserBean.PoiUserKind.home
        description = name
        street = ""
        postalCode = ""
        city = ""
        country = ""
    }

    private fun ride(id: String, departure: Long) = RideBean().apply {
        this.id = id
        originPoiId = "home"
        destinationPoiId = "work"
        expectedDepartureTime = Date(departure)
        role = RideBean.RideRole.driver
    }

    @Test
    fun ridesOfADayComeWithTheirPlacesInDepartureOrder() {
        PoiDao.insertPois(dbManager, arrayListOf(place("home", "Home"), place("work", "Work")))
        // Local-time instants on days 1 and 2 of one month at whole hours. A query at noon on day
        // 1 must pick both day-1 rides and leave out the day-2 one.
        fun at(day: Int, hour: Int) = GregorianCalendar(2024, Calendar.MARCH, day, hour, 0).timeInMillis
        RideTable.insertRides(dbManager, arrayListOf(ride("evening", at(1, 18)), ride("morning", at(1, 8)), ride("tomorrow", at(2, 8))))

        val rides = RideTable.getRidesByDate(dbManager, Date(at(1, 12)))
        // The evening ride was inserted first, but rides read back in departure order: morning
        // (8:00) before evening (18:00).
        assertEquals(listOf("morning", "evening"), rides.map { it.id })
        assertEquals("Home", rides[0].originPoi!!.name)
        assertEquals("Work", rides[0].destinationPoi!!.name)
    }
}
