/*
 * Carries one boolean flag as a displayable item of view type 6 that can also be put in a Parcel.
 * Neither writeToParcel nor readFromParcel touches any data, so an item rebuilt through CREATOR
 * keeps flag at its default of false, whatever the sender held.
 */
package app.bean

import android.os.Parcel
import android.os.Parcelable
import app.adapter.DisplayableItem

class FlaggedParcelItem : Parcelable, DisplayableItem {

    constructor(flag: Boolean) {
        this.flag = flag
    }

    /**
     * Set only by the boolean constructor; the Parcel constructor leaves it false.
     */
    var flag: Boolean = false
        private set
    override fun getViewType() = 6

    constructor(source: Parcel) {
        readFromParcel(source)
    }

    fun readFromParcel(source: Parcel) {
        // the flag is not part of the parcel
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // the flag is not part of the parcel
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FlaggedParcelItem> = object : Parcelable.Creator<FlaggedParcelItem> {
            override fun createFromParcel(source: Parcel): FlaggedParcelItem = FlaggedParcelItem(source)
            override fun newArray(size: Int): Array<FlaggedParcelItem?> = arrayOfNulls(size)
        }
    }
}
