/*
 * Implements WalletDataSource by calling WalletApi functions through an ApiClient on
 * Dispatchers.IO, and keeps a copy of the balance in AppSettings. fetchWalletBalance and
 * checkWalletTransaction write a successful balance into the settings store.
 * getStoredWalletBalance reads that copy back synchronously, so the value is only as fresh as the
 * last success of either call. The other fetches pass their Result through without storing
 * anything.
 */
package app.ride

import android.os.Bundle
import app.api.WalletApi
import app.api.ApiClient
import app.api.checkWalletTransaction
import app.api.getPaymentWebUrl
import app.api.getWalletBalance
import app.api.getWalletPaymentOptions
import app.api.getWalletTransactionsHistory
import app.config.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wallet.model.WalletBalanceBean as WalletBalance
import wallet.model.WalletPaymentOptionsBean as WalletPaymentOptions
import wallet.model.WalletTransactionHistoryEventBean as WalletTransactionHistoryEvent

class WalletRepository(
    private val apiManager: ApiClient,
    private val settingsStore: AppSettings
) : WalletDataSource {

    /**
     * Makes no ApiClient call and returns whatever the settings store holds, which a failed fetch
     * never overwrites.
     */
    override fun getStoredWalletBalance(): WalletBalance = settingsStore.getWalletBalance()

    override suspend fun fetchWalletPaymentOptions(): Result<WalletPaymentOptions> =
        withContext(Dispatchers.IO) {
            WalletApi.getWalletPaymentOptions(apiManager)
        }

    override suspend fun fetchPaymentWebUrl(bundle: Bundle): Result<String> =
        withContext(Dispatchers.IO) {
            WalletApi.getPaymentWebUrl(apiManager, bundle)
        }

    override suspend fun fetchWalletTransactionsHistory(): Result<List<WalletTransactionHistoryEvent>> =
        withContext(Dispatchers.IO) {
            WalletApi.getWalletTransactionsHistory(apiManager)
        }

    override suspend fun fetchWalletBalance(): Result<WalletBalance> =
        withContext(Dispatchers.IO) {
            val outcome = WalletApi.getWalletBalance(apiManager)
            if (outcome.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked first, and a failure
                // skips the write so the previous stored balance survives.
                settingsStore.setWalletBalance(outcome.getOrThrow())
            }
            outcome
        }

    override suspend fun checkWalletTransaction(bundle: Bundle): Result<WalletBalance> =
        withContext(Dispatchers.IO) {
            val outcome = WalletApi.checkWalletTransaction(apiManager, bundle)
            // As in fetchWalletBalance, a success replaces the stored balance; the Result is
            // returned unchanged either way.
            if (outcome.isSuccess) {
                settingsStore.setWalletBalance(outcome.getOrThrow())
            }
            outcome
        }
}
