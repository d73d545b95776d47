package security.wall

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * This is a request bean for the Security Wall. This object is parcelable.
 *
 * @param scope: The scope of the wall.
 * @param requestDate: The date of the request
 * @param otpToken: The otp token.
 * @param phoneNumberHint: The phoneNumber hint.
 */
data class SecurityWallRequestBean(
    val scope: AuthScope,
    val requestDate: Date,
    val otpToken: String?,
    val phoneNumberHint: String
) : Parcelable {

    /**
     * Constants are parcelled by name, so renaming one breaks reading parcels written under the
     * old name.
     */
    enum class AuthScope {
        login,
        signup,
        phone
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Use the name of the enum rather than the ordinal
        writeString(scope.name)
        writeSerializable(requestDate)
        writeString(otpToken)
        writeString(phoneNumberHint)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SecurityWallRequestBean> = RequestBeanCreator()
    }

    private class RequestBeanCreator : Parcelable.Creator<SecurityWallRequestBean> {

        override fun newArray(size: Int): Array<SecurityWallRequestBean?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): SecurityWallRequestBean {
            // Reads fields in the order writeToParcel writes them, so both must change together.
            // valueOf throws if the parcelled name matches no constant.
            return SecurityWallRequestBean(
                AuthScope.valueOf(parcel.readString()!!),
                parcel.readSerializable() as Date,
                parcel.readString(),
                parcel.readString()!!
            )
        }
    }
}
