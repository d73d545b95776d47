/*
 * Wraps ConnectionManager.sendRequest for the API calls, so the extension functions on ApiClient
 * and the endpoints here share one status mapping. request forwards its arguments unchanged and
 * returns transport failures as they are. For 401, 500, 502, 503 and 504 it records an analytics
 * event, then replaces the response with a typed failure. Every other status, including other 4xx
 * codes, comes back as a successful ApiResponse for the caller to interpret. As a result, callers
 * check only their own success codes and never see those five statuses.
 */
package app.api

import core.AppEntryPoint
import android.content.Context
import android.os.Bundle

import app.analytics2.AnalyticsManager
import app.analytics2.ConnectionManager
import app.analytics2.ImageManager
import app.config.AppSettings
import app.config.SessionPrefs
import app.model.ApiResponse
import app.util.Logger
import app.util.StringUtils

import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.MaintenanceException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException

import java.io.File
import javax.inject.Provider

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the collaborators handed in at construction. connectionManager, imageManager and both
 * stores are public, so extension functions on ApiClient can reach them, while the analytics
 * provider is private to this class.
 */
class ApiClient(
    val connectionManager: ConnectionManager,
    private val analyticsManager: Provider<AnalyticsManager>,
    val imageManager: ImageManager,
    val sessionStore: SessionPrefs,
    val settingsStore: AppSettings
) {

    fun request(
        graphPath: String,
        method: ConnectionManager.HttpMethod,
        params: Bundle? = null,
        additionalHeaders: Bundle? = null,
        body: String? = null,
        files: Array<File>? = null,
        authenticationNeeded: Boolean = true
    ): Result<ApiResponse> {

        // onFailure returns the same Result, so when execution goes past this block, apiResponse
        // holds a success and getOrThrow below cannot throw.
        val apiResponse = connectionManager.sendRequest(graphPath, method, params, additionalHeaders, body, files, authenticationNeeded).onFailure {
            return Result.failure(it)
        }

        // Server errors are reported to analytics before being mapped to exceptions
        when (apiResponse.getOrThrow().responseCode) {
            401 -> {
                try {
                    val eventProperties = JSONObject()
                    eventProperties.put("method", method.name)
                    // The event properties hold the HTTP method's enum name and the path as
                    // returned by StringUtils.maskIds. The event name embeds the status; for
                    // example, a 401 on any path is tracked as error_server_401.
                    eventProperties.put("path", StringUtils.instance.maskIds(graphPath))
                    analyticsManager.get().trackActionEvent("error_server_401", eventProperties)
                } catch (e: JSONException) {
                    Logger.instance.logDebug("Tamed", "generate event properties")
                }
                // 401 becomes UnauthorizedException, so callers can tell it apart from the generic
                // ApiException used for most other errors.
                return Result.failure(UnauthorizedException())
            }
            500 -> {
                try {
                    val eventProperties = JSONObject()
                    eventProperties.put("method", method.name)
                    eventProperties.put("path", StringUtils.instance.maskIds(graphPath))
                    analyticsManager.get().trackActionEvent("error_server_500", eventProperties)
                } catch (e: JSONException) {
                    Logger.instance.logDebug("Tamed", "generate event properties")
                }
                return Result.failure(ApiException())
            }
            502 -> {
                try {
                    val eventProperties = JSONObject()
                    eventProperties.put("method", method.name)
                    eventProperties.put("path", StringUtils.instance.maskIds(graphPath))
                    analyticsManager.get().trackActionEvent("error_server_502", eventProperties)
                } catch (e: JSONException) {
                    Logger.instance.logDebug("Tamed", "generate event properties")
                }
                return Result.failure(ApiException())
            }
            503 -> {
                try {
                    val eventProperties = JSONObject()
                    eventProperties.put("method", method.name)
                    eventProperties.put("path", StringUtils.instance.maskIds(graphPath))
                    analyticsManager.get().trackActionEvent("error_server_503", eventProperties)
                } catch (e: JSONException) {
                    Logger.instance.logDebug("Tamed", "generate event properties")
                }
                // 503 alone maps to MaintenanceException; 500, 502 and 504 all give ApiException.
                return Result.failure(MaintenanceException())
            }
            504 -> {
                try {
                    val eventProperties = JSONObject()
                    eventProperties.put("method", method.name)
                    eventProperties.put("path", StringUtils.instance.maskIds(graphPath))
                    analyticsManager.get().trackActionEvent("error_server_504", eventProperties)
                } catch (e: JSONException) {
                    Logger.instance.logDebug("Tamed", "generate event properties")
                }
                return Result.failure(ApiException())
            }
        }

        // Any status not matched above passes through as the original successful Result, with its
        // body untouched.
        return apiResponse
    }

    /**
     * Sends the given bundle to /ping/ as request params. It returns true only for 200; any other
     * status, or a failure from request, gives a failure.
     */
    fun ping(headers: Bundle?): Result<Boolean> {
        val apiResponse = request("/ping/", ConnectionManager.HttpMethod.GET, headers, null, null, null, true).onFailure {
            return Result.failure(it)
        }

        when (apiResponse.getOrThrow().responseCode) {
            200 -> return Result.success(true)
            else -> return Result.failure(ApiException())
        }
    }

    /**
     * Only 201 counts as success here, unlike sendCustomNotification below, which expects 200.
     */
    fun postComment(params: Bundle?): Result<Boolean> {
        val apiResponse = request("/comments/", ConnectionManager.HttpMethod.POST, params, null, null, null, true).onFailure {
            return Result.failure(it)
        }

        when (apiResponse.getOrThrow().responseCode) {
            201 -> return Result.success(true)
            else -> return Result.failure(ApiException())
        }
    }

    /**
     * Only 200 counts as success. The true value carries no further data, so callers need only
     * check whether the Result succeeded.
     */
    fun sendCustomNotification(params: Bundle?): Result<Boolean> {
        val apiResponse = request("/custom_notification/", ConnectionManager.HttpMethod.POST, params, null, null, null, true).onFailure {
            return Result.failure(it)
        }

        when (apiResponse.getOrThrow().responseCode) {
            200 -> return Result.success(true)
            else -> return Result.failure(ApiException())
        }
    }

    companion object {
        /** The application's ApiClient, for the code that the component doesn't inject. */
        fun getInstance(context: Context): ApiClient = AppEntryPoint.get(context).apiClient()
    }
}

/**
 * Hands a successful value on to [transform]; a failure stays as it is.
 */
inline fun <T, R> Result<T>.flatMap(transform: (T) -> Result<R>): Result<R> =
    fold(transform) { Result.failure(it) }
