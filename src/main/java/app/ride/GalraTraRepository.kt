/*
 * Declares suspending calls to clear, refresh and read stored GalraTra posts.
 */
package app.ride

import app.model.GalraTraOption

interface GalraTraRepository {
    suspend fun clearCache()

    suspend fun refreshPosts(): Result<List<GalraTraOption>?>

    suspend fun getSavedPosts(): ArrayList<GalraTraOption>
}
