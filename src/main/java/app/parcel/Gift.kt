/*
 * Carries a gift record across an Android Parcel: an int array result, ids and text, a list of
 * Contact and a DeliveryMode. writeToParcel and readFromParcel walk the fields in the same order:
 * result, giftId, gift, giftBy, contacts, mode. CREATOR rebuilds an instance through the Parcel
 * constructor, and the other constructors fill only some fields and leave the rest at their
 * defaults.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

class Gift() : Parcelable {
    /**
     * Defaults to three zeros. The IntArray constructors store the caller's array itself, so later
     * changes to that array show here.
     */
    var result = intArrayOf(0, 0, 0)
    var contacts: ArrayList<Contact?> = ArrayList<Contact?>()
        private set
    var mode = DeliveryMode.none
    var giftId: String? = null
    var gift: String? = null
    var giftBy: String? = null

    enum class DeliveryMode {
        postal_and_email, postal, email, none
    }

    override fun describeContents(): Int {
        return 0
    }

    fun readFromParcel(source: Parcel) {
        result = source.createIntArray()!!
        giftId = source.readString()
        gift = source.readString()
        giftBy = source.readString()
        contacts = ArrayList<Contact?>()
        source.readTypedList<Contact?>(contacts, Contact.Companion.CREATOR)
        // Mode travels as a generic value and is cast back, so the cast fails if anything other
        // than a DeliveryMode was written in this slot.
        mode = source.readValue(DeliveryMode::class.java.classLoader) as DeliveryMode
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeIntArray(result)
        dest.writeString(giftId)
        dest.writeString(gift)
        dest.writeString(giftBy)
        dest.writeTypedList<Contact?>(contacts)
        dest.writeValue(mode)
    }

    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    constructor(result: IntArray) : this() {
        this.result = result
    }

    constructor(giftId: String, result: IntArray, gift: String) : this() {
        this.giftId = giftId
        this.result = result
        this.gift = gift
    }

    constructor(giftId: String, result: IntArray, gift: String, giftBy: String) : this() {
        this.giftId = giftId
        this.result = result
        this.gift = gift
        this.giftBy = giftBy
    }

    companion object {
        @JvmField
        val CREATOR: Creator<Gift?> = object : Creator<Gift?> {
            override fun createFromParcel(source: Parcel): Gift? {
                return Gift(source)
            }

            override fun newArray(size: Int): Array<Gift?> {
                return arrayOfNulls(size)
            }
        }
    }
}
