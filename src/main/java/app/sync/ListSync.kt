/*
 * Fetches the resource list from the API and replaces the locally stored copy with it. It keeps a
 * stored timestamp that says when that replacement is due again. Callers check needsSync, run
 * sync, and call markSynced only after a successful sync.
 */
package app.sync

import kotlinx.coroutines.Dispatchers
import app.api.ApiClient
import app.api.getNorraLinResources
import app.config.AppSettings
import app.database.DatabaseManager
import app.database.NorraLinResourceDao
import kotlinx.coroutines.withContext

class ListSync(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager,
    private val settingsStore: AppSettings
) : SyncAction {

    /**
     * Runs on the IO dispatcher. A failed fetch returns failure carrying its exception. A
     * successful fetch still yields success(false).
     */
    override suspend fun sync(): Result<Boolean> = withContext(Dispatchers.IO) {
        var result: Result<Boolean> = Result.success(false)

        val resourcesResult = apiManager.getNorraLinResources()

        if (resourcesResult.isSuccess) {
            val resources = resourcesResult.getOrThrow()
            // Deleting before inserting leaves the table holding exactly the fetched list, so
            // resources dropped by the server disappear. A failed fetch leaves the old rows
            // untouched.
            NorraLinResourceDao.deleteAll(dbManager)
            NorraLinResourceDao.insertAll(dbManager, ArrayList(resources))
        }

        resourcesResult.onFailure {
            result = Result.failure(it)
        }

        result
    }


    /**
     * @return true when the list was never synced or was last synced more than a day ago
     */
    fun needsSync(): Boolean {
        return with(settingsStore.getLastUserSyncDailyTime()) {
            // -999 means never synced. Otherwise the limit is 24*60*60*1000 = 86,400,000 ms, so a
            // sync stored 25 hours ago returns true and one stored 23 hours ago returns false.
            this == -999L || System.currentTimeMillis() - this > 24 * 60 * 60 * 1000
        }
    }

    fun markSynced() {
        settingsStore.setLastUserSyncDailyTime(System.currentTimeMillis())
    }
}
