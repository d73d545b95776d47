/*
 * Builds and runs blocking HTTP calls against the app's API with one OkHttp client whose timeouts
 * are fixed at construction. sendRequest fills a header Bundle, prefixes the path with a
 * configured base URL and hands off to connect, which turns method, params, data and files into an
 * OkHttp request and wraps the outcome in a Result. Every HTTP status, including error codes,
 * comes back as success with the status and body text; only I/O failures become
 * PoorNetworkException.
 */
package app.analytics2

import android.os.Bundle
import app.model.ApiResponse
import app.config.AppSettings
import app.config.SessionPrefs
import app.util.DeviceInfo
import app.util.LocaleManager
import app.util.Logger
import app.util.StringUtils
import app.util.UrlUtils
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URL
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ConnectionManager(
    private val languageUtils: LocaleManager,
    private val sessionStore: SessionPrefs,
    private val settingsStore: AppSettings,
    private val deviceUtils: DeviceInfo
) {

    companion object {}

    enum class HttpMethod { POST, GET, PUT, PATCH, DELETE }

    private val client: OkHttpClient
    /**
     * Read once by the init block when the client is built; changing these fields afterwards
     * leaves the client's read and write timeouts at 60 and 30 seconds.
     */
    private var readTimeout = 60L
    private var writeTimeout = 30L

    init {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.readTimeout(readTimeout, TimeUnit.SECONDS)
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS)
        client = builder.build()
    }

    /**
     * Mutates and forwards the caller's headers Bundle when one is given; Bundle keys are unique,
     * so each putString below replaces any caller value for the same header name.
     */
    fun sendRequest(
        path: String?,
        method: HttpMethod,
        params: Bundle?,
        headers: Bundle?,
        data: String?,
        files: Array<File>?,
        withAuthorisation: Boolean
    ): Result<ApiResponse> {
        var headers = headers
        if (headers == null) {
            headers = Bundle()
        }

        headers.putString("Accept", "application/json;version=1.3.0")
        // The Content-Type choice mirrors the body branches in connect: JSON when data is present,
        // the file's own media type plus a Content-Disposition filename for exactly one file, and
        // form encoding otherwise.
        if (data != null) {
            headers.putString("Content-Type", "application/json;charset=UTF-8")
        } else if (files != null && files.size == 1) {
            val mediaType = StringUtils.instance.getMediaType(files[0].absolutePath)
            headers.putString("Content-Type", mediaType.toString())
            headers.putString("Content-Disposition", "attachment; filename=" + files[0].name)
        } else {
            headers.putString("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")
        }

        if (withAuthorisation) {
            val token = sessionStore.token
            if (token != null) {
                headers.putString("Authorization", "Token $token")
            }
        }

        headers.putString("X-TimeZone", TimeZone.getDefault().id)
        headers.putString("Accept-Language", languageUtils.languageCode)
        headers.putString("User-Agent", deviceUtils.getUserAgent())
        headers.putString("Package", "com.example.app")

        // Uses the element at index 1 of getBaseUrls, so that list needs at least two entries. For
        // GET a trailing "?" is added here and connect appends the encoded params after it.
        var url = settingsStore.getBaseUrls()[1] + path
        if (method == HttpMethod.GET) {
            url += "?"
        }

        return connect(url, method, headers, params, data, files)
    }

    fun connect(
        url: String, method: HttpMethod, headers: Bundle?,
        params: Bundle?, data: String?, files: Array<File>?
    ): Result<ApiResponse> {
        val timeRequestStart = System.currentTimeMillis()
        val fullUrl = if (method == HttpMethod.GET && params != null) {
            url + UrlUtils.instance.encodeUrl(params)
        } else {
            url
        }

        val request = Request.Builder().url(fullUrl)

        lateinit var requestBody: RequestBody
        // Text description of the body passed to logRequest, not the bytes sent: file parts are
        // recorded by path, never by content.
        var bodyString:String? = null

        if (method != HttpMethod.GET) {
            // Branch order decides the body: data with files gives multipart with a "data" field
            // and parts named picture0, picture1 and so on; data alone gives JSON; one file alone
            // is sent raw; anything else, including two files without data, sends form-encoded
            // params.
            if (data != null && files != null) {
                val builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM)
                builder.addFormDataPart("data", data)
                bodyString = "data: $data"
                for (i in files.indices) {
                    val fileMediaType = StringUtils.instance.getMediaType(files[i].absolutePath)
                    builder.addFormDataPart("picture$i", files[i].name, files[i].asRequestBody(fileMediaType))
                    bodyString += "\nfile: ${files[i].absolutePath}"
                }
                requestBody = builder.build()
            } else if (data != null) {
                val mediaType = "application/json; charset=utf-8".toMediaType()
                bodyString = data
                requestBody = data.toRequestBody(mediaType)
            } else if (files != null && files.size == 1) {
                Logger.instance.logVerbose("Tamed", "ConnectionManager.connect send 1 file")
                val mediaType = StringUtils.instance.getMediaType(files[0].absolutePath)
                requestBody = files[0].asRequestBody(mediaType)
                bodyString = "file: ${files[0].absolutePath}"
            } else {
                val mediaType = "application/x-www-form-urlencoded;charset=UTF-8".toMediaType()
                bodyString = UrlUtils.instance.encodeUrl(params)
                requestBody = bodyString.toRequestBody(mediaType)
            }
        }

        when (method) {
            HttpMethod.PUT -> request.put(requestBody)
            HttpMethod.DELETE -> request.delete(requestBody)
            HttpMethod.POST -> request.post(requestBody)
            HttpMethod.GET -> request.get()
            HttpMethod.PATCH -> request.patch(requestBody)
        }

        // Since the Bundle holds one value per key, each header name is added once; keys whose
        // value is not a String read back as null and are skipped.
        if (headers != null) {
            for (key in headers.keySet()) {
                val value = headers.getString(key)
                if (value != null) {
                    request.addHeader(key, value)
                }
            }
        }

        val req = request.build()

        return try {
            // Runs synchronously through the Firebase Performance wrapper and blocks the calling
            // thread, so callers must keep it off the main thread; a null response body becomes
            // "".
            val response = FirebasePerfOkHttpClient.execute(client.newCall(req))
            val statusCode = response.code
            val respString = response.body?.string() ?: ""
            val responseHeaders = response.headers

            logRequest(
                req.method,
                req.url.toString(),
                req.headers,
                bodyString,
                statusCode,
                responseHeaders,
                respString,
                System.currentTimeMillis() - timeRequestStart
            )

            Result.success(ApiResponse(statusCode, respString))
        } catch (e: SocketTimeoutException) {
            Logger.instance.logError("Tamed", "ConnectionManager.connect() [${req.method}] ${req.url} ", e)
            val apiPath = URL(url).path
            if (apiPath != null) {
                Firebase.crashlytics.setCustomKey("path", StringUtils.instance.maskIds(apiPath))
            }
            Firebase.crashlytics.setCustomKey("duration", System.currentTimeMillis() - timeRequestStart)
            Firebase.crashlytics.recordException(e)
            Result.failure(PoorNetworkException())
        } catch (e: IOException) {
            Logger.instance.logError("Tamed", "ConnectionManager.connect() [${req.method}] ${req.url} ", e)
            Result.failure(PoorNetworkException())
        }
    }

    /**
     * Called only after a response arrives, with the time elapsed since connect started; failed
     * calls never reach it.
     */
    @Throws(IOException::class)
    private fun logRequest(
        method: String,
        endpoint: String,
        requestHeaders: Headers,
        requestBody: String?,
        statusCode: Int,
        responseHeaders: Headers,
        responseBody: String,
        duration: Long
    ) {
    }
}
