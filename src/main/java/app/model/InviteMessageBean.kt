/*
 * Carries an invite message and its URL through a Parcel, written and read in that order.
 */
package app.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

data class InviteMessageBean(
    val message: String,
    val inviteUrl: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * A null string read from the parcel becomes an empty string, so both properties stay
     * non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeString(inviteUrl)
    }

    companion object {

        @SuppressLint("ParcelCreator")
        @JvmField
        val CREATOR = InviteMessageCreator()
    }

    class InviteMessageCreator : Parcelable.Creator<InviteMessageBean> {
        override fun createFromParcel(parcel: Parcel) = InviteMessageBean(parcel)

        override fun newArray(size: Int) = arrayOfNulls<InviteMessageBean>(size)
    }
}
