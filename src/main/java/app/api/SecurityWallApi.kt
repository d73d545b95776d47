/*
 * Calls the security-wall endpoints and turns each HTTP response into a Kotlin Result, so callers
 * never handle raw status codes. Each function sends one request through ApiClient.request and
 * then folds the outcome. Transport failures pass through unchanged. On a response, the status
 * code picks a parsed bean, Unit or one of the app's exception types. The three functions that
 * accept a 400 read a JSON error.code from the body: code 34 becomes TooManyAttemptsException and
 * any other code an ApiException. The functions share no state and can be called in any order.
 */
package app.api

import android.os.Bundle
import app.analytics2.ConnectionManager.HttpMethod
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.ForbiddenException
import fr.belsavel.belsavel.app.exceptions.TooManyAttemptsException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import org.json.JSONException
import org.json.JSONObject
import security.wall.SecurityWallDebugBean
import security.wall.SecurityWallRequestBean.AuthScope
import security.wall.SecurityWallResponseBean

// Get Debug Security Wall
fun ApiClient.getDebugSecurityWall(scope: AuthScope, params: Bundle?): Result<SecurityWallDebugBean> {
    // Only a 200 is parsed. The last argument to request is true only when the scope is phone.
    return request(
        "/debug/security-wall/",
        HttpMethod.GET,
        params,
        null,
        null,
        null,
        scope == AuthScope.phone
    ).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                200 -> try {
                    // Both keys are required, because getString throws JSONException if either is
                    // missing. That exception is returned unwrapped, not wrapped in ApiException
                    // as the 400 handlers do.
                    JSONObject(response.responseBody).let {
                        Result.success(SecurityWallDebugBean(it.getString("otp_code"), it.getString("sms_message")))
                    }
                } catch (e: JSONException) {
                    Result.failure(e)
                }
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { Result.failure(it) }
    )
}


// Request SMS Again
fun ApiClient.requestSmsAgain(
    scope: AuthScope,
    userId: String?,
    params: Bundle?
): Result<Unit> {
    // The phone scope goes under the user's path and every other scope under /auth/. With userId
    // "42" a phone request goes to "/users/42/<scope>/security-wall/send/", where <scope> is the
    // scope's string form.
    return request(
        "${if (scope == AuthScope.phone) "/users/$userId/" else "/auth/"}$scope/security-wall/send/",
        HttpMethod.POST,
        params,
        null,
        null,
        null,
        scope == AuthScope.phone
    ).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                200 -> Result.success(Unit)
                400 -> try {
                    // isNull is true both for a missing key and for an explicit JSON null, so
                    // either case reaches the ApiException after the elvis.
                    JSONObject(response.responseBody).takeIf { it.isNull("error").not() }
                        ?.let {
                            // getJSONObject and getInt throw JSONException when error is not an
                            // object or code is not a number, which sends control to the catch
                            // below.
                            val errorCode = it.getJSONObject("error")
                                .getInt("code")
                            if (errorCode == 34)
                                Result.failure(TooManyAttemptsException())
                            else
                                Result.failure(ApiException())
                        } ?: Result.failure(ApiException())
                } catch (e: JSONException) {
                    Logger.logError("Tamed", "SecurityWallApiManager.requestSMSAgain BadRequest", e)
                    Firebase.crashlytics.recordException(e)
                    Result.failure(ApiException(e.message))
                }
                401 -> Result.failure(UnauthorizedException())
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { Result.failure(it) }
    )
}


// Validate Authentication
fun ApiClient.validateAuthentication(
    scope: AuthScope,
    params: Bundle?
): Result<SecurityWallResponseBean> {
    // Unlike the other calls in this file, the last argument to request is always false, and the
    // path uses the scope with no user id.
    return request(
        "/auth/$scope/security-wall/validate/",
        HttpMethod.POST,
        params,
        null,
        null,
        null,
        false
    ).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                // A 201 yields Unit, so control leaves the when and reaches the token parsing
                // below. Every other branch returns.
                201 -> Unit
                400 -> try {
                    JSONObject(response.responseBody).takeIf { it.isNull("error").not() }
                        ?.let {
                            val errorCode = it.getJSONObject("error")
                                .getInt("code")
                            // fold is inline, so these return statements exit
                            // validateAuthentication itself with the failure, not just the lambda.
                            return if (errorCode == 34)
                                Result.failure(TooManyAttemptsException())
                            else
                                Result.failure(ApiException())
                        } ?: return Result.failure(ApiException())
                } catch (e: JSONException) {
                    Logger.logError("Tamed", "SecurityWallApiManager.validateAuthentication BadRequest", e)
                    Firebase.crashlytics.recordException(e)
                    return Result.failure(ApiException(e.message))
                }
                403 -> return Result.failure(ForbiddenException())
                401 -> return Result.failure(UnauthorizedException())
                else -> return Result.failure(ApiException())
            }
            // A created response is read for the authorization token
            try {
                // authorization_token is required and throws if absent, while reactivate_user
                // falls back to false. A parse error here is returned as the raw JSONException.
                JSONObject(response.responseBody).let {
                    Result.success(
                        SecurityWallResponseBean(
                            it.getString("authorization_token"),
                            it.optBoolean("reactivate_user", false)
                        )
                    )
                }
            } catch (e: JSONException) {
                Logger.logError("Tamed", "security-wall", e)
                Firebase.crashlytics.recordException(e)
                Result.failure(e)
            }
        },
        onFailure = { Result.failure(it) }
    )
}


// Validate Phone Number
fun ApiClient.validatePhoneNumber(userId: String?, params: Bundle?): Result<Unit> {
    return request(
        "/users/$userId/phone/security-wall/validate/",
        HttpMethod.POST,
        params,
        null,
        null,
        null,
        true
    ).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                // Success is 200 here, while validateAuthentication expects 201. Any other 2xx
                // code becomes an ApiException.
                200 -> Result.success(Unit)
                400 -> try {
                    JSONObject(response.responseBody).takeIf { it.isNull("error").not() }
                        ?.let {
                            val errorCode = it.getJSONObject("error")
                                .getInt("code")
                            if (errorCode == 34)
                                Result.failure(TooManyAttemptsException())
                            else
                                Result.failure(ApiException())
                        } ?: Result.failure(ApiException())
                } catch (e: JSONException) {
                    Logger.logError("Tamed", "SecurityWallApiManager.validatePhoneNumber BadRequest", e)
                    Firebase.crashlytics.recordException(e)
                    Result.failure(ApiException(e.message))
                }
                // 403 and 401 map to their own exception types rather than the generic
                // ApiException.
                403 -> Result.failure(ForbiddenException())
                401 -> Result.failure(UnauthorizedException())
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { Result.failure(it) }
    )
}
