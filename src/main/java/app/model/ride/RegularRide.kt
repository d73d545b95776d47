/*
 * Models a recurring ride between two points of interest, with one RegularRideTime per entry in
 * timesList. toJson writes only the two POI ids and each time's own JSON under "days". It leaves
 * out id, the POI objects and both favorite flags.
 */
package app.model.ride

import app.poi.PoiUserBean
import app.util.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RegularRide(
    val id: String,
    var originPoiId: String,
    var destinationPoiId: String,
    var originPoi: PoiUserBean? = null,
    var destinationPoi: PoiUserBean? = null,
    val timesList: ArrayList<RegularRideTime>,
    val hasFavoriteDeparture: Boolean,
    val hasFavoriteReturn: Boolean
) {

    /**
     * Appends without checking whether timesList already holds a time for the same day.
     */
    fun addTime(regularRideTimeBean: RegularRideTime) {
        timesList.add(regularRideTimeBean)
    }

    /**
     * Days keep the order of timesList, which RegularRideTime.fromJson relies on when it turns
     * positions back into weekdays. On JSONException the error is logged and null is returned, so
     * callers must check for null.
     */
    fun toJson(): JSONObject? {
        return try {
            val json = JSONObject()
            json.put("origin", originPoiId)
            json.put("destination", destinationPoiId)
            val days = JSONArray()
            for (i in timesList.indices) {
                days.put(timesList[i].toJson())
            }
            json.put("days", days)
            json
        } catch (e: JSONException) {
            Logger.instance.logError("Tamed", "build json for regular ride", e)
            null
        }
    }

    override fun toString(): String {
        return "RegularRideBean(id=$id, originPoiId=$originPoiId, destinationPoiId=$destinationPoiId, " +
            "originPoi=$originPoi, destinationPoi=$destinationPoi, timesList=$timesList, " +
            "hasFavoriteDeparture=$hasFavoriteDeparture, hasFavoriteReturn=$hasFavoriteReturn)"
    }
}
