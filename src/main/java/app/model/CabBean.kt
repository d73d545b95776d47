/*
 * Carries a cab's driver, plate, vehicle, distance, currency and pickup and destination addresses
 * between components as a Parcelable. Fields are written and read in one fixed order. The two
 * addresses are nested AddressBean parcels.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class CabBean() : Parcelable {

    var driverName: String? = null
    var distance: Double = 0.toDouble()
    var plateNumber: String? = null
    var pickup: AddressBean? = null
    var destination: AddressBean? = null
    var vehicleType: String? = null
    var vehicleColor: String? = null
    var currency: String? = null

    constructor(source: Parcel) : this() {
        this.readFromParcel(source)
    }

    fun readFromParcel(source: Parcel) {
        driverName = source.readString()
        distance = source.readDouble()
        plateNumber = source.readString()
        // The nested read consumes exactly what AddressBean.writeToParcel wrote. A change to that
        // layout shifts every field read after it here.
        pickup = source.readParcelable(AddressBean::class.java.classLoader)
        destination = source.readParcelable(AddressBean::class.java.classLoader)
        vehicleType = source.readString()
        vehicleColor = source.readString()
        currency = source.readString()

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match readFromParcel: driver, distance, plate, pickup, destination, vehicle
     * type, colour, currency.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(driverName)
        dest.writeDouble(distance)
        dest.writeString(plateNumber)
        dest.writeParcelable(pickup, flags)
        dest.writeParcelable(destination, flags)
        dest.writeString(vehicleType)
        dest.writeString(vehicleColor)
        dest.writeString(currency)
    }

    companion object {
        @JvmField
        val EXTRA_CAB_BEAN_KEY = "extra_cab_bean"

        @JvmField
        val CREATOR: Parcelable.Creator<CabBean> = object : Parcelable.Creator<CabBean> {
            override fun createFromParcel(source: Parcel): CabBean {
                return CabBean(source)
            }

            override fun newArray(size: Int): Array<CabBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
