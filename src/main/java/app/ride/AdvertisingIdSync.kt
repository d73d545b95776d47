/*
 * Contract for a remote-config feature switch and a suspending config fetch.
 */
package app.ride

interface AdvertisingIdSync {

    fun isEnabled(): Boolean

    suspend fun fetchRemoteConfig(): Result<Boolean>
}
