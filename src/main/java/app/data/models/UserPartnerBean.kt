/*
 * Holds a user's partner link (id, partner, email, verification state, vehicle, room id, two flags
 * and a priority) and carries it through a Parcel. readFromParcel and writeToParcel handle the
 * fields in the same order, with booleans written as 1 or 0, so a field added to one must be added
 * at the same place in the other. The secondary constructor fills an instance from a parcel and is
 * what CREATOR calls. The nested enum parcels itself by constant name and travels inside
 * writeValue and readValue.
 */
package app.data.models

import android.os.Parcel
import android.os.Parcelable
import app.model.SpotBean
import app.model3.PartnerBean

class UserPartnerBean() : Parcelable {

    var id: String? = null
    var partner: PartnerBean? = null
    var email: String? = null
    var verificationState: VerificationState? = null
    var vehicle: SpotBean? = null
    var roomId: String? = null
    var hasCompanyVehicle: Boolean = false
    var isIkvOn: Boolean = false
    var priority: Int = 0

    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun readFromParcel(source: Parcel) {
        id = source.readString()
        partner = source.readParcelable<PartnerBean>(PartnerBean::class.java.classLoader)
        email = source.readString()
        // readValue reads the type written by writeValue and rebuilds it through the enum's
        // CREATOR; a null written there comes back as null, hence the nullable cast.
        verificationState = source.readValue(VerificationState::class.java.classLoader) as VerificationState?
        vehicle = source.readParcelable<SpotBean>(SpotBean::class.java.classLoader)
        roomId = source.readString()
        hasCompanyVehicle = source.readInt() == 1
        isIkvOn = source.readInt() == 1
        priority = source.readInt()
    }

    override fun toString(): String {
        return "UserPartnerBean(id=$id, partner=${partner}, email=$email, verificationState=$verificationState, roomId=$roomId, hascompanyVehicle=$hasCompanyVehicle, isIkvOn=$isIkvOn, priority=$priority)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(partner, flags)
        dest.writeString(email)
        dest.writeValue(verificationState)
        dest.writeParcelable(vehicle, flags)
        dest.writeString(roomId)
        dest.writeInt(if (hasCompanyVehicle) 1 else 0)
        dest.writeInt(if (isIkvOn) 1 else 0)
        dest.writeInt(priority)
    }

    companion object {
        @JvmField
        val EXTRA_USER_PARTNER_ID = "extra_user_partner_id"

        @JvmField
        val EXTRA_USER_PARTNER_VERIFICATION_STATE = "extra_user_partner_verification_state"

        @JvmField
        val CREATOR: Parcelable.Creator<UserPartnerBean> = object : Parcelable.Creator<UserPartnerBean> {
            override fun createFromParcel(source: Parcel): UserPartnerBean {
                return UserPartnerBean(source)
            }

            override fun newArray(size: Int): Array<UserPartnerBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class VerificationState : Parcelable {
        /**
         * The constant names are the parceled form, so renaming one breaks reading any parcel that
         * holds the old name.
         */
        unknown, waiting, validated, refused, missing;

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        class VerificationStateCreator : Parcelable.Creator<VerificationState> {
            /**
             * valueOf throws IllegalArgumentException for a name not in the enum, and the non-null
             * assertion throws when the string is null.
             */
            override fun createFromParcel(parcel: Parcel): VerificationState = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<VerificationState?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VerificationState> = VerificationStateCreator()
        }
    }
}
