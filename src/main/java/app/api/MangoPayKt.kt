/*
 * Wraps the backend's payment endpoints for card registration, bank account registration, card
 * payment, card pre-registration, pre-authorisation lookup and deletion of the stored card or bank
 * account. Every function follows the same path. ApiClient.request sends the call and a transport
 * failure is returned as-is. The HTTP status then picks either a parsed success value or a
 * specific exception wrapped in Result.failure. JSON parsing problems are logged, recorded in
 * Crashlytics and turned into ApiException. No state is shared between the functions, and each
 * makes a single request and reads its response before returning.
 */
package app.api

import android.os.Bundle
import app.analytics2.ConnectionManager
import app.util.Logger
import app.data.models.UserMeBean
import media.MangoPayPreRegistration
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.CreditCardMangoException
import fr.belsavel.belsavel.app.exceptions.IbanErrorNumberFormatException
import org.json.JSONException
import org.json.JSONObject
import payment.match.SecureModeExceptionParser

// ============================================================================
// Mango Pay — cards, bank accounts, pre-authorisations, card preregistration.
// ============================================================================

internal fun ApiClient.postMangoCardRegistration(params: Bundle): Result<Pair<UserMeBean, String>> {
    // Registers a card and returns the refreshed user plus the one_time_card_id. Status 200, and a
    // 400 whose error field is absent or null, both fall through to the body parse after the when.
    // A 307, a 400 with an error object and every other status return early with a failure.
    val exchange = request(
        "/mango_cb_registration/",
        ConnectionManager.HttpMethod.POST,
        params,
        null,
        null,
        null,
        true
    )
    // A transport-level failure from request is passed back unchanged, so getOrThrow below only
    // ever sees a success.
    exchange.exceptionOrNull()?.let {
        return Result.failure(it)
    }
    val resp = exchange.getOrThrow()
    when (resp.responseCode) {
        200 -> {}

        // 307 signals a secure-mode step: the body is handed to SecureModeExceptionParser, and the
        // exception it builds is returned as the failure, so callers receive it through Result
        // rather than as a value.
        307 -> try {
            val object_ = JSONObject(resp.responseBody)
            val exception = SecureModeExceptionParser.parse(object_)
            return Result.failure(exception)
        } catch (e: JSONException) {
            Logger.instance.logError("Tamed", "postMangoPayCardReg http 307", e)
            Firebase.crashlytics
                .recordException(e)
            // The ApiException carries the JSON parser's message when there is one; otherwise it
            // is created without a message.
            return Result.failure(e.message?.let { e2 -> ApiException(e2) } ?: ApiException())
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException raised while building the secure-mode exception is
            // reported the same way as a JSON error.
            Logger.instance.logError("Tamed", "sendMatchAction http 307", e)
            Firebase.crashlytics
                .recordException(e)
            return Result.failure(e.message?.let { e2 -> ApiException(e2) } ?: ApiException())
        }

        400 -> try {
            val object_ = JSONObject(resp.responseBody)
            // isNull is true both when the key is missing and when it holds JSON null, so either
            // case counts as having no error object.
            val error = object_.isNull("error")
            if (!error) {
                val mangoPayError = object_.getJSONObject("error")
                val errorCode = mangoPayError.getInt("code")
                // Error code 5 is the only code mapped to CreditCardMangoException, which carries
                // mangopay_result_code (an empty string if absent, per optString); any other code
                // gives a plain ApiException.
                if (errorCode == 5) {
                    val mangoPayResultCode = object_.optString("mangopay_result_code")
                    return Result.failure(CreditCardMangoException(mangoPayResultCode))
                }
                return Result.failure(ApiException())
            }
            // a 400 without an error object is read like a successful response
        } catch (e: JSONException) {
            Logger.instance.logError("Tamed", "postMangoPayCardReg http 400", e)
            Firebase.crashlytics
                .recordException(e)
            return Result.failure(e.message?.let { e2 -> ApiException(e2) } ?: ApiException())
        }

        else -> return Result.failure(ApiException())
    }

    try {
        val object_ = JSONObject(resp.responseBody)
        val user = parseUser(object_)
        // optString yields an empty string when one_time_card_id is missing, so the pair's second
        // value is never null.
        val refCard = object_.optString("one_time_card_id")
        return Result.success(Pair(user, refCard))
    } catch (e: JSONException) {
        Logger.instance.logError("Tamed", "getMatchWithUserBean", e)
        Firebase.crashlytics
            .recordException(e)
        return Result.failure(e.message?.let { e2 -> ApiException(e2) } ?: ApiException())
    }
}

/**
 * Same flow as the card registration, but for a bank account. A 200, or a 400 without an error
 * object, reaches the body parse and returns the refreshed user. There is no 307 branch here, so
 * that status ends as ApiException.
 */
internal fun ApiClient.postMangoBankAccountRegistration(params: Bundle): Result<UserMeBean> {
    val exchange = request(
        "/mango_bank_account_registration/",
        ConnectionManager.HttpMethod.POST,
        params,
        null,
        null,
        null,
        true
    )
    exchange.exceptionOrNull()?.let {
        return Result.failure(it)
    }
    val resp = exchange.getOrThrow()
    when (resp.responseCode) {
        200 -> {}

        400 -> try {
            val object_ = JSONObject(resp.responseBody)
            val error = object_.isNull("error")
            if (!error) {
                val mangoPayError = object_.getJSONObject("error")
                val errorCode = mangoPayError.getInt("code")
                // Only error code 46 maps to IbanErrorNumberFormatException; any other code on a
                // 400 becomes ApiException.
                if (errorCode == 46) {
                    return Result.failure(IbanErrorNumberFormatException())
                }
                return Result.failure(ApiException())
            }
            // a 400 without an error object is read like a successful response
        } catch (e: JSONException) {
            Logger.instance.logError("Tamed", "postMangoPayIbanReg http 400", e)
            Firebase.crashlytics
                .recordException(e)
            return Result.failure(e.message?.let { e2 -> ApiException(e2) } ?: ApiException())
        }

        else -> return Result.failure(ApiException())
    }

    try {
        val object_ = JSONObject(resp.responseBody)
        val user = parseUser(object_)
        return Result.success(user)
    } catch (e: JSONException) {
        Logger.instance.logError("Tamed", "getMatchWithUserBean", e)
        Firebase.crashlytics
            .recordException(e)
        return Result.failure(e.message?.let { e2 -> ApiException(e2) } ?: ApiException())
    }
}

/**
 * Trigger a Mango Pay card payment.
 * @return the Mango Pay transaction id.
 */
internal fun ApiClient.postMangoPaymentTransaction(params: Bundle): Result<String> {
    // Only a 200 returns success here; the 307 and 400 branches handle specific errors, and every
    // status that does not return inside the when reaches the ApiException at the end.
    val exchange = request(
        "/mango_cb_payment/",
        ConnectionManager.HttpMethod.POST,
        params,
        null,
        null,
        null,
        true
    )
    exchange.exceptionOrNull()?.let {
        return Result.failure(it)
    }
    val resp = exchange.getOrThrow()
    when (resp.responseCode) {
        200 -> try {
            val object_ = JSONObject(resp.responseBody)
            // getString throws JSONException if transaction_id is missing, so a 200 without it is
            // reported as a failure rather than an empty id.
            val transactionId = object_.getString("transaction_id")
            return Result.success(transactionId)
        } catch (e: JSONException) {
            Logger.instance.logError("Tamed", "mango_cb_payment", e)
            Firebase.crashlytics
                .recordException(e)
            return Result.failure(e.message?.let { e2 -> ApiException(e2) } ?: ApiException())
        }

        307 -> try {
            val object_ = JSONObject(resp.responseBody)
            val exception = SecureModeExceptionParser.parse(object_)
            return Result.failure(exception)
        } catch (e: JSONException) {
            Logger.instance.logError("Tamed", "postPaymentTransaction http 307", e)
            Firebase.crashlytics
                .recordException(e)
            return Result.failure(e.message?.let { e2 -> ApiException(e2) } ?: ApiException())
        } catch (e: IllegalArgumentException) {
            Logger.instance.logError("Tamed", "sendMatchAction http 307", e)
            Firebase.crashlytics
                .recordException(e)
            return Result.failure(e.message?.let { e2 -> ApiException(e2) } ?: ApiException())
        }

        400 -> try {
            val object_ = JSONObject(resp.responseBody)
            val error = object_.isNull("error")
            // A 400 with no error object, or with a code other than 5, does not return here and
            // falls through to the final ApiException.
            if (!error) {
                val mangoPayError = object_.getJSONObject("error")
                val errorCode = mangoPayError.getInt("code")
                if (errorCode == 5) {
                    val mangoPayResultCode = object_.optString("mangopay_result_code")
                    return Result.failure(CreditCardMangoException(mangoPayResultCode))
                }
            }
        } catch (e: JSONException) {
            Logger.instance.logError("Tamed", "postPaymentTransaction http 400", e)
            Firebase.crashlytics
                .recordException(e)
            return Result.failure(e.message?.let { e2 -> ApiException(e2) } ?: ApiException())
        }

        else -> {}
    }

    // Reached by unhandled statuses and by 400 bodies that were not mapped above.
    return Result.failure(ApiException())
}

/**
 * Request a new Mango Pay card pre-registration.
 */
internal fun ApiClient.createMangoCardPreregistration(params: Bundle): Result<MangoPayPreRegistration> {
    // Builds a MangoPayPreRegistration from a 200 body. All four fields are read with getString,
    // so one missing key fails the whole call. Any status other than 200 also ends in
    // ApiException.
    val exchange = request(
        "/mango_cb_preregistration/",
        ConnectionManager.HttpMethod.POST,
        params,
        null,
        null,
        null,
        true
    )
    exchange.exceptionOrNull()?.let {
        return Result.failure(it)
    }
    val resp = exchange.getOrThrow()
    when (resp.responseCode) {
        200 -> try {
            val object_ = JSONObject(resp.responseBody)

            val mangoPayPreRegistration = MangoPayPreRegistration().apply {
                preRegistrationData = object_.getString("pre_registration_data")
                registrationUrl = object_.getString("card_registration_url")
                cardRegId = object_.getString("card_reg_id")
                accessKey = object_.getString("access_key")
            }

            return Result.success(mangoPayPreRegistration)
        } catch (e: JSONException) {
            Logger.instance.logError("Tamed", "getRequests", e)
            Firebase.crashlytics
                .recordException(e)
            // Unlike the other handlers in this file, the parser's message is not carried here.
            return Result.failure(ApiException())
        }

        else -> {}
    }
    return Result.failure(ApiException())
}

/**
 * Retrieve the status of a Pre Authorization.
 */
internal fun ApiClient.getMangoPreauthorization(
    preAuthorizationId: String,
    params: Bundle
): Result<Boolean> {
    // Reports only whether the request succeeded: the body is never read. A 200 gives true, a 400
    // gives BadRequestException and anything else gives ApiException. preAuthorizationId is placed
    // into the path as given.
    val exchange = request(
        "/mango_preauthorizations/$preAuthorizationId/",
        ConnectionManager.HttpMethod.GET,
        params,
        null,
        null,
        null,
        true
    )
    exchange.exceptionOrNull()?.let {
        return Result.failure(it)
    }
    val resp = exchange.getOrThrow()
    when (resp.responseCode) {
        200 -> return Result.success(true)
        400 -> return Result.failure(BadRequestException())
    }
    return Result.failure(ApiException())
}

internal fun ApiClient.deleteMangoCardRegistration(): Result<Boolean> {
    // Removes the stored card registration without sending a body. 204 is the only success, 409
    // maps to ConflictException and any other status maps to ApiException.
    val exchange = request(
        "/mango_cb_registration/",
        ConnectionManager.HttpMethod.DELETE,
        null,
        null,
        null,
        null,
        true
    )
    exchange.exceptionOrNull()?.let {
        return Result.failure(it)
    }
    val resp = exchange.getOrThrow()
    when (resp.responseCode) {
        204 -> return Result.success(true) // deleted

        409 -> return Result.failure(ConflictException())
    }
    return Result.failure(ApiException())
}

/**
 * Sends a request to delete the current Iban registration.
 */
internal fun ApiClient.deleteMangoBankAccountRegistration(): Result<Boolean> {
    // Like the card deletion but without a 409 branch, so a conflict here surfaces as a plain
    // ApiException.
    val exchange = request(
        "/mango_bank_account_registration/",
        ConnectionManager.HttpMethod.DELETE,
        null,
        null,
        null,
        null,
        true
    )
    exchange.exceptionOrNull()?.let {
        return Result.failure(it)
    }
    val resp = exchange.getOrThrow()
    when (resp.responseCode) {
        204 -> return Result.success(true) // deleted
    }
    return Result.failure(ApiException())
}
