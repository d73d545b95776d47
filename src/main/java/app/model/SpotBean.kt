/*
 * Describes a named spot, either a point or an area outlined by coordinates, and parcels it in a
 * fixed order. The order is id, name, kind, location, then the area points.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

class SpotBean(val id: Int, val name: String) : Parcelable {
    /** The add-company form reads the id under this name. */
    val spotId: Int get() = id

    var kind: SpotKind? = null
    var location: LatLng? = null
    var area = ArrayList<LatLng>()

    enum class SpotKind {
        point,
        area
    }

    /**
     * Id and name are read inside the primary-constructor call, so they come first, as
     * writeToParcel writes them.
     */
    constructor(source: Parcel) : this(source.readInt(), source.readString() as String) {
        // writeValue and readValue carry the enum as a Serializable value and also allow a null
        // kind.
        kind = source.readValue(SpotKind::class.java.classLoader) as SpotKind?
        location = source.readParcelable(LatLng::class.java.classLoader)
        area = ArrayList()
        // Reads a fresh list with LatLng.CREATOR, matching writeTypedList. The list keeps the
        // points' order.
        source.readTypedList(area, LatLng.CREATOR)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SpotBean(id=$id, name='$name', kind=$kind, location=$location, area=$area)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(name)
        dest.writeValue(kind)
        dest.writeParcelable(location, flags)
        dest.writeTypedList(area)
    }

    companion object {
        @JvmField
        val EXTRA_SPOT_KEY = "extra_spot"

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpotBean> {
            override fun createFromParcel(source: Parcel): SpotBean {
                return SpotBean(source)
            }

            override fun newArray(size: Int): Array<SpotBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
