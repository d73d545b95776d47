/*
 * Talks to the slot machine endpoints: fetching a spin result, claiming a reward and asking for a
 * gift's delivery. getSlotMachineResult parses its 200 body through parseSlotMachineResult, which
 * fills a Gift and calls parsePartner for each partner entry. The reward and delivery calls only
 * check the status code. A JSON error while parsing the result is logged, recorded and turned into
 * an ApiException without a message.
 */
package app.api

import android.os.Bundle
import app.analytics2.ConnectionManager.HttpMethod
import app.parcel.Contact
import app.parcel.Gift
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.NoSlotMachineAvailableException
import org.json.JSONException
import org.json.JSONObject

/***                                ***
 *********   Slot Machine   **********
 ***                                ***/

// Get Slot Machine Result
fun ApiClient.getSlotMachineResult(param: Bundle): Result<Gift> {
    return request(
        "/slot_machine_result/",
        HttpMethod.GET,
        param,
        null,
        null,
        null,
        true
    ).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                200 -> {
                    try {
                        Result.success(parseSlotMachineResult(JSONObject(response.responseBody)))
                    } catch (e: JSONException) {
                        Logger.logError("Tamed", "getSlotMachineResult", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }
                }
                // A 204 maps to NoSlotMachineAvailableException, so an empty response is a failure
                // here rather than a null success.
                204 -> Result.failure(NoSlotMachineAvailableException())
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { Result.failure(it) }
    )
}

// Get Slot Machine Reward
fun ApiClient.getSlotMachineReward(param: Bundle): Result<Boolean> {
    return request(
        "/slot_machine_reward/",
        HttpMethod.GET,
        param,
        null,
        null,
        null,
        true
    ).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                // The Boolean is only ever true. Any code other than 200 is a failure, never
                // false.
                200 -> Result.success(true)
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { Result.failure(it) }
    )
}

// Parse Partner
@Throws(IllegalArgumentException::class)
private fun parsePartner(jsonObject: JSONObject): Contact {
    return Contact().apply {
        // The three values come from id, name and logo_url, and optString keeps a missing key from
        // throwing.
        this.id = jsonObject.optString("id")
        this.name = jsonObject.optString("name")
        this.email = jsonObject.optString("logo_url")
    }
}

// Parse Slot Machine Result
@Throws(JSONException::class)
private fun parseSlotMachineResult(jsonObject: JSONObject): Gift {
    return Gift().apply {
        // When slot_machine_result is absent, result keeps Gift's default. optInt yields 0 for an
        // entry that is not a number, so [3, "x", 5] becomes [3, 0, 5].
        jsonObject.optJSONArray("slot_machine_result")?.let { slotMachineResultArray ->
            this.result = IntArray(slotMachineResultArray.length()) {
                slotMachineResultArray.optInt(it)
            }
        }
        this.giftId = jsonObject.optString("gift_uuid")
        this.gift = jsonObject.optString("gift")
        this.giftBy = jsonObject.optString("gift_by")
        jsonObject.optJSONArray("partners")?.let { partnersArray ->
            if (partnersArray.length() > 0) {
                repeat(partnersArray.length()) {
                    // getJSONObject throws JSONException for an entry that is not an object, and
                    // the exception propagates to getSlotMachineResult. Each contact is appended
                    // to whatever the Gift's list already holds.
                    this.contacts.add(parsePartner(partnersArray.getJSONObject(it)))
                }
            }
        }
        try {
            // A missing contact_type defaults to "none". A name that matches no DeliveryMode
            // constant throws IllegalArgumentException, which also falls back to none.
            this.mode =
                    Gift.DeliveryMode.valueOf(jsonObject.optString("contact_type", "none"))
        } catch (e: IllegalArgumentException) {
            this.mode = Gift.DeliveryMode.none
        }
    }
}

// Deliver Slot Machine Gift
fun ApiClient.deliverSlotMachineGift(param: Bundle): Result<Boolean> {
    return request(
        "/slot_machine_delivery/",
        HttpMethod.POST,
        param,
        null,
        null,
        null,
        true
    ).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                // Only a 201 counts as a delivered gift; a 200 would be reported as an
                // ApiException.
                201 -> Result.success(true)
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { Result.failure(it) }
    )
}
