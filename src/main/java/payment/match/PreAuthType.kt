/*
 * Lets a pre-authorisation type travel as a Parcelable by writing the constant's name and reading
 * it back with valueOf.
 */
package payment.match

import android.os.Parcel
import android.os.Parcelable

enum class PreAuthType : Parcelable {
	add_credit_pre_auth,
	match_pre_auth,
	ticket_check_pre_auth,
	ticket_check_transaction,
	wallet_transaction;

	override fun describeContents(): Int = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(this.name)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PreAuthType> = PreAuthTypeCreator()
	}

	class PreAuthTypeCreator : Parcelable.Creator<PreAuthType> {
		override fun createFromParcel(parcel: Parcel): PreAuthType {
			// Throws on a null string or an unknown name, so renaming a constant breaks already
			// written parcels.
			return valueOf(parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<PreAuthType?> {
			return arrayOfNulls(size)
		}
	}
}
