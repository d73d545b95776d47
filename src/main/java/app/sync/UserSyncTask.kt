/*
 * Lets a caller gate, run and timestamp one user sync pass.
 */
package app.sync

interface UserSyncTask {

    fun needsSync(): Boolean
    fun isLoggedIn(): Boolean
    suspend fun execute(): Result<Boolean>
    fun updateLastSyncTime()
}
