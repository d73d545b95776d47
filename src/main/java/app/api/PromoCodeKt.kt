/*
 * Lists and redeems promo codes, mapping each server object to a ReferralRequest through
 * parsePromoCode. Both calls return transport failures unchanged and fall back to ApiException for
 * statuses they do not handle. An unknown category is never an error and becomes
 * ReferralKind.other.
 */
package app.api

import android.os.Bundle
import app.analytics2.ConnectionManager
import app.model.ReferralRequest
import app.util.DateUtils
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.PromoCodeConflictException
import fr.belsavel.belsavel.app.exceptions.PromoCodeInvalidException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// ============================================================================
// Promo codes.
// ============================================================================

internal fun ApiClient.getPromoCodes(): Result<ArrayList<ReferralRequest>> {
    val exchange =
        request("/promo_codes/", ConnectionManager.HttpMethod.GET, null, null, null, null, true)
    exchange.exceptionOrNull()?.let {
        return Result.failure(it)
    }
    val resp = exchange.getOrThrow()
    // Any status other than 200 fails before the body is read.
    if (resp.responseCode != 200)
        return Result.failure(ApiException())

    val promoCodes = ArrayList<ReferralRequest>()

    try {
        val parser = JSONArray(resp.responseBody)
        val objectsCount = parser.length()
        // One malformed element fails the whole call; an empty array gives an empty list.
        for (objectIndex in 0 until objectsCount) {
            val object_ = parser.getJSONObject(objectIndex)
            val promoCode = parsePromoCode(object_)
            promoCodes.add(promoCode)
        }
    } catch (e: JSONException) {
        Logger.instance.logError("Tamed", "getPromoCodes", e)
        Firebase.crashlytics.recordException(e)
        return Result.failure(ApiException())
    }

    return Result.success(promoCodes)
}

@Throws(JSONException::class)
private fun parsePromoCode(object_: JSONObject): ReferralRequest {
    val promo = ReferralRequest().apply {
        // date and code are required, because getString throws JSONException when either is
        // missing; the date text is parsed by DateUtils.
        date = DateUtils.parseDateTimeWithZone(object_.getString("date"))
        title = object_.getString("code")
        try {
            val category_ = object_.optString("category", "other")
            // A missing category defaults to other, and a name that is not a ReferralKind constant
            // is caught below and also becomes other.
            kind = ReferralRequest.ReferralKind.valueOf(category_)
        } catch (e: IllegalArgumentException) {
            kind = ReferralRequest.ReferralKind.other
        }
        // The server's used flag is stored in urgent; getBoolean makes this key required.
        urgent = object_.getBoolean("used")
        description =
            object_.optString("detail")
    }
    return promo
}

/**
 * Returns only the category of the accepted code, not the full record. A 400 maps to
 * PromoCodeInvalidException and a 409 to PromoCodeConflictException.
 */
internal fun ApiClient.createPromoCode(params: Bundle): Result<ReferralRequest.ReferralKind> {
    val exchange =
        request("/promo_codes/", ConnectionManager.HttpMethod.POST, params, null, null, null, true)
    exchange.exceptionOrNull()?.let {
        return Result.failure(it)
    }
    val resp = exchange.getOrThrow()
    when (resp.responseCode) {
        201 -> try {
            val object_ = JSONObject(resp.responseBody)

            // optString cannot throw, so this inner catch only covers valueOf; the outer catch
            // covers a body that is not a JSON object.
            try {
                val categoryStr = object_.optString("category", "other")
                val kind = ReferralRequest.ReferralKind.valueOf(categoryStr)
                return Result.success(kind)
            } catch (e: IllegalArgumentException) {
                return Result.success(ReferralRequest.ReferralKind.other)
            }
        } catch (e: JSONException) {
            Logger.instance.logError("Tamed", "getPromoCodes", e)
            Firebase.crashlytics
                .recordException(e)
            return Result.failure(ApiException())
        }

        400 -> return Result.failure(PromoCodeInvalidException())
        409 -> return Result.failure(PromoCodeConflictException())
    }
    return Result.failure(ApiException())
}
