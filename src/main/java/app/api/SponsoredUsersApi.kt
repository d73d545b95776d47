/*
 * Loads sponsored users and sponsorship rewards with two GET requests, each parsing a JSON array
 * body into a list. Both public functions follow the same path: a 200 response is read entry by
 * entry through a private JSONObject parser, and any JSONException aborts the whole list and is
 * logged and reported. Other status codes become ApiException, and transport failures pass through
 * unchanged.
 */
package app.api

import app.model.ApiResponse
import app.analytics2.ConnectionManager
import app.util.Logger
import app.data.sponsorship.RewardItem
import app.data.sponsorship.SponsorItem
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The return in the catch block leaves this function directly, since fold and apply are inline, so
 * one malformed entry discards the entries already added.
 */
fun ApiClient.getSponsoredUsers(): Result<ArrayList<SponsorItem>> =
    request(
        method = ConnectionManager.HttpMethod.GET,
        graphPath = URL_PATH_SPONSORED_USERS,
    ).fold<Result<ArrayList<SponsorItem>>, ApiResponse>(
        onSuccess = {
            when {
                // Only status 200 is treated as success; any other code yields a fresh
                // ApiException without reading the body.
                it.responseCode == 200 ->
                    arrayListOf<SponsorItem>()
                        .apply {
                            try {
                                // A body that is not a JSON array, such as an object, also throws
                                // JSONException here and takes the catch path.
                                JSONArray(it.responseBody)
                                    .apply {
                                        (0 until length())
                                            .forEach { index -> add(getJSONObject(index).parseSponsoredUser()) }
                                    }
                            } catch (e: JSONException) {
                                // The parse error is logged and reported before ApiException is
                                // returned from this function wrapped in a failure Result.
                                Logger.instance.logError(LOG_TAG, "getSponsoredUsers", e)
                                Firebase.crashlytics.recordException(e)
                                return Result.failure(ApiException())
                            }
                        }.let { sponsoredUsers -> Result.success(sponsoredUsers) }
                else ->
                    Result.failure(ApiException())
            }
        },
        onFailure = {
            Result.failure(it)
        },
    )

/**
 * Same flow as getSponsoredUsers against the rewards path, with each entry parsed by
 * parseSponsoredUsersReward.
 */
fun ApiClient.getSponsoredUsersRewards(): Result<ArrayList<RewardItem>> =
    request(
        method = ConnectionManager.HttpMethod.GET,
        graphPath = URL_PATH_SPONSORED_USERS_REWARDS,
    ).fold<Result<ArrayList<RewardItem>>, ApiResponse>(
        onSuccess = {
            when {
                it.responseCode == 200 ->
                    arrayListOf<RewardItem>()
                        .apply {
                            try {
                                JSONArray(it.responseBody)
                                    .apply {
                                        (0 until length())
                                            .forEach { index -> add(getJSONObject(index).parseSponsoredUsersReward()) }
                                    }
                            } catch (e: JSONException) {
                                Logger.instance.logError(LOG_TAG, "getSponsoredUsersRewards", e)
                                Firebase.crashlytics.recordException(e)
                                return Result.failure(ApiException())
                            }
                        }.let { sponsoredUsers -> Result.success(sponsoredUsers) }
                else -> Result.failure(ApiException())
            }
        },
        onFailure = {
            Result.failure(it)
        },
    )

//*******************************************************************************************************************************
// PRIVATE METHODS
//*******************************************************************************************************************************

private fun JSONObject.parseSponsoredUser(): SponsorItem =
    SponsorItem()
        .apply {
            // A missing validated flag leaves the item unchecked, since optBoolean falls back to
            // false.
            isChecked = optBoolean(KEY_VALIDATED)
            // isNull is true both for an absent key and for JSON null, so in either case user is
            // not assigned.
            if (!isNull(KEY_USER)) {
                // The qualified this is needed because inside apply the plain receiver is the
                // SponsorItem; the user object is parsed by parseUser from this package.
                user = app.api.parseUser(this@parseSponsoredUser.getJSONObject(KEY_USER))
            }
        }

private fun JSONObject.parseSponsoredUsersReward(): RewardItem =
    RewardItem()
        .apply {
            // All three reward fields are required: a missing or non-numeric count, or a missing
            // title or picture, throws JSONException and fails the whole rewards list.
            points = getInt(KEY_VALIDATED_USERS_COUNT)
            title = getString(KEY_TITLE)
            picture = getString(KEY_PICTURE)
        }

/**
 * Request paths for the two calls above.
 */
const val URL_PATH_SPONSORED_USERS = "/sponsored_users/"

const val URL_PATH_SPONSORED_USERS_REWARDS = "/sponsored_users_rewards/"

/**
 * Public keys, visible across package app.api.
 */
const val KEY_VALIDATED = "validated"

const val KEY_USER = "user"

const val KEY_VALIDATED_USERS_COUNT = "validated_users_count"

const val KEY_TITLE = "title"

const val KEY_PICTURE = "picture"

private const val LOG_TAG = "Tamed"
