package app.database.rebuild

import app.config.SessionPrefs
import app.data.models.UserAntecedentBean
import app.data.models.UserMeBean
import app.model.GalraTraOption
import app.ride.ContentSource2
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
    private var refreshes = 0

    private val useCase = SessionSyncUseCaseImpl(sessionPrefs, object : ContentSource2 {
        override suspend fun clearCache() {}
        override suspend fun refreshPosts(): Result<List<GalraTraOption>> = Result.success(emptyList<GalraTraOption>()).also { refreshes++ }
        override suspend fun getSavedPosts() = ArrayList<GalraTraOption>()
    }, {
        object : PromoCodeSender {
            // The rebuild sees the session that the sync has just stored.
            override suspend fun sendPromoCode(promoCode: String) { rebuilds.add("$promoCode ${sessionPrefs.userId} ${sessionPrefs.token}") }
        }
    })

    private fun antecedent(id: String, newUser: Boolean) =
        UserAntecedentBean(UserMeBean().apply { this.id = id; username = "token-$id" }, false, newUser)

    @Test
    fun theSessionIsStoredBeforeTheRebuildAndOnlyNewUsersRefreshTheirPosts() = runBlocking {
        useCase.syncSession(antecedent("u1", newUser = false), "login")
        assertEquals(listOf("login u1 token-u1"), rebuilds)
        assertEquals(0, refreshes)

        useCase.syncSession(antecedent("u2", newUser = true), "signup")
        assertEquals("signup u2 token-u2", rebuilds.last())
        assertEquals(1, refreshes)
    }
}
