/*
 * Holds a name and URL that Android can pass through a Parcel; writeToParcel writes both strings
 * and CREATOR rebuilds the object by reading them back in the same order.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

class PartnerNoMatchesAlternative(
    val name: String,
    val url: String
) : Parcelable {
    /**
     * Reads name then url, matching writeToParcel's order; a null read from the Parcel makes the
     * cast throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString() as String
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PartnerNoMatchesAlternativeBean(name='$name', url='$url')"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(url)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerNoMatchesAlternative> =
            object : Parcelable.Creator<PartnerNoMatchesAlternative> {
                override fun createFromParcel(parcel: Parcel): PartnerNoMatchesAlternative {
                    return PartnerNoMatchesAlternative(parcel)
                }

                override fun newArray(size: Int): Array<PartnerNoMatchesAlternative?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
