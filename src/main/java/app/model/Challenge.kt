/*
 * Holds one challenge so it can pass between Android components as a Parcel and be shown as a list
 * item through its view type. writeToParcel and ChallengeCreator.createFromParcel must handle the
 * same eight values in the same order: id, image URL, title, status name, start and end dates as
 * Serializable, then the two descriptions.
 */
package app.model

import app.adapter.DisplayableItem
import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Challenge(
    val id: String,
    val imageUrl: String,
    val title: String,
    val status: ChallengeStatus,
    val startDate: Date,
    val endDate: Date,
    val shortDescription: String,
    val longDescription: String
) : Parcelable, DisplayableItem {
    override fun getViewType(): Int
        = 41

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(imageUrl)
        out.writeString(title)
        // The status is written by its constant name and restored through valueOf, so renaming a
        // constant breaks reading parcels that hold the old name.
        out.writeString(status.name)
        out.writeSerializable(startDate)
        out.writeSerializable(endDate)
        out.writeString(shortDescription)
        out.writeString(longDescription)
    }

    enum class ChallengeStatus {
        ongoing,
        incoming,
        finished
    }

    @SuppressLint("ParcelCreator")
    class ChallengeCreator : Parcelable.Creator<Challenge> {
        /**
         * Each readString is forced non-null with !!, so a parcel holding a null string throws
         * instead of building a Challenge.
         */
        override fun createFromParcel(parcel: Parcel) = Challenge(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            ChallengeStatus.valueOf(parcel.readString()!!),
            parcel.readSerializable() as Date,
            parcel.readSerializable() as Date,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Challenge>(size)
    }

    companion object {
        @SuppressLint("ParcelCreator")
        @JvmField
        val CREATOR = ChallengeCreator()

        val EXTRA_CHALLENGE_ID = "extra_challenge_id"
    }
}
