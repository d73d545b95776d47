/*
 * Describes one partner benefit by name, description and type, and maps the type to a drawable for
 * display. It parcels as three values in a fixed order: two strings, then the enum written as a
 * nullable value. The type may be null, and a null or unmatched type still gets a drawable through
 * the fallback branch. Benefit lists inside PartnerBean are rebuilt through this class's CREATOR.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import fr.belsavel.belsavel.R

class PartnerBenefit() : Parcelable {

    var name: String? = null
    var description: String? = null
    var type: BenefitType? = null

    // Drawable resource id of the icon for the benefit type
    fun getIconResId(): Int = when (type) {
        // A null type and the unknown constant both reach the else branch, which gives the generic
        // "other" icon.
        PartnerBenefit.BenefitType.cost_sharing -> R.drawable.ic_benefit_cost_sharing
        PartnerBenefit.BenefitType.return_insurance -> R.drawable.ic_benefit_return_insurance
        PartnerBenefit.BenefitType.parking -> R.drawable.ic_benefit_parking
        PartnerBenefit.BenefitType.gift -> R.drawable.ic_benefit_gift
        PartnerBenefit.BenefitType.fixed_price -> R.drawable.ic_benefit_fixed_price
        PartnerBenefit.BenefitType.transit_pass -> R.drawable.ic_benefit_transit_pass
        PartnerBenefit.BenefitType.intermodal_matching -> R.drawable.ic_benefit_intermodal_matching
        PartnerBenefit.BenefitType.community -> R.drawable.ic_benefit_community
        PartnerBenefit.BenefitType.coworkers_only -> R.drawable.ic_benefit_coworkers_only
        // free_rides has no icon of its own and reuses the cost-sharing drawable.
        PartnerBenefit.BenefitType.free_rides -> R.drawable.ic_benefit_cost_sharing
        // The enabled real-cost and plan variants share one icon. Only the disabled real-cost
        // variant gets a separate one.
        PartnerBenefit.BenefitType.mobility_package_real_cost_enabled -> R.drawable.ic_benefit_mobility_package
        PartnerBenefit.BenefitType.mobility_package_plan -> R.drawable.ic_benefit_mobility_package
        PartnerBenefit.BenefitType.mobility_package_real_cost_disabled -> R.drawable.ic_benefit_mobility_package_disabled
        else -> R.drawable.ic_benefit_other

    }

    /**
     * Every constant except unknown has an explicit branch in getIconResId.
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

    fun readFromParcel(source: Parcel) {
        name = source.readString()
        description = source.readString()
        // A null type written by writeValue reads back as null, so the cast is nullable. The order
        // must stay name, description, type to match writeToParcel.
        type = source.readValue(BenefitType::class.java.classLoader) as BenefitType?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(description)
        dest.writeValue(type)
    }


}
