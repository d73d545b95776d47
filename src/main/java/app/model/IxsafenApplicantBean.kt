/*
 * Carries an applicant ID and an SDK token as a Parcelable value. IxsafenApplicantCreator reads
 * them back in the same order they are written.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class IxsafenApplicantBean(val applicantId: String, val sdkToken: String) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(applicantId)
            writeString(sdkToken)
        }
    }

    class IxsafenApplicantCreator : Parcelable.Creator<IxsafenApplicantBean> {
        override fun createFromParcel(parcel: Parcel) = IxsafenApplicantBean(
            parcel.readString()!!,
            parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<IxsafenApplicantBean>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IxsafenApplicantBean> = IxsafenApplicantCreator()
    }
}
