/*
 * Wraps two POST calls under the /ixsafen/ path as ApiClient extensions that turn the raw response
 * into a Result. createApplicant builds an IxsafenApplicantBean from a 201 body and gives 400 and
 * 409 their own exception types. createCheck only checks for 201. In both, a transport failure is
 * replaced by a new ApiException, so the original cause is not passed on to callers.
 */
package app.api

import android.os.Bundle
import app.model.IxsafenApplicantBean
import app.analytics2.ConnectionManager.HttpMethod
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import fr.belsavel.belsavel.app.exceptions.ConflictException
import org.json.JSONException
import org.json.JSONObject

private const val TAG = "Tamed"

fun ApiClient.createApplicant(params: Bundle?): Result<IxsafenApplicantBean> {
    return this.request("/ixsafen/applicants/", HttpMethod.POST, params, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                // Only 201 is parsed. A missing applicant_id or token key makes getString throw
                // JSONException, which is logged, recorded and turned into ApiException below.
                201 -> try {
                    val json = JSONObject(response.responseBody)
                    Result.success(
                        IxsafenApplicantBean(
                            applicantId = json.getString("applicant_id"),
                            sdkToken = json.getString("token")
                        )
                    )
                } catch (e: JSONException) {
                    Logger.logError(TAG, "createApplicant", e)
                    Firebase.crashlytics.recordException(e)
                    Result.failure(ApiException())
                }
                // 400 and 409 map to distinct exception types so callers can tell them apart from
                // other failures. Every other status, including another 2xx, becomes a plain
                // ApiException.
                400 -> Result.failure(BadRequestException())
                409 -> Result.failure(ConflictException())
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { _ -> Result.failure(ApiException()) }
    )
}

fun ApiClient.createCheck(params: Bundle?): Result<Boolean> {
    return this.request("/ixsafen/checks/", HttpMethod.POST, params, null, null, null, true).fold(
        onSuccess = { response ->
            if (response.responseCode == 201) {
                Result.success(true)
            } else {
                Result.failure(ApiException())
            }
        },
        onFailure = { _ -> Result.failure(ApiException()) }
    )
}
