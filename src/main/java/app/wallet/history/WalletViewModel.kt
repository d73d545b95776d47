/*
 * Fetches wallet transaction history in viewModelScope and publishes a successful list through
 * transactionsLiveData. A failed result leaves the LiveData unchanged and goes to
 * manageGenericServerResponse.
 */
package app.wallet.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ride.WalletDataSource
import app.ui.base.BaseViewModel
import app.adapter.DisplayableItem
import kotlinx.coroutines.launch
import wallet.model.WalletTransactionHistoryEventBean as WalletTransactionHistoryEvent

class WalletViewModel(
    private val walletRepository: WalletDataSource
) : BaseViewModel() {

    val transactionsLiveData = MutableLiveData<List<WalletTransactionHistoryEvent>?>()
    var transactions = ArrayList<DisplayableItem>()
        private set

    fun loadTransactions() {
        // Each call starts a new coroutine. Assigning value directly works because viewModelScope
        // runs on the main dispatcher.
        viewModelScope.launch {
            val result = walletRepository.fetchWalletTransactionsHistory()
            if (result.isSuccess) {
                transactionsLiveData.value = result.getOrNull()
            }
            result.exceptionOrNull()?.let {
                manageGenericServerResponse(result)
            }
        }
    }
}
