/*
 * Models a ride with its endpoints, expected departure, role and match-search timestamps. It is
 * passed between Android components as a Parcelable and given to list adapters as a
 * DisplayableItem. writeToParcel and readFromParcel must keep the same field order and types,
 * because the parcel is read back in sequence and any mismatch shifts every later field. The
 * nested RideRole enum is Parcelable too and writes itself by its constant name.
 */
package app.model.ride

import app.poi.PoiUserBean
import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kotlin.jvm.JvmField
import app.adapter.DisplayableItem

class RideBean() : Parcelable, DisplayableItem {
    var id: String? = null
    var originPoiId: String? = null
    var destinationPoiId: String? = null
    var originPoi: PoiUserBean? = null
    var destinationPoi: PoiUserBean? = null
    var expectedDepartureTime: Date? = null
    var role: RideRole? = null
    var lastMatchSearch: Date? = null
    var lastMatchSearchTerminated: Date? = null
    var isFullyFeasibleInPublicTransport = false

    enum class RideRole : Parcelable {
        driver_or_passenger,
        driver,
        passenger;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        class RideRoleCreator : Parcelable.Creator<RideRole> {
            override fun createFromParcel(parcel: Parcel): RideRole {
                // valueOf throws if the string is null (through !!) or is not one of the three
                // constant names.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RideRole?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RideRole> = RideRoleCreator()
        }
    }

    /**
     * Used by CREATOR: fields start at their defaults and are then all overwritten from the
     * parcel.
     */
    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }


    override fun describeContents(): Int {
        return 0
    }

    fun readFromParcel(source: Parcel) {
        id = source.readString()
        originPoiId = source.readString()
        destinationPoiId = source.readString()
        originPoi = source.readParcelable(PoiUserBean::class.java.classLoader)
        destinationPoi = source.readParcelable(PoiUserBean::class.java.classLoader)
        // A date read back here is never null, since a date missing at write time returns as the
        // moment it was written.
        expectedDepartureTime = Date(source.readLong())
        // Read with readValue to match writeValue on the writing side, so a null role comes back
        // as null.
        role = source.readValue(RideRole::class.java.classLoader) as RideRole?
        lastMatchSearch = Date(source.readLong())
        lastMatchSearchTerminated = Date(source.readLong())
        // The boolean travels as an int, 1 for true and 0 for false.
        isFullyFeasibleInPublicTransport = source.readInt() == 1
    }

    // Missing dates are written as the current time
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(originPoiId)
        dest.writeString(destinationPoiId)
        dest.writeParcelable(originPoi, flags)
        dest.writeParcelable(destinationPoi, flags)
        dest.writeLong(if (expectedDepartureTime != null) expectedDepartureTime!!.time else System.currentTimeMillis())
        dest.writeValue(role)
        dest.writeLong(if (lastMatchSearch != null) lastMatchSearch!!.time else System.currentTimeMillis())
        dest.writeLong(if (lastMatchSearchTerminated != null) lastMatchSearchTerminated!!.time else System.currentTimeMillis())
        dest.writeInt(if (isFullyFeasibleInPublicTransport) 1 else 0)
    }

    /**
     * Every ride reports the same view type, 1.
     */
    override fun getViewType(): Int
        = 1

    companion object RideFactory {
        @JvmField
        val CREATOR: Parcelable.Creator<RideBean> = object : Parcelable.Creator<RideBean> {
            override fun createFromParcel(source: Parcel): RideBean {
                return RideBean(source)
            }

            override fun newArray(size: Int): Array<RideBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
