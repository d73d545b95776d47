/*
 * Turns one geofence intent from Location Services into one API post for each triggering geofence.
 * onHandleIntent parses the event, logs and stops if the event carries an error, stores the
 * triggering location in MatchStore, then calls handleGeofence for every geofence. handleGeofence
 * splits the request id into a RegionKind and an internal id, looks up the matching POI or match
 * for a uuid and coordinates, and posts the bundle. API failures are only logged, and only for
 * four exception types.
 */
package fr.belsavel.belsavel.app.services

import android.app.IntentService
import android.content.Intent
import android.location.Location
import android.os.Bundle
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.NoInternetConnectionException
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import hb.RegionKind
import wa.MatchStore
import app.util.Logger
import app.util.DateUtils
import app.api.ApiClient
import va.postGeofenceEvent
import java.util.Date

/**
 * Listener for geofence transition changes.
 * Receives geofence transition events from Location Services in the form of an Intent containing
 * the transition type and geofence id(s) that triggered the transition. Each transition is
 * reported to the API.
 */
class GeofenceTransitionsIntentService : IntentService("GeofenceTransitionsIntentService") {
    /**
     * Handle the intent.
     *
     * @param intent The intent from Location Services.
     */
    override fun onHandleIntent(intent: Intent?) {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)

        // An errored event has no usable transition, so its readable status text is logged at info
        // level and the event is dropped.
        if (geofencingEvent.hasError()) {
            val errorMessage: String =
                GeofenceStatusCodes.getStatusCodeString(geofencingEvent.errorCode)

            Logger.info(
                "Tamed",
                errorMessage
            )

            return
        }

        Logger.debug(
            "Tamed",
            "GeofencingUtil.${javaClass.simpleName} ${geofencingEvent.triggeringLocation}"
        )

        // The location is stored once per event, before any geofence is handled, however many
        // geofences fired.
        MatchStore
            .getInstance(this)
            .insertLocation(geofencingEvent.triggeringLocation)

        // Every geofence here shares the same triggering location and transition type.
        geofencingEvent.triggeringGeofences.forEach { geofence ->

            handleGeofence(
                geofencingEvent.triggeringLocation,
                geofence,
                geofencingEvent.geofenceTransition
            )
        }
    }

    private fun handleGeofence(location: Location, geofence: Geofence, geofenceTransition: Int) {
        // Request ids are read as kind and id around '*'. For example, 'poi*abc' gives kind poi
        // and id abc. Parts after a second '*' are ignored. An id with no '*' makes split[1]
        // throw, and an unknown kind makes valueOf throw IllegalArgumentException.
        val split = geofence.requestId.split("*")

        val regionKind = RegionKind.valueOf(split[0])
        val internalId = split[1]

        val bundleOf = Bundle()

        // The date sent is the fix time of the location, not the time this intent is handled.
        bundleOf.putString("date", DateUtils.formatIsoDateTime(Date(location.time)))

        // Any transition other than ENTER, such as EXIT or DWELL, is sent as did_enter=false.
        bundleOf.putString(
            "did_enter",
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER)
                "true"
            else
                "false"
        )

        bundleOf.putString("region_kind", regionKind.name)

        // POIs and matches are looked up separately. Only the first result for the uuid is used.
        if (regionKind == RegionKind.poi) {
            val pois = MatchStore.getInstance(this).getPoisByUuid(internalId)

            // If nothing matches, the event is still posted with only date, did_enter and
            // region_kind.
            if (pois.isNotEmpty()) {
                bundleOf.putString("poi_uuid", pois[0].getUuid())
                // A null LatLng yields the string "null" here, because toString on a null Double?
                // returns "null".
                bundleOf.putString("latitude", pois[0].getLatLng()?.latitude.toString())
                bundleOf.putString("longitude", pois[0].getLatLng()?.longitude.toString())
            }
        } else {
            val matchs = MatchStore.getInstance(this).getMatchesByUuid(internalId)

            if (matchs.isNotEmpty()) {
                bundleOf.putString("match_uuid", matchs[0].getUuid())

                // Any kind other than poi or pick_up falls through to the drop-off coordinates.
                if (regionKind == RegionKind.pick_up) {
                    bundleOf.putString("latitude", matchs[0].getPickUp()?.getLatLng()?.latitude.toString())
                    bundleOf.putString("longitude", matchs[0].getPickUp()?.getLatLng()?.longitude.toString())
                } else {
                    bundleOf.putString("latitude", matchs[0].getDropOff()?.getLatLng()?.latitude.toString())
                    bundleOf.putString("longitude", matchs[0].getDropOff()?.getLatLng()?.longitude.toString())
                }
            }
        }

        // The post runs on the IntentService worker thread. Its outcome is read through
        // exceptionOrNull, not thrown.
        val result = postGeofenceEvent(
            ApiClient.getInstance(this),
            bundleOf
        )

        result.exceptionOrNull()?.run {
            // Only these four types are logged. A success or any other failure ends silently.
            when (this) {
                is UnauthorizedException -> {
                    Logger.error(
                        "Tamed",
                        "GeofencingUtil.GeofenceTransitionsIntentService UnauthorizedException",
                        this
                    )
                }
                is ApiException -> {
                    Logger.error(
                        "Tamed",
                        "GeofencingUtil.GeofenceTransitionsIntentService ApiException",
                        this
                    )
                }
                is PoorNetworkException -> {
                    Logger.error(
                        "Tamed",
                        "GeofencingUtil.GeofenceTransitionsIntentService PoorNetworkException",
                        this
                    )
                }
                is NoInternetConnectionException -> {
                    Logger.error(
                        "Tamed",
                        "GeofencingUtil.GeofenceTransitionsIntentService NoInternetConnectionException",
                        this
                    )
                }
            }
        }
    }
}
