package app.ride

import android.os.Bundle
import app.model.ride.RideBean
import app.model2.MatchBean
import app.model2.MatchDetailBean
import app.model2.MatchRefreshInfoBean
import org.json.JSONObject

/**
 * Interface for managing applicant-related operations.
 */
interface ApplicantService {

    /**
     * Creates a new applicant for a given ID type.
     * @param idType the type of identification
     * @return Result containing the new MatchBean or error
     */
    suspend fun createApplicant(idType: String): Result<MatchBean>

    /**
     * Lists all applicants of a specific ID type.
     * @param idType the type of identification
     * @return Result containing list of MatchBean or error
     */
    suspend fun listApplicants(idType: String): Result<List<MatchBean>>

    /**
     * Searches for applicants matching a query string.
     * @param query search term
     * @param action MatchBean action context
     * @return Result containing list of matching MatchBeans or error
     */
    suspend fun searchApplicants(
        query: String?,
        action: MatchBean.MatchAction?,
        extraBundle: Bundle?
    ): Result<List<MatchBean>>

    /**
     * Clears all applicants.
     */
    suspend fun clearApplicants()

    /**
     * Posts the feedback result of a match as a JSON payload.
     * @param idType the type of identification
     * @param payload JSONObject containing data to upload
     * @return Result indicating success or failure
     */
    suspend fun sendMatchFeedbackResult(idType: String, payload: JSONObject): Result<Boolean>

    /**
     * Loads applicants.
     * @return Result containing loaded applicants
     */
    suspend fun loadApplicants(): Result<ArrayList<MatchBean>>

    /**
     * Retrieves cached applicant list.
     */
    fun getCachedApplicants(): ArrayList<MatchBean>

    /**
     * Refreshes the applicant list.
     * @return Result containing refreshed applicants
     */
    suspend fun refreshApplicants(): Result<ArrayList<MatchBean>>

    /**
     * Filters applicants relevant to a specific ride.
     * @param ride RideBean containing ride-related info
     */
    fun filterApplicants(ride: RideBean): List<MatchBean>

    /**
     * Returns all applicants.
     */
    fun getAllApplicants(): List<MatchBean>

    /**
     * Returns the currently active applicant, if any.
     */
    fun getCurrentApplicant(): MatchBean?

    /**
     * Removes an applicant.
     * @param applicantId the ID of the applicant to remove
     */
    suspend fun removeApplicant(applicantId: String)

    /**
     * Finds an applicant by ID.
     * @param applicantId unique applicant identifier
     * @return MatchBean if found, null otherwise
     */
    fun findApplicant(applicantId: String): MatchBean?

    /**
     * Posts a review of the match from a Bundle.
     * @param updateBundle Bundle containing fields to update
     * @return Result indicating success or failure
     */
    suspend fun sendMatchReview(updateBundle: Bundle): Result<Boolean>

    /**
     * Fetches details for a specific applicant.
     * @param applicantId unique applicant identifier
     * @return Result containing MatchRefreshInfoBean or error
     */
    suspend fun fetchApplicantDetails(applicantId: String): Result<MatchRefreshInfoBean>

    /**
     * Fetches the receipt of a match.
     * @param applicantId unique applicant identifier
     * @return Result containing MatchDetailBean or error
     */
    suspend fun fetchMatchReceipt(applicantId: String): Result<MatchDetailBean>

}
