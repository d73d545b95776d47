/*
 * Pairs a nullable ride with an int number and a boolean flag as a displayable item of view type
 * 22 that can pass through a Parcel. readFromParcel must read ride, number and flag in the same
 * order that writeToParcel writes them, or the values shift into the wrong fields.
 */
package app.bean

import android.os.Parcel
import android.os.Parcelable
import app.model.ride.RideBean
import app.adapter.DisplayableItem

/**
 * A parcelable ride together with a number and a flag.
 */
class RideStateBean : Parcelable, DisplayableItem {

    var ride: RideBean? = null
        private set
    var number: Int = 0
        private set
    /**
     * Unlike ride and number, flag has a public setter, so callers may change it after
     * construction.
     */
    var flag: Boolean = false

    constructor() {
    }

    constructor(source: Parcel) {
        readFromParcel(source)
    }

    constructor(rideBean: RideBean, number: Int, flag: Boolean) {
        this.ride = rideBean
        this.number = number
        this.flag = flag
    }

    override fun getViewType(): Int {
        return 22
    }


    fun readFromParcel(source: Parcel) {
        ride = source.readParcelable<RideBean>(RideBean::class.java.classLoader)
        number = source.readInt()
        // Written as 1 or 0; only 1 reads back as true.
        flag = source.readInt() == 1
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeParcelable(ride, flags)
        dest.writeInt(number)
        dest.writeInt(if (flag) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RideStateBean?> = object : Parcelable.Creator<RideStateBean?> {
            override fun createFromParcel(source: Parcel): RideStateBean? = RideStateBean(source)
            override fun newArray(size: Int): Array<RideStateBean?> = arrayOfNulls(size)
        }
    }

}
