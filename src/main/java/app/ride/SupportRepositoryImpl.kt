/*
 * Implements the user repository by pairing UserApi network calls with local DAO tables, running
 * most of the work on Dispatchers.IO and handing API Results back as they are. Profile fetches
 * refresh the cache by deleting and then inserting rows. Blacklisting also purges the user's local
 * match, chat, favorite and user-me rows.
 */
package app.ride

import android.os.Bundle
import app.api.UserApi
import app.api.ApiClient
import app.api.getAggregatedUsers
import app.api.getUserPartnerList
import app.api.getUserPhone
import app.api.getUserPublic
import app.api.postUserBlacklist
import app.config.RemoteConfigStore
import app.config.SessionPrefs
import app.data.models.TransactionBean
import app.database.ChatTable
import app.database.DatabaseManager
import app.database.FavoriteDao
import app.database.MatchTableDao
import app.database.UserMeDao
import app.database.UserPublicDao
import app.model.ItemHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SupportRepositoryImpl(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager,
    private val sessionStore: SessionPrefs,
    private val remoteConfigStore: RemoteConfigStore
) : SupportRepository {

    /**
     * Reads the stored current user by session id and fetches that profile from the network, using
     * its firstName value as the id. When that value is null or empty, it returns success(null)
     * without making a request.
     */
    override suspend fun getCurrentUserPublic(): Result<TransactionBean?> {
        val me = UserMeDao.getUser(dbManager, sessionStore.userId)
        return if (!me?.firstName.isNullOrEmpty()) {
            getUserPublic(me?.firstName!!, true)
        } else {
            Result.success(null)
        }
    }

    override suspend fun getUserPhone(userId: String): Result<String> = withContext(Dispatchers.IO) {
        val res = UserApi.getUserPhone(apiManager, userId)

        res
    }

    /**
     * The purge below runs whatever the request result is, and only the API Result is returned.
     */
    override suspend fun blacklistUser(userId: String): Result<Boolean> = withContext(Dispatchers.IO) {
        val req = Bundle()
        req.putString("user_uuid", userId)
        val res = UserApi.postUserBlacklist(apiManager, req)

        val matches = MatchTableDao.getMatchesByUserId(dbManager, req.getString("user_uuid"))
        for (m in matches) {
            MatchTableDao.deleteMatch(dbManager, m.id)
        }
        ChatTable.deleteByUserId(dbManager, req.getString("user_uuid"))
        FavoriteDao.deleteFavorite2(dbManager, req.getString("user_uuid"))
        UserMeDao.deleteUser2(dbManager, req.getString("user_uuid"))

        res
    }

    override fun getUserByRoomId(roomId: String): TransactionBean? {
        return UserPublicDao.getUserByRoomId(dbManager, roomId)
    }

    override fun isCustomerCareUser(user: TransactionBean?): Boolean {
        // With a null user, the right-hand side of the comparison is null.
        return (remoteConfigStore.getString("customer_care_user_id") == user?.id)
    }

    override suspend fun getUserPartnerList(params: Bundle): Result<ItemHolder> = withContext(Dispatchers.IO) {
        val res = UserApi.getUserPartnerList(apiManager, params)
        res
    }

    /**
     * With false, only the local table is read. With true, the API is queried and, on success, the
     * cached row is rewritten.
     */
    override suspend fun getUserPublic(userId: String, checkExists: Boolean): Result<TransactionBean> = withContext(Dispatchers.IO) {
        var res: Result<TransactionBean>
        if (!checkExists) {
            // Local lookup only; a missing entry yields a failure
            val exists = UserPublicDao.getUserPublic(dbManager, userId)
            res = if (exists != null) {
                Result.success(exists)
            } else {
                // A missing entry becomes a failed Result holding a NullPointerException rather
                // than a thrown exception.
                Result.failure(NullPointerException())
            }
            res
        } else {
            res = UserApi.getUserPublic(apiManager, userId)
            if (res.isSuccess) {
                val bean = res.getOrThrow()
                // Deleting and then inserting leaves one row, keyed by the returned bean's id
                // rather than the requested userId.
                UserPublicDao.deleteUserPublic(dbManager, bean.id)
                UserPublicDao.insertUserPublic(dbManager, bean)
            }
            res
        }
    }

    override suspend fun syncUsers(users: List<String>) {
        withContext(Dispatchers.IO) {
            if (users.isNotEmpty()) {
                val params = Bundle()
                // Ids are sent as one comma-separated string, so [a, b] becomes "a,b", and an
                // empty list sends nothing.
                params.putString("users", users.joinToString(","))

                val userRes = UserApi.getAggregatedUsers(apiManager, params)
                if (userRes.isSuccess) {
                    val userList = userRes.getOrThrow()
                    val uniqueIds = userList.map { it.id }.toList()
                    // Cached rows for every returned id are dropped before the list is inserted.
                    // Requested ids that are missing from the response keep their old rows.
                    UserPublicDao.deleteUsersPublicList(dbManager, uniqueIds as List<String>)
                    UserPublicDao.insertUsersList(dbManager, userList)
                }
            }
        }
    }
}
