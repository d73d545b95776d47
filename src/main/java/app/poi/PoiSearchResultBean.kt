/*
 * Adds a placeId string to the place, written after all parent fields in the parcel. It has its
 * own CREATOR, so unparcelling yields this subtype and not a plain PoiBean.
 */
package app.poi

import android.os.Parcel
import android.os.Parcelable

class PoiSearchResultBean() : PoiBean(), Parcelable {

    /**
     * Starts empty and is never null, so writeToParcel always writes a non-null string.
     */
    var placeId = ""
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoiSearchResultBean> = object : Parcelable.Creator<PoiSearchResultBean> {
            override fun createFromParcel(source: Parcel): PoiSearchResultBean = PoiSearchResultBean(source)
            override fun newArray(size: Int): Array<PoiSearchResultBean?> = arrayOfNulls(size)
        }
    }

    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    override fun describeContents(): Int = 0

    /**
     * The parent's fields are read first to match the write order, and then placeId is read.
     */
    override fun readFromParcel(source: Parcel) {
        super.readFromParcel(source)
        // The cast throws if the parcel holds null at this position.
        placeId = source.readString() as String
    }

    override fun toString(): String {
        return "PoiSearchResultBean(description=$description, placeId='$placeId') ${super.toString()}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(placeId)
    }
}
