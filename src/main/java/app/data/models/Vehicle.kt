package app.data.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A user's vehicle: its brand, model and category from the catalogue, and what the user gave of
 * it (plate, color, seats, air quality class).
 */
class Vehicle() : Parcelable {
    var brandId: Int = 0
    var brandName: String? = null
    var modelId: Int = 0
    var modelName: String? = null
    var categoryId: Int = 0
    var categoryName: String? = null
    var typeId: Int = 0
    var plate: String? = null
    var color: String? = null
    var seatCount: Int = 0
    var airQualityClass: String? = null

    constructor(source: Parcel) : this() {
        brandId = source.readInt()
        brandName = source.readString()
        modelId = source.readInt()
        modelName = source.readString()
        categoryId = source.readInt()
        categoryName = source.readString()
        typeId = source.readInt()
        plate = source.readString()
        color = source.readString()
        seatCount = source.readInt()
        airQualityClass = source.readString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(brandId)
        dest.writeString(brandName)
        dest.writeInt(modelId)
        dest.writeString(modelName)
        dest.writeInt(categoryId)
        dest.writeString(categoryName)
        dest.writeInt(typeId)
        dest.writeString(plate)
        dest.writeString(color)
        dest.writeInt(seatCount)
        dest.writeString(airQualityClass)
    }

    companion object {
        const val EXTRA_VEHICLE = "extra_vehicle"
        /** The same extra, under the name that the profile screen reads it by. */
        const val EXTRA_KEY = EXTRA_VEHICLE

        @JvmField
        val CREATOR = object : Parcelable.Creator<Vehicle> {
            override fun createFromParcel(source: Parcel) = Vehicle(source)
            override fun newArray(size: Int) = arrayOfNulls<Vehicle>(size)
        }
    }
}
