package app.ride

import android.os.Bundle
import app.data.models.UserMeBean
import app.model3.MoneyPot
import wallet.model.RecurrenceType
import wallet.model.WalletBalanceBean as WalletBalance

/**
 * Contract for payment operations: card and bank account registrations,
 * transactions, preauthorizations and money pots.
 */
interface PaymentService {


    /**
     * Deletes the user's bank account registration, then the locally stored IBAN.
     *
     * @return Result containing true if the server deleted it
     */
    suspend fun deleteBankAccountRegistration(): Result<Boolean>

    /**
     * Checks a payment transaction.
     *
     * @param transactionId The transaction ID to check
     * @return Result indicating success or failure
     */
    suspend fun checkTransaction(transactionId: String): Result<kotlin.Unit>


    /**
     * Deletes the user's card registration, then the locally stored card.
     *
     * @return Result containing true if the server deleted it
     */
    suspend fun deleteCardRegistration(): Result<Boolean>

    /**
     * Registers a bank account.
     *
     * @param bundle The request parameters
     * @return Result containing the updated UserMeBean
     */
    suspend fun registerBankAccount(bundle: Bundle): Result<UserMeBean>

    /**
     * Posts a payment transaction.
     *
     * @param bundle Transaction request bundle
     * @return Result containing the server's answer as a string
     */
    suspend fun postPaymentTransaction(bundle: Bundle): Result<String>

    /**
     * Reads the status of a preauthorization.
     *
     * @param preauthorizationId ID of the preauthorization
     * @param bundle request parameters
     * @return Result containing the server's answer
     */
    suspend fun getPreauthorization(preauthorizationId: String, bundle: Bundle): Result<Boolean>


    /**
     * Fetches a money pot.
     *
     * @param bundle request parameters
     * @return Result containing the [MoneyPot]
     */
    suspend fun fetchMoneyPot(bundle: Bundle): Result<MoneyPot?>

    /**
     * Checks a wallet transaction.
     *
     * @param bundle request parameters
     * @return Result containing the new WalletBalance
     */
    suspend fun checkWalletTransaction(bundle: Bundle): Result<WalletBalance>

    /**
     * Registers a card for payment.
     *
     * @param cardNumber Card number
     * @param cardExpirationDate Expiration date, month then year
     * @param cardCvx Card verification code
     * @param birthDate Card holder's birth date
     * @param bundle Additional request parameters
     * @param recurrenceType Recurrence type
     * @return Result containing the response string
     */
    suspend fun registerCard(
        cardNumber: String,
        cardExpirationDate: String,
        cardCvx: String,
        birthDate: String,
        bundle: Bundle,
        recurrenceType: RecurrenceType
    ):Result<String>

}
