/*
 * Implements RideDataSource by building JSON request bodies, sending them through InvitesApi with
 * the injected ApiClient on the IO dispatcher, and writing some results to the local match tables.
 * requestRide and requestRideForContact differ only in how they identify the invitee: one uses a
 * user UUID, the other a name and phone number. Both hand their partial JSONObject to submitRide.
 * submitRide adds the ride UUID and the optional locations, posts the match invite, then either
 * stores the pending invite or refreshes the ride's cached matches. Errors travel back as Result
 * failures, and some are remapped to a generic ApiException.
 */
package app.ride

import android.os.Bundle
import app.api.InvitesApi
import app.api.ApiClient
import app.api.getInvites
import app.api.postInvite
import app.api.postMatchInvite
import app.api.getMatches
import app.bean.MatchInviteBean
import app.model.Contact
import app.database.DatabaseManager
import app.database.MatchInviteDao
import app.database.MatchTableDao
import app.model.InviteMessageBean
import app.model2.MatchBean
import app.poi.PoiBean
import app.util.ContactLoader
import app.util.Logger
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.MatchConflictException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class InviteRepository(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager,
    private val contactUtils: ContactLoader
) : RideDataSource {
    override suspend fun loadContacts(): ArrayList<Contact> {
        return withContext(Dispatchers.IO) {
            // A failed load yields an empty list, never a failure, and the result is copied into a
            // fresh ArrayList.
            ArrayList(contactUtils.loadContacts().getOrDefault(arrayListOf()))
        }
    }


    override suspend fun loadInviteMessage(): Result<InviteMessageBean> {
        return withContext(Dispatchers.IO) {
            InvitesApi.getInvites(apiManager)
        }
    }

    override suspend fun requestRide(
        userUuid: String,
        rideUuid: String?,
        pickup: PoiBean?,
        dropoff: PoiBean?
    ): Result<MatchInviteBean> {
        val jsonObject = JSONObject().apply {
            put("user_uuid", userUuid)
        }
        return submitRide(jsonObject, rideUuid, pickup, dropoff)
    }

    override suspend fun uploadContacts(contacts: ArrayList<Contact>): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            val jsonObject = JSONObject().apply {
                put("type", "phone")
            }
            val jsonArray = JSONArray()
            for (contact in contacts) {
                val contactArray = JSONArray()
                // Each contact becomes a two-element array, so the payload reads contacts: [[name,
                // phone], ...].
                contactArray.put(0, contact.name)
                contactArray.put(1, contact.phoneNumber)
                jsonArray.put(contactArray)
            }
            jsonObject.put("contacts", jsonArray)
            InvitesApi.postInvite(apiManager, jsonObject)
                .onFailure {
                    if (it !is JSONException) return@onFailure
                    Logger.instance.logError(
                        "Tamed",
                        "generate contacts JSONArray",
                        it
                    )
                    return@withContext Result.failure(ApiException())
                }
        }
    }

    override suspend fun requestRideForContact(
        contact: Contact,
        rideUuid: String?,
        pickup: PoiBean?,
        dropoff: PoiBean?
    ): Result<MatchInviteBean> {
        val jsonObject = JSONObject().apply {
            put("name", contact.name)
            put("phone", contact.phoneNumber)
        }
        return submitRide(jsonObject, rideUuid, pickup, dropoff)
    }

    private suspend fun submitRide(
        jsonObject: JSONObject,
        rideUuid: String?,
        pickup: PoiBean?,
        dropoff: PoiBean?
    ): Result<MatchInviteBean> {
        // Mutates the caller's object in place, adding the ride fields beside the invitee fields
        // already set.
        jsonObject.apply {
            // org.json drops the key when the value is null, so a null rideUuid leaves ride_uuid
            // out of the body.
            put("ride_uuid", rideUuid)
            pickup?.let {
                // If the location cannot be serialized, return@let skips the put and the key is
                // omitted.
                put("pickup", it.toJSONObject() ?: return@let)
            }
            dropoff?.let {
                put("dropoff", it.toJSONObject() ?: return@let)
            }
        }

        return withContext(Dispatchers.IO) {
            InvitesApi.postMatchInvite(apiManager, jsonObject).onSuccess {
                // No match yet means the invite is stored locally as pending; otherwise the ride's
                // matches are fetched.
                if (!it.matchesCreated) {
                    MatchInviteDao.insertMatchInvite(dbManager, it)
                } else {
                    val bundle = Bundle().apply {
                        putString("ride_uuid", rideUuid)
                    }
                    val matches = getMatches(apiManager, bundle)
                        .getOrElse { error -> return@withContext Result.failure<MatchInviteBean>(error) }
                    // Delete before insert replaces this ride's cached matches instead of
                    // appending duplicates.
                    MatchTableDao.deleteMatchWithRideId(dbManager, rideUuid)
                    MatchTableDao.insertMatches(dbManager, matches)
                    // Prefer the passenger match of this invite, else its first match
                    val matchFromInvite =
                        matches.filter { match -> match.pickupNote == it.id }
                            .let { matchList ->
                                matchList.find { match -> match.matchWith == MatchBean.MatchParticipant.passenger }?.id
                                    ?: matchList.firstOrNull()?.id
                            }
                    // Among matches whose pickupNote equals the invite id, a passenger match wins;
                    // with only driver matches the first is used, and with none matchId becomes
                    // null.
                    it.matchId = matchFromInvite
                }
            }.onFailure {
                if (it !is MatchConflictException) return@onFailure
                // The exception's matchId is resolved against the local table; when found, the
                // original conflict failure is returned carrying that match, else an ApiException.
                it.conflictingMatch =
                    MatchTableDao.getMatchById(dbManager, it.matchId).getOrNull(0)
                if (it.conflictingMatch == null) {
                    return@withContext Result.failure<MatchInviteBean>(ApiException())
                }
            }
        }
    }
}
