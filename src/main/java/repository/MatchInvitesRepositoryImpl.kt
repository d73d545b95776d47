package repository

import app.api.ApiClient
import app.api.getMatchInvites
import app.bean.MatchInviteBean
import app.database.DatabaseManager
import app.database.MatchInviteDao
import app.ride.MatchInvitesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The match invites of the current user: fetched from the backend and, once fetched, stored in
 * place of the ones the database held.
 */
class MatchInvitesRepositoryImpl(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager,
) : MatchInvitesRepository {

    override suspend fun refreshInvites(): Result<List<MatchInviteBean>> =
        withContext(Dispatchers.IO) {
            apiManager.getMatchInvites().onSuccess { invites ->
                MatchInviteDao.deleteAllMatchInvites(dbManager)
                MatchInviteDao.insertMatchInvites(dbManager, invites)
            }
        }
}
