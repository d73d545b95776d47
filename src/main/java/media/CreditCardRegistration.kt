/*
 * Holds a credit card's expiration date, provider and alias as an immutable value that Android can
 * pass inside a Parcel. writeToParcel writes the three strings in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package media

import android.os.Parcel
import android.os.Parcelable

/**
 * Credit card registration data bean.
 *
 * @props expirationDate expiration date of a user credit card; specified as : MMYY
 * @props provider provider of credit card (e.g. VISA, MasterCard)
 * @props alias credit card alias
 */
data class CreditCardRegistration(
        val expirationDate: String,
        val provider: String,
        val alias: String
) : Parcelable {

    val formattedExpirationDate: String
        get(): String {
            // Splits the first four characters as MM/YY, so "0425" gives "04/25" and "04251" gives
            // "04/25". A value shorter than four characters makes substring throw, and the raw
            // value is returned unchanged.
            return try {
                "${expirationDate.substring(0, 2)}/${expirationDate.substring(2, 4)}"
            }
            catch (e: IndexOutOfBoundsException) {
                expirationDate
            }
        }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(expirationDate)
        dest.writeString(provider)
        dest.writeString(alias)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "CreditCardRegBean(" +
                "cardExpirationDate=${expirationDate}, cardProvider=$provider, " +
                "cardAlias=$alias)"
    }

    companion object {
        @JvmField val MASTERCARD_PROVIDER = "MASTERCARD"
        @JvmField val VISA_PROVIDER = "VISA"
        @JvmField val CB_PROVIDER = "CB"

        @JvmField val CREATOR: Parcelable.Creator<CreditCardRegistration> =
                object : Parcelable.Creator<CreditCardRegistration> {
                    override fun createFromParcel(source: Parcel): CreditCardRegistration =
                            CreditCardRegistration(source)
                    override fun newArray(size: Int): Array<CreditCardRegistration?> = arrayOfNulls(size)
                }
    }

    /**
     * If the parcel yields a null string, the cast fails with an exception instead of building the
     * object.
     */
    constructor(source: Parcel): this (
            expirationDate = source.readString() as String,
            provider = source.readString() as String,
            alias = source.readString() as String
            )
}
