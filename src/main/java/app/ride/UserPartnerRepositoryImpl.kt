package app.ride

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import app.api.UserPartnerApi
import app.api.ApiClient
import app.api.deleteUserPartner
import app.api.postUserPartner
import app.api.updateUserPartner
import app.data.models.UserPartnerBean
import app.database.ChatTable
import app.database.DatabaseManager
import app.database.UserPartnerDao

/**
 * Implementation of [UserPartnerRepository].
 *
 * - Communicate with the API to create, update, or delete user partners
 *  delegation to [UserMeRepository] to refresh user profile
 *removes local user partner records and related chat entries
 *
 * @param apiManager API client used to communicate with the server.
 * @param dbManager Local database manager.
 * @param userMeRepository Repository responsible for fetching the current user profile.
 */
class UserPartnerRepositoryImpl(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager,
    private val userMeRepository: UserMeRepository
) : UserPartnerRepository {

    /**
     * Updates the user partner [userPartnerId] with the provided [params].
     *
     * @see UserPartnerRepository.updateUserPartner
     */
    override suspend fun updateUserPartner(
        params: Bundle,
        userPartnerId: String?
    ): Result<UserPartnerBean> =
        withContext(Dispatchers.IO) {

            val result = UserPartnerApi
                .updateUserPartner(apiManager, params, userPartnerId)

            // Local records change only after the server call succeeds. The API result is returned
            // unchanged either way.
            if (result.isSuccess) {
                val bean = result.getOrThrow()

                // The existing local record for userPartnerId is removed so the server's copy replaces
                // it instead of being added beside it.
                UserPartnerDao.deleteById(dbManager, userPartnerId)

                // If the profile fetch fails, getOrNull gives null, and the insert still runs with
                // a null profile.
                val profile = userMeRepository
                    .fetchProfile(false)
                    .getOrNull()

                UserPartnerDao.insert(dbManager, profile, bean)
            }

            result
        }

    /**
     * Adds a user partner using a [Bundle] payload.
     *
     * @see UserPartnerRepository.postUserPartner
     */
    override suspend fun postUserPartner(
        params: Bundle
    ): Result<UserPartnerBean> =
        withContext(Dispatchers.IO) {

            val result = UserPartnerApi
                .postUserPartner(apiManager, params)

            if (result.isSuccess) {
                val bean = result.getOrThrow()

                // No user partner id is passed in, so the id comes from the server's returned bean.
                UserPartnerDao.deleteById(dbManager, bean.id)

                val profile = userMeRepository
                    .fetchProfile(false)
                    .getOrNull()

                UserPartnerDao.insert(dbManager, profile, bean)
            }

            result
        }

    /**
     * Removes the user partner [userPartnerId].
     *
     * @see UserPartnerRepository.deleteUserPartner
     */
    override suspend fun deleteUserPartner(
        userPartnerId: String?,
        roomId: String?
    ): Result<Boolean> =
        withContext(Dispatchers.IO) {

            val result = UserPartnerApi
                .deleteUserPartner(apiManager, userPartnerId)

            if (result.isSuccess) {

                // Local data is removed only after the server confirms the delete.
                UserPartnerDao.deleteById(dbManager, userPartnerId)

                // Chat entries are removed only when a roomId is given.
                if (roomId != null) {
                    ChatTable.deleteByRoomId(dbManager, roomId)
                }
            }

            result
        }
}
