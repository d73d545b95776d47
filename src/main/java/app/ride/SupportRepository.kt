/*
 * Declares user operations: profile and phone lookups, blacklisting, partner lists and bulk sync.
 * Most of them suspend and return Result, but the room-id lookup and the customer-care check are
 * plain synchronous calls.
 */
package app.ride

import android.os.Bundle
import app.data.models.TransactionBean
import app.model.ItemHolder

interface SupportRepository {
    suspend fun getCurrentUserPublic(): Result<TransactionBean?>
    suspend fun getUserPhone(userId: String): Result<String>
    suspend fun blacklistUser(userId: String): Result<Boolean>
    fun getUserByRoomId(roomId: String): TransactionBean?
    fun isCustomerCareUser(user: TransactionBean?): Boolean
    suspend fun getUserPartnerList(params: Bundle): Result<ItemHolder>
    suspend fun getUserPublic(userId: String, checkExists: Boolean): Result<TransactionBean>
    suspend fun syncUsers(users: List<String>)
}
