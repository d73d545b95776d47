/*
 * Holds three optional strings, id, name and email, and moves them through an Android Parcel in
 * that fixed order. CREATOR rebuilds an instance by calling the Parcel constructor, which reads
 * the same fields back.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

class Contact() : Parcelable {
    var id: String? = null
    var name: String? = null
    var email: String? = null
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads must follow the write order in writeToParcel, or values land in the wrong properties.
     */
    fun readFromParcel(source: Parcel) {
        id = source.readString()
        name = source.readString()
        email = source.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(email)
    }

    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<Contact?> = object : Creator<Contact?> {
            override fun createFromParcel(source: Parcel): Contact? {
                return Contact(source)
            }

            override fun newArray(size: Int): Array<Contact?> {
                return arrayOfNulls(size)
            }
        }
    }
}
