package app.ride

import android.os.Bundle
import app.data.models.UserMeBean
import app.model3.MoneyPot
import wallet.model.RecurrenceType
import wallet.model.WalletBalanceBean as WalletBalance

/**
 * Contract for session operations, token handling,
 * applicant checks and document submissions.
 */
interface SessionService {


    /**
     * Checks whether the service is ready.
     *
     * @return Result containing true if ready, false otherwise
     */
    suspend fun isReady(): Result<Boolean>

    /**
     * Deletes the session.
     *
     * @param sessionId The session ID to delete
     * @return Result indicating success or failure
     */
    suspend fun deleteSession(sessionId: String): Result<kotlin.Unit>


    /**
     * Checks if an upload is pending.
     *
     * @return Result containing true if upload is pending
     */
    suspend fun hasPendingUpload(): Result<Boolean>

    /**
     * Retrieves details.
     *
     * @param bundle The request parameters
     * @return Result containing UserMeBean
     */
    suspend fun getDetails(bundle: Bundle): Result<UserMeBean>

    /**
     * Requests a token.
     *
     * @param bundle Token request bundle
     * @return Result containing the token as a string
     */
    suspend fun requestToken(bundle: Bundle): Result<String>

    /**
     * Verifies the status of an applicant.
     *
     * @param applicantId ID of the applicant
     * @param bundle request parameters
     * @return Result containing true if status is verified
     */
    suspend fun verifyStatus(applicantId: String, bundle: Bundle): Result<Boolean>


    /**
     * Fetches a financial token.
     *
     * @param bundle request parameters
     * @return Result containing token as a [MoneyPot]
     */
    suspend fun fetchToken(bundle: Bundle): Result<MoneyPot?>

    /**
     * Fetches the result of an operation.
     *
     * @param bundle request parameters
     * @return Result containing WalletBalance
     */
    suspend fun fetchResult(bundle: Bundle): Result<WalletBalance>

    /**
     * Submits a document for processing.
     *
     * @param country Country code
     * @param type Document type
     * @param extras Extra metadata
     * @param quality Quality rating
     * @param metadata Additional request parameters
     * @param frequency Recurrence type
     * @return Result containing the response string
     */
    suspend fun submitDocument(
        country: String,
        type: String,
        extras: String,
        quality: String,
        metadata: Bundle,
        frequency: RecurrenceType
    ):Result<String>

}
