/*
 * Holds an integer rating with an optional comment, and parcels them as an int followed by a
 * nullable string.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class UserRatingBean(val rating: Int, val comment: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    class RatingCreator : Parcelable.Creator<UserRatingBean> {
        /**
         * The read order mirrors writeToParcel. A null comment that was written reads back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel): UserRatingBean {
            return UserRatingBean(
                    parcel.readInt(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserRatingBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(rating)
        out.writeString(comment)
    }

    companion object {
        @JvmField
        val CREATOR = RatingCreator()
    }
}
