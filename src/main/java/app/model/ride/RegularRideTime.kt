/*
 * Holds the departure and return clock times for one weekday, plus a flag that enables each leg.
 * Setters and toggles change these values in place. toJson and the companion fromJson use the same
 * keys, but fromJson ignores "day" and takes the weekday from the entry's position. A days array
 * therefore has to list its entries in Monday-to-Sunday order. The two comparison methods check
 * times and flags separately, so callers can tell which of the two changed.
 */
package app.model.ride

import app.util.Logger
import org.json.JSONException
import org.json.JSONObject

class RegularRideTime(
    val day: Weekday,
    private var departureHour: Int,
    private var departureMinute: Int,
    private var returnHour: Int,
    private var returnMinute: Int,
    private var isDepartureEnabled: Boolean,
    private var isReturnEnabled: Boolean
) {

    fun isDepartureEnabled(): Boolean {
        return isDepartureEnabled
    }

    fun isReturnEnabled(): Boolean {
        return isReturnEnabled
    }

    /**
     * Compares only the two flags; day and times are ignored.
     */
    fun hasSameEnabledFlags(other: RegularRideTime): Boolean {
        return isDepartureEnabled == other.isDepartureEnabled && isReturnEnabled == other.isReturnEnabled
    }

    /**
     * Compares only the four time fields, so two different days with equal times count as the
     * same.
     */
    fun hasSameTimes(other: RegularRideTime): Boolean {
        return departureHour == other.departureHour
            && departureMinute == other.departureMinute
            && returnHour == other.returnHour
            && returnMinute == other.returnMinute
    }

    fun getDepartureHour(): Int {
        return departureHour
    }

    fun getDepartureMinute(): Int {
        return departureMinute
    }

    fun getReturnHour(): Int {
        return returnHour
    }

    fun getReturnMinute(): Int {
        return returnMinute
    }

    fun setDepartureHour(hour: Int) {
        departureHour = hour
    }

    fun setDepartureMinute(minute: Int) {
        departureMinute = minute
    }

    /**
     * Sets hour and minute together with no range check, so values such as 25 or 60 are stored as
     * given.
     */
    fun setDeparture(hour: Int, minute: Int) {
        departureHour = hour
        departureMinute = minute
    }

    fun setReturnHour(hour: Int) {
        returnHour = hour
    }

    fun setReturnMinute(minute: Int) {
        returnMinute = minute
    }

    fun setReturn(hour: Int, minute: Int) {
        returnHour = hour
        returnMinute = minute
    }

    /**
     * The day is written by its enum name, for example "monday". On JSONException the error is
     * logged and null is returned.
     */
    fun toJson(): JSONObject? {
        return try {
            val json = JSONObject()
            json.put("day", day.name)
            json.put("departure_hour", departureHour)
            json.put("departure_minute", departureMinute)
            json.put("return_hour", returnHour)
            json.put("return_minute", returnMinute)
            json.put("is_departure_enabled", isDepartureEnabled)
            json.put("is_return_enabled", isReturnEnabled)
            json
        } catch (e: JSONException) {
            Logger.instance.logError("Tamed", "build json for regular ride", e)
            null
        }
    }

    /**
     * Flips the flag, so two calls restore the original state.
     */
    fun toggleDepartureEnabled() {
        isDepartureEnabled = !isDepartureEnabled
    }

    fun toggleReturnEnabled() {
        isReturnEnabled = !isReturnEnabled
    }

    override fun toString(): String {
        return "RegularRideTimeBean(day=$day, departureHour=$departureHour, departureMinute=$departureMinute, " +
            "returnHour=$returnHour, returnMinute=$returnMinute, isDepartureEnabled=$isDepartureEnabled, " +
            "isReturnEnabled=$isReturnEnabled)"
    }

    /**
     * Declaration order matters, because fromJson maps index 0 to monday and index 6 to sunday.
     * isWorking is true for monday through friday and false for the weekend.
     */
    enum class Weekday(val isWorking: Boolean) {
        monday(true),
        tuesday(true),
        wednesday(true),
        thursday(true),
        friday(true),
        saturday(false),
        sunday(false)
    }

    companion object RegularRideTimeFactory {

        // The day is taken from the index i, not from the JSON object
        fun fromJson(i: Int, json: JSONObject): RegularRideTime {
            // An index outside 0..6 throws ArrayIndexOutOfBoundsException. A missing or mistyped
            // key makes getInt or getBoolean throw JSONException, which is not caught here.
            return RegularRideTime(
                Weekday.values()[i],
                json.getInt("departure_hour"),
                json.getInt("departure_minute"),
                json.getInt("return_hour"),
                json.getInt("return_minute"),
                json.getBoolean("is_departure_enabled"),
                json.getBoolean("is_return_enabled")
            )
        }
    }
}
