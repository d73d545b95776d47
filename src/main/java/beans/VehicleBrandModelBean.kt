package beans

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of the vehicle brand or model picker: the brand's or model's id and name, and for a model
 * its class. The edit screen sends the list under EXTRA_BRANDS and the picker reads it under
 * EXTRA_ALL_ITEMS; the picker returns the choice under EXTRA_VEHICLE_BRAND_BEAN and the edit screen
 * reads EXTRA_BRAND: each pair is one key.
 */
class VehicleBrandModelBean(
    val id: Int,
    private val name: String?,
    val modelClass: String?,
) : Parcelable {

    fun getName(): String = name ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(modelClass)
    }

    companion object {
        const val EXTRA_BRANDS = "extra_brands"
        const val EXTRA_ALL_ITEMS = EXTRA_BRANDS
        const val EXTRA_BRAND = "extra_brand"
        const val EXTRA_VEHICLE_BRAND_BEAN = EXTRA_BRAND
        const val EXTRA_SELECTED_MODEL = "extra_selected_model"
        const val EXTRA_QUERY_TYPE = "extra_query_type"

        @JvmField
        val CREATOR = object : Parcelable.Creator<VehicleBrandModelBean> {
            override fun createFromParcel(source: Parcel) =
                VehicleBrandModelBean(source.readInt(), source.readString(), source.readString())

            override fun newArray(size: Int): Array<VehicleBrandModelBean?> = arrayOfNulls(size)
        }
    }
}
