/*
 * Wraps the match endpoints of ApiClient as extension functions that each send one request and
 * turn the reply into a Result. The usual path is: call request, check a non-null response's
 * status code, parse the JSON body with the private helpers, and on a parse error log it, record
 * it in Crashlytics and return ApiException. parseMatch builds a MatchBean and calls parseStep for
 * each step, which in turn calls parseAddress for its endpoints. parseBonus and
 * parseTerritoryFunding feed the receipt, and the POST functions only check for HTTP 201. No state
 * is kept between calls beyond the ApiClient itself.
 */
package app.api

import android.os.Bundle
import app.analytics2.ConnectionManager
import app.model.AddressBean
import app.model2.FareItem
import app.model2.MatchBean
import app.model2.MatchBean.MatchAction
import app.model2.MatchBean.MatchState
import app.model2.MatchDetailBean
import app.model2.MatchRefreshInfoBean
import app.model2.MatchStepBean
import app.model2.ReceiptTerritoryFunding
import app.util.DateUtils
import app.util.Logger
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.CreditCardMangoException
import fr.belsavel.belsavel.app.exceptions.EmailNotSpecifiedException
import fr.belsavel.belsavel.app.exceptions.IdentityDocumentRequiredException
import fr.belsavel.belsavel.app.exceptions.LimitPassengerNotVerifiedReachedException
import fr.belsavel.belsavel.app.exceptions.MatchSwitchRoleException
import fr.belsavel.belsavel.app.exceptions.MissingChatRoomException
import fr.belsavel.belsavel.app.exceptions.MissingPaymentMethodException
import fr.belsavel.belsavel.app.exceptions.NotEnoughSeatsException
import fr.belsavel.belsavel.app.exceptions.PhoneNotVerifiedException
import fr.belsavel.belsavel.app.exceptions.UnnamedException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import payment.match.SecureModeExceptionParser
import java.net.HttpURLConnection.HTTP_CREATED
import java.net.HttpURLConnection.HTTP_OK

/**
 * Any non-null response body is parsed as a single match object. A malformed body or a missing
 * required key gives JSONException, and an unknown state or participant value gives
 * IllegalArgumentException. Both end as ApiException.
 */
fun ApiClient.getMatchDetails(matchId: String): Result<MatchBean> {
    val result = this.request(
        graphPath = "/matches/$matchId/",
        method = ConnectionManager.HttpMethod.GET
    )

    if (result.isSuccess) {
        val response = result.getOrNull()
        if (response != null) {
            return try {
                val jsonResponse = JSONObject(response.responseBody)
                val match = parseMatch(jsonResponse)
                Result.success(match)
            } catch (ex : JSONException) {
                Logger.instance.logError("Tamed", "getMatchDetails", ex)
                Firebase.crashlytics.recordException(ex)
                Result.failure(ApiException())
            } catch (ex : IllegalArgumentException) {
                // IllegalArgumentException comes from an enum valueOf in parseMatch or parseStep,
                // for example a state string with no matching constant, so it is logged as a
                // warning rather than as an error.
                Logger.instance.logWarning("Tamed", "the MATCH_STATE isn't known by this version of the app")
                Firebase.crashlytics.recordException(ex)
                Result.failure(ApiException())
            }
        }
    }

    // Reached when the request failed or gave a null response; the lambda turns any success that
    // got this far into ApiException.
    return result.flatMap {
        Result.failure(ApiException())
    }
}

/**
 * Builds a MatchDetailBean from the receipt endpoint, with the query filters carried in params.
 * Only HTTP 200 is parsed.
 */
fun ApiClient.getMatchReceipt(params: Bundle): Result<MatchDetailBean> {
    val result = this.request(
        graphPath = "/match_receipts/",
        method = ConnectionManager.HttpMethod.GET,
        params = params
    )

    if (result.isSuccess) {
        val response = result.getOrNull()
        if (response != null) {
            if (response.responseCode == HTTP_OK) {
                return try {
                    val matchDetail = MatchDetailBean()
                    val matchDetailResponse = JSONObject(response.responseBody)
                    // Missing keys fall back: currency to EUR, total_amount_baseline and
                    // driver_benefit to -1.0, and a plain optDouble to NaN.
                    matchDetail.title = matchDetailResponse.optString("currency", "EUR")
                    matchDetail.score = matchDetailResponse.optDouble("total_amount")
                    matchDetail.durationLimit = matchDetailResponse.optDouble("total_amount_baseline", -1.0)
                    matchDetail.isSelected = matchDetailResponse.optBoolean("is_free", false)
                    matchDetail.note = matchDetailResponse.optString("is_free_reason")
                    matchDetail.price = matchDetailResponse.optDouble("total_distance")
                    matchDetail.label = matchDetailResponse.optString("pricing_name")
                    matchDetail.subtitle =  matchDetailResponse.optString("pricing_url")
                    matchDetail.maxPrice = matchDetailResponse.optDouble("driver_benefit", -1.0)
                    // detail is required: getJSONArray throws JSONException when it is missing,
                    // which fails the whole receipt. Each entry goes through parseBonus into
                    // matchStates.
                    val details = matchDetailResponse.getJSONArray("detail")
                    for (i in 0 until details.length()) {
                        matchDetail.matchStates.add(parseBonus(details.getJSONObject(i)))
                    }
                    // territories_driver_funding is optional, so has is checked before reading it;
                    // when it is absent, roles is left as the bean created it.
                    if (matchDetailResponse.has("territories_driver_funding")) {
                        val territories = matchDetailResponse.getJSONArray("territories_driver_funding")
                        for (i in 0 until territories.length()) {
                            matchDetail.roles.add(parseTerritoryFunding(territories.getJSONObject(i)))
                        }
                    }
                    Result.success(matchDetail)
                } catch (ex: JSONException) {
                    Logger.instance.logError("Tamed", "getMatchReceipt", ex)
                    Firebase.crashlytics.recordException(ex)
                    Result.failure(ApiException())
                }
            } else {
                // A non-200 reply is a failure even if its body holds a valid receipt.
                return Result.failure(ApiException())
            }
        }
    }

    return result.flatMap {
        Result.failure(ApiException())
    }
}

/**
 * Reads refresh info for the query in params into a MatchRefreshInfoBean; only HTTP 200 is parsed.
 */
fun ApiClient.getMatchRefreshInfo(params: Bundle): Result<MatchRefreshInfoBean> {
    val result = this.request(
        graphPath = "/match_refresh_info/",
        method = ConnectionManager.HttpMethod.GET,
        params = params
    )

    if (result.isSuccess) {
        val response = result.getOrNull()
        if (response != null) {
            if (response.responseCode == HTTP_OK) {
                return try {
                    val jsonResponse = JSONObject(response.responseBody)
                    // The arguments are positional, so their order must match the constructor.
                    // Seat counts default to 0 reserved and 1 maximum when absent, missing doubles
                    // become NaN and missing strings become empty.
                    val matchRefreshInfo =
                        MatchRefreshInfoBean(
                            jsonResponse.optString("currency"),
                            jsonResponse.optDouble("driver_benefit"),
                            jsonResponse.optDouble("passenger_original_price"),
                            jsonResponse.optDouble("passenger_price"),
                            jsonResponse.optInt("seat_reserved_count", 0),
                            jsonResponse.optInt("seat_reserved_count_max", 1),
                            jsonResponse.optString("seat_reserved_explanation"),
                            jsonResponse.optBoolean("is_feedback_requested")
            )
                    Result.success(matchRefreshInfo)
                } catch (ex: JSONException) {
                    Logger.instance.logError("Tamed", "getMatchRefreshInfo", ex)
                    Firebase.crashlytics.recordException(ex)
                    Result.failure(ApiException())
                }
            } else {
                return Result.failure(ApiException())
            }
        }
    }
    return result.flatMap {
        Result.failure(ApiException())
    }
}

/**
 * Lists the matches selected by the optional query bundle.
 */
fun ApiClient.getMatches(bundle: Bundle?): Result<ArrayList<MatchBean>> {
    val matchList = ArrayList<MatchBean>()

    val result = this.request(
        graphPath = "/matches/",
        method = ConnectionManager.HttpMethod.GET,
        params = bundle
    )

    if (result.isSuccess) {
        val response = result.getOrNull()
        if (response != null) {
            if (response.responseCode != HTTP_OK) {
                return Result.failure(ApiException())
            } else {
                // A body that is not a JSON array fails the whole call, unlike a bad element
                // below.
                val jsonResponse = try {
                    JSONArray(response.responseBody)
                } catch (ex : JSONException) {
                    Logger.instance.logError("Tamed", "getMatches", ex)
                    Firebase.crashlytics.recordException(ex)
                    return Result.failure(ApiException())
                }
                // Each element is parsed on its own, and one that throws is logged and skipped.
                // For example, a 3-element array whose second match has an unknown state returns a
                // 2-element success.
                for (i in 0 until jsonResponse.length()) {
                    try {
                        val jsonMatch = jsonResponse.getJSONObject(i)
                        val match = parseMatch(jsonMatch)
                        matchList.add(match)
                    } catch (ex : JSONException) {
                        Logger.instance.logError("Tamed", "JSONException parseMatch", ex)
                        Firebase.crashlytics.recordException(ex)
                    } catch (ex : IllegalArgumentException) {
                        Logger.instance.logError("Tamed", "IllegalArgumentException parseMatch", ex)
                        Firebase.crashlytics.recordException(ex)
                    }
                }
                return Result.success(matchList)
            }
        }
    }
    return result.flatMap {
        Result.failure(ApiException())
    }
}

/**
 * Every field uses an opt read, so missing strings become empty and a missing lat or lng is passed
 * to LatLng as NaN instead of throwing.
 */
private fun parseAddress(json: JSONObject): AddressBean {
    val address = AddressBean()
    address.name = json.optString("name")
    address.street = json.optString("street")
    address.postalCode = json.optString("postal_code")
    address.city = json.optString("city")
    address.position = LatLng(
            json.optDouble("lat"),
            json.optDouble("lng"))
    return address
}

/**
 * Throws JSONException when match_uuid, ride_uuid, match_with_uuid or steps is missing. Throws
 * IllegalArgumentException when state or match_with names no enum constant; an absent key gives an
 * empty name, which also throws. All three callers catch both exceptions.
 */
private fun parseMatch(json: JSONObject): MatchBean {
    val match = MatchBean()
    match.id = json.getString("match_uuid")
    match.matchState = MatchState.valueOf(json.optString("state"))
    match.rideId = json.getString("ride_uuid")
    match.matchWith = MatchBean.MatchParticipant.valueOf(json.optString("match_with"))
    match.matchWithUserId = json.getString("match_with_uuid")
    // The parsed dates are stored exactly as DateUtils.parseDateTimeWithZone returns them, with no
    // null check here, unlike parseMoneyPotEvent.
    match.matchWithLastUpdateTime = DateUtils.parseDateTimeWithZone(json.optString("match_with_last_update_time"))
    match.expectedPickupTime = DateUtils.parseDateTimeWithZone(json.optString("expected_pickup_time"))
    match.passengerPrice = json.optDouble("passenger_price")
    match.passengerOriginalPrice = json.optDouble("passenger_original_price")
    match.driverBenefit = json.optDouble("driver_benefit")
    match.currency = json.optString("currency", "EUR")
    match.matchingScore = json.optDouble("score", 0.0)
    match.isSeen = json.optBoolean("seen", false)
    match.isReminderSent = json.optBoolean("reminder_sent")
    match.isStartPairingModeSent = json.optBoolean("start_pairing_mode_sent")
    match.lastActionAuthorId = json.optString("last_action_author_uuid")
    match.seatCount = json.optInt("seat_count")
    match.isTicketChecked = json.optBoolean("is_ticket_checked")
    // user_stopped_reason is optional: when absent it gives null, and an unknown value is logged
    // and also stored as null, so this field never fails the match.
    try {
        match.issueType = if (json.has("user_stopped_reason"))
            MatchBean.MatchIssueType.valueOf(json.optString("user_stopped_reason"))
        else null
    } catch (ex : IllegalArgumentException) {
        Logger.instance.logError("Tamed", "MatchApiManager.parseMatch", ex)
        match.issueType = null
    }

    match.shouldDisplayBarcode = json.optBoolean("should_display_barcode")
    match.alternativeMatchId = json.optString("alternative_match")
    match.seatReservedCount = json.optInt("seat_reserved_count")
    match.seatReservedCountMax = json.optInt("seat_reserved_count_max")
    // isNull is true both for a missing key and for JSON null, so either case stores null rather
    // than the text "null".
    match.pickupNote = if (!json.isNull("match_invite_uuid")) json.getString("match_invite_uuid") else null
    match.dropoffNote = if (!json.isNull("match_invite_user_uuid")) json.getString("match_invite_user_uuid") else null
    match.seatReservedExplanation = ""

    // steps is required. Each step gets this match's id so that it stays linked to its match.
    val stepsList = json.getJSONArray("steps")
    for (i in 0 until stepsList.length()) {
        match.stepsList.add(parseStep(match.id, stepsList.getJSONObject(i)))
    }

    return match
}

/**
 * step_position, track and duration are required and throw JSONException when missing. travel_mode
 * goes through valueOf with no guard, so an unknown value passes IllegalArgumentException up to
 * the caller of parseMatch.
 */
private fun parseStep(matchId: String?, json: JSONObject): MatchStepBean {
    val step = MatchStepBean()
    step.matchId = matchId
    step.stepPosition = json.getInt("step_position")
    step.travelMode = MatchStepBean.TravelMode.valueOf(json.optString("travel_mode"))
    step.track = json.getString("track")
    step.duration = json.getLong("duration")
    // departure and arrival are optional; when absent, the addresses keep whatever MatchStepBean
    // sets by default.
    if (json.has("departure")) {
        step.departureAddress = parseAddress(json.getJSONObject("departure"))
    }
    if (json.has("arrival")) {
        step.arrivalAddress = parseAddress(json.getJSONObject("arrival"))
    }
    // transit_mode falls back to bus both when absent and when it names no TransitMode constant,
    // so this field never fails the step.
    try {
        step.transitMode = MatchStepBean.TransitMode.valueOf(json.optString("transit_mode", "bus"))
    } catch (ex : IllegalArgumentException ) {
        step.transitMode = MatchStepBean.TransitMode.bus
    }
    step.transitColor = json.optString("transit_color")
    step.transitType = json.optString("transit_type")
    step.transitName = json.optString("transit_name")
    step.transitDirection = json.optString("transit_direction")
    return step
}

/**
 * Maps one receipt detail line to a FareItem, and only title is required. The booleans default to
 * false, and an absent or unknown kind falls back to special_event.
 */
private fun parseBonus(json: JSONObject): FareItem {
    val bonus = FareItem()
    bonus.title = json.getString("title")
    bonus.description = json.optString("description")
    bonus.amount = json.optDouble("amount")
    // The JSON keys land on FareItem fields with other names (is_free to taxable, is_unapplied to
    // editable), so these pairs must stay aligned with the receipt format.
    bonus.taxable = json.optBoolean("is_free", false)
    bonus.editable = json.optBoolean("is_unapplied", false)
    bonus.optional = json.optBoolean("is_description_as_warning", false)
    bonus.note = json.optString("partner_name")
    bonus.reference = json.optString("partner_logo")
    try {
        bonus.type = FareItem.FareType.valueOf(json.optString("kind", "special_event"))
    } catch (ex : IllegalArgumentException) {
        bonus.type = FareItem.FareType.special_event
    }
    return bonus
}

/**
 * Amounts default to 0.0, while partner_logo and partner_color pass null as the fallback, so an
 * absent key yields null rather than an empty string.
 */
private fun parseTerritoryFunding(json: JSONObject): ReceiptTerritoryFunding {
    val maxAmount = json.optDouble("max_amount", 0.0)
    val currentAmount = json.optDouble("current_amount", 0.0)
    val partnerName = json.optString("partner_name")
    val partnerLogo = json.optString("partner_logo", null)
    val partnerColor = json.optString("partner_color", null)

    return ReceiptTerritoryFunding(
        maxAmount = maxAmount,
        currentAmount = currentAmount,
        partnerName = partnerName,
        partnerLogo = partnerLogo,
        partnerColor = partnerColor
    )
}

// region POST Requests

fun ApiClient.postMatchReview(params: Bundle): Result<Boolean> {
    // Posts a review built from params. Only HTTP 201 counts as success, so even a 200 reply
    // becomes ApiException.
    val result = this.request(
        graphPath = "/match_reviews/",
        method = ConnectionManager.HttpMethod.POST,
        params = params
    )

    if (result.isSuccess) {
        val response = result.getOrNull()
        if (response != null) {
            if (response.responseCode == HTTP_CREATED) {
                return Result.success(true)
            } else {
                return Result.failure(ApiException())
            }
        }
    }

    return result.flatMap {
        Result.failure(ApiException())
    }
}

/**
 * Sends the JSON object as the raw request body rather than as params; success needs HTTP 201.
 */
fun ApiClient.postMatchInvitesCallback(json: JSONObject): Result<Boolean> {
    val result = this.request(
        graphPath = "/match_invites_callback/",
        method = ConnectionManager.HttpMethod.POST,
        body = json.toString()
    )

    if (result.isSuccess) {
        val response = result.getOrNull()
        if (response != null) {
            if (response.responseCode == HTTP_CREATED) {
                return Result.success(true)
            } else {
                return Result.failure(ApiException())
            }
        }
    }

    return result.flatMap {
        Result.failure(ApiException())
    }
}

/**
 * Posts the feedback JSON to the feedback_result path of matchId; only 201 gives
 * Result.success(true).
 */
fun ApiClient.postMatchFeedbackResult(matchId: String, json: JSONObject): Result<Boolean> {
    val result = this.request(
        graphPath = "/matches/$matchId/feedback_result/",
        method = ConnectionManager.HttpMethod.POST,
        body = json.toString()
    )

    if (result.isSuccess) {
        val response = result.getOrNull()
        if (response != null) {
            if (response.responseCode == HTTP_CREATED) {
                return Result.success(true)
            } else {
                return Result.failure(ApiException())
            }
        }
    }

    return result.flatMap {
        Result.failure(ApiException())
    }
}

/**
 * Posts an action on a match and returns the updated matches. The path embeds the action's string
 * form: for matchId 42 and an action printing as X, the path is /matches/42/X/. Status is handled
 * in two passes. The first turns known error replies into typed failures, and the second parses
 * 200, and any 400 that fell through, as a match list.
 */
fun ApiClient.sendMatchAction(matchId: String, action: MatchAction?, bundle: Bundle?): Result<ArrayList<MatchBean>> {
    val matchList = ArrayList<MatchBean>()

    val result = this.request(
        graphPath = "/matches/$matchId/$action/",
        method = ConnectionManager.HttpMethod.POST,
        params = bundle
    )

    if (result.isSuccess) {
        val response = result.getOrNull()
        if (response != null) {
            // The first pass returns for 409, for 307, and for a 400 whose body holds a non-null
            // error object. Any other 400 falls through to the second when.
            when (response.responseCode) {
                400 -> {
                    try {
                        val json = JSONObject(response.responseBody)
                        if (!json.isNull("error")) {
                            val error = json.getJSONObject("error")
                            // error.code selects the failure type, and a code not listed, such as
                            // 2, gives a plain ApiException. Codes 5 and 35 read their extra text
                            // from the top-level object, not from error.
                            val code = error.getInt("code")
                            return when (code) {
                                1 -> Result.failure(MissingPaymentMethodException())
                                4 -> Result.failure(PhoneNotVerifiedException(matchId))
                                5 -> Result.failure(CreditCardMangoException(json.optString("mangopay_result_code")))
                                6 -> Result.failure(NotEnoughSeatsException())
                                30 -> Result.failure(MatchSwitchRoleException())
                                36 -> Result.failure(MissingChatRoomException())
                                37 -> Result.failure(IdentityDocumentRequiredException())
                                41 -> Result.failure(EmailNotSpecifiedException())
                                43 -> Result.failure(LimitPassengerNotVerifiedReachedException())
                                35 ->     Result.failure(UnnamedException(json.optString("info_title"), json.optString("info_message")))
                                else -> Result.failure(ApiException())
                            }
                        }
                    } catch (ex : JSONException) {
                        // Reached when a 400 body is not a JSON object or its error has no int
                        // code; the parse message is kept in the ApiException.
                        Logger.instance.logError("Tamed", "sendMatchAction http 400", ex)
                        Firebase.crashlytics.recordException(ex)
                        return Result.failure(ApiException(ex.message))
                    }
                }
                409 -> return Result.failure(ConflictException())
                // SecureModeExceptionParser builds the failure returned for 307 from the body. Any
                // JSON or argument error it raises is wrapped as ApiException.
                307 -> {
                    try {
                        val json = JSONObject(response.responseBody)
                        return Result.failure(SecureModeExceptionParser.parse(json))
                    } catch (ex : JSONException) {
                        Logger.instance.logError("Tamed", "sendMatchAction http 307", ex)
                        Firebase.crashlytics.recordException(ex)
                        return Result.failure(ApiException(ex.message))
                    } catch (ex : IllegalArgumentException) {
                        Logger.instance.logError("Tamed", "sendMatchAction http 307", ex)
                        Firebase.crashlytics.recordException(ex)
                        return Result.failure(ApiException(ex.message))
                    }
                }
            }

            when (response.responseCode) {
                // a 400 response without an error object is parsed like a match list
                HTTP_OK, 400 -> {
                    var jsonMatchArray: JSONArray
                    try {
                        jsonMatchArray = JSONArray(response.responseBody)
                    } catch (ex : JSONException) {
                        Logger.instance.logError("Tamed", "sendMatchAction", ex)
                        Firebase.crashlytics.recordException(ex)
                        return Result.failure(ApiException())
                    }
                    // Elements that fail to parse are skipped as in getMatches, so the list can be
                    // shorter than the array, or empty.
                    for (i in 0 until jsonMatchArray.length()) {
                        try {
                            val jsonMatch = jsonMatchArray.getJSONObject(i)
                            val match = parseMatch(jsonMatch)
                            matchList.add(match)
                        } catch (ex : JSONException) {
                            Logger.instance.logError("Tamed", "sendMatchAction", ex)
                            Firebase.crashlytics.recordException(ex)
                        } catch (ex : IllegalArgumentException) {
                            Logger.instance.logWarning("Tamed", "the MATCH_STATE isn't known by this version of the app")
                            Firebase.crashlytics.recordException(ex)
                        }
                    }
                    return Result.success(matchList)
                }
                else -> return Result.failure(ApiException())
            }
        }
    }
    return result.flatMap {
        Result.failure(ApiException())
    }
}
// endregion
