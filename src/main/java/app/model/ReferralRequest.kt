/*
 * Holds a mutable referral request (date, title, kind, urgency and description) that can be passed
 * through a Parcel. writeToParcel and readFromParcel must keep the same field order, and CREATOR
 * goes through the Parcel constructor into readFromParcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ReferralRequest : Parcelable {

    var date: Date? = null
    var title: String? = null
    var kind: ReferralKind? = null
    var urgent: Boolean = false
    var description: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null date is stored as the sentinel -1 and read back as null.
        dest.writeLong(date?.time ?: -1)
        dest.writeString(title)
        // writeValue records the enum with its own type tag, so readValue needs a class loader to
        // restore it.
        dest.writeValue(kind)
        dest.writeInt(if (urgent) 1 else 0)
        dest.writeString(description)
    }

    fun readFromParcel(source: Parcel) {
        // -1 marks a missing date
        val time = source.readLong()
        date = if (time == -1L) null else Date(time)
        title = source.readString()
        kind = source.readValue(ReferralKind::class.java.classLoader) as ReferralKind?
        urgent = source.readInt() == 1
        description = source.readString()
    }

    enum class ReferralKind {
        referral,
        other
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReferralRequest> = object : Parcelable.Creator<ReferralRequest> {
            override fun createFromParcel(source: Parcel) = ReferralRequest(source)
            override fun newArray(size: Int) = arrayOfNulls<ReferralRequest>(size)
        }
    }

    constructor(parcel: Parcel) {
        readFromParcel(parcel)
    }

    constructor()
}
