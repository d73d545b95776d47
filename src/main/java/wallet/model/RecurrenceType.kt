/*
 * Recurrence kinds that are parcelled by constant name and restored through CREATOR using valueOf.
 */
package wallet.model

import android.os.Parcel
import android.os.Parcelable

enum class RecurrenceType: Parcelable {


    recurring,
    one_time;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    class RecurrenceTypeCreator : Parcelable.Creator<RecurrenceType> {
        override fun createFromParcel(parcel: Parcel): RecurrenceType {
            // Throws on a null string or on a name that matches no constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RecurrenceType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecurrenceType> = RecurrenceTypeCreator()
    }

}
