/*
 * A parcelable profile subtype that adds a last name, a date, details, a validated flag, an
 * attachment, a signature and a reference, and maps several inherited display properties onto
 * them. Parcel reads and writes go through the parent first, then these fields in one fixed order,
 * so the two methods must change together. CREATOR rebuilds instances through the secondary
 * constructor.
 */
package app.data.models

import android.os.Parcel
import android.os.Parcelable
import app.model.UserRatingBean
import java.util.Date

class TransactionBean() : UserProfile() {

    var validated = false
    var attachment: UserRatingBean? = null
    var signature: String? = null
    var reference: String? = null
    var lastName: String? = null
    var date: Date? = null
    var details: String? = null

    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    /**
     * Bookable only when a signature is present.
     */
    override val isBookable: Boolean
        get() = signature != null

    /**
     * Joins name and lastName with a space and a trailing period; with name "Ana" and a null
     * lastName the result is "Ana null.".
     */
    override val subtitle: String?
        get() = name + " " + lastName + "."

    override val title: String? get() = subtitle

    val address: String? get() = reference

    /**
     * A validated transaction reports itself as disabled.
     */
    override val isDisabled: Boolean get() = validated

    /** The home list's match tile reads the name with its last initial, and the gender as avatar placeholder. */
    override val displayName: String? get() = subtitle
    val avatarPlaceholder: Gender? get() = gender

    override fun readFromParcel(source: Parcel) {
        super.readFromParcel(source)
        lastName = source.readString()
        // Rebuilt from the milliseconds written in writeToParcel.
        date = Date(source.readLong())
        details = source.readString()
        validated = source.readInt() == 1
        attachment = source.readParcelable(UserRatingBean::class.java.classLoader)
        signature = source.readString()
        reference = source.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(lastName)
        // A null date is written as the current time, so after a round trip date is never null.
        dest.writeLong(date?.time ?: System.currentTimeMillis())
        dest.writeString(details)
        // Stored as 1 or 0; readFromParcel treats only 1 as true.
        dest.writeInt(if (validated) 1 else 0)
        dest.writeParcelable(attachment, flags)
        dest.writeString(signature)
        dest.writeString(reference)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TransactionBean> = object : Parcelable.Creator<TransactionBean> {
            override fun createFromParcel(source: Parcel): TransactionBean {
                return TransactionBean(source)
            }

            override fun newArray(size: Int): Array<TransactionBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
