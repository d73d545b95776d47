/*
 * Holds one fare line and makes it Parcelable. The no-arg constructor gives defaults, the Parcel
 * constructor fills the fields through readFromParcel, and CREATOR builds instances when
 * unparceling.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

class FareItem() : Parcelable {

    var title: String? = null
    var description: String? = null
    var amount: Double = 0.toDouble()
    var taxable: Boolean = false
    var editable: Boolean = false
    var optional: Boolean = false
    var type: FareType? = null
    var note: String? = null
    var reference: String? = null

    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    override fun describeContents() = 0

    /**
     * Fields must be read in exactly the order writeToParcel wrote them; any reordering shifts
     * every later value.
     */
    fun readFromParcel(source: Parcel) {
        title = source.readString()
        description = source.readString()
        amount = source.readDouble()
        // Booleans travel as ints, 1 for true; any other value reads back as false.
        taxable = source.readInt() == 1
        editable = source.readInt() == 1
        optional = source.readInt() == 1
        // readValue can return null, so an unset type survives the round trip.
        type = source.readValue(FareType::class.java.classLoader) as FareType?
        note = source.readString()
        reference = source.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeDouble(amount)
        dest.writeInt(if (taxable) 1 else 0)
        dest.writeInt(if (editable) 1 else 0)
        dest.writeInt(if (optional) 1 else 0)
        dest.writeValue(type)
        dest.writeString(note)
        dest.writeString(reference)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FareItem> = object : Parcelable.Creator<FareItem> {
            override fun createFromParcel(source: Parcel) = FareItem(source)
            override fun newArray(size: Int) = arrayOfNulls<FareItem>(size)
        }
    }


    enum class FareType {
        passenger_price, company_vehicle, special_event, promo_code_booster, promo_code_discount
    }
}
