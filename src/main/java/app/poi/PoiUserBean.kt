/*
 * Adds a user place kind and a match-invite flag to the place, written after the parent's fields
 * in the parcel. The CREATOR rebuilds this subtype by calling super.readFromParcel and then
 * reading the two extra values in the same order.
 */
package app.poi

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class PoiUserBean() : PoiBean(), Parcelable {

    var kind: PoiUserKind? = null
    var isFromMatchInvite = false

    enum class PoiUserKind {
        home, work, other, unknown
    }

    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    override fun describeContents(): Int = 0

    override fun readFromParcel(source: Parcel) {
        super.readFromParcel(source)
        // readValue returns null when writeValue stored a null kind, so an unset kind survives the
        // round trip.
        kind = source.readValue(PoiUserKind::class.java.classLoader) as PoiUserKind?
        isFromMatchInvite = source.readInt() == 1
    }

    override fun toString(): String {
        return "PoiUserBean(id=$id, name=$name, position=$position, accuracy=$accuracy, kind=$kind, description=$description, isFromMatchInvite=$isFromMatchInvite)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeValue(kind)
        // The boolean is stored as an int, 1 for true and 0 for false. On reading, any value other
        // than 1 becomes false.
        dest.writeInt(if (isFromMatchInvite) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PoiUserBean> = object : Parcelable.Creator<PoiUserBean> {
            override fun createFromParcel(source: Parcel): PoiUserBean = PoiUserBean(source)
            override fun newArray(size: Int): Array<PoiUserBean?> = arrayOfNulls(size)
        }
    }
}
