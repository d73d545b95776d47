/*
 * Represents a user's score row for the adapter (view type 28), with score, label, user and count
 * set after construction. Fields are written to a Parcel in a fixed order that readFromParcel
 * replays exactly. CREATOR builds an empty instance and then fills it from the Parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.data.models.TransactionBean
import app.adapter.DisplayableItem

/**
 * A representation of a user score
 */
class UserScore() : Parcelable, DisplayableItem {

    override fun getViewType(): Int {
        return 28
    }

    var score: Int = 0
    var label: String? = null
    var user: TransactionBean? = null
    var count: Int = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(score)
        dest.writeString(label)
        // The user is nested as a Parcelable together with its class name, so reading it back
        // needs TransactionBean's class loader.
        dest.writeParcelable(user, flags)
        dest.writeInt(count)
    }

    fun readFromParcel(source: Parcel) {
        score = source.readInt()
        label = source.readString()
        user = source.readParcelable(TransactionBean::class.java.classLoader)
        count = source.readInt()
    }


    companion object {

        @JvmField val CREATOR: Parcelable.Creator<UserScore> = object : Parcelable.Creator<UserScore> {
            override fun createFromParcel(source: Parcel) = UserScore(source)
            override fun newArray(size: Int) = arrayOfNulls<UserScore>(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }
}
