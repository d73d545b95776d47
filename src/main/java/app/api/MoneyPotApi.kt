/*
 * Fetches a balance and its payment events as a MoneyPot. getMoneyPot sends the request, reads
 * balance and currency, and hands each entry of results to parseMoneyPotEvent. A 404 is reported
 * as success with null, while other non-200 codes and JSON errors become ApiException.
 */
package app.api

import android.os.Bundle
import app.analytics2.ConnectionManager
import app.model3.MoneyPot
import app.model3.MoneyPotEvent
import app.util.DateUtils
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_OK

/**
 * balance and results are required. Any JSONException from them or from one event, such as an
 * unparsable date, fails the whole call.
 */
fun ApiClient.getMoneyPot(params: Bundle): Result<MoneyPot?> {
    val moneyPot = MoneyPot()

    val result = this.request(
        graphPath = "/payment_events/",
        method = ConnectionManager.HttpMethod.GET,
        params = params
    )

    if (result.isSuccess) {
        val response = result.getOrNull()
        if (response != null) {
            when (response.responseCode) {
                HTTP_OK -> {
                    try {
                        val jsonMoneyPot = JSONObject(response.responseBody)
                        moneyPot.balance = jsonMoneyPot.getDouble("balance")
                        moneyPot.currency = jsonMoneyPot.optString("currency", "EUR")
                        val events = ArrayList<MoneyPotEvent>()
                        val jsonEvents = jsonMoneyPot.getJSONArray("results")
                        for (i in 0 until jsonEvents.length()) {
                            events.add(parseMoneyPotEvent(jsonEvents.getJSONObject(i)))
                        }
                        moneyPot.events = events
                        return Result.success(moneyPot)
                    } catch (ex : JSONException) {
                        Logger.instance.logError("Tamed", "getMoneyPot", ex)
                        Firebase.crashlytics.recordException(ex)
                        return Result.failure(ApiException())
                    }
                }
                // A 404 maps to Result.success(null), so callers must tell a missing pot apart
                // from a failure.
                HTTP_NOT_FOUND -> return Result.success(null)
                else -> return Result.failure(ApiException())
            }
        }
    }
    return result.flatMap {
        Result.failure(ApiException())
    }
}

private fun parseMoneyPotEvent(json: JSONObject): MoneyPotEvent {
    val moneyPotEvent = MoneyPotEvent()
    moneyPotEvent.title = json.optString("title")
    moneyPotEvent.description = json.optString("description")
    moneyPotEvent.info = json.optString("info")
    try {
        // An absent or unknown category falls back to customer_service instead of throwing.
        moneyPotEvent.category = MoneyPotEvent.MoneyPotEventCategory.valueOf(json.optString("category", "customer_service"))
    } catch (ex : IllegalArgumentException ) {
        moneyPotEvent.category = MoneyPotEvent.MoneyPotEventCategory.customer_service
    }
    if (json.has("date")) {
        // date is optional, but when present it must parse or a JSONException is thrown. The
        // parsed value goes through DateUtils.truncateToDay and is stored as its time.
        moneyPotEvent.date = DateUtils.truncateToDay(DateUtils.parseDateTimeWithZone(json.getString("date")) ?: throw JSONException("Invalid date")).time
    }
    moneyPotEvent.amount = json.optDouble("amount")
    moneyPotEvent.currency = json.optString("currency", "EUR")
    // display_amount defaults to true when absent.
    moneyPotEvent.displayAmount = json.optBoolean("display_amount", true)
    moneyPotEvent.matchUuid = json.optString("match_uuid")
    return moneyPotEvent
}
