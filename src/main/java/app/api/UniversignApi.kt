/*
 * Sends requests to the universign documents endpoints: updateDocument patches an existing
 * document by id, and createDocument posts a new one and parses the reply into a
 * UniversignDocumentBean. Both treat only 200 as success, and both replace a transport failure
 * with a fresh ApiException, so the original error is not passed on.
 */
package app.api

import app.model.ApiResponse
import android.os.Bundle
import app.analytics2.ConnectionManager
import app.model.UniversignDocumentBean
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import org.json.JSONException
import org.json.JSONObject

/**
 * The result is true on 200; the Boolean is never false, since every other outcome is a failure.
 */
fun ApiClient.updateDocument(
    params: Bundle,
    documentId: String?,
): Result<Boolean> =
    request(
        method = ConnectionManager.HttpMethod.PATCH,
        graphPath = "/universign/documents/$documentId/",
        params = params,
    ).fold(
        onSuccess = {
            when {
                it.responseCode == 200 -> Result.success(true)
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { Result.failure(ApiException()) },
    )

/**
 * All three fields are required; a missing one throws JSONException, and a kind that is not
 * exactly a DocumentKind constant name makes valueOf throw IllegalArgumentException, both caught
 * below.
 */
fun ApiClient.createDocument(bundle: Bundle?): Result<UniversignDocumentBean> =
    request(
        method = ConnectionManager.HttpMethod.POST,
        graphPath = "/universign/documents/",
        params = bundle,
    ).fold<Result<UniversignDocumentBean>, ApiResponse>(
        onSuccess = {
            when {
                it.responseCode == 200 ->
                    try {
                        JSONObject(it.responseBody).let { jsonObject ->
                            UniversignDocumentBean(
                                kind =
                                    jsonObject
                                        .getString("kind")
                                        .let { name -> UniversignDocumentBean.DocumentKind.valueOf(name) },
                                actionUrl = jsonObject.getString("action_url"),
                                transactionId = jsonObject.getString("transaction_id"),
                            ).let { universignDocumentBean -> Result.success(universignDocumentBean) }
                        }
                    } catch (e: IllegalArgumentException) {
                        // Both catches log, report to Crashlytics and return the same plain
                        // ApiException.
                        Logger.instance.logError("Tamed", "retrieveDocument", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    } catch (e: JSONException) {
                        Logger.instance.logError("Tamed", "retrieveDocument", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }

                else -> Result.failure(ApiException())
            }
        },
        onFailure = { Result.failure(ApiException()) },
    )
