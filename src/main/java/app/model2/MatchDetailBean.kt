/*
 * Holds one detail entry, with its title, score, price and selection flag, plus two lists, and
 * moves it through a Parcel. The FareItem list travels as a typed list. The
 * ReceiptTerritoryFunding list is written as a count followed by each entry's fields, and
 * readFromParcel has to read them back in exactly the order writeToParcel wrote them. CREATOR and
 * the Parcel constructor rebuild an instance by calling readFromParcel.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

class MatchDetailBean() : Parcelable {
    var title: String? = null
    var score: Double = 0.0
    /**
     * durationLimit and maxPrice start at -1.0 rather than 0 when they are not set.
     */
    var durationLimit: Double = -1.0
    var isSelected: Boolean = false
    var note: String? = null
    var price: Double = 0.0
    var label: String? = null
    var subtitle: String? = null
    var maxPrice: Double = -1.0
    var matchStates: ArrayList<FareItem>
    var roles: ArrayList<ReceiptTerritoryFunding> = ArrayList()

    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    /**
     * Runs before the body of the Parcel constructor, so the list exists even though
     * readFromParcel replaces it.
     */
    init {
        matchStates = ArrayList()
    }

    override fun describeContents(): Int {
        return 0
    }

    fun readFromParcel(source: Parcel) {
        title = source.readString()
        score = source.readDouble()
        durationLimit = source.readDouble()
        isSelected = source.readInt() == 1
        note = source.readString()
        price = source.readDouble()
        label = source.readString()
        subtitle = source.readString()
        maxPrice = source.readDouble()
        matchStates = ArrayList()
        source.readTypedList(matchStates, FareItem.CREATOR)
        // ReceiptTerritoryFunding is not Parcelable, so each one travels as its five fields.
        roles = ArrayList()
        // The count written by writeToParcel drives the loop. A count of 0 leaves roles empty.
        repeat(source.readInt()) {
            // The three strings are read with !! only on the first, so a null in that position
            // throws while the other two may stay null.
            roles.add(ReceiptTerritoryFunding(source.readDouble(), source.readDouble(), source.readString()!!, source.readString(), source.readString()))
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeDouble(score)
        dest.writeDouble(durationLimit)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(note)
        dest.writeDouble(price)
        dest.writeString(label)
        dest.writeString(subtitle)
        dest.writeDouble(maxPrice)
        dest.writeTypedList(matchStates)
        // The count must come first so the reading side knows how many five-field groups follow.
        dest.writeInt(roles.size)
        roles.forEach {
            dest.writeDouble(it.maxAmount)
            dest.writeDouble(it.currentAmount)
            dest.writeString(it.partnerName)
            dest.writeString(it.partnerLogo)
            dest.writeString(it.partnerColor)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchDetailBean> = object : Parcelable.Creator<MatchDetailBean> {
            override fun createFromParcel(source: Parcel): MatchDetailBean {
                return MatchDetailBean(source)
            }

            override fun newArray(size: Int): Array<MatchDetailBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
