package app.model3

import android.os.Parcel
import android.os.Parcelable

class PartnerBenefit() : Parcelable {

    var name: String? = null
    var description: String? = null
    var type: BenefitType? = null

    // Drawable resource id of the icon for the benefit type
    fun getIconResId(): Int = when (type) {
        // free_rides uses the same icon as cost_sharing, and mobility_package_plan the same as
        // real_cost_enabled. unknown and a null type fall to the else branch.
        PartnerBenefit.BenefitType.cost_sharing -> 2131231059
        PartnerBenefit.BenefitType.return_insurance -> 2131231068
        PartnerBenefit.BenefitType.parking -> 2131231067
        PartnerBenefit.BenefitType.gift -> 2131231062
        PartnerBenefit.BenefitType.fixed_price -> 2131231061
        PartnerBenefit.BenefitType.transit_pass -> 2131231069
        PartnerBenefit.BenefitType.intermodal_matching -> 2131231063
        PartnerBenefit.BenefitType.community -> 2131231058
        PartnerBenefit.BenefitType.coworkers_only -> 2131231060
        PartnerBenefit.BenefitType.free_rides -> 2131231059
        PartnerBenefit.BenefitType.mobility_package_real_cost_enabled -> 2131231064
        PartnerBenefit.BenefitType.mobility_package_plan -> 2131231064
        PartnerBenefit.BenefitType.mobility_package_real_cost_disabled -> 2131231065
        else -> 2131231066

    }

    /**
     * These lowercase names are exactly what name() and valueOf() produce and accept.
     */
    enum class BenefitType {
        unknown,
        mobility_package_plan,
        mobility_package_real_cost_enabled,
        mobility_package_real_cost_disabled,
        cost_sharing,
        return_insurance,
        parking,
        gift,
        fixed_price,
        transit_pass,
        intermodal_matching,
        community,
        coworkers_only,
        free_rides;
    }

    companion object {

        @JvmField val EXTRA_PARTNER_BENEFIT: String = "extra_partner_benefit"

        @JvmField val CREATOR = object : Parcelable.Creator<PartnerBenefit> {
            override fun createFromParcel(source: Parcel): PartnerBenefit = PartnerBenefit(source)

            override fun newArray(size: Int): Array<PartnerBenefit?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    /**
     * A null type read back stays null, and getIconResId then returns the fallback icon.
     */
    fun readFromParcel(source: Parcel) {
        name = source.readString()
        description = source.readString()
        type = source.readValue(BenefitType::class.java.classLoader) as BenefitType?
    }

    /**
     * The order must stay name, description, type to match readFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(description)
        dest.writeValue(type)
    }


}
