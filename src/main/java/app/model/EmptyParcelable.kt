/*
 * Provides a list item with no content. It reports view type 31 to the adapter and writes nothing
 * to a Parcel, so restoring it through CREATOR and the Parcel constructor gives back an identical
 * empty instance.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.adapter.DisplayableItem

/**
 * A displayable item that carries no data.
 */
class EmptyParcelable() : Parcelable, DisplayableItem {

    override fun getViewType(): Int {
        return 31
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    fun readFromParcel(source: Parcel) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyParcelable> = object : Parcelable.Creator<EmptyParcelable> {
            override fun createFromParcel(source: Parcel) = EmptyParcelable(source)
            override fun newArray(size: Int) = arrayOfNulls<EmptyParcelable>(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }
}
