/*
 * Holds a trip search made of a direction, date text and a round-trip flag, and moves it through a
 * Parcel in that order. directionHashCode returns the absolute hash of direction; with no
 * direction it takes -1, and absoluteValue turns that into 1.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.absoluteValue

class TripQuery() : Parcelable {

    var direction: String? = null
    var date: String? = null
    var roundTrip: Boolean = false

    // a missing direction hashes as -1
    val directionHashCode: Int
        get() = (direction?.hashCode() ?: -1).absoluteValue

    @Suppress("UNCHECKED_CAST")
    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    override fun describeContents() = 0

    fun readFromParcel(source: Parcel) {
        direction = source.readString()
        date = source.readString()
        // Only 1 reads back as true, matching the 1 or 0 that writeToParcel writes.
        roundTrip = source.readInt() == 1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(direction)
        dest.writeString(date)
        dest.writeInt(if (roundTrip) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripQuery> = object : Parcelable.Creator<TripQuery> {
            override fun createFromParcel(source: Parcel) = TripQuery(source)

            override fun newArray(size: Int) = arrayOfNulls<TripQuery>(size)
        }


        /**
         * String keys exposed as static fields for Java callers; nothing in this class reads them.
         */
        @JvmField val KEY_DIRECTION = "direction"
        @JvmField val KEY_DEPART = "depart"
        @JvmField val KEY_RETURN = "return"
    }
}
