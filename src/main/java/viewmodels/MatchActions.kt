package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.models.UserMeBean
import app.ride.WalletDataSource
import app.ride.LocalStorage
import app.ride.PaymentService
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch
import wallet.model.WalletBalanceBean as WalletBalance

/**
 * The payment screen's model: the user's card and IBAN (from the profile), the wallet balance,
 * and the removal of the card or the IBAN.
 */
class MatchActions(
    private val userMeRepository: LocalStorage,
    private val paymentRepository: PaymentService,
    private val walletRepository: WalletDataSource
) : BaseViewModel() {

    private val userMe = MutableLiveData<UserMeBean>()
    private val walletBalance = MutableLiveData<WalletBalance>()

    fun userMe(): LiveData<UserMeBean> = userMe

    fun walletBalance(): LiveData<WalletBalance> = walletBalance

    /** Shows the balance stored by the last fetch at once. */
    fun loadData() {
        walletBalance.value = walletRepository.getStoredWalletBalance()
    }

    /** Fetches the profile and the balance from the server. */
    fun refresh() {
        viewModelScope.launch {
            userMeRepository.fetchProfile(false)
                .onSuccess { userMe.value = it }
                .onFailure { handleError(it) }
            walletRepository.fetchWalletBalance()
                .onSuccess { walletBalance.value = it }
                .onFailure { handleError(it) }
        }
    }

    fun removeCreditCard() = remove { paymentRepository.deleteCardRegistration() }

    fun removeIban() = remove { paymentRepository.deleteBankAccountRegistration() }

    private fun remove(call: suspend () -> Result<Boolean>) {
        viewModelScope.launch {
            setLoading(true)
            val result = call()
            setLoading(false)
            result.onSuccess { refresh() }
            result.onFailure { handleError(it) }
        }
    }
}
