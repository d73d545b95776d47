/*
 * Drives the wallet top-up screen by loading the balance and payment options, then turning a
 * chosen amount and provider into either a server payment request or a local card-entry event. The
 * payment options fetched by loadWallet supply the currency that both refill paths read, so the
 * currency stays null or empty until that fetch has succeeded. A missing birthday during refill is
 * reported through its own LiveData, and saveBirthDate stores the date. confirmTransaction checks
 * a finished transaction by id. All network calls run in viewModelScope and publish results
 * through LiveData, with most failures passed to the base class's generic handler.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import fr.belsavel.belsavel.app.exceptions.BirthdayNotSpecifiedException
import java.util.Date
import kotlinx.coroutines.launch
import app.ride.WalletDataSource
import app.ride.LocalStorage
import app.util.DateUtils
import wallet.model.PaymentProvider
import wallet.model.WalletBalanceBean as WalletBalance
import wallet.model.WalletPaymentOptionsBean as WalletPaymentOptions

/**
 * The repositories come from dependency injection, and the boolean is supplied per instance
 * through the assisted factory.
 */
class WalletAddMoneyViewModel @AssistedInject constructor(
    private val walletRepository: WalletDataSource,
    private val userMeRepository: LocalStorage,
    @Assisted val shouldAskContinuePostRefill: Boolean,
) : BaseViewModel() {

    val refillLiveData = MutableLiveData<WalletBalance>()
    val walletLiveData = MutableLiveData<WalletPaymentOptions>()
    val creditCardLiveData = MutableLiveData<WalletBalance>()
    val errorMessageLiveData = MutableLiveData<String>()
    val birthdayNotSpecifiedLiveData = MutableLiveData<Boolean>()
    val birthDateSavedLiveData = MutableLiveData<Boolean>()
    val badRequestLiveData = MutableLiveData<Boolean>()

    var birthDate: Date? = null

    @AssistedFactory
    interface WalletAddMoneyViewModelFactory {
        fun create(shouldAskContinuePostRefill: Boolean): WalletAddMoneyViewModel
    }

    companion object {
        /**
         * Wraps the assisted factory so that ViewModelProvider can build this view model. The cast
         * is unchecked, so it only works when the requested class is this one.
         */
        fun provideFactory(
            assistedFactory: WalletAddMoneyViewModelFactory,
            shouldAskContinuePostRefill: Boolean,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(
                    shouldAskContinuePostRefill
                ) as T
            }
        }

        /** The top-up screen asks for the factory under this name. */
        fun createFactory(assistedFactory: WalletAddMoneyViewModelFactory, shouldAskContinuePostRefill: Boolean) =
            provideFactory(assistedFactory, shouldAskContinuePostRefill)
    }

    /**
     * The amount is sent as a decimal string: 25 becomes "25". The currency is null here if the
     * payment options have not loaded yet.
     */
    private fun startRefill(amount: Int, paymentProvider: PaymentProvider) {
        val args = Bundle()
        args.putString("amount", amount.toString())
        args.putString("currency", walletLiveData.value?.currency)
        args.putString("payment_provider", paymentProvider.name)
        viewModelScope
            .launch {
                // The loading flag brackets only the network call.
                setLoading(true)
                val result = walletRepository.fetchPaymentWebUrl(args)
                setLoading(false)
                // The returned string is handed to the view through errorMessageLiveData.
                result.onSuccess {
                    errorMessageLiveData.value = it
                }
                result.onFailure { exc ->
                    if (exc is BirthdayNotSpecifiedException) {
                        birthdayNotSpecifiedLiveData.value = true
                    } else {
                        manageGenericServerResponse(result)
                    }
                }
            }
    }

    /**
     * Both arguments are required, and a null in either one posts the generic error resource. For
     * a credit card, no request is made here. For example, refill(10, CREDIT_CARD) before the
     * options load publishes WalletBalance(10, "").
     */
    fun refill(amount: Int?, paymentProvider: PaymentProvider?) {
        if (amount != null && paymentProvider != null) {
            if (paymentProvider != PaymentProvider.CREDIT_CARD) {
                startRefill(amount, paymentProvider)
            } else {
                creditCardLiveData.value =
                    WalletBalance(
                        amount,
                        walletLiveData.value?.currency ?: "",
                    )
            }
        } else {
            messageResId.value = R.string.error_unkown
        }
    }

    /**
     * Only success updates refillLiveData. A failure keeps the previous value and posts no error.
     */
    fun loadRefillInfo() {
        viewModelScope
            .launch {
                val exc = walletRepository.fetchWalletBalance()
                exc.onSuccess {
                    refillLiveData.value = it
                }
            }
    }

    fun saveBirthDate(date: Date) {
        val args = Bundle()
        // The date is formatted by DateUtils before it is sent under "birth_date".
        args.putString("birth_date", DateUtils.formatDate(date))
        viewModelScope
            .launch {
                setLoading(true)
                val result = userMeRepository.updateUserFromBundle(args)
                setLoading(false)
                result.onSuccess {
                    birthDateSavedLiveData.value = true
                }
                result.onFailure {
                    manageGenericServerResponse(result)
                }
            }
    }

    fun loadWallet() {
        // The stored balance is published synchronously so the screen shows a value before the
        // payment-options fetch completes.
        refillLiveData.value = walletRepository.getStoredWalletBalance()
        viewModelScope
            .launch {
                val result = walletRepository.fetchWalletPaymentOptions()
                result.onSuccess {
                    walletLiveData.value = it
                }
                result.onFailure {
                    manageGenericServerResponse(result)
                }
            }
    }

    /**
     * Success sets the base class's dataLoaded flag. A BadRequestException goes to
     * badRequestLiveData, and any other failure goes to the generic handler.
     */
    fun confirmTransaction(transactionId: String) {
        val args = Bundle()
        args.putString("transaction_id", transactionId)
        viewModelScope
            .launch {
                setLoading(true)
                val result = walletRepository.checkWalletTransaction(args)
                setLoading(false)
                result.onSuccess {
                    dataLoaded.value = true
                }
                result.onFailure { exc ->
                    if (exc is BadRequestException) {
                        badRequestLiveData.value = true
                    } else {
                        manageGenericServerResponse(result)
                    }
                }
            }
    }
}
