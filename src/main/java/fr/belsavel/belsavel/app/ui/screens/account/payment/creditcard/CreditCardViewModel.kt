/*
 * Validates card entry fields, registers the card through PaymentService and, when a positive
 * amount and a non-empty currency were supplied, posts a payment transaction for the returned card
 * id. validateAndPay is the entry point and also requires birthDate, which loadUser fills from the
 * fetched profile, so the profile must load before a submission can pass validation. Results reach
 * the screen through shared LiveData: the loading flag, message resources and one-shot error
 * events chosen by exception type. The assisted factory and provideFactory carry the screen's
 * payment arguments into construction.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.data.models.UserMeBean
import app.ride.PaymentService
import app.ride.UserMeRepository
import app.ui.base.BaseViewModel
import app.util.DateUtils
import app.util.PaymentValidator
import app.util.SingleLiveEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.CreditCardMangoException
import fr.belsavel.belsavel.app.exceptions.CreditCardSecureModeException
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Date
import wallet.model.RecurrenceType

/**
 * The four assisted arguments come from the caller rather than the injector and are copied into
 * fields by the init block at the end of the class.
 */
class CreditCardViewModel @AssistedInject constructor(
    private val userMeRepository: UserMeRepository,
    private val paymentRepository: PaymentService,
    @Assisted secureModeEnabled: Boolean,
    @Assisted paymentType: RecurrenceType?,
    @Assisted amount: Int?,
    @Assisted currency: String?
) : BaseViewModel() {
    val paymentType: RecurrenceType?
    private val amount: Int?
    var birthDate: Date? = null
    /**
     * Holds the id returned by the payment transaction, not the id returned when the card is
     * registered.
     */
    var cardId: String? = null
    /**
     * Carries the resultCode of a CreditCardMangoException, from either registration or
     * transaction.
     */
    val mangoError = SingleLiveEvent<String>()
    val secureModeError = SingleLiveEvent<CreditCardSecureModeException>()
    val networkError = SingleLiveEvent<String>()
    private val currency: String?
    val secureModeEnabled: Boolean
    val user = MutableLiveData<UserMeBean>()
    /**
     * Only space characters are removed, so "4970 1000" becomes "49701000", and null stays null.
     */
    private fun removeSpaces(str: String?): String? {
        return str?.replace(" ", "")
    }

    private fun submitPayment(
        number: String?,
        month: String?,
        year: String?,
        cvv: String?,
        browserInfo: Bundle
    ) {
        viewModelScope.launch {
            setLoading(true)
            // Plain concatenation with no padding: "07" and "27" give "0727", while "7" and "27"
            // give "727".
            val expirationDate = month + year
            val birthDateString: String = DateUtils.formatDate(birthDate)
            // A missing payment type falls back to a recurring payment.
            val type = paymentType ?: RecurrenceType.recurring
            // The non-null assertions depend on validateAndPay having rejected empty number and
            // cvv values.
            val paymentResult = paymentRepository.registerCard(
                removeSpaces(number)!!,
                expirationDate,
                cvv!!,
                birthDateString,
                browserInfo,
                type
            )
            // A successful registration leads to a transaction only when every check below passes.
            // For example, an amount of 0, an empty currency or a blank card id each go straight
            // to manageGenericServerResponse instead.
            paymentResult
                .takeIf { result: Result<String?> -> result.isSuccess }
                ?.let { successfulPayment ->
                    val cardId = successfulPayment.getOrNull()
                    // A positive amount with a currency needs the returned card to be registered
                    amount?.takeIf { a -> a > 0 }
                        ?.let {
                            currency.takeIf { it?.isNotEmpty() == true }
                                ?.let { c -> cardId.takeIf { it?.isNotBlank() == true } }
                                ?.let { cId -> registerCard(cId) }
                                ?: run { manageGenericServerResponse(successfulPayment) }
                        }
                        ?: run { manageGenericServerResponse(successfulPayment) }
                }
            // Loading is reset to false in this failure branch. The success path hands off to
            // manageGenericServerResponse or registerCard instead.
            paymentResult
                .exceptionOrNull()
                ?.let { e ->
                    setLoading(false)
                    when (e) {
                        is CreditCardMangoException -> mangoError.setValue(e.resultCode)
                        is CreditCardSecureModeException -> secureModeError.setValue(e)
                        is IOException -> networkError.setValue(e.message)
                        else -> manageGenericServerResponse(paymentResult)
                    }
                }
        }
    }

    /**
     * Every value is sent as a string, so an amount of 1500 is sent as "1500".
     */
    private fun registerCard(cardId: String?) {
        val args = Bundle()
        args.putString("card_id", cardId)
        args.putString("amount", amount.toString())
        args.putString("currency", currency)
        viewModelScope.launch {
            val res = paymentRepository.postPaymentTransaction(args)
            res
                .takeIf { result -> result.isSuccess }
                ?.let {
                    // The successful result replaces the view model's cardId, so it becomes
                    // visible to the screen.
                    this@CreditCardViewModel.cardId = res.getOrNull()
                    manageGenericServerResponse(res)
                }
            res
                .exceptionOrNull()
                ?.let { e ->
                    setLoading(false)
                    // This when has no IOException branch, so network failures here go to
                    // manageGenericServerResponse rather than networkError.
                    when (e) {
                        is CreditCardMangoException -> mangoError.setValue(e.resultCode)
                        is CreditCardSecureModeException -> secureModeError.setValue(e)
                        else -> manageGenericServerResponse(res)
                    }
                }
        }
    }

    fun validateAndPay(
        number: String?,
        month: String?,
        year: String?,
        cvv: String?,
        browserInfo: Bundle
    ) {
        // Checks run in order: all fields present and birthDate known, then CVV length, then card
        // number. Only the first failure is reported.
        if (!removeSpaces(number).isNullOrEmpty()
                && !month.isNullOrEmpty()
                && !year.isNullOrEmpty()
                && !cvv.isNullOrEmpty()
                && birthDate != null
                ) {
            // The CVV must be exactly three characters, so "1234" is rejected.
            if (cvv.length != 3) {
                messageResId.setValue(R.string.error_incorrect_cvv)
            } else {
                val cardNumber = removeSpaces(number)
                // The card number must have 16 digits and pass the Luhn check
                if (cardNumber != null && cardNumber.length == 16 && PaymentValidator.isLuhnValid(removeSpaces(number))) {
                    // The raw number is forwarded, and submitPayment strips the spaces again.
                    submitPayment(
                        number,
                        month,
                        year,
                        cvv,
                        browserInfo
                    )
                } else {
                    messageResId.setValue(R.string.error_incorrect_credit_card_number)
                }
            }
        } else {
            messageResId.setValue(R.string.error_all_fields_are_mandatory)
        }
    }

    /**
     * Only a NullPointerException is turned into the unauthorized signal; other failures from
     * getOrThrow are not caught here.
     */
    fun loadUser() {
        viewModelScope.launch {
            try {
                user.setValue(userMeRepository.fetchProfile(false).getOrThrow())
                birthDate = user.getValue()?.birthDate
            } catch (e: NullPointerException) {
                unauthorized.setValue(true)
            }
        }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            secureModeEnabled: Boolean,
            paymentType: RecurrenceType?,
            amount: Int?,
            currency: String?
        ): CreditCardViewModel?
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            secureModeEnabled: Boolean,
            paymentType: RecurrenceType?,
            amount: Int?,
            currency: String?
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                /**
                 * modelClass is ignored and the result is cast unchecked, so this factory can only
                 * supply CreditCardViewModel.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(
                        secureModeEnabled,
                        paymentType,
                        amount,
                        currency
                    ) as T
                }
            }
        }
    }

    init {
        this.secureModeEnabled = secureModeEnabled
        this.paymentType = paymentType
        this.amount = amount
        this.currency = currency
    }
}
