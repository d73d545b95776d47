/*
 * Calls the wallet endpoints through ApiClient.request and parses their JSON into wallet beans.
 * Each call returns a failure from request untouched, maps its success status to a parsed value,
 * and maps other statuses to ApiException. For the two transaction checks, 400 becomes
 * BadRequestException, while getPaymentWebUrl inspects the 400 body for an error code. Parsing is
 * done by the three top-level parse functions. A JSONException escaping them is logged, sent to
 * Crashlytics and turned into ApiException, while the two list parsers drop individual bad entries
 * instead of failing.
 */
package app.api

import android.os.Bundle

import app.analytics2.ConnectionManager
import app.util.DateUtils
import app.util.Logger
import wallet.model.PaymentProvider
import wallet.model.WalletBalanceBean
import wallet.model.WalletPaymentOptionsBean
import wallet.model.WalletTransactionHistoryEventBean

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import fr.belsavel.belsavel.app.exceptions.BirthdayNotSpecifiedException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * transactionId is placed directly into the path, so id abc requests /mango_transaction/abc/.
 * Success carries no body data; only the 200 status matters.
 */
fun ApiClient.checkMangoTransaction(transactionId: String): Result<Unit> {
    val apiResponse = request("/mango_transaction/$transactionId/", ConnectionManager.HttpMethod.GET, null, null, null, null, true)
        .getOrElse {
            return Result.failure(it)
        }

    return when (apiResponse.responseCode) {
        200 -> {
            Result.success(Unit)
        }
        // Only 400 is singled out here; 401 and the 5xx codes handled in request never arrive
        // because they are already failures.
        400 -> Result.failure(BadRequestException())
        else -> Result.failure(ApiException())
    }
}

/**
 * The balance is read from the body of this POST, using the same parser as getWalletBalance.
 */
fun ApiClient.checkWalletTransaction(params: Bundle): Result<WalletBalanceBean> {
    val apiResponse = request("/wallet_check_transaction/", ConnectionManager.HttpMethod.POST, params, null, null, null, true)
        .getOrElse {
            return Result.failure(it)
        }

    when (apiResponse.responseCode) {
        200 -> {
            try {
                return Result.success(parseWalletBalance(JSONObject(apiResponse.responseBody)))
            } catch (e: JSONException) {
                Logger.instance.logError("Tamed", "checkTransaction", e)
                Firebase.crashlytics.recordException(e)
            }
            return Result.failure(ApiException())
        }
        400 -> return Result.failure(BadRequestException())
        else -> return Result.failure(ApiException())
    }
}

fun ApiClient.getPaymentWebUrl(params: Bundle): Result<String> {
    val apiResponse = request("/mango_web_payment/", ConnectionManager.HttpMethod.POST, params, null, null, null, true)
        .getOrElse {
            return Result.failure(it)
        }

    when (apiResponse.responseCode) {
        200 -> {
            try {
                // On 200 the body must contain redirect_url. Without it, the JSONException path
                // below gives ApiException.
                return Result.success(JSONObject(apiResponse.responseBody).getString("redirect_url"))
            } catch (e: JSONException) {
                Logger.instance.logError("Tamed", "getPaymentWebUrl", e)
                Firebase.crashlytics.recordException(e)
            }
            return Result.failure(ApiException())
        }
        400 -> {
            try {
                val jsonObject = JSONObject(apiResponse.responseBody)
                // isNull is true both for a missing error key and for an explicit null, so either
                // case falls through to the generic failure at the end.
                if (!jsonObject.isNull("error")) {
                    val error = jsonObject.getJSONObject("error")
                    // Only error code 45 gets its own exception. For example, an error object with
                    // code 12 leaves the when and reaches the ApiException at the end of the
                    // function.
                    if (error.getInt("code") == 45) {
                        return Result.failure(BirthdayNotSpecifiedException())
                    }
                }
            } catch (e: JSONException) {
                Logger.instance.logError("Tamed", "getPaymentWebUrl", e)
                Firebase.crashlytics.recordException(e)
                return Result.failure(ApiException())
            }
        }
        else -> return Result.failure(ApiException())
    }

    // Reached only from the 400 branch, when the body was parsed but held no error code 45.
    return Result.failure(ApiException())
}

fun ApiClient.getWalletBalance(): Result<WalletBalanceBean> {
    val apiResponse = request("/wallet_balance/", ConnectionManager.HttpMethod.GET, null, null, null, null, true)
        .getOrElse {
            return Result.failure(it)
        }

    when (apiResponse.responseCode) {
        200 -> {
            try {
                return Result.success(parseWalletBalance(JSONObject(apiResponse.responseBody)))
            } catch (e: JSONException) {
                Logger.instance.logError("Tamed", "getWalletBalance", e)
                Firebase.crashlytics.recordException(e)
                return Result.failure(ApiException())
            }
        }
        else -> return Result.failure(ApiException())
    }
}

fun ApiClient.getWalletPaymentOptions(): Result<WalletPaymentOptionsBean> {
    val apiResponse = request("/wallet_payment_options/", ConnectionManager.HttpMethod.GET, null, null, null, null, true)
        .getOrElse {
            return Result.failure(it)
        }

    when (apiResponse.responseCode) {
        200 -> {
            try {
                return Result.success(parseWalletPaymentOptions(JSONObject(apiResponse.responseBody)))
            } catch (e: JSONException) {
                Logger.instance.logError("Tamed", "getWalletPaymentOptions", e)
                Firebase.crashlytics.recordException(e)
                return Result.failure(ApiException())
            }
        }
        else -> return Result.failure(ApiException())
    }
}

fun ApiClient.getWalletTransactionsHistory(): Result<List<WalletTransactionHistoryEventBean>> {
    val apiResponse = request("/wallet_transactions_history/", ConnectionManager.HttpMethod.GET, null, null, null, null, true)
        .getOrElse {
            return Result.failure(it)
        }

    when (apiResponse.responseCode) {
        200 -> {
            try {
                return Result.success(parseWalletTransactionsHistory(JSONArray(apiResponse.responseBody)))
            } catch (e: JSONException) {
                Logger.instance.logError("Tamed", "getWalletTransactionsHistory", e)
                Firebase.crashlytics.recordException(e)
                return Result.failure(ApiException())
            }
        }
        else -> return Result.failure(ApiException())
    }
}

/**
 * Shared by checkWalletTransaction and getWalletBalance. getInt throws JSONException on a missing
 * or non-numeric amount, and truncates a decimal value, so 12.7 becomes 12.
 */
fun parseWalletBalance(jsonResponse: JSONObject): WalletBalanceBean {
    val amount = jsonResponse.getInt("amount")
    val currency = jsonResponse.getString("currency")
    return WalletBalanceBean(amount, currency)
}

private fun parseWalletPaymentOptions(json: JSONObject): WalletPaymentOptionsBean {
    // Amounts are strict, unlike providers: one non-numeric entry throws out of this parser and
    // the whole call fails.
    val jsonAmounts = json.getJSONArray("amounts")
    val amounts = mutableListOf<Int>()
    for (i in 0 until jsonAmounts.length()) {
        amounts.add(jsonAmounts.getInt(i))
    }

    val currency = json.getString("currency")

    // Unknown providers are skipped
    val jsonPaymentProviders = json.getJSONArray("payment_providers")
    val listPaymentProviders = mutableListOf<PaymentProvider>()
    for (i in 0 until jsonPaymentProviders.length()) {
        try {
            val provider = jsonPaymentProviders.getString(i)
            // valueOf needs an exact, case-sensitive enum constant name. A name that matches none
            // throws IllegalArgumentException, and only that provider is left out, so three names
            // with one unknown give a list of two.
            listPaymentProviders.add(PaymentProvider.valueOf(provider))
        } catch (e: IllegalArgumentException) {
            Logger.instance.logWarning("Tamed", "WalletApiManager.parseWalletPaymentOptionBean $e")
        } catch (e: JSONException) {
            Logger.instance.logWarning("Tamed", "WalletApiManager.parseWalletPaymentOptionBean $e")
        }
    }

    return WalletPaymentOptionsBean(amounts, currency, listPaymentProviders)
}

fun parseWalletTransactionsHistory(responseJSONArray: JSONArray): List<WalletTransactionHistoryEventBean> {
    val listEvents = mutableListOf<WalletTransactionHistoryEventBean>()

    // Entries are handled one by one in array order. Any error inside the try drops only that
    // entry, so the result can be shorter than the array, or empty.
    for (i in 0 until responseJSONArray.length()) {
        try {
            val responseJSONObject = responseJSONArray.getJSONObject(i)
            val dateString = responseJSONObject.getString("date")
            val date = DateUtils.parseDateTimeWithZone(dateString)
            // An unparseable date skips the entry without a warning, and its other fields are
            // never read.
            if (date != null) {
                val providerString = responseJSONObject.getString("payment_provider")
                // An unknown provider name throws IllegalArgumentException, which is caught below
                // alongside the JSON errors.
                val paymentProvider = PaymentProvider.valueOf(providerString)
                val amount = responseJSONObject.getInt("amount")
                val currency = responseJSONObject.getString("currency")
                val event = WalletTransactionHistoryEventBean(date, paymentProvider, amount, currency)
                listEvents.add(event)
            }
        } catch (e: IllegalArgumentException) {
            Logger.instance.logWarning("Tamed", "WalletApiManager.parseWalletTransactionHistoryEventsBean $e")
        } catch (e: JSONException) {
            Logger.instance.logWarning("Tamed", "WalletApiManager.parseWalletTransactionHistoryEventsBean $e")
        }
    }

    return listEvents
}
