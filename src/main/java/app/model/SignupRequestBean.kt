/*
 * Pairs a signup token with the time it was requested. Equality, hashing and the text form are
 * written by hand over both fields, and the class is Parcelable. writeToParcel and the private
 * creator must keep the same field order, token first, then date.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class SignupRequestBean(val signupToken: String,
                        val requestDate: Date) : Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignupRequestBean) return false

        return signupToken == other.signupToken &&
                requestDate == other.requestDate
    }
    override fun hashCode() = signupToken.hashCode()*31+requestDate.hashCode()

    override fun toString() =  "SignupRequestBean(signupToken=$signupToken, requestDate=$requestDate)"
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(signupToken)
        // The date is written as a Serializable, so the creator must read it with readSerializable
        // and cast it back to Date.
        out.writeSerializable(requestDate)
    }

    private class SignupRequestBeanCreator : Parcelable.Creator<SignupRequestBean> {
        /**
         * Both properties are non-null, so the !! and the cast throw if the token or the date
         * reads back as null.
         */
        override fun createFromParcel(parcel: Parcel) = SignupRequestBean(
                parcel.readString()!!,
                parcel.readSerializable() as Date
        )

        override fun newArray(size: Int): Array<SignupRequestBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<SignupRequestBean> {
        override fun createFromParcel(parcel: Parcel) = SignupRequestBeanCreator().createFromParcel(parcel)
        override fun newArray(size: Int) = SignupRequestBeanCreator().newArray(size)
    }
}
