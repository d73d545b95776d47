package app.ride

import android.os.Bundle
import wallet.model.WalletBalanceBean as WalletBalance
import wallet.model.WalletPaymentOptionsBean as WalletPaymentOptions
import wallet.model.WalletTransactionHistoryEventBean as WalletTransactionHistoryEvent

/** Abstraction over the wallet/payments API. */
interface AccountDataSource {
    /**
     * Not a suspend function, unlike the others, so callers need no coroutine to read it.
     */
    fun getSettings(): WalletBalance

    suspend fun fetchUserProfile(): Result<WalletPaymentOptions>

    suspend fun fetchToken(bundle: Bundle): Result<String>

    suspend fun fetchAccountList(): Result<List<WalletTransactionHistoryEvent>>

    suspend fun fetchAccountInfo(): Result<WalletBalance>

    suspend fun fetchCredentials(bundle: Bundle): Result<WalletBalance>
}
