package app.ride

import app.api.ApiClient
import app.api.getMatchInvites
import app.bean.MatchInviteBean
import app.database.DatabaseManager
import app.database.MatchInviteDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The user's match invites: a refresh replaces the stored invites with the server's list, and a
 * failed fetch leaves them as they were.
 */
class ProfileRepository(private val apiManager: ApiClient, private val dbManager: DatabaseManager) : MatchInvitesRepository {

    override suspend fun refreshInvites(): Result<List<MatchInviteBean>> = withContext(Dispatchers.IO) {
        getMatchInvites(apiManager).onSuccess {
            MatchInviteDao.deleteAllMatchInvites(dbManager)
            MatchInviteDao.insertMatchInvites(dbManager, it)
        }
    }
}
