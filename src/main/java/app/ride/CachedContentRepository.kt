/*
 * Implements GalraTraRepository by pairing an ApiClient with a DatabaseManager store. refreshPosts
 * fetches from the network and saves successful non-null results, getSavedPosts reads stored rows,
 * and clearCache deletes them. Each call moves its work onto Dispatchers.IO.
 */
package app.ride

import app.api.GalraTraApi
import app.api.ApiClient
import app.api.getGalraTra
import app.database.DatabaseManager
import app.database.deleteAllGalraTraOptions2
import app.database.getGalraTraOptions
import app.database.insertGalraTraOptions
import app.model.GalraTraOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CachedContentRepository(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager
) : GalraTraRepository {

    override suspend fun clearCache() {
        withContext(Dispatchers.IO) {
            dbManager.deleteAllGalraTraOptions2()
        }
    }

    override suspend fun refreshPosts(): Result<List<GalraTraOption>?> =
        withContext(Dispatchers.IO) {
            // A failed or null result leaves stored rows untouched, and the outcome is returned
            // as-is either way.
            val outcome = GalraTraApi.getGalraTra(apiManager)
            if (outcome.isSuccess) {
                val posts = outcome.getOrNull()
                if (posts != null) {
                    dbManager.insertGalraTraOptions(posts)
                }
            }
            outcome
        }

    override suspend fun getSavedPosts(): ArrayList<GalraTraOption> =
        withContext(Dispatchers.IO) {
            dbManager.getGalraTraOptions()
        }
}
