/*
 * Lists each tutorial with its title resource and its ordered pages, and travels in a Parcel by
 * its constant name alone.
 */
package tutorial

import android.os.Parcel
import android.os.Parcelable
import fr.belsavel.belsavel.R
import tutorial.TutorialScreen.*

/**
 * A tutorial that TutorialActivity shows, one page a screen, in this order. Its name is the key of
 * the "tutorial" deep link.
 */
enum class TutorialName(val title: Int, vararg val screens: TutorialScreen) : Parcelable {
    // The page is qualified because a bare price_sharing here would name this enum's own constant
    // rather than the page.
    payment(R.string.tuto_name_payment, payment_option, payment_credit_card, payment_wallet_add_money, payment_post_carpool),
    money_pot_balance(R.string.tuto_name_money_pot_balance, money_pot_payment, add_iban, add_identity_document),
    price_sharing(R.string.tuto_name_price_sharing, TutorialScreen.price_sharing, carpool_benefits, no_commission),
    ticket_checking(R.string.tuto_name_ticket_checking, ticket_checking_principle_incentive, ticket_checking_start,
        ticket_checking_verify, ticket_checking_conclusion_incentive);

    override fun describeContents(): Int = 0

    // Only the name is written; createFromParcel turns it back with valueOf, which throws for a
    // name no constant has.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        /**
         * Makes CREATOR a static field, which Parcelable requires to rebuild the enum.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TutorialName> = object : Parcelable.Creator<TutorialName> {
            override fun createFromParcel(parcel: Parcel): TutorialName = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<TutorialName?> = arrayOfNulls(size)
        }
    }
}
