/*
 * Wraps the user endpoints of the REST API as ApiClient extensions, each returning a Result
 * instead of throwing. Every call sends an authenticated request and passes a request failure
 * straight through. A successful call maps the HTTP status, and sometimes a server error code in
 * the body, to success or to a specific exception type. Two parsers turn JSON into user objects:
 * the top-level parseUser builds a TransactionBean for other users, and the ApiClient.parseUser
 * extension builds a UserMeBean for the signed-in account. Both fill shared fields through
 * parseUserBase first. JSON parse failures are logged and recorded in Crashlytics before being
 * returned as failures.
 */
package app.api

import android.os.Bundle
import app.analytics2.ConnectionManager
import app.data.models.TransactionBean
import app.model.ItemHolder
import app.model.UserRatingBean
import app.util.DateUtils
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import fr.belsavel.belsavel.app.exceptions.NotFoundException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.data.models.UserMeBean
import app.model.FrenchDriverBonus
import norralin.NorraLin
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.ConflictedSameGenderOnlyException
import fr.belsavel.belsavel.app.exceptions.IdfmLinkedAccountAndNorraLinNotSameException
import fr.belsavel.belsavel.app.exceptions.LoginAccountSuspendedException
import fr.belsavel.belsavel.app.exceptions.ProfilePictureNotValidatedException
import fr.belsavel.belsavel.app.exceptions.ResetPasswordCodeExpiredException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import fr.belsavel.belsavel.app.exceptions.UnnamedException
import media.CreditCardRegistration
import security.wall.SecurityWallRequestBean
import java.io.File
import java.util.Date

/**
 * Post a new user blacklist entry.
 * @param blacklistEntry Details of the blacklist entry to post.
 * @return {@code True} if posted.
 */
fun ApiClient.postUserBlacklist(blacklistEntry: Bundle): Result<Boolean>{
    // Authenticated POST of the bundle; only 201 Created counts as success, and any other status
    // becomes a generic ApiException without the body being read.
    val call = request("/user_blacklist/", ConnectionManager.HttpMethod.POST, blacklistEntry, null, null, null, true)
    return if(call.exceptionOrNull() == null){
        // Analyze raw server response.
        val apiResponse = call.getOrNull()!!
        // Get raw server response code.
        val responseCode = apiResponse.responseCode
        if(responseCode == 201)
            Result.success(true)
        else
            Result.failure(ApiException())
    }else{
        // Return the request failure or a generic [ApiException].
        Result.failure(call.exceptionOrNull() ?: ApiException())
    }
}

/**
 * Get the user partner list. A 404 response yields an empty list.
 *
 * @param parameters Parameters to attach to the request.
 */
fun ApiClient.getUserPartnerList(parameters: Bundle): Result<ItemHolder>{
    // Filled and returned on both 200 and 404; on 404 only items is set, so count keeps whatever
    // default ItemHolder gives it.
    val partners = ItemHolder()
    val call = request("/user_partner_list/", ConnectionManager.HttpMethod.GET, parameters, null, null, null, true)
    return if(call.exceptionOrNull() == null){
        // Analyze raw server response.
        val apiResponse = call.getOrNull()!!
        val responseCode = apiResponse.responseCode
        if(responseCode == 200){
            try{
                // Parse raw server response.
                val jsonResponse = JSONObject(apiResponse.responseBody)
                // total_count is required: getInt throws JSONException if it is missing or not
                // convertible to an int, which fails the whole call instead of returning a partial
                // list.
                partners.count = jsonResponse.getInt("total_count")
                val list = ArrayList<TransactionBean>()
                val jsonResults = jsonResponse.getJSONArray("results")
                for(i in 0..<jsonResults.length()){
                    // Package-qualified so the top-level parser that builds a TransactionBean is
                    // used, not the ApiClient.parseUser extension that builds a UserMeBean; one
                    // element lacking user_uuid or first_name aborts the whole list through
                    // JSONException.
                    list.add(app.api.parseUser(jsonResults.getJSONObject(i)))
                }
                partners.items = list
                Result.success(partners)
            }catch (e: JSONException){
                // A malformed body is logged and reported to Crashlytics, then returned as a plain
                // ApiException with no message.
                Logger.instance.logError("Tamed", "getUsersList", e)
                Firebase.crashlytics.recordException(e)
                Result.failure(ApiException())
            }
        }else{
            // 404 is turned into a successful empty list rather than an error.
            if(responseCode == 404){
                partners.items = ArrayList()
                Result.success(partners)
            }else{
                Result.failure(ApiException())
            }
        }
    }else{
        // Return the request failure or a generic [ApiException].
        Result.failure(call.exceptionOrNull() ?: ApiException())
    }
}

/**
 * Get a user's phone number.
 * @param userId Identifier of the user whose phone number to get.
 * @return User phone number.
 */
fun ApiClient.getUserPhone(userId: String): Result<String>{
    // userId is interpolated into the path as given; only status 200 leads to the body being read.
    val call = request("/users/$userId/phone/", ConnectionManager.HttpMethod.GET, null, null, null, null, true)
    return if(call.exceptionOrNull() == null){
        // Analyze raw server response.
        val apiResponse = call.getOrNull()!!
        val responseCode = apiResponse.responseCode
        if(responseCode == 200){
            try{
                // Parse raw server response.
                val jsonResponse = JSONObject(apiResponse.responseBody)
                // getString throws if phone is absent, so a 200 without it ends in the catch
                // below.
                Result.success(jsonResponse.getString("phone"))
            }catch (e: JSONException){
                Logger.instance.logError("Tamed", "getUserPhone", e)
                Firebase.crashlytics.recordException(e)
                // Unlike the partner list, the JSON error message is carried into the
                // ApiException.
                Result.failure(ApiException(e.message))
            }
        }else{
            // Status mapping: 400 gives BadRequestException, 404 gives NotFoundException, every
            // other non-200 status gives ApiException.
            when (responseCode) {
                400 -> Result.failure(BadRequestException())
                404 -> Result.failure(NotFoundException())
                else -> Result.failure(ApiException())
            }
        }
    }else{
        // Return the request failure or a generic [ApiException].
        Result.failure(call.exceptionOrNull() ?: ApiException())
    }
}

/**
 * Get a detailed public user profile.
 * @param userId Identifier of the user profile to get.
 * @return Complete user profile.
 */
fun ApiClient.getUserPublic(userId: String?): Result<TransactionBean>{
    // userId is nullable; a null value is interpolated into the path as the text null.
    val call = request("/users/$userId/", ConnectionManager.HttpMethod.GET, null, null, null, null, true)
    return if(call.exceptionOrNull() == null) {
        // Analyze raw server response.
        val apiResponse = call.getOrNull()!!
        val responseCode = apiResponse.responseCode
        if (responseCode == 200) {
            try{
                // Parse raw server response.
                val jsonResponse = JSONObject(apiResponse.responseBody)
                // Package-qualified call selects the TransactionBean parser for another user's
                // profile.
                val userPublic = app.api.parseUser(jsonResponse)
                Result.success(userPublic)
            } catch (e: JSONException) {
                Logger.instance.logError("Tamed", "ApiManager.getUserPublic()", e)
                Firebase.crashlytics.recordException(e)
                Result.failure(ApiException(e.message))
            }
        }else {
            // Only 404 gets its own exception type; other non-200 statuses become ApiException.
            when (responseCode) {
                404 -> Result.failure(NotFoundException())
                else -> Result.failure(ApiException())
            }
        }
    }else{
        // Return the request failure or a generic [ApiException].
        Result.failure(call.exceptionOrNull() ?: ApiException())
    }
}

/**
 * Get aggregated users.
 * @param parameters Parameters to attach to the request.
 * @return List of parsed users.
 */
fun ApiClient.getAggregatedUsers(parameters: Bundle): Result<ArrayList<TransactionBean>>{
    // Accumulates parsed users; returned only when every element parses.
    val conversations = ArrayList<TransactionBean>()
    // Sent as POST with the bundle; only 200 is accepted, and the body must be a top-level JSON
    // array, not an object.
    val call = request("/aggregated_users/", ConnectionManager.HttpMethod.POST, parameters, null, null, null, true)
    return if(call.exceptionOrNull() == null){
        // Analyze raw server response.
        val apiResponse = call.getOrNull()!!
        val responseCode = apiResponse.responseCode
        if(responseCode == 200){
            try{
                // Parse raw server response.
                val jsonResponse = JSONArray(apiResponse.responseBody)
                for(i in 0..<jsonResponse.length()){
                    val jsonUser = jsonResponse.getJSONObject(i)
                    val user = app.api.parseUser(jsonUser)
                    conversations.add(user)
                }
                Result.success(conversations)
            }catch (e: JSONException){
                Logger.instance.logError("Tamed", "getUsers", e)
                Firebase.crashlytics.recordException(e)
                Result.failure(ApiException())
            }
        }else{
            Result.failure(ApiException())
        }
    }else{
        // Return the request failure or a generic [ApiException].
        Result.failure(call.exceptionOrNull() ?: ApiException())
    }
}

/**
 * Parse a user.
 *
 * @param jsonResponse A JSON object received from the API servers.
 * @return A new user profile.
 */
fun parseUser(jsonResponse: JSONObject): TransactionBean {
    // Builds another user's profile: the shared fields come from parseUserBase first, and the
    // fields below are then added to the same bean.
    val user = TransactionBean()
    parseUserBase(jsonResponse, user)
    // optString returns an empty string for a missing key, so absent text fields become empty
    // rather than null.
    user.lastName = jsonResponse.optString("last_name_initial")
    user.date = DateUtils.parseDateTimeWithZone(jsonResponse.optString("last_update_time"))
    user.details = jsonResponse.optString("room_uuid")
    // kyc_verified defaults to false when absent.
    user.validated = jsonResponse.optBoolean("kyc_verified", false)
    // The rating block is optional, but when present it must be an object with an integer rating,
    // otherwise getJSONObject or getInt throws JSONException out of this parser.
    if(jsonResponse.has("user_rating")){
        val jsonUserRating = jsonResponse.getJSONObject("user_rating")
        val rating = jsonUserRating.getInt("rating")
        // isNull covers both a missing comment and an explicit JSON null. This keeps the comment
        // null instead of the text optString would return.
        val comment = if(!jsonUserRating.isNull("comment")) jsonUserRating.optString("comment") else null
        user.attachment = UserRatingBean(rating, comment)
    }
    // Company name and picture URL default to empty strings when absent.
    user.signature = jsonResponse.optString("company_name")
    user.reference = jsonResponse.optString("company_picture_url")
    return user
}

/**
 * Activates a mobility package.
 * @return true on success
 */
fun ApiClient.activateMobilityPackage(jsonData: String): Result<Boolean> =
        request("/mobility_package_activation/",
                ConnectionManager.HttpMethod.POST,
                additionalHeaders = null,
                params = null,
                body = jsonData,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            if (response.responseCode == 200) Result.success(true)
            else Result.failure(ApiException())
        }, { Result.failure(it) })

/**
 * Sends the bundle as additionalHeaders on an authenticated DELETE; a 200 body is parsed into the
 * updated account.
 */
fun ApiClient.deleteExternalToken(params: Bundle): Result<UserMeBean> =
        request("/external_token/",
                ConnectionManager.HttpMethod.DELETE,
                additionalHeaders = params,
                params = null,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            when (response.responseCode) {
                200 -> {
                    try {
                        // Unqualified parseUser inside an ApiClient extension resolves to the
                        // UserMeBean parser, matching the declared result type.
                        Result.success(parseUser(JSONObject(response.responseBody)))
                    } catch (exception: JSONException) {
                        Logger.logError("Tamed", "deleteExternalToken", exception)
                        Firebase.crashlytics.recordException(exception)
                        // The JSONException itself is returned as the failure here, not wrapped in
                        // ApiException as in the other handlers.
                        Result.failure<UserMeBean>(exception)
                    }
                }
                // 400 maps to BadRequestException; every other non-200 status maps to
                // ApiException.
                400 -> Result.failure(BadRequestException())
                else -> Result.failure(ApiException())
            }
        }, { Result.failure(it) })

/**
 * Removes the stored transit pass; only 204 No Content is success, and a null userId is
 * interpolated as the text null.
 */
fun ApiClient.deleteNorraLin(userId: String?): Result<Boolean> =
        request("/users/$userId/transit_pass/",
                ConnectionManager.HttpMethod.DELETE,
                additionalHeaders = null,
                params = null,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            if (response.responseCode == 204) Result.success(true)
            else Result.failure(ApiException())
        }, { Result.failure(it) })

/**
 * Deletes the account by id; 204 is the only success status and the body is ignored.
 */
fun ApiClient.deleteUser(userId: String): Result<Unit> =
        request("/users/$userId/",
                ConnectionManager.HttpMethod.DELETE,
                additionalHeaders = null,
                params = null,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            if (response.responseCode == 204) Result.success(Unit)
            else Result.failure(ApiException())
        }, { Result.failure(it) })

/**
 * Sends the help screen's contact form to customer care; succeeds on 201.
 */
fun ApiClient.contactUs(params: Bundle): Result<Any?> =
        request("/contact/",
                ConnectionManager.HttpMethod.POST,
                additionalHeaders = null,
                params = params,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            if (response.responseCode == 201) Result.success(Unit)
            else Result.failure(ApiException())
        }, { Result.failure(it) })

/**
 * Authenticated GET with the bundle as additional headers; success requires 201, so a 200 from
 * this endpoint is reported as a failure.
 */
fun ApiClient.disconnect(params: Bundle): Result<Boolean> =
        request("/disconnect/",
                ConnectionManager.HttpMethod.GET,
                additionalHeaders = params,
                params = null,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            if (response.responseCode == 201) Result.success(true)
            else Result.failure(ApiException())
        }, { Result.failure(it) })

/**
 * debug / free carpool
 */
fun ApiClient.flushFreeCarpool(): Result<Boolean> =
        request("/debug/flush_free_carpool/",
                ConnectionManager.HttpMethod.POST,
                additionalHeaders = null,
                params = null,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            if (response.responseCode == 200) Result.success(true)
            else Result.failure(ApiException())
        }, { Result.failure(it) })

/**
 * Debug endpoint; succeeds only on 200 and returns nothing to parse.
 */
fun ApiClient.validateKyc(): Result<Unit> =
        request("/debug/validate_kyc/",
                ConnectionManager.HttpMethod.POST,
                additionalHeaders = null,
                params = null,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            if (response.responseCode == 200) Result.success(Unit)
            else Result.failure(ApiException())
        }, { Result.failure(it) })

/**
 * Debug endpoint for the transit pass, with the same 200-only rule as validateKyc.
 */
fun ApiClient.validateNorraLin(): Result<Unit> =
        request("/debug/validate_transit_pass/",
                ConnectionManager.HttpMethod.POST,
                additionalHeaders = null,
                params = null,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            if (response.responseCode == 200) Result.success(Unit)
            else Result.failure(ApiException())
        }, { Result.failure(it) })

/**
 * Asks the server to send a verification code; only the status matters and the body is never read.
 */
fun ApiClient.getEmailVerificationCode(): Result<Unit> =
        request("/email_verification_code/",
                ConnectionManager.HttpMethod.GET,
                additionalHeaders = null,
                params = null,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            if (response.responseCode == 200) Result.success(Unit)
            else Result.failure(ApiException())
        }, { Result.failure(it) })

/**
 * Fetches the signed-in account from /users/me/ with the UserMeBean parser, which also writes
 * token providers into settingsStore.
 */
fun ApiClient.getUser(): Result<UserMeBean> =
        request("/users/me/",
                ConnectionManager.HttpMethod.GET,
                additionalHeaders = null,
                params = null,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            when (response.responseCode) {
                200 -> {
                    try {
                        Result.success(parseUser(JSONObject(response.responseBody)))
                    } catch (exception: JSONException) {
                        Logger.logError("Tamed", "ApiManager.getUser()", exception)
                        Firebase.crashlytics.recordException(exception)
                        // The parser's message is kept inside the ApiException.
                        Result.failure<UserMeBean>(ApiException(exception.message))
                    }
                }
                // 404 maps to NotFoundException; other non-200 statuses map to ApiException.
                404 -> Result.failure(NotFoundException())
                else -> Result.failure(ApiException())
            }
        }, { Result.failure(it) })

/**
 * GET with the bundle as headers; 200 alone maps to true and every other status to ApiException,
 * so the result is never success(false).
 */
fun ApiClient.checkMobilityProof(params: Bundle): Result<Boolean> =
    request("/mobility_proof/",
        ConnectionManager.HttpMethod.GET,
        additionalHeaders = params,
        params = null,
        body = null,
        files = null,
        authenticationNeeded = true
    ).fold({
        response ->
        when (response.responseCode) {
            200 -> Result.success(true)
            else -> Result.failure(ApiException())
        }
    }, { Result.failure(it) })

/**
 * check / send email
 */
fun ApiClient.getPartnerEmailVerificationCode(bundle: Bundle?): Result<Unit> =
        request("/partner_email_verification_code/",
            ConnectionManager.HttpMethod.GET,
            additionalHeaders = bundle,
            params = null,
            body = null,
            files = null,
            authenticationNeeded = true
        ).fold({ response ->
            if (response.responseCode == 200) Result.success(Unit)
            else Result.failure(ApiException())
        }, { Result.failure(it) })

/**
 * POST with no body or headers, so phoneNumber never reaches the server through this call.
 */
fun ApiClient.createPhoneSecurityWall(userId: String?, phoneNumber: String): Result<SecurityWallRequestBean> =
        request("/users/$userId/phone/security-wall/create/",
                ConnectionManager.HttpMethod.POST,
                additionalHeaders = null,
                params = null,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            if (response.responseCode == 201) {
                // On 201 the number is only stored in the returned bean, with scope fixed to phone
                // and a timestamp from the local clock when the response is handled.
                val requestBean = SecurityWallRequestBean(SecurityWallRequestBean.AuthScope.phone, Date(), null, phoneNumber)
                Result.success(requestBean)
            } else Result.failure(ApiException())
        }, { Result.failure(it) })

/**
 * Only acts when french_driver_bonus exists; without it, insurance, identityStatus and
 * refusalReason keep whatever values user already had.
 */
@Throws(JSONException::class)
private fun parseFrenchDriverBonus(user: UserMeBean, json: JSONObject) {
    if (json.has("french_driver_bonus")) {
        val obj = json.getJSONObject("french_driver_bonus")
        // Each state string falls back to a default in two ways: the optString default covers an
        // absent key, and the catch covers a name that matches no constant, so "bogus" becomes
        // none.
        val bonusOne = try {
            val bonusState = obj.optString("bonus_one_state", "none")
            FrenchDriverBonus.BonusState.valueOf(bonusState)
        } catch (ignored: IllegalArgumentException) {
            FrenchDriverBonus.BonusState.none
        }
        val bonusTwo = try {
            val bonusState = obj.optString("bonus_two_state", "none")
            FrenchDriverBonus.BonusState.valueOf(bonusState)
        } catch (ignored: IllegalArgumentException) {
            FrenchDriverBonus.BonusState.none
        }
        // A missing or unknown sworn_statement maps to not_available.
        val swornStatement = try {
            val statementState = obj.optString("sworn_statement", "not_available")
            FrenchDriverBonus.StatementState.valueOf(statementState)
        } catch (ignored: IllegalArgumentException) {
            FrenchDriverBonus.StatementState.not_available
        }
        val isEligible = obj.optBoolean("is_eligible", false)
        val notEligibleReason = obj.optString("not_eligible_reason")
        val ridesCount = obj.optInt("rides_count", 0)
        val ridesCountDeadline = DateUtils.parseDate(obj.optString("rides_count_deadline"))
        user.insurance = FrenchDriverBonus(isEligible, notEligibleReason, ridesCount, ridesCountDeadline, bonusOne , bonusTwo, swornStatement)
        // driver_license and its refusal reasons are read from the outer user object, not the
        // bonus object, yet they are only set inside this branch.
        user.identityStatus = try {
            val kycStatus = json.optString("driver_license", "none")
            UserMeBean.KycStatus.valueOf(kycStatus)
        } catch (ignored: IllegalArgumentException) {
            Logger.logWarning("Tamed", "UserApiManager driver_license IllegalArgumentException")
            UserMeBean.KycStatus.none
        }
        // optString returns an empty string when the key is absent.
        user.refusalReason = json.optString("driver_license_refusal_reasons")
    }
}

/**
 * Parses the signed-in user's own account. It is an ApiClient extension, so it can call
 * parseUserPartner and write to settingsStore. Order: base fields, account fields,
 * parseFrenchDriverBonus, then token providers.
 */
@Throws(JSONException::class)
fun ApiClient.parseUser(jsonResponse: JSONObject): UserMeBean {
    val user = UserMeBean()
    parseUserBase(jsonResponse, user)
    user.username = jsonResponse.optString("token")
    // Checked with isNull because optString on an explicit JSON null returns the text "null"; a
    // missing or null email leaves user.email at its default.
    if (!jsonResponse.isNull("email")) {
        user.email = jsonResponse.optString("email")
    }
    if (!jsonResponse.isNull("phone")) {
        user.phone = jsonResponse.optString("phone")
    }
    user.surname = jsonResponse.optString("last_name")
    val birthDateString = jsonResponse.optString("birth_date")
    // A missing birth_date gives an empty string, which leaves birthDate at its default instead of
    // being parsed.
    if (birthDateString != null && birthDateString.isNotEmpty()) {
        user.birthDate = DateUtils.parseDate(birthDateString)
    }
    // -1 marks an absent vehicle_seat_count; parseUserBase reads the same key into
    // Vehicle.seatCount with a default of 0.
    user.documentCount = jsonResponse.optInt("vehicle_seat_count", -1)
    // When credit_card_registered is true, the three card fields are mandatory: getString throws
    // JSONException if any is missing, failing the whole parse.
    if (jsonResponse.optBoolean("credit_card_registered", false)) {
        val expirationDate = jsonResponse.getString("mango_card_expiration_date")
        val provider = jsonResponse.getString("mango_card_provider")
        val alias = jsonResponse.getString("mango_card_alias")
        user.photo = CreditCardRegistration(expirationDate, provider, alias)
    }
    // A missing or null IBAN writes null here and replaces any earlier value, while nationality
    // below only overwrites when present.
    user.birthPlace = if (!jsonResponse.isNull("mango_bank_account_iban")) jsonResponse.getString("mango_bank_account_iban") else null
    if (!jsonResponse.isNull("nationality")) {
        user.nationality = jsonResponse.getString("nationality")
    }
    // Partners are appended to user.contacts; parseUserPartner requires a partner object in each
    // element and throws JSONException otherwise.
    if (jsonResponse.has("partners")) {
        val jsonArray = jsonResponse.getJSONArray("partners")
        (0 until jsonArray.length()).forEach { index ->
            user.contacts.add(parseUserPartner(jsonArray.getJSONObject(index)))
        }
    }
    // Both code-sent timestamps are parsed only when non-empty, leaving createdAt and modifiedAt
    // at their defaults otherwise.
    val sendCodeLastTime = jsonResponse.optString("validate_phone_code_sent_last_time")
    if (sendCodeLastTime != null && sendCodeLastTime.isNotEmpty()) {
        user.createdAt = DateUtils.parseDateTimeWithZone(sendCodeLastTime)
    }
    val sendEmailCodeLastTime = jsonResponse.optString("validate_email_code_sent_last_time")
    if (sendEmailCodeLastTime != null && sendEmailCodeLastTime.isNotEmpty()) {
        user.modifiedAt = DateUtils.parseDateTimeWithZone(sendEmailCodeLastTime)
    }
    user.pauseStartDate = DateUtils.parseDate(jsonResponse.optString("pref_pause_start"))
    user.endDate = DateUtils.parseDate(jsonResponse.optString("pref_pause_end"))
    // Preference flags default to false when absent, except pref_with_public_transport, which
    // defaults to true.
    user.emailVerified = jsonResponse.optBoolean("pref_same_gender", false)
    user.identityVerified = jsonResponse.optBoolean("pref_with_public_transport", true)
    user.identityChecked = jsonResponse.optBoolean("pref_notifications_recommendation", false)
    user.privacyAccepted = jsonResponse.optBoolean("pref_notifications_support", false)
    user.phoneVerified = jsonResponse.optBoolean("pref_notifications_marketing", false)
    user.termsAccepted = jsonResponse.optBoolean("nonprofit_driver", false)
    // Set unconditionally for every user parsed by this function.
    user.flagged = true
    // Without transit_pass_uuid no NorraLin is built and user.location keeps its default.
    if (jsonResponse.has("transit_pass_uuid")) {
        val norraLin = NorraLin().apply {
            uuid = jsonResponse.optString("transit_pass_uuid")
            id = jsonResponse.optString("transit_pass_id")
            email = jsonResponse.optString("transit_pass_email")
            pictureUrl = jsonResponse.optString("transit_pass_picture_url")
            // An absent state becomes none silently; an unknown name also becomes none but logs a
            // warning.
            val norraLinState = jsonResponse.optString("transit_pass_state", "none")
            state = try {
                NorraLin.NorraLinState.valueOf(norraLinState)
            } catch (ignored: IllegalArgumentException) {
                Logger.logWarning("Tamed", "UserApiManager transit_pass_state IllegalArgumentException")
                NorraLin.NorraLinState.none
            }
            // The refusal reason defaults to UNKNOWN both when absent and when the name matches no
            // constant.
            val refusalReason = try {
                val refusalReasonString = jsonResponse.optString("transit_pass_refusal_reason", "UNKNOWN")
                NorraLin.NorraLinError.valueOf(refusalReasonString)
            } catch (ignored: IllegalArgumentException) {
                Logger.logWarning("Tamed", "UserApiManager transit_pass_refusal_reason IllegalArgumentException")
                NorraLin.NorraLinError.UNKNOWN
            }
            // this. is needed because the local val has the property's name and would shadow it.
            this.refusalReason = refusalReason
            gracedValidity = jsonResponse.optBoolean("transit_pass_graced_validity", false)
        }
        user.location = norraLin
    }

    user.nickname = jsonResponse.optString("google_advertising_id")
    // Savings figures default to 0.0 and currency to EUR when absent.
    user.latitude = jsonResponse.optDouble("co2_emissions_saved", 0.0)
    user.longitude = jsonResponse.optDouble("co2_equivalent", 0.0)
    user.radius = jsonResponse.optDouble("money_saved", 0.0)
    user.street = jsonResponse.optString("currency", "EUR")

    // Counters default to 0 when absent.
    user.godchildrenCount = jsonResponse.optInt("godchildren_count", 0)
    user.passengerCount = jsonResponse.optInt("distance_sum", 0)
    user.seats = jsonResponse.optInt("carpoolers_count", 0)
    user.firstName = jsonResponse.optString("referral_uuid")
    user.maidenName = jsonResponse.optString("referral_code")
    // An unknown kyc_identity logs a warning and falls back to none; an absent key yields none
    // without a warning.
    user.kycStatus = try {
        val kycIdentityStatus = jsonResponse.optString("kyc_identity", "none")
        UserMeBean.KycStatus.valueOf(kycIdentityStatus)
    } catch (ignored: IllegalArgumentException) {
        Logger.logWarning("Tamed", "UserApiManager kyc_identity IllegalArgumentException")
        UserMeBean.KycStatus.none
    }
    // An IllegalArgumentException or JSONException on any entry discards the whole list and
    // replaces it with a single SPECIFIC_CASE. Two entries with the second unknown give
    // [SPECIFIC_CASE], not the first plus a fallback. A missing or non-array key yields an empty
    // list.
    user.documentIssues = try {
        val reasons = jsonResponse.optJSONArray("kyc_identity_refusal_reasons")
        val issues = arrayListOf<UserMeBean.DocumentIssue>()
        if ((reasons != null)) {
            (0 until reasons.length()).forEach { index->
                issues.add(UserMeBean.DocumentIssue.valueOf(reasons.getString(index)))
            }
        }
        issues
    } catch (ignored: IllegalArgumentException) {
        Logger.logWarning("Tamed", "UserApiManager kyc_identity_refusal_reasons IllegalArgumentException")
        arrayListOf(UserMeBean.DocumentIssue.SPECIFIC_CASE)
    } catch (ignored: JSONException) {
        Logger.logWarning("Tamed", "UserApiManager kyc_identity_refusal_reasons JSONException")
        arrayListOf(UserMeBean.DocumentIssue.SPECIFIC_CASE)
    }
    // Amount and limit are read only when the package is activated, and are then required:
    // getDouble throws JSONException if either is missing.
    if (jsonResponse.has("mobility_package_activated") && jsonResponse.getBoolean("mobility_package_activated")) {
        user.mobilityPackageAmount = jsonResponse.getDouble("mobility_package_amount")
        user.distanceKm = jsonResponse.getDouble("mobility_package_amount_limit")
        user.expiryDate = DateUtils.parseDate(jsonResponse.optString("mobility_package_expiration_date"))
    }

    // Fills the bonus-related fields; does nothing when french_driver_bonus is absent.
    parseFrenchDriverBonus(user, jsonResponse)

    // The level is an ordinal index into the enum entries. A negative or too-large number throws
    // IndexOutOfBoundsException and falls back to normal, and a missing key defaults to normal's
    // ordinal.
    user.walkLevel = try {
        UserMeBean.WalkLevel.entries[jsonResponse.optInt("pref_walk_level", UserMeBean.WalkLevel.normal.ordinal)]
    } catch (ignored: IndexOutOfBoundsException) {
        UserMeBean.WalkLevel.normal
    }
    user.detourLevel = try {
        UserMeBean.DetourLevel.entries[jsonResponse.optInt("pref_detour_level", UserMeBean.WalkLevel.normal.ordinal)]
    } catch (ignored: IndexOutOfBoundsException) {
        UserMeBean.DetourLevel.normal
    }
    // token providers to show
    if (jsonResponse.has("show_token_providers")) {
        // Each provider name goes to settingsStore as a side effect of parsing, so every parse of
        // a payload with this key calls addShowTokenProvider again; without the key the store is
        // untouched.
        val tokenProviders = jsonResponse.getJSONArray("show_token_providers")
        (0 until tokenProviders.length()).forEach {
            settingsStore.addShowTokenProvider(tokenProviders.getString(it))
        }
    }
    return user
}

/**
 * Uploads the single file with PUT; a 200 body must contain profile_picture_url or the catch
 * returns ApiException.
 */
fun ApiClient.putProfilePicture(file: File): Result<String> =
        request("/profile_pictures/",
                ConnectionManager.HttpMethod.PUT,
                additionalHeaders = null,
                params = null,
                body = null,
                files = arrayOf(file),
                authenticationNeeded = true
        ).fold({ response ->
            when (response.responseCode) {
                200 -> {
                    try {
                        val responseJSONObject = JSONObject(response.responseBody)
                        val profilePictureUrl = responseJSONObject.getString("profile_picture_url")
                        // is_valid defaults to true, so only an explicit false turns a 200 into a
                        // ProfilePictureNotValidatedException, which still carries the uploaded
                        // URL.
                        if (!responseJSONObject.optBoolean("is_valid", true)) {
                            Result.failure(ProfilePictureNotValidatedException(profilePictureUrl))
                        } else {
                            Result.success(profilePictureUrl)
                        }
                    } catch (e: JSONException) {
                        Logger.logError("Tamed", "putProfilePicture", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }
                }
                else -> Result.failure(ApiException())
            }
        }, { Result.failure(it) })

/**
 * Refreshes the user's transit pass.
 * @return the updated [UserMeBean].
 */
fun ApiClient.refreshNorraLin(userId: String): Result<UserMeBean> =
        request("/users/$userId/transit_pass_refresh/",
                ConnectionManager.HttpMethod.POST,
                additionalHeaders = null,
                params = null,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            when (response.responseCode) {
                // A 200 returns the whole updated account parsed by the UserMeBean parser; a parse
                // failure keeps its message in the ApiException.
                200 -> {
                    try {
                        Result.success(parseUser(JSONObject(response.responseBody)))
                    } catch (exception: JSONException) {
                        Logger.logError("Tamed", "ApiManager.refreshNorraLin()", exception)
                        Firebase.crashlytics.recordException(exception)
                        Result.failure(ApiException(exception.message))
                    }
                }
                404 -> Result.failure(NotFoundException())
                else -> Result.failure(ApiException())
            }
        }, { Result.failure(it) })


/**
 * POST with the bundle as headers; returns the updated account on 200, BadRequestException on 400
 * and ConflictException on 409.
 */
fun ApiClient.sendExternalToken(params: Bundle): Result<UserMeBean> =
        request("/external_token/",
                ConnectionManager.HttpMethod.POST,
                additionalHeaders = params,
                params = null,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            when (response.responseCode) {
                200 -> {
                    try {
                        Result.success(parseUser(JSONObject(response.responseBody)))
                    } catch (exception: JSONException) {
                        Logger.logError("Tamed", "sendExternalToken", exception)
                        Firebase.crashlytics.recordException(exception)
                        Result.failure(ApiException(exception.message))
                    }
                }
                400 -> Result.failure(BadRequestException())
                409 -> Result.failure(ConflictException())
                else -> Result.failure(ApiException())
            }
        }, { Result.failure(it) })

/**
 * Sends the JSON body and the pictures in one request; 201 is success and 400 maps to
 * BadRequestException.
 */
fun ApiClient.sendKyc(userId: String?, jsonData: String, pictures: Array<File>): Result<Boolean> =
        request("/users/$userId/kyc/",
                ConnectionManager.HttpMethod.POST,
                additionalHeaders = null,
                params = null,
                body = jsonData,
                files = pictures,
                authenticationNeeded = true
        ).fold({ response ->
            when (response.responseCode) {
                201 -> Result.success(true)
                400 -> Result.failure(BadRequestException())
                else -> Result.failure(ApiException())
            }
        }, { Result.failure(it) })

fun ApiClient.sendNorraLin(userId: String?, jsonData: String, files: Array<File>?): Result<Boolean> {
    // Kept in a variable because the 409 branch reads the request result again.
    val result = request("/users/$userId/transit_pass/",
            ConnectionManager.HttpMethod.POST,
            additionalHeaders = null,
            params = null,
            body = jsonData,
            files = files,
            authenticationNeeded = true
    )
    return result.fold({ response ->
        when (response.responseCode) {
            201 -> Result.success(true)
            409 -> {
                if (result.exceptionOrNull() == null) {
                    try {
                        // In a 409 body, error.code 39 maps to
                        // IdfmLinkedAccountAndNorraLinNotSameException. Any other code, a missing
                        // or null error, or unparsable JSON maps to ConflictException.
                        val obj = JSONObject(response.responseBody)
                        if (!obj.isNull("error")) {
                            val code = obj.getJSONObject("error").getInt("code")
                            if (code == 39) Result.failure(IdfmLinkedAccountAndNorraLinNotSameException())
                            else Result.failure(ConflictException())
                        } else
                            Result.failure(ConflictException())
                    } catch (exception: JSONException) {
                        Logger.logError("Tamed", "sendNorraLin", exception)
                        Firebase.crashlytics.recordException(exception)
                        Result.failure(ConflictException())
                    }
                } else Result.failure(result.exceptionOrNull() ?: ApiException())
            }
            else -> Result.failure(ApiException())
        }
    }, { Result.failure(it) })
}

/**
 * update / update user
 */
fun ApiClient.updateUser(bundle: Bundle?, userId: String?): Result<UserMeBean> =
        request("/users/$userId/",
                ConnectionManager.HttpMethod.PATCH,
                additionalHeaders = bundle,
                params = null,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            when (response.responseCode) {
                // On 200 the body is parsed into the updated account with the UserMeBean parser.
                200 -> {
                    try {
                        val json = JSONObject(response.responseBody)
                        Result.success(parseUser(json))
                    } catch (e: JSONException) {
                        Logger.logError("Tamed", "updateUser", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException(e.message))
                    }
                }
                400 -> Result.failure(BadRequestException())
                // 409 bodies carry an error.code: 35 gives UnnamedException built from info_title
                // and info_message (empty strings when absent), and 40 gives
                // ConflictedSameGenderOnlyException. Any other code gives ConflictException; a
                // missing error object gives a generic ApiException instead.
                409 -> {
                    try {
                        val json = JSONObject(response.responseBody)
                        if (!json.isNull("error")) {
                            val errorCode = json.getJSONObject("error").getInt("code")
                            when (errorCode) {
                                35 -> {
                                    val info_title = json.optString("info_title")
                                    val info_message = json.optString("info_message")
                                    Result.failure(UnnamedException(info_title, info_message))
                                }
                                40 -> Result.failure(ConflictedSameGenderOnlyException())
                                else -> Result.failure(ConflictException())
                            }
                        } else Result.failure(ApiException())
                    } catch (e: JSONException) {
                        Logger.logError("Tamed", "updateUser", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }
                }
                else -> Result.failure(ApiException())
            }

        }, { Result.failure(it) })


/**
 * PATCH with the bundle as headers; 200 is success and 401 maps to UnauthorizedException.
 */
fun ApiClient.updatePassword(params: Bundle, userId: String): Result<Unit> =
        request(
                "/users/$userId/password/",
                ConnectionManager.HttpMethod.PATCH,
                additionalHeaders = params,
                params = null,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            when (response.responseCode) {
                200 -> Result.success(Unit)
                400 -> {
                    // An empty 400 body skips JSON parsing. Otherwise error.code 33 means
                    // LoginAccountSuspendedException, 47 means ResetPasswordCodeExpiredException,
                    // and any other code means ApiException.
                    if (response.responseBody.isEmpty()) Result.failure(BadRequestException())
                    else try {
                        val json = JSONObject(response.responseBody)
                        if (!json.isNull("error")) {
                            when (json.getJSONObject("error").getInt("code")) {
                                33 -> Result.failure(LoginAccountSuspendedException())
                                47 -> Result.failure(ResetPasswordCodeExpiredException())
                                else -> Result.failure(ApiException())
                            }
                        } else Result.failure(ApiException())
                    } catch (e: JSONException) {
                        // Parse failures here are neither logged nor sent to Crashlytics, unlike
                        // the other handlers.
                        Result.failure(ApiException())
                    }
                }
                401 -> Result.failure(UnauthorizedException())
                else -> Result.failure(ApiException())
            }

        }, { Result.failure(it) })

/**
 * The last path segment is verificationType's string form, so changing its constants or its
 * toString changes the URL called.
 */
fun ApiClient.updateVerification(params: Bundle, userId: String?, verificationType: UserMeBean.ContactType): Result<Unit> =
        request(
                "/users/$userId/$verificationType/",
                ConnectionManager.HttpMethod.PATCH,
                additionalHeaders = params,
                params = null,
                body = null,
                files = null,
                authenticationNeeded = true
        ).fold({ response ->
            when (response.responseCode) {
                200 -> Result.success(Unit)
                400 -> Result.failure(BadRequestException())
                else -> Result.failure(ApiException())
            }
        }, { Result.failure(it) })
