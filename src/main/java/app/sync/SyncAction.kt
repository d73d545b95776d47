package app.sync

/**
 * Defines a single synchronisation unit of work.
 */
interface SyncAction {
    /**
     * Executes the task, returning a failure when the operation could not be completed.
     */
    suspend fun sync(): Result<Boolean>
}
