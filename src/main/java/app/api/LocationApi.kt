package app.api

import android.os.Bundle
import app.analytics2.ConnectionManager.HttpMethod
import app.util.Logger
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.ConflictException
import org.json.JSONArray

/**
 * This function is used to send the location of a user for a ride to the server
 *
 * Parameters:
 *
 * params: The query parameters to be sent to the server.
 */
fun ApiClient.pushUserLocationForRide(params: Bundle): Result<Boolean> {
	return request("/matches_location_for_ride/", HttpMethod.POST, params = params, authenticationNeeded = true).fold(
		onSuccess = {
			return@fold when (it.responseCode) {
				201 -> {
					Result.success(true)
				}
				200 -> {
					Logger.instance.logWarning("Tamed", "LocationAPIManager.pushUserLocationForRide(), position not saved on API side because of wrong phone settings or phone time different from server time")
					Result.success(false)
				}
				// A 409 gets its own ConflictException so callers can tell it apart from other
				// errors.
				409 -> {
					Result.failure(ConflictException())
				}
				else -> {
					Result.failure( ApiException())
				}
			}
		},
		onFailure = {
			Result.failure(it ?: ApiException())
		}
	)
}

/**
 * It sends the current location of the user; returns false when the API did not save it
 */
fun ApiClient.sendCurrentLocation(params: Bundle): Result<Boolean> {

	// This uses the same 201/200 split as pushUserLocationForRide, but with no 409 case, so a
	// conflict here is a plain ApiException.
	return request("/current_location/", HttpMethod.POST, params = params, authenticationNeeded = true).fold(
		onSuccess = {
			when (it.responseCode) {
				201 -> {
					Result.success(true)
				}
				200 -> {
					Logger.instance.logWarning("Tamed", "LocationAPIManager.sendCurrentLocation(), position not saved on API because location_mode != high_accuracy AND/OR location_permission != background_precise")
					Result.success(false)
				}
				else -> {
					Result.failure( ApiException())
				}
			}
		},
		onFailure = {
			Result.failure(it ?: ApiException())
		}
	)
}

/**
 * Sends a batch of stored background locations, oldest first. The result is the number of
 * locations sent, which the caller then deletes from its store.
 */
fun ApiClient.sendLocations(locations: JSONArray): Result<Int> {
	return request("/locations/", HttpMethod.POST, body = locations.toString(), authenticationNeeded = true).fold(
		onSuccess = {
			when (it.responseCode) {
				200, 201 -> Result.success(locations.length())
				else -> Result.failure(ApiException())
			}
		},
		onFailure = { Result.failure(it) }
	)
}
