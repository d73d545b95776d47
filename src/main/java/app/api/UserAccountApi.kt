/*
 * Extension functions on ApiClient call account endpoints (external-token lookup, email and
 * password recovery, login, authentication, signup, challenges, goals, stats picture, reactivation
 * and sync) and turn each HTTP response into a Kotlin Result. Each call goes through request and
 * returns any transport failure from it unchanged. It then checks the status code, parses the JSON
 * body with org.json and, for the auth calls, maps server error codes to specific exception types.
 * Where parsing fails, most calls log through Logger, record in Crashlytics and return a failure;
 * getChallenges instead skips the bad item. Private parse helpers build model beans from single
 * JSON objects and are shared by the list and sync calls.
 */
package app.api

import android.os.Bundle
import android.util.Base64

import app.data.models.UserForExternalTokenBean
import app.data.models.UserAntecedentBean
import app.model.Challenge
import app.model.ProfileDetails
import app.model.RideReminder
import app.model.SignupRequestBean
import app.model.SyncBundle
import app.model.SyncMatchBean
import app.model.ride.RideBean
import app.model2.MatchBean
import app.model4.PageName
import app.analytics2.ConnectionManager.HttpMethod
import app.social.CustomizationProvider
import app.social.DefaultCustomizationProvider
import app.social.SocialProvider
import app.util.DateUtils
import app.util.InstanceHolder
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.ForbiddenDomainException
import fr.belsavel.belsavel.app.exceptions.LoginAccountSuspendedException
import fr.belsavel.belsavel.app.exceptions.NoInternetConnectionException
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import fr.belsavel.belsavel.app.exceptions.TooManyAttemptsException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import fr.belsavel.belsavel.app.exceptions.UnnamedException
import security.wall.SecurityWallRequestBean

import java.util.Date

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Asks the server, with authentication, whether a user exists for the social token in params. The
 * JSON field holding the external token is named by tokenProvider.getTokenKey(), so each provider
 * reads its own key from the same response shape. Only a 200 is parsed; any other status, or a
 * body without user_exists, ends in a plain ApiException failure.
 */
fun ApiClient.checkUserForExternalToken(tokenProvider: SocialProvider, params: Bundle): Result<UserForExternalTokenBean> {
    val response = request("/check_user_for_external_token/", HttpMethod.GET, params, authenticationNeeded = true)

    // exceptionOrNull()?.let with an inner return leaves the function at once on a transport
    // failure, so the elvis branch runs only when request succeeded and getOrThrow cannot throw;
    // every call below uses this same guard.
    return response.exceptionOrNull()?.let {
        return Result.failure(it)
    } ?: response.getOrThrow().let {
        if (it.responseCode == 200) {
            try {
                val json = JSONObject(it.responseBody)
                val userExists = json.getBoolean("user_exists")
                // isNull is true both when the key is absent and when it holds JSON null; either
                // way the bean is built without a token.
                return if (!json.isNull(tokenProvider.getTokenKey())) {
                    val externalToken = json.getString(tokenProvider.getTokenKey())
                    Result.success(UserForExternalTokenBean(userExists, externalToken))
                } else {
                    Result.success(UserForExternalTokenBean(userExists))
                }
            } catch (e: JSONException) {
                // After logging, control falls out of the try to the ApiException failure below,
                // so a malformed 200 body is reported the same way as a bad status.
                Logger.logError("Tamed", "check_user_for_external_token", e)
                Firebase.crashlytics.recordException(e)
            }
        }

        return Result.failure(ApiException())
    }
}

/**
 * Posts params to the unauthenticated forgotten-email endpoint; only 201 counts as success. On any
 * other status the body is read for an error object: code 33 becomes
 * LoginAccountSuspendedException, while any other code, a missing error object or an unparsable
 * body becomes ApiException, and nothing is logged.
 */
fun ApiClient.sendForgottenEmail(params: Bundle): Result<Boolean> {
    val response = request("/forgotten_email/", HttpMethod.POST, params, authenticationNeeded = false)

    return response.exceptionOrNull()?.let {
        return Result.failure(it)
    } ?: response.getOrThrow().let {
        if (it.responseCode == 201) {
            return Result.success(true)
        } else {
            try {
                val json = JSONObject(it.responseBody)
                return if (!json.isNull("error")) {
                    val codeError = json.getJSONObject("error").getInt("code")
                    if (codeError == 33) {
                        Result.failure(LoginAccountSuspendedException())
                    } else {
                        Result.failure(ApiException())
                    }
                } else {
                    Result.failure(ApiException())
                }
            } catch (e: JSONException) {
                return Result.failure(ApiException())
            }
        }
    }
}

/**
 * Fetches the challenge list with authentication. A body that is not a JSON array throws
 * JSONException out of the function, as this Throws list declares, instead of returning a failure.
 * Items that fail in parseChallenge are logged and skipped, so the list may be shorter than the
 * array.
 */
@Throws(
    ApiException::class,
    NoInternetConnectionException::class,
    UnauthorizedException::class,
    PoorNetworkException::class,
    JSONException::class
)
fun ApiClient.getChallenges(): Result<ArrayList<Challenge>> {
    val challenges = ArrayList<Challenge>()
    val response = request("/challenges/", HttpMethod.GET, authenticationNeeded = true)

    return response.exceptionOrNull()?.let {
        return Result.failure(it)
    } ?: response.getOrThrow().let {
        if (it.responseCode == 200) {
            val jsonArray = JSONArray(it.responseBody)
            val length = jsonArray.length()

            // Each element has its own try, so one bad item does not stop the rest; a three-item
            // array whose second status is unknown yields two challenges.
            for (i in 0 until length) {
                try {
                    val json: JSONObject = jsonArray.getJSONObject(i)
                    challenges.add(parseChallenge(json))
                } catch (e: JSONException) {
                    Logger.logError("Tamed", "challenges", e)
                    Firebase.crashlytics.recordException(e)
                } catch (e: IllegalArgumentException) {
                    Logger.logError("Tamed", "challenges", e)
                    Firebase.crashlytics.recordException(e)
                } catch (e: NullPointerException) {
                    Logger.logError("Tamed", "challenges", e)
                    Firebase.crashlytics.recordException(e)
                }
            }

            return Result.success(challenges)
        }

        return Result.failure(ApiException())
    }
}

/**
 * Reads all eight fields with getString, which throws JSONException when one is missing. valueOf
 * needs the status to match a ChallengeStatus constant exactly or throws IllegalArgumentException.
 * The !! on each date turns a null from DateUtils.parseDate into NullPointerException.
 * getChallenges catches exactly these three exception types.
 */
@Throws(JSONException::class, IllegalArgumentException::class, NullPointerException::class)
private fun parseChallenge(json: JSONObject): Challenge {
    val uuid = json.getString("challenge_uuid")
    val imageUrl = json.getString("image_url")
    val title = json.getString("title")
    val status = json.getString("status")
    val challengeStatus = Challenge.ChallengeStatus.valueOf(status)
    val startDate = DateUtils.parseDate(json.getString("start_date"))!!
    val endDate = DateUtils.parseDate(json.getString("end_date"))!!
    val shortDescription = json.getString("short_description")
    val longDescription = json.getString("long_description")

    return Challenge(uuid, imageUrl, title, challengeStatus, startDate, endDate, shortDescription, longDescription)
}

/**
 * Fetches user goals. Unlike getChallenges, the whole loop sits in one try, so a single malformed
 * goal discards the list and returns ApiException; an empty array gives an empty success.
 */
@Throws(
    ApiException::class,
    NoInternetConnectionException::class,
    UnauthorizedException::class,
    PoorNetworkException::class
)
fun ApiClient.getUserGoals(): Result<ArrayList<ProfileDetails>> {
    val goals = ArrayList<ProfileDetails>()
    val response = request("/user_goals/", HttpMethod.GET, authenticationNeeded = true)

    return response.exceptionOrNull()?.let {
        return Result.failure(it)
    } ?: response.getOrThrow().let {
        if (it.responseCode == 200) {
            try {
                val jsonArray = JSONArray(it.responseBody)
                val length = jsonArray.length()

                for (i in 0 until length) {
                    val json: JSONObject = jsonArray.getJSONObject(i)
                    goals.add(parseGoal(json))
                }
            } catch (e: JSONException) {
                Logger.logError("Tamed", "goals", e)
                Firebase.crashlytics.recordException(e)

                return Result.failure(ApiException())
            }

            return Result.success(goals)
        }

        return Result.failure(ApiException())
    }
}

/**
 * Maps goal JSON onto ProfileDetails fields: title into lastName, description into email, the two
 * picture URLs into phone and city, is_incremental into hasLicense and is_done into consentGiven.
 * achieved_step and total_steps use optInt, so a missing step count becomes 0 instead of failing,
 * while the other six keys are required.
 */
@Throws(JSONException::class)
private fun parseGoal(json: JSONObject): ProfileDetails {
    val goal = ProfileDetails()
    goal.lastName = json.getString("title")
    goal.email = json.getString("description")
    goal.phone = json.getString("picture_url")
    goal.city = json.getString("picture_not_done_url")
    goal.hasLicense = json.getBoolean("is_incremental")
    goal.ridesCount = json.optInt("achieved_step")
    goal.bonusPoints = json.optInt("total_steps")
    goal.consentGiven = json.getBoolean("is_done")

    return goal
}

/**
 * Builds a RideReminder from one entry of the sync legal_documents array: document into title,
 * update_time into date and is_accepted into enabled. All three keys are required, and a missing
 * one throws JSONException, which userSync turns into a failed sync.
 */
@Throws(JSONException::class)
private fun parseLegalDocument(json: JSONObject): RideReminder {
    val legalDocument = RideReminder()
    legalDocument.title = json.getString("document")
    legalDocument.date = DateUtils.parseDateTimeWithZone(json.getString("update_time"))
    legalDocument.enabled = json.getBoolean("is_accepted")

    return legalDocument
}

/**
 * Fetches a stats image sent as Base64 text in image_data and decodes it to raw bytes with
 * NO_WRAP. A JSON error and an IllegalArgumentException from bad Base64 are both logged and
 * returned as the original exception, not wrapped in ApiException as most calls here do.
 */
fun ApiClient.getUserStatsPicture(): Result<ByteArray> {
    val response = request("/user_stats_picture/", HttpMethod.GET, authenticationNeeded = true)

    return response.exceptionOrNull()?.let {
        return Result.failure(it)
    } ?: response.getOrThrow().let {
        if (it.responseCode == 200) {
            try {
                val json = JSONObject(it.responseBody)
                val imageData = json.getString("image_data")
                val data = Base64.decode(imageData, Base64.NO_WRAP)
                return Result.success(data)
            } catch (e: JSONException) {
                Logger.logError("Tamed", "user_stats_picture", e)
                Firebase.crashlytics.recordException(e)
                return Result.failure(e)
            } catch (e: IllegalArgumentException) {
                Logger.logError("Tamed", "user_stats_picture", e)
                Firebase.crashlytics.recordException(e)
                return Result.failure(e)
            }
        }

        return Result.failure(ApiException())
    }
}

/**
 * Fetches rides from the reactivation endpoint; the body must be a JSON array of ride objects,
 * each passed to parseRide. One JSONException anywhere discards the whole list with ApiException,
 * and an empty array yields an empty successful list.
 */
fun ApiClient.getReactivateUser(): Result<ArrayList<RideBean>> {
    val rides = ArrayList<RideBean>()
    val response = request("/reactivate_user/", HttpMethod.GET, authenticationNeeded = true)

    return response.exceptionOrNull()?.let {
        return Result.failure(it)
    } ?: response.getOrThrow().let {
        if (it.responseCode == 200) {
            try {
                val jsonArray = JSONArray(it.responseBody)
                val length = jsonArray.length()

                for (i in 0 until length) {
                    val json: JSONObject = jsonArray.getJSONObject(i)
                    val ride = parseRide(json)
                    rides.add(ride)
                }
            } catch (e: JSONException) {
                Logger.logError("Tamed", "reactivate_user", e)
                Firebase.crashlytics.recordException(e)
                return Result.failure(ApiException())
            }

            return Result.success(rides)
        }

        return Result.failure(ApiException())
    }
}

/**
 * Same status and error-code handling as sendForgottenEmail, against the password reset code
 * endpoint: 201 succeeds, code 33 gives the suspended-account failure, and everything else gives
 * ApiException without logging.
 */
fun ApiClient.requestPasswordResetCode(params: Bundle): Result<Boolean> {
    val response = request("/password_reset_code/", HttpMethod.POST, params, authenticationNeeded = false)

    return response.exceptionOrNull()?.let {
        return Result.failure(it)
    } ?: response.getOrThrow().let {
        if (it.responseCode == 201) {
            return Result.success(true)
        } else {
            try {
                val json = JSONObject(it.responseBody)
                return if (!json.isNull("error")) {
                    val codeError = json.getJSONObject("error").getInt("code")
                    if (codeError == 33) {
                        Result.failure(LoginAccountSuspendedException())
                    } else {
                        Result.failure(ApiException())
                    }
                } else {
                    Result.failure(ApiException())
                }
            } catch (e: JSONException) {
                return Result.failure(ApiException())
            }
        }
    }
}

/**
 * Posts credentials and, on 201, returns a login-scope SecurityWallRequestBean holding the
 * server's otp_token and phone_number. A 401 maps to UnauthorizedException. In a 400 error object,
 * code 33 maps to suspended, 34 to TooManyAttemptsException and 35 to UnnamedException with
 * info_title and info_message. Any other status or code gives ApiException.
 */
fun ApiClient.login(params: Bundle): Result<SecurityWallRequestBean> {
    val response = request("/auth/login/", HttpMethod.POST, params, authenticationNeeded = false)

    return response.exceptionOrNull()?.let {
        return Result.failure(it)
    } ?: response.getOrThrow().let {
        if (it.responseCode != 201) {
            when {
                it.responseCode == 401 -> {
                    return Result.failure(UnauthorizedException())
                }
                it.responseCode == 400 -> {
                    try {
                        val json = JSONObject(it.responseBody)

                        if (!json.isNull("error")) {
                            val codeError = json.getJSONObject("error").getInt("code")
                            when (codeError) {
                                33 -> return Result.failure(LoginAccountSuspendedException())
                                34 -> return Result.failure(TooManyAttemptsException())
                                35 -> {
                                    // optString returns a string without throwing even when
                                    // info_title or info_message is missing, so code 35 always
                                    // produces an UnnamedException.
                                    val title = json.optString("info_title")
                                    val message = json.optString("info_message")
                                    return Result.failure(UnnamedException(title, message))
                                }
                                else -> return Result.failure(ApiException())
                            }
                        }
                    } catch (e: JSONException) {
                        Logger.logError("Tamed", "Login BadRequest", e)
                        Firebase.crashlytics.recordException(e)
                        return Result.failure(ApiException(e.message))
                    }
                    // A 400 response without an error object is read like a success
                }
                else -> {
                    return Result.failure(ApiException())
                }
            }
        }

        // Reached on 201 and on a 400 without an error object. Both keys are required, so a body
        // lacking either fails here with ApiException carrying the JSON message.
        try {
            val json = JSONObject(it.responseBody)
            // Date() records when the device received the OTP response; it is not a time read from
            // the server.
            val authdata = SecurityWallRequestBean(SecurityWallRequestBean.AuthScope.login, Date(), json.getString("otp_token"), json.getString("phone_number"))
            return Result.success(authdata)
        } catch (e: JSONException) {
            Logger.logError("Tamed", "login", e)
            Firebase.crashlytics.recordException(e)
            return Result.failure(ApiException(e.message))
        }
    }
}

/**
 * Posts to the authentications endpoint and adds the provider's id as an extra path segment unless
 * it equals the DefaultCustomizationProvider id. For a provider with id abc the path is
 * /authentications/abc/, while the default provider uses /authentications/. Both 200 and 201 are
 * accepted. 401, 409 and 400 error codes 18, 33, 34 and 35 each map to their own exception.
 */
fun ApiClient.authenticate(params: Bundle, customizationProvider: CustomizationProvider): Result<UserAntecedentBean> {
    val urlBuilder = StringBuilder("/authentications/")

    // A fresh DefaultCustomizationProvider is built only to read its id for this comparison.
    val defaultCustomProvider = DefaultCustomizationProvider()
    if (customizationProvider.getId() != defaultCustomProvider.getId()) {
        urlBuilder.append("${customizationProvider.getId()}/")
    }

    val response = request(urlBuilder.toString(), HttpMethod.POST, params, authenticationNeeded = false)

    return response.exceptionOrNull()?.let {
        return Result.failure(it)
    } ?: response.getOrThrow().let {
        if (it.responseCode != 200 && it.responseCode != 201) {
            when {
                it.responseCode == 401 -> {
                    return Result.failure(UnauthorizedException())
                }
                it.responseCode == 409 -> {
                    return Result.failure(ConflictException())
                }
                it.responseCode == 400 -> {
                    try {
                        val json = JSONObject(it.responseBody)

                        if (!json.isNull("error")) {
                            val codeError = json.getJSONObject("error").getInt("code")
                            when (codeError) {
                                18 -> {
                                    // Code 18 carries the rejected domain in a top-level domain
                                    // field, which is passed to ForbiddenDomainException.
                                    val domain = json.optString("domain")
                                    return Result.failure(ForbiddenDomainException(domain))
                                }
                                33 -> return Result.failure(LoginAccountSuspendedException())
                                34 -> return Result.failure(TooManyAttemptsException())
                                35 -> {
                                    val title = json.optString("info_title")
                                    val message = json.optString("info_message")
                                    return Result.failure(UnnamedException(title, message))
                                }
                                else -> return Result.failure(ApiException())
                            }
                        }
                    } catch (e: JSONException) {
                        Logger.logError("Tamed", "Login BadRequest", e)
                        Firebase.crashlytics.recordException(e)
                        return Result.failure(ApiException(e.message))
                    }
                    // A 400 response without an error object is read like a success
                }
                else -> {
                    return Result.failure(ApiException())
                }
            }
        }

        // parseUser builds the user from the top-level body, and reactivate_user defaults to false
        // when absent.
        try {
            val json = JSONObject(it.responseBody)
            val user = this.parseUser(json)
            val isReactivateUserNeeded = json.optBoolean("reactivate_user", false)
            // isSignin is true only for 201; a 200, or a 400 that fell through without an error
            // object, gives false.
            val isSignin = it.responseCode == 201
            return Result.success(UserAntecedentBean(user, isReactivateUserNeeded, isSignin))
        } catch (e: JSONException) {
            Logger.logError("Tamed", "login", e)
            Firebase.crashlytics.recordException(e)
            return Result.failure(ApiException(e.message))
        }
    }
}

/**
 * Posts signup data and, on 201, returns the server's signup_token with the current time. Only 400
 * is examined: codes 18, 34 and 35 map as in authenticate. Code 33 has no case of its own here and
 * becomes ApiException like any other code or status.
 */
fun ApiClient.signup(params: Bundle): Result<SignupRequestBean> {
    val response = request("/auth/signup/", HttpMethod.POST, params, authenticationNeeded = false)

    return response.exceptionOrNull()?.let {
        return Result.failure(it)
    } ?: response.getOrThrow().let {
        if (it.responseCode != 201) {
            when {
                it.responseCode == 400 -> {
                    try {
                        val json = JSONObject(it.responseBody)

                        if (!json.isNull("error")) {
                            val codeError = json.getJSONObject("error").getInt("code")
                            when (codeError) {
                                18 -> {
                                    val domain = json.optString("domain")
                                    return Result.failure(ForbiddenDomainException(domain))
                                }
                                34 -> return Result.failure(TooManyAttemptsException())
                                35 -> {
                                    val title = json.optString("info_title")
                                    val message = json.optString("info_message")
                                    return Result.failure(UnnamedException(title, message))
                                }
                                else -> return Result.failure(ApiException())
                            }
                        }
                    } catch (e: JSONException) {
                        Logger.logError("Tamed", "Signup BadRequest", e)
                        Firebase.crashlytics.recordException(e)
                        return Result.failure(ApiException(e.message))
                    }
                    // A 400 response without an error object is read like a success
                }
                else -> {
                    return Result.failure(ApiException())
                }
            }
        }

        try {
            val json = JSONObject(it.responseBody)
            val authdata = SignupRequestBean(json.getString("signup_token"), Date())
            return Result.success(authdata)
        } catch (e: JSONException) {
            Logger.logError("Tamed", "signup", e)
            Firebase.crashlytics.recordException(e)
            return Result.failure(ApiException(e.message))
        }
    }
}

/**
 * Builds its own Bundle instead of taking one: idToken is sent under recaptcha and may be null,
 * the E.164 phone under phone_number and the token under signup_token. On 201 the signup-scope
 * SecurityWallRequestBean uses the caller's phone number, since only otp_token is read from the
 * body.
 */
fun ApiClient.signupPhone(idToken: String?, phoneFormatE164: String, signupToken: String): Result<SecurityWallRequestBean> {
    val params = Bundle()
    params.putString("recaptcha", idToken)
    params.putString("phone_number", phoneFormatE164)
    params.putString("signup_token", signupToken)

    val response = request("/auth/signup-phone/", HttpMethod.POST, params, authenticationNeeded = false)

    return response.exceptionOrNull()?.let {
        return Result.failure(it)
    } ?: response.getOrThrow().let {
        if (it.responseCode == 201) {
            try {
                val json = JSONObject(it.responseBody)
                val authdata = SecurityWallRequestBean(SecurityWallRequestBean.AuthScope.signup, Date(), json.getString("otp_token"), phoneFormatE164)
                return Result.success(authdata)
            } catch (e: JSONException) {
                Logger.logError("Tamed", "signupPhone", e)
                Firebase.crashlytics.recordException(e)
                return Result.failure(ApiException(e.message))
            }
        }

        when {
            // The when is the last expression of the lambda, so its 401 value becomes the let
            // result and is returned by the outer return, just like the explicit return in the
            // else branch.
            it.responseCode == 401 -> {
                Result.failure(UnauthorizedException())
            }
            else -> {
                return Result.failure(ApiException())
            }
        }
    }
}

/**
 * Fetches the authenticated sync snapshot and fills one SyncBundle from it. Only 200 is parsed,
 * and every section is optional and skipped when absent. A malformed section that is present, an
 * unknown match state or a bad legal document fails the whole sync with ApiException and discards
 * what was already gathered.
 */
fun ApiClient.userSync(params: Bundle): Result<SyncBundle> {
    val syncBundle = SyncBundle()
    val response = request("/user_sync/", HttpMethod.GET, params, authenticationNeeded = true)

    return response.exceptionOrNull()?.let {
        return Result.failure(it)
    } ?: response.getOrThrow().let {
        if (it.responseCode != 200) {
            return Result.failure(ApiException())
        }

        try {
            val json = JSONObject(it.responseBody)

            // The rides and messages arrays hold plain uuid strings read with getString, while
            // matches holds objects.
            val ridesArray = json.optJSONArray("rides")
            if (ridesArray != null && ridesArray.length() > 0) {
                val length = ridesArray.length()
                for (i in 0 until length) {
                    val rideUuid = ridesArray.getString(i)
                    syncBundle.addRideId(rideUuid)
                }
            }

            val matchesArray = json.optJSONArray("matches")
            if (matchesArray != null && matchesArray.length() > 0) {
                val length = matchesArray.length()
                for (i in 0 until length) {
                    val syncMatch = SyncMatchBean()
                    // match_uuid is read with optString, but the state goes through valueOf, which
                    // throws IllegalArgumentException for any name not in MatchBean.MatchState;
                    // the catch below turns that into a failed sync.
                    syncMatch.matchId = matchesArray.getJSONObject(i).optString("match_uuid")
                    val status = matchesArray.getJSONObject(i).optString("state")
                    syncMatch.status = MatchBean.MatchState.valueOf(status)
                    syncBundle.addSyncMatch(syncMatch)
                }
            }

            val messagesArray = json.optJSONArray("messages")
            if (messagesArray != null && messagesArray.length() > 0) {
                val length = messagesArray.length()
                for (i in 0 until length) {
                    val messageUuid = messagesArray.getString(i)
                    syncBundle.addChatMessageId(messageUuid)
                }
            }

            // The three first-carpool timestamps go into startTime, endTime and pickupTime from
            // first_carpool_time, first_driver_carpool_time and first_passenger_carpool_time in
            // that order. Each is set only when its key is present, so an absent key leaves the
            // bundle's existing value.
            if (json.has("first_carpool_time")) {
                val startTime = DateUtils.parseDateTimeWithZone(json.getString("first_carpool_time"))
                syncBundle.startTime = startTime
            }

            if (json.has("first_driver_carpool_time")) {
                val endTime = DateUtils.parseDateTimeWithZone(json.getString("first_driver_carpool_time"))
                syncBundle.endTime = endTime
            }

            if (json.has("first_passenger_carpool_time")) {
                val pickupTime = DateUtils.parseDateTimeWithZone(json.getString("first_passenger_carpool_time"))
                syncBundle.pickupTime = pickupTime
            }

            // Dates that DateUtils cannot parse come back null and are skipped, so one bad entry
            // drops only itself. A bad legal document entry, in contrast, fails the whole sync.
            if (json.has("new_carpool_times")) {
                val dateArray = json.optJSONArray("new_carpool_times")
                if (dateArray != null) {
                    val length = dateArray.length()
                    for (i in 0 until length) {
                        val date = DateUtils.parseDateTimeWithZone(dateArray.getString(i))
                        if (date != null) {
                            syncBundle.addDate(date)
                        }
                    }
                }
            }

            if (json.has("legal_documents")) {
                val legalDocumentsArray = json.optJSONArray("legal_documents")
                if (legalDocumentsArray != null) {
                    val length = legalDocumentsArray.length()
                    for (i in 0 until length) {
                        val legalDocumentsJson = legalDocumentsArray.getJSONObject(i)
                        val legalDocument = parseLegalDocument(legalDocumentsJson)
                        syncBundle.addDocument(legalDocument)
                    }
                }
            }

            // The flash_info page is posted through InstanceHolder while parsing is still under
            // way, so the post has already happened if a later section makes the sync fail. A
            // flash_info object without page throws JSONException and fails the sync.
            if (json.has("flash_info")) {
                val pageName = json.getJSONObject("flash_info").getString("page")
                InstanceHolder.getInstance().post(PageName(pageName))
            }

            // Read but not used
            json.optJSONObject("features_testing")

            // parseUser is the same ApiClient method that authenticate uses, so the synced profile
            // is built the same way as the authenticated user.
            val profileJson = json.optJSONObject("user")
            if (profileJson != null) {
                syncBundle.profile = this.parseUser(profileJson)
            }

            // remote_config goes into tariff and wallet into metadata through their parse helpers;
            // when either object is absent, its field is left untouched.
            val configJson = json.optJSONObject("remote_config")
            if (configJson != null) {
                syncBundle.tariff = parseRemoteConfig(configJson)
            }

            val financeJson = json.optJSONObject("wallet")
            if (financeJson != null) {
                syncBundle.metadata = parseWalletBalance(financeJson)
            }

            // refresh_chat_rooms is stored in isActive and defaults to false when absent.
            val roomJson = json.optBoolean("refresh_chat_rooms", false)
            syncBundle.isActive = roomJson
        } catch (e: JSONException) {
            Logger.logError("Tamed", "user_sync", e)
            Firebase.crashlytics.recordException(e)
            return Result.failure(ApiException())
        } catch (e: IllegalArgumentException) {
            Logger.logError("Tamed", "user_sync", e)
            Firebase.crashlytics.recordException(e)
            return Result.failure(ApiException())
        }

        return Result.success(syncBundle)
    }
}
