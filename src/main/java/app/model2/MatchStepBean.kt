/*
 * Holds one leg of a match route, such as walking, driving, carpooling or transit, with its
 * duration and addresses plus transit details that only a transit leg uses. MatchBean keeps a list
 * of these, and its derived durations, addresses and transit checks read travelMode and duration
 * from each step. Each step moves through a Parcel as its fields in a fixed order, with enums
 * written as values so null survives.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model.AddressBean

/**
 * Contain all match step infos.
 */
class MatchStepBean() : Parcelable {

    enum class TravelMode {
        walking,
        driving,
        carpooling,
        transit;
    }

    enum class TransitMode {
        train,
        tram,
        metro,
        bus,
        boat,
        cablecar;
    }

    var matchId: String? = null
    /**
     * Position of the step as a number. MatchBean relies on list order, not on this value.
     */
    var stepPosition: Int = 0
    var travelMode: TravelMode? = null
    var track: String? = null
    /**
     * Duration in seconds
     */
    var duration: Long = 0
    var departureAddress: AddressBean? = null
    var arrivalAddress: AddressBean? = null

    /**
     * These transit fields are parcelled for every step, whatever its travel mode.
     */
    var transitMode: TransitMode? = null
    var transitColor: String? = null
    var transitType: String? = null
    var transitName: String? = null
    var transitDirection: String? = null

    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format and must stay identical in readFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(matchId)
        dest.writeInt(stepPosition)
        // writeValue keeps a null travelMode null, and MatchBean's checks then treat that step as
        // neither carpooling nor transit.
        dest.writeValue(travelMode)
        dest.writeString(track)
        dest.writeLong(duration)
        dest.writeParcelable(departureAddress, flags)
        dest.writeParcelable(arrivalAddress, flags)
        dest.writeValue(transitMode)
        dest.writeString(transitColor)
        dest.writeString(transitType)
        dest.writeString(transitName)
        dest.writeString(transitDirection)
    }

    /**
     * Reads back in the same order as writeToParcel. An extra or missing read shifts every later
     * field.
     */
    fun readFromParcel(source: Parcel) {
        matchId = source.readString()
        stepPosition = source.readInt()
        travelMode = source.readValue(TravelMode::class.java.classLoader) as TravelMode?
        track = source.readString()
        duration = source.readLong()
        departureAddress = source.readParcelable(AddressBean::class.java.classLoader)
        arrivalAddress = source.readParcelable(AddressBean::class.java.classLoader)
        transitMode = source.readValue(TransitMode::class.java.classLoader) as TransitMode?
        transitColor = source.readString()
        transitType = source.readString()
        transitName = source.readString()
        transitDirection = source.readString()
    }

    /**
     * Android rebuilds steps through this CREATOR, which MatchBean passes to readTypedList.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchStepBean> = object : Parcelable.Creator<MatchStepBean> {
            override fun createFromParcel(source: Parcel): MatchStepBean {
                return MatchStepBean(source)
            }

            override fun newArray(size: Int): Array<MatchStepBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Lists every field so a whole route can be followed in logs through MatchBean's stepsList.
     */
    override fun toString(): String {
        return "MatchStepBean(matchId=$matchId, stepPosition=$stepPosition, travelMode=$travelMode," +
                " track=$track, duration=$duration, departureAddress=$departureAddress, arrivalAddress=$arrivalAddress," +
                " transitMode=$transitMode, transitColor=$transitColor, transitType=$transitType," +
                " transitName=$transitName, transitDirection=$transitDirection)"
    }


}
