package app.sync

import app.api.ApiClient
import app.config.AppSettings
import app.database.DatabaseManager

/**
 * Central entry point used to run the synchronisation actions keeping the
 * local application in-sync with the backend: the user synchronisation first,
 * then the list synchronisation. To avoid multi-synchronisation of the same
 * action, the SyncCoordinator checks whether the list synchronisation should
 * be performed according to its own logic.
 */
class SyncCoordinator(
    apiManager: ApiClient,
    dbManager: DatabaseManager,
    settingsStore: AppSettings,
    private val userSync: UserSyncTask
) : SyncService {

    private val listSync: ListSync = ListSync(apiManager, dbManager, settingsStore)


    override fun isLoggedIn(): Boolean = userSync.isLoggedIn()


    /**
     * Not logged in returns success(false) without running either task.
     */
    override suspend fun syncAll(): Result<Boolean> {
        if (!userSync.isLoggedIn()) {
            return Result.success(false)
        }
        // The list sync runs only when the user sync succeeded.
        val result = userSync.execute()
        if (result.isSuccess) {
            userSync.updateLastSyncTime()
        }
        if (result.isFailure) {
            return result
        }

        // markSynced runs only after a successful list sync, so a failed one is retried on the
        // next call instead of waiting a day.
        if (!listSync.needsSync()) {
            // The list was synced recently, skip it
            return result
        }
        val listResult = listSync.sync()
        if (listResult.isSuccess) {
            listSync.markSynced()
        }
        if (listResult.isFailure) {
            return listResult
        }
        // The user sync result is returned, so a successful list sync does not change the value.
        return result

    }
}
