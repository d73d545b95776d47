/*
 * Declares wallet operations: one direct read of a stored balance, and suspending calls that wrap
 * their responses in Result values.
 */
package app.ride

import android.os.Bundle
import wallet.model.WalletBalanceBean as WalletBalance
import wallet.model.WalletPaymentOptionsBean as WalletPaymentOptions
import wallet.model.WalletTransactionHistoryEventBean as WalletTransactionHistoryEvent

/** Abstraction over the wallet/payments API. */
interface WalletDataSource {
    /**
     * Unlike the other members it is not suspend, and it returns the balance directly rather than
     * wrapped in a Result.
     */
    fun getStoredWalletBalance(): WalletBalance

    suspend fun fetchWalletPaymentOptions(): Result<WalletPaymentOptions>

    suspend fun fetchPaymentWebUrl(bundle: Bundle): Result<String>

    suspend fun fetchWalletTransactionsHistory(): Result<List<WalletTransactionHistoryEvent>>

    suspend fun fetchWalletBalance(): Result<WalletBalance>

    suspend fun checkWalletTransaction(bundle: Bundle): Result<WalletBalance>
}
