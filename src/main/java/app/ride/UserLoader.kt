/*
 * Loads the current user in one of two ways. With loaderCache set, it fetches from the API and
 * replaces the stored copy by id. Otherwise it reads the stored user for the session's user id.
 */
package app.ride

import app.api.getUser
import app.data.models.UserMeBean
import app.database.UserMeDao

class UserLoader(
    private val loaderCache: Boolean,
    private val repository: UserRepositoryImpl
) {
    suspend operator fun invoke(): Result<UserMeBean> {
        return if (loaderCache) {
            val result = repository.apiManager.getUser()
            result.getOrNull()?.let {
                 // A failed API result skips this write and is returned unchanged.
                 UserMeDao.instance.deleteUser2(repository.dbManager, it.id)
                 UserMeDao.instance.insertUser(repository.dbManager, it)
            }
            result
        } else {
            val user = UserMeDao.instance.getUser(repository.dbManager, repository.sessionStore.userId)
            // When no user is stored for that id, the result is a failure carrying
            // NullPointerException.
            return user?.let { Result.success(it) } ?: run {
                Result.failure(NullPointerException())
            }
        }
    }
}
