package app.ride

import android.os.Bundle
import app.data.models.TransactionBean
import app.model.ItemHolder

interface SupportRepository {
    suspend fun getCurrentRoom(): Result<TransactionBean?>
    suspend fun fetchAgentId(token: String): Result<String>
    suspend fun deleteUserData(token: String): Result<Boolean>
    fun getRoomById(roomId: String): TransactionBean?
    fun isCustomerCareUser(user: TransactionBean?): Boolean
    suspend fun fetchSessionInfo(params: Bundle): Result<ItemHolder>
    /**
     * checkExists true fetches remotely and caches the result; false reads only the local store.
     */
    suspend fun loadRoom(resetData: String, checkExists: Boolean): Result<TransactionBean>
    suspend fun syncUsers(users: List<String>)
}
