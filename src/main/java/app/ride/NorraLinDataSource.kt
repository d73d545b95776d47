/*
 * Contract for transit passes: syncing them from the server, reading the local cache and tracking
 * when the info notice was closed.
 */
package app.ride

import norralin.NorraLinResource

interface NorraLinDataSource {
    fun updatePassDate(graced: Boolean)
    suspend fun syncPasses(): Result<ArrayList<NorraLinResource>?>
    fun isPassOutdated(graced: Boolean): Boolean
    fun shouldShowInfo(): Boolean
    fun getCachedPasses(): ArrayList<NorraLinResource>
}
