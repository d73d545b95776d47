/*
 * Exposes three POST calls, each reduced to Result<Boolean>. Only HTTP 200 counts as success, and
 * any other status becomes ApiException. A transport failure is forwarded with its original
 * exception rather than replaced.
 */
package app.api

import android.os.Bundle
import app.analytics2.ConnectionManager.HttpMethod
import fr.belsavel.belsavel.app.exceptions.ApiException

fun ApiClient.invalidateToken(params: Bundle): Result<Boolean> {
    // The last request argument is false here, while the other two calls in this file pass true.
    return this.request("/invalid_token/", HttpMethod.POST, params, null, null, null, false).fold(
        onSuccess = { response ->
            if (response.responseCode == 200) {
                Result.success(true)
            } else {
                Result.failure(ApiException())
            }
        },
        onFailure = { exception -> Result.failure(exception) }
    )
}

fun ApiClient.acknowledgeNotification(params: Bundle): Result<Boolean> {
    return this.request("/notification_ack/", HttpMethod.POST, params, null, null, null, true).fold(
        onSuccess = { response ->
            if (response.responseCode == 200) {
                Result.success(true)
            } else {
                Result.failure(ApiException())
            }
        },
        onFailure = { exception -> Result.failure(exception) }
    )
}

fun ApiClient.registerNotificationToken(params: Bundle): Result<Boolean> {
    return this.request("/notification_token/", HttpMethod.POST, params, null, null, null, true).fold(
        onSuccess = { response ->
            if (response.responseCode == 200) {
                Result.success(true)
            } else {
                Result.failure(ApiException())
            }
        },
        onFailure = { exception -> Result.failure(exception) }
    )
}
