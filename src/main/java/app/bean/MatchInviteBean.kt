/*
 * Holds one invitation as a data class that displays with view type 40 and can be sent in a
 * Parcel. writeToParcel and Creator.createFromParcel must handle the six fields in the same order:
 * id, rideId, name, phone, matchesCreated, matchId.
 */
package app.bean

import android.os.Parcel
import android.os.Parcelable
import app.adapter.DisplayableItem

/**
 * An invitation.
 */
data class MatchInviteBean(
        val id: String,
        val rideId: String,
        val name: String?,
        val phone: String,
        val matchesCreated: Boolean,
        var matchId: String? = null)
    : Parcelable, DisplayableItem {
    override fun getViewType()= 40

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(rideId)
        writeString(name)
        writeString(phone)
        // Stored as an int, 1 or 0; the reader treats any non-zero value as true.
        writeInt(if (matchesCreated) 1 else 0)
        writeString(matchId)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MatchInviteBean> = MatchInviteBean.Creator()
    }

    class Creator : Parcelable.Creator<MatchInviteBean> {
        override fun createFromParcel(parcel: Parcel): MatchInviteBean {
            // The !! reads fit id, rideId and phone, which are non-null types and so never written
            // as null; name and matchId may read back null.
            return MatchInviteBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString())
        }

        override fun newArray(size: Int): Array<MatchInviteBean?> {
            return arrayOfNulls(size)
        }
    }
}
