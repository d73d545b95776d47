/*
 * Wraps a single integer code as a list item with a fixed view type, and as a Parcelable that
 * holds only that int.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.adapter.DisplayableItem

class CodeBean(var code: Int) : DisplayableItem, Parcelable {
    /**
     * Every instance returns this constant, so all code items share one view type.
     */
    override fun getViewType(): Int
        = 27

    /**
     * Starts with code 0, which readFromParcel then replaces with the parcelled int.
     */
    constructor(source: Parcel) : this(0) {
        this.readFromParcel(source)
    }

    fun readFromParcel(source: Parcel) {
        code = source.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CodeBean> {
            override fun createFromParcel(source: Parcel): CodeBean {
                return CodeBean(source)
            }

            override fun newArray(size: Int): Array<CodeBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
