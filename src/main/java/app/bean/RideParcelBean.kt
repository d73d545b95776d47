/*
 * Wraps a nullable RideBean as a displayable item of view type 24. It crosses a Parcel by nesting
 * the ride's own parcel form: writeToParcel writes it and readFromParcel, reached through CREATOR,
 * reads it back.
 */
package app.bean

import android.os.Parcel
import android.os.Parcelable
import app.model.ride.RideBean
import app.adapter.DisplayableItem

/**
 * Parcelable version of [RideBean]
 */
class RideParcelBean : Parcelable, DisplayableItem {

    /**
     * Changed only by the constructors and readFromParcel; the no-argument constructor leaves it
     * null.
     */
    var ride: RideBean? = null
        private set

    constructor() {}

    constructor(source: Parcel) {
        readFromParcel(source)
    }

    constructor(rideBean: RideBean) {
        ride = rideBean

    }

    override fun getViewType() = 24

    fun readFromParcel(source: Parcel) {
        // RideBean's class loader is needed to rebuild the nested object; a null ride written by
        // writeToParcel reads back as null.
        ride = source.readParcelable(RideBean::class.java.classLoader)

    }


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(ride, flags)

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RideParcelBean> = object : Parcelable.Creator<RideParcelBean> {
            override fun createFromParcel(source: Parcel): RideParcelBean = RideParcelBean(source)
            override fun newArray(size: Int): Array<RideParcelBean?> = arrayOfNulls(size)
        }
    }
}
