package app.sync

/**
 * Describes the central entry point allowed to orchestrate all data synchronisation tasks.
 */
interface SyncService {
    /**
     * Indicates whether the user is logged in.
     */
    fun isLoggedIn(): Boolean

    /**
     * Executes all registered synchronisation tasks in order, propagating the first failure encountered.
     */
    suspend fun syncAll(): Result<Boolean>
}
