/*
 * Wraps a single ride so it can appear in the adapter as view type 3 and be passed through a
 * Parcel. The ride is set only by the constructor and by readFromParcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model.ride.RideBean
import app.adapter.DisplayableItem

class RideWrapper() : Parcelable, DisplayableItem {

    override fun getViewType(): Int {
        return 3
    }

    var ride: RideBean? = null
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stores the ride as a nested Parcelable, which readFromParcel restores with RideBean's
        // class loader. A null ride comes back as null.
        dest.writeParcelable(ride, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RideWrapper> = object : Parcelable.Creator<RideWrapper> {
            override fun createFromParcel(source: Parcel) = RideWrapper(source)
            override fun newArray(size: Int) = arrayOfNulls<RideWrapper>(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    constructor(rideBean: RideBean) : this() {
        this.ride = rideBean
    }

    fun readFromParcel(source: Parcel) {
        ride = source.readParcelable(RideBean::class.java.classLoader)
    }
}
