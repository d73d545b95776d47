/*
 * Holds editable profile fields and moves them through a Parcel, and can also be shown as a list
 * item. An instance starts empty and is filled through its property setters, or is rebuilt from a
 * Parcel by readFromParcel. readFromParcel must read the same nine values in the order
 * writeToParcel writes them.
 */
package app.model

import app.adapter.DisplayableItem
import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

class ProfileDetails() : Parcelable, DisplayableItem {
    override fun getViewType(): Int
        = 35

    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var phone: String? = null
    var city: String? = null
    var hasLicense: Boolean = false
    var ridesCount: Int? = null
    var bonusPoints: Int? = null
    var consentGiven: Boolean = false

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun readFromParcel(source: Parcel) {
        firstName = source.readString()
        lastName = source.readString()
        email = source.readString()
        phone = source.readString()
        city = source.readString()
        // Booleans are written as 1 or 0, and only 1 reads back as true.
        hasLicense = source.readInt() == 1
        ridesCount = source.readInt()
        bonusPoints = source.readInt()
        consentGiven = source.readInt() == 1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(phone)
        dest.writeString(city)
        dest.writeInt(if (hasLicense) 1 else 0)
        // A null count is written as 0, so after a round trip ridesCount and bonusPoints are 0
        // rather than null.
        dest.writeInt(ridesCount ?: 0)
        dest.writeInt(bonusPoints ?: 0)
        dest.writeInt(if (consentGiven) 1 else 0)
    }

    companion object {
        @SuppressLint("ParcelCreator")
        @JvmField
        val CREATOR = ProfileDetailsCreator()
    }

    class ProfileDetailsCreator : Parcelable.Creator<ProfileDetails> {
        override fun createFromParcel(parcel: Parcel) = ProfileDetails(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ProfileDetails>(size)
    }
}
