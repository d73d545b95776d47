/*
 * Holds one holding's rank, title, description, subtitle and image URL, and carries them across
 * Android components as a Parcelable. The parcel constructor starts from the defaults and then
 * fills every field through readFromParcel, which must consume values in exactly the order
 * writeToParcel produces them.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

class HoldingInfo() : Parcelable {

    var rank: Int = 0
    var title: String? = null
    var description: String? = null
    var subtitle: String? = null
    var imageUrl: String? = null

    companion object {

        /**
         * Constant string key exposed to Java as a static field; nothing in this class reads it.
         */
        @JvmField val EXTRA_HOLDING_KEY: String = "extra_holding_id"

        @JvmField val CREATOR = object : Parcelable.Creator<HoldingInfo> {
            override fun createFromParcel(source: Parcel): HoldingInfo = HoldingInfo(source)

            override fun newArray(size: Int): Array<HoldingInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    fun readFromParcel(source: Parcel) {
        // The order here must match writeToParcel (rank first, then the four strings). Reordering
        // either side silently shifts values into the wrong fields.
        rank = source.readInt()
        title = source.readString()
        description = source.readString()
        subtitle = source.readString()
        imageUrl = source.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rank)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(subtitle)
        dest.writeString(imageUrl)
    }


}
