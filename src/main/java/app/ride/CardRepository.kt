/*
 * Implements PaymentService by running every call on the IO dispatcher and returning its Result,
 * and copies some successful answers into local storage. Card registration takes three steps: the
 * backend pre-registers the card, the card fields are posted directly to the registration URL it
 * returns, and that URL's answer is sent back to the backend, after which the stored user row is
 * replaced. A wallet balance check saves the balance to AppSettings. Bank account and card
 * deletions clear local data keyed by the session user id.
 */
package app.ride

import android.os.Bundle
import app.analytics2.ConnectionManager
import app.api.WalletApi
import app.api.ApiClient
import app.api.checkMangoTransaction
import app.api.checkWalletTransaction
import app.api.createMangoCardPreregistration
import app.api.deleteMangoBankAccountRegistration
import app.api.deleteMangoCardRegistration
import app.api.getMangoPreauthorization
import app.api.getMoneyPot
import app.api.postMangoBankAccountRegistration
import app.api.postMangoCardRegistration
import app.api.postMangoPaymentTransaction
import app.config.AppSettings
import app.config.SessionPrefs
import app.data.models.UserMeBean
import app.database.DatabaseManager
import app.database.UserMeDao
import app.model3.MoneyPot
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.CreditCardMangoException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wallet.model.RecurrenceType
import wallet.model.WalletBalanceBean as WalletBalance
import java.io.IOException

class CardRepository(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager,
    private val settingsStore: AppSettings,
    private val sessionStore: SessionPrefs,
) : PaymentService {

    /**
     * Passes the caller's bundle through unchanged and returns the API result as is.
     */
    override suspend fun fetchMoneyPot(bundle: Bundle): Result<MoneyPot?> = withContext(Dispatchers.IO) {
        getMoneyPot(
            apiClient = apiManager, rideDto = bundle
        )
    }

    /**
     * Only a successful balance is saved to settingsStore; on failure the stored balance is left
     * as it was.
     */
    override suspend fun checkWalletTransaction(bundle: Bundle): Result<WalletBalance> = withContext(Dispatchers.IO) {
        WalletApi.checkWalletTransaction(
            apiClient = apiManager, routeDto = bundle
        ).onSuccess { response ->
            settingsStore.setWalletBalance(response)
        }
    }

    /**
     * Returns the preauthorization key from the backend. Every failed step ends the call with a
     * failed Result, and the user row is written only when all steps succeed.
     */
    override suspend fun registerCard(
        cardNumber: String,
        cardExpirationDate: String,
        cardCvx: String,
        birthDate: String,
        bundle: Bundle,
        recurrenceType: RecurrenceType
    ): Result<String> = withContext(Dispatchers.IO) {
        // Pre-registration receives only the birth date, not the card fields or the caller's
        // bundle.
        val preauthBundle = Bundle().apply {
            putString("birth_date", birthDate)
        }
        val preRegistration = createMangoCardPreregistration(
            apiClient = apiManager,
            imageBundle = preauthBundle
        )
        if (preRegistration.isSuccess) {
            val mangoIdentifier = preRegistration.getOrNull()
            if (mangoIdentifier != null) {
                val cardRegData = Bundle().apply {
                    putString("data", mangoIdentifier.preRegistrationData)
                    putString("accessKeyRef", mangoIdentifier.accessKey)
                    putString("cardNumber", cardNumber)
                    putString("cardExpirationDate", cardExpirationDate)
                    putString("cardCvx", cardCvx)
                }
                // Card data goes straight to the pre-registration URL; its answer is then sent to the backend
                val connectResult = apiManager.connectionManager.connect(
                    mangoIdentifier.registrationUrl + "?",
                    ConnectionManager.HttpMethod.POST,
                    null,
                    cardRegData,
                    null,
                    null
                )
                // A failed connection is reported as a plain ApiException, and the original
                // exception is not passed on.
                if (connectResult.exceptionOrNull() != null) {
                    return@withContext Result.failure(ApiException())
                }
                val registrationData = connectResult.getOrThrow()
                // A body containing "errorCode" is treated as a card error whose id is everything
                // after the first ten characters. For example, a 25-character body gives a
                // 15-character id.
                if (registrationData.responseBody.contains("errorCode")) {
                    val mangoID = registrationData.responseBody.substring(10)
                    return@withContext Result.failure(CreditCardMangoException(mangoID))
                }
                // Errors can arrive as text in the body, so a body mentioning "IOException"
                // becomes an IOException carrying the whole body.
                if (registrationData.responseBody.contains("IOException")) {
                    return@withContext Result.failure(IOException(registrationData.responseBody))
                }
                // Bundle(bundle) copies the caller's entries, so the extra keys go into the copy
                // and the caller's bundle is not changed.
                val data = Bundle(bundle).apply {
                    putString("card_reg_id", mangoIdentifier.cardRegId)
                    putString("registration_data", registrationData.responseBody)
                    putString("payment_kind", recurrenceType.name)
                }
                val registration = postMangoCardRegistration(
                    apiClient = apiManager,
                    bundle = data
                )
                if (registration.isSuccess) {
                    // The stored user is deleted and then inserted again, so it is replaced by the
                    // backend's version.
                    val (user, preauthKey) = registration.getOrThrow()
                    UserMeDao.deleteUser2(dbManager, user.id2)
                    UserMeDao.insertUser(dbManager, user)
                    return@withContext Result.success(preauthKey)
                }
                val registrationError = registration.exceptionOrNull()
                if (registrationError != null) {
                    return@withContext Result.failure(registrationError)
                }
            }
        }
        // Reached when pre-registration failed, or when it succeeded without an identifier. In
        // that case exceptionOrNull() is null and an ApiException is used instead.
        Result.failure(preRegistration.exceptionOrNull() ?: ApiException())
    }

    /**
     * The preauthorization id goes to the API separately from the route bundle.
     */
    override suspend fun getPreauthorization(preauthorizationId: String, bundle: Bundle): Result<Boolean> =
        withContext(Dispatchers.IO) {
            getMangoPreauthorization(
                routeDto = bundle,
                mangoPreAuthoId = preauthorizationId,
                apiClient = apiManager
            )
        }

    override suspend fun checkTransaction(transactionId: String): Result<Unit> = withContext(Dispatchers.IO) {
        WalletApi.checkMangoTransaction(apiClient = apiManager, transactionId = transactionId)
    }

    override suspend fun postPaymentTransaction(bundle: Bundle): Result<String> = withContext(Dispatchers.IO) {
        postMangoPaymentTransaction(apiClient = apiManager, data = bundle)
    }

    override suspend fun deleteBankAccountRegistration(): Result<Boolean> = withContext(Dispatchers.IO) {
        val bool = deleteMangoBankAccountRegistration(apiManager)
        // The local IBAN is removed only after the remote deletion succeeds, and
        // sessionStore.userId must be non-null here or !! throws.
        if (bool.isSuccess) UserMeDao.deleteIban2(dbManager, sessionStore.userId!!)
        bool
    }

    override suspend fun deleteCardRegistration(): Result<Boolean> = withContext(Dispatchers.IO) {
        val bool = deleteMangoCardRegistration(apiManager)
        // Same order as the bank account case: the local card is cleared only after the remote
        // deletion succeeds, using the session user id.
        if (bool.isSuccess) UserMeDao.deleteCreditCard2(dbManager, sessionStore.userId!!)
        bool
    }


    override suspend fun registerBankAccount(bundle: Bundle): Result<UserMeBean> = withContext(Dispatchers.IO) {
        postMangoBankAccountRegistration(
            apiClient = apiManager,
            settings = bundle
        ).onSuccess {
            // As in card registration, the returned user replaces the stored row with the same
            // id2.
            UserMeDao.deleteUser2(dbManager, it.id2)
            UserMeDao.insertUser(dbManager, it)
        }
    }
}
