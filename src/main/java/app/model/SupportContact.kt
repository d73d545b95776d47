/*
 * Describes one support contact channel with a label, a kind, and an optional URL, phone, email
 * and address, and moves it through a Parcel. The Parcel constructor fills a blank instance
 * through readFromParcel, whose read order must mirror the write order in writeToParcel.
 */
package app.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

class SupportContact() : Parcelable {

    var label: String? = null
    var type: ContactType? = null
    var url: String? = null
    var phone: String? = null
    var email: String? = null
    var address: String? = null

    @Suppress("UNCHECKED_CAST")
    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    override fun describeContents() = 0

    fun readFromParcel(source: Parcel) {
        label = source.readString()
        // writeValue stores the enum, or null, with a type tag, and readValue needs a class loader
        // that can resolve ContactType to rebuild it.
        type = source.readValue(ContactType::class.java.classLoader) as ContactType?
        url = source.readString()
        phone = source.readString()
        email = source.readString()
        address = source.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeValue(type)
        dest.writeString(url)
        dest.writeString(phone)
        dest.writeString(email)
        dest.writeString(address)
    }

    enum class ContactType {
        url, phone, none
    }

    companion object {

        @SuppressLint("ParcelCreator")
        @JvmField
        val CREATOR: Parcelable.Creator<SupportContact> = object : Parcelable.Creator<SupportContact> {
            override fun createFromParcel(source: Parcel) = SupportContact(source)

            override fun newArray(size: Int) = arrayOfNulls<SupportContact>(size)
        }
    }
}
