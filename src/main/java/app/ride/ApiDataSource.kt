package app.ride

import android.os.Bundle
import app.model.RideReminder
import app.model.SignupRequestBean
import app.model.ride.RideBean
import security.wall.SecurityWallRequestBean
import app.social.SocialProvider

interface ApiDataSource {
    suspend fun processBundle(bundle: Bundle): Result<Boolean>
    suspend fun listItems(): Result<ArrayList<RideBean>>
    suspend fun fetchTickets(type: String, key: String, extra: String): Result<SecurityWallRequestBean>
    /**
     * Takes a token besides the bundle, unlike fetchTickets and fetchDetails, which take a third
     * string instead.
     */
    suspend fun requestSlot(type: String, key: String, bundle: Bundle, token: String): Result<SecurityWallRequestBean>
    suspend fun checkPermissionFor(provider: SocialProvider, key: String): Result<Boolean>
    suspend fun checkPermission(provider: SocialProvider): Result<Boolean>
    suspend fun submitBundle(key: String, bundle: Bundle): Result<Boolean>
    suspend fun fetchSession(token: String, first: Boolean, second: Boolean): Result<SignupRequestBean>
    /**
     * Unlike the other suspend calls, this returns no Result, so callers get no success or failure
     * value back.
     */
    suspend fun deleteItem(type: String, key: String)
    suspend fun fetchDetails(type: String, key: String, extra: String): Result<SecurityWallRequestBean>
    suspend fun fetchStatus(bundle: Bundle): Result<SignupRequestBean>
    /**
     * The return type is nullable, so callers must handle a key with no RideReminder.
     */
    fun findHandler(key: String): RideReminder?
    fun setListener(listener: RideReminder)
    fun disconnect()
    fun isConnected(): Boolean
}
