/*
 * Holds a postal address with an optional map position and notes, and passes it between Android
 * components as a Parcelable. writeToParcel and readFromParcel use one fixed field order (name,
 * street, postal code, city, country, position, notes), so a change to either must be mirrored in
 * the other. fullAddress builds a multi-line display string from the address parts. The companion
 * holds the intent-extra keys and maps each AddressType to a label string resource.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import fr.belsavel.belsavel.R
import com.google.android.gms.maps.model.LatLng

class AddressBean() : Parcelable {
    var name: String? = null
    var street: String? = null
    var postalCode: String? = null
    var city: String? = null
    var country: String? = null
    var position: LatLng? = null
    var notes: String? = null

    /**
     * Each constant is parcelled as its name string, so reordering constants leaves existing
     * parcels readable, but renaming one makes valueOf throw IllegalArgumentException when it
     * reads a parcel written under the old name.
     */
    enum class AddressType : Parcelable {
        HOME,
        WORK,
        ORIGIN,
        DESTINATION,
        NEW,
        PICKUP,
        DROPOFF,
        CARPOOL_STOP;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        class Creator : Parcelable.Creator<AddressType> {
            override fun createFromParcel(parcel: Parcel): AddressType {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<AddressType?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = Creator()
        }
    }

    /**
     * Used by CREATOR: the empty primary constructor runs first, then every field is filled from
     * the parcel in write order.
     */
    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    /**
     * Country, position and notes are left out, and null or empty parts are skipped. Example: name
     * "Home", street "1 Main St", postal code "75001" and city " Paris " give "Home\n1 Main
     * St\n75001 Paris". If every part is empty, the result is "".
     */
    val fullAddress: String get() {
        val builder = StringBuilder()
        if (!name.isNullOrEmpty()) {
            builder.append(name)
        }
        if (!street.isNullOrEmpty()) {
            if (builder.isNotEmpty()) {
                builder.append("\n")
            }
            builder.append(street)
        }
        if (!postalCode.isNullOrEmpty()) {
            if (builder.isNotEmpty()) {
                builder.append("\n")
            }
            builder.append(postalCode)
        }
        if (!city.isNullOrEmpty()) {
            // With a postal code present, the city stays on that line after a space. Otherwise the
            // city starts a new line, unless it is the first part.
            if (!postalCode.isNullOrEmpty()) {
                builder.append(" ")
            } else if (builder.isNotEmpty()) {
                builder.append("\n")
            }
            // Only the city is trimmed, of leading and trailing characters with code at or below a
            // space.
            builder.append(city?.trim { it <= ' ' })
        }
        return builder.toString()
    }

    fun readFromParcel(source: Parcel) {
        name = source.readString()
        street = source.readString()
        postalCode = source.readString()
        city = source.readString()
        country = source.readString()
        // LatLng's class loader lets the parcel find its CREATOR. A null position written by
        // writeParcelable reads back as null.
        position = source.readParcelable(LatLng::class.java.classLoader)
        notes = source.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "AddressBean(name=$name, street=$street, postalCode=$postalCode, city=$city, country=$country," +
                "position=$position)"
    }

    /**
     * This order must stay identical to readFromParcel, because a parcel carries no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(street)
        dest.writeString(postalCode)
        dest.writeString(city)
        dest.writeString(country)
        dest.writeParcelable(position, flags)
        dest.writeString(notes)
    }

    companion object {
        @JvmField
        val EXTRA_ADDRESS_KEY = "extra_address"
        @JvmField
        val EXTRA_ADDRESS_TYPE_KEY = "extra_address_type"
        /** The same key, under the name some screens give it. */
        @JvmField
        val EXTRA_ADDRESS_KEY_TYPE = EXTRA_ADDRESS_TYPE_KEY

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<AddressBean?> = object : Parcelable.Creator<AddressBean?> {
            override fun createFromParcel(source: Parcel): AddressBean? {
                return AddressBean(source)
            }

            override fun newArray(size: Int): Array<AddressBean?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * ORIGIN and PICKUP share one hint, and DESTINATION and DROPOFF share another. NEW,
         * CARPOOL_STOP and any constant added later fall to the else branch.
         */
        @StringRes
        fun getLabelResId(addressType: AddressType): Int {
            return when (addressType) {
                AddressType.HOME -> R.string.activity_rent_ride_home_pickup_hint
                AddressType.WORK -> R.string.activity_rent_ride_work_destination_hint
                AddressType.ORIGIN -> R.string.activity_share_ride_origin_hint
                AddressType.DESTINATION -> R.string.activity_give_ride_destination_hint
                AddressType.PICKUP -> R.string.activity_share_ride_origin_hint
                AddressType.DROPOFF -> R.string.activity_give_ride_destination_hint
                else -> R.string.activity_rent_ride_other_pickup_hint
            }
        }
    }
}
