package app.api

import app.bean.MatchInviteBean
import app.model.InviteMessageBean
import app.analytics2.ConnectionManager.HttpMethod
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.MatchConflictException
import fr.belsavel.belsavel.app.exceptions.UnnamedException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * This function returns an InviteMessageBean object
 */
fun ApiClient.getInvites(): Result<InviteMessageBean> {

	return request("/invites/", HttpMethod.GET, authenticationNeeded = true).fold(
		onSuccess = {
			return@fold if (it.responseCode == 200) {
				try {

					// A missing message or invite_url key throws inside parseInvite and ends as an
					// ApiException; nothing is logged for this endpoint.
					Result.success (
						parseInvite(JSONObject(it.responseBody))
					)

				} catch (e: JSONException) {
					Result.failure(ApiException())
				}

			} else {
				Result.failure(ApiException())
			}
		},
		onFailure = {
			Result.failure(it ?: ApiException())
		}
	)
}

/**
 * This function is used to get the list of match invites from the API
 */
fun ApiClient.getMatchInvites(): Result<List<MatchInviteBean>> {
	val invites = ArrayList<MatchInviteBean>()

	return request("/match_invites/", HttpMethod.GET, authenticationNeeded = true).fold(
		onSuccess = {
			return@fold if (it.responseCode == 200) {
				try {

					val matchInvites = JSONArray(it.responseBody)

					for (i in 0 until matchInvites.length()) {
						val invite = matchInvites.getJSONObject(i)
						// A single malformed entry fails the whole list.
						invites.add(parseMatchInvite(invite))
					}

					// These returns leave getMatchInvites directly, since fold is inline.
					return Result.success(invites)
				} catch (e: JSONException) {
					return Result.failure(ApiException())
				}
			} else {
				Result.failure(ApiException())
			}
		},
		onFailure = {
			Result.failure(it ?: ApiException())
		}
	)
}

/**
 * This function takes a JSONObject as a parameter and returns an InviteMessageBean object
 *
 * @param obj JSONObject
 */
@Throws(JSONException::class)
private fun parseInvite(obj: JSONObject): InviteMessageBean {
	val message = obj.getString("message")
	val url = obj.getString("invite_url")
	return InviteMessageBean(message, url)
}

/**
 * This function takes a JSONObject as a parameter and returns a MatchInviteBean
 *
 * @param obj JSONObject
 */
@Throws(JSONException::class)
private fun parseMatchInvite(obj: JSONObject): MatchInviteBean {
	val uuid = obj.getString("match_invite_uuid")
	val rideUuid = obj.getString("ride_uuid")
	// isNull is checked first because optString on a JSON null gives the text "null" instead of a
	// null name.
	val name = if (obj.isNull("name")) null else obj.optString("name")
	val phone = obj.getString("phone")
	// matches_created defaults to false when absent or not convertible to a boolean.
	val matchCreated = obj.optBoolean("matches_created")
	return MatchInviteBean(uuid, rideUuid, name, phone, matchCreated)
}

/**
 * It's a function that sends a POST request to the API endpoint /match_invites/ with the body
 * of the request being a JSONObject.
 *
 * Parameters:
 *
 * json: the JSONObject that will be sent to the API
 */
fun ApiClient.postMatchInvite(json: JSONObject): Result<MatchInviteBean> {

	// The status picks the outcome. 409 carries the conflicting match_uuid. A 400 with error code
	// 35 carries a title and message for the user. Any other status except 201 fails.
	return request("/match_invites/", HttpMethod.POST, body = json.toString(), authenticationNeeded = true).fold(
		onSuccess = {
			when (it.responseCode) {
				201 -> {
					// the created invite is parsed below
				}

				409 -> {
					return@fold try {
						val obj = JSONObject(it.responseBody)
						val matchHash = obj.getString("match_uuid")
						Result.failure( MatchConflictException(matchHash))

					} catch (e: JSONException) {
						Logger.instance.logError("Tamed", "postInviteCarpool", e)
						Firebase.crashlytics.recordException(e)
						Result.failure( ApiException(e.message))
					}
				}

				400 -> {
					try {
						val body = JSONObject(it.responseBody)
						// When error is absent or null, the when ends and the body is parsed as an
						// invite below.
						if (!body.isNull("error")) {
							val err = body.getJSONObject("error")
							return@fold if (err.getInt("code") == 35) {
								// info_title and info_message are read from the top level of the
								// body, not from error; missing ones become empty strings.
								val title: String = body.optString("info_title")
								val message: String = body.optString("info_message")
								Result.failure( UnnamedException(title, message))

							} else {
								Result.failure( ApiException())
							}
						}
					} catch (e: JSONException) {
						Logger.instance.logError("Tamed", "postInviteCarpool", e)
						Firebase.crashlytics.recordException(e)
						return Result.failure(ApiException(e.message))
					}
				}

				else -> {
					return@fold Result.failure( ApiException())
				}
			}

			// 201, or a 400 without an error object: the body is read as the created invite
			try {
				Result.success(parseMatchInvite(JSONObject(it.responseBody)))
			} catch (e: JSONException) {
				Result.failure( ApiException())
			}
		},
		onFailure = {
			Result.failure(it ?: ApiException())
		}
	)
}

/**
 * This function posts an invite to the API
 */
fun ApiClient.postInvite(json: JSONObject): Result<Boolean> {
	// Only 201 counts as posted.
	return request("/invites/", HttpMethod.POST, body = json.toString(), authenticationNeeded = true).fold(
		onSuccess = {
			if (it.responseCode == 201) {
				Result.success(true)
			} else {
				Result.failure(ApiException())
			}
		},
		onFailure = {
			Result.failure(it ?: ApiException())
		}
	)
}
