/*
 * Carries the amounts, currency and payment providers offered for a wallet payment, and parcels
 * them as flat values. writeToParcel emits each list as a count followed by its items, with the
 * currency in between. The creator reads them back in the same order, so both sides must change
 * together.
 */
package wallet.model

import android.os.Parcel
import android.os.Parcelable

data class WalletPaymentOptionsBean(
    val amounts: List<Int>,
    val currency: String,
    val paymentProviders: List<PaymentProvider>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size goes first so the reader knows how many ints follow; for example, amounts [5,
        // 10] write 2, 5, 10.
        out.writeInt(amounts.size)
        for (amount in amounts)
            out.writeInt(amount)

        out.writeString(currency)

        out.writeInt(paymentProviders.size)
        for (paymentProvider in paymentProviders)
            out.writeString(paymentProvider.name)
    }

    class WalletPaymentOptionsCreator : Parcelable.Creator<WalletPaymentOptionsBean> {
        override fun createFromParcel(parcel: Parcel): WalletPaymentOptionsBean {
            val amountListSize = parcel.readInt()
            val amounts = ArrayList<Int>(amountListSize)
            for (i in 0 until amountListSize) {
                amounts.add(parcel.readInt())
            }

            // readString can return null here; the !! at construction then throws.
            val currency = parcel.readString()

            val paymentProvidersListSize = parcel.readInt()
            val paymentProviders = ArrayList<PaymentProvider>(paymentProvidersListSize)
            for (i in 0 until paymentProvidersListSize) {
                // valueOf throws on a null or unknown provider name.
                paymentProviders.add(PaymentProvider.valueOf(parcel.readString()!!))
            }

            return WalletPaymentOptionsBean(
                amounts,
                currency!!,
                paymentProviders
            )
        }

        override fun newArray(size: Int): Array<WalletPaymentOptionsBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletPaymentOptionsBean> = WalletPaymentOptionsCreator()
    }
}
