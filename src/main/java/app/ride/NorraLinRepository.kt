/*
 * Keeps transit passes in the local database in step with the server and records when the info
 * notice was closed, separately for graced and normal mode. syncPasses replaces the cache only
 * after a successful fetch, and isPassOutdated compares the stored close time with now by calendar
 * month.
 */
package app.ride

import app.api.ApiClient
import app.api.getNorraLinResources
import app.config.AppSettings
import app.database.DatabaseManager
import app.database.NorraLinResourceDao
import norralin.NorraLinResource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NorraLinRepository(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager,
    private val settingsStore: AppSettings
) : app.ride.NorraLinDataSource {
    override fun updatePassDate(graced: Boolean) {
        // Graced and normal close times are kept in separate settings, so isPassOutdated must be
        // called with the same flag to read the matching one.
        if (graced) settingsStore.setInfoNorraLinGracedClosedDate(System.currentTimeMillis())
        else settingsStore.setInfoNorraLinClosedDate(System.currentTimeMillis())
        settingsStore.addInfoClosed("info_transit_pass")
    }

    override suspend fun syncPasses(): Result<ArrayList<NorraLinResource>?> {
        return withContext(Dispatchers.IO) {
            val result = getNorraLinResources(apiManager)
            if (result.isSuccess) {
                val list = result.getOrThrow()
                // Deleting and then inserting makes the cache mirror the fetched list; on failure
                // nothing is touched and getCachedPasses still returns the old rows.
                NorraLinResourceDao.deleteAll(dbManager)
                NorraLinResourceDao.insertAll(dbManager, list)
            }
            return@withContext result
        }
    }

    override fun isPassOutdated(graced: Boolean): Boolean {
        val closedDate = if (graced) settingsStore.getInfoNorraLinGracedClosedDate()
        else settingsStore.getInfoNorraLinClosedDate()

        // Both times are formatted as yyyyMM, so string order matches month order: a close in an
        // earlier month gives true, and a close earlier in the current month gives false.
        val now = SimpleDateFormat("yyyyMM", Locale.FRANCE).format(Date(System.currentTimeMillis()))
        val closed = SimpleDateFormat("yyyyMM", Locale.FRANCE).format(Date(closedDate))
        return now.compareTo(closed) > 0
    }

    override fun shouldShowInfo(): Boolean {
        return !settingsStore.isInfoClosed("info_transit_pass")
    }

    override fun getCachedPasses(): ArrayList<NorraLinResource> {
        return NorraLinResourceDao.getAll(dbManager)
    }
}
