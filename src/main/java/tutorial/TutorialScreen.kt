package tutorial

import android.os.Parcel
import android.os.Parcelable
import app.model.ride.RideBean.RideRole
import app.model.ride.RideBean.RideRole.*

/**
 * One page of a tutorial. [tutorialRoles] names the roles that the page has a version for, as
 * TutorialPageFragment declares them.
 */
enum class TutorialScreen(val tutorialRoles: TutorialRoles) : Parcelable {
    ticket_checking_principle_incentive(TutorialRoles.driver_and_passenger),
    ticket_checking_start(TutorialRoles.driver_and_passenger),
    ticket_checking_verify(TutorialRoles.driver_and_passenger),
    ticket_checking_conclusion_incentive(TutorialRoles.driver_and_passenger),
    add_iban(TutorialRoles.any_role),
    add_identity_document(TutorialRoles.any_role),
    money_pot_payment(TutorialRoles.any_role),
    payment_option(TutorialRoles.any_role),
    payment_credit_card(TutorialRoles.any_role),
    payment_wallet_add_money(TutorialRoles.any_role),
    payment_post_carpool(TutorialRoles.any_role),
    price_sharing(TutorialRoles.any_role),
    carpool_benefits(TutorialRoles.any_role),
    no_commission(TutorialRoles.any_role);

    /** The roles a page is written for: one text for all, or one for the driver and one for the passenger. */
    enum class TutorialRoles(val roles: Set<RideRole>) {
        any_role(setOf(driver_or_passenger)),
        driver_and_passenger(setOf(driver, passenger))
    }

    /** [role] when this page has a version for it, else the first role it has one for. */
    fun roleFor(role: RideRole?): RideRole =
        if (role != null && role in tutorialRoles.roles) role else tutorialRoles.roles.first()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TutorialScreen> = object : Parcelable.Creator<TutorialScreen> {
            override fun createFromParcel(parcel: Parcel): TutorialScreen = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<TutorialScreen?> = arrayOfNulls(size)
        }
    }
}
