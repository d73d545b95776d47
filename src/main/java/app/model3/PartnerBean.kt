/*
 * Describes a partner (territory or company) with its validation mode, benefits, branding, contact
 * settings and flags, and parcels the whole record between Android components. It also acts as a
 * DisplayableItem for adapters. writeToParcel and readFromParcel form one fixed sequence of about
 * thirty values, mixing strings, ints, typed lists, nested Parcelables and enums written as
 * values. Both methods must change together whenever a field is added, removed or moved. iconColor
 * is the one String field kept non-null, defaulting to black.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import app.model.AddressBean
import app.adapter.DisplayableItem

class PartnerBean() : Parcelable, DisplayableItem {

    var id: String? = null
    var name: String? = null
    var logoUrl: String? = null
    var address: AddressBean? = null
    var validationType: ValidationType? = null
    var partnerType: PartnerType? = null
    /**
     * Never null. Parceling replaces it with a newly read list.
     */
    var benefitsList: ArrayList<PartnerBenefit> = ArrayList()
    var usersCount: Int = 0
    var tags: String? = null
    var holdingId: Int = 0
    var holdingName: String? = null
    var passwordValidationHint: String? = null
    var passwordValidationDesc: String? = null
    var eulaUrl: String? = null
    var noMatchesAlternativeBean: PartnerNoMatchesAlternative? = null
    var landingTitle: String? = null
    var landingDescription: String? = null
    var landingBackground: String? = null
    var headerBackground: String? = null
    var hasSpot: Boolean = false
    /** The company screens read hasSpot under this name. */
    val isHasSpot: Boolean get() = hasSpot
    var mobilityPackageBean: ItemList? = null

    var topBarLogoUrl: String? = null
    var accountLogoUrl: String? = null
    var contactInfo: String? = null
    var contactMode: ContactMode? = null

    /**
     * Non-null with a black default. readFromParcel falls back to the same default if the parcel
     * holds a null string.
     */
    var iconColor: String = "#000000"

    var contactUrl : String? = null
    var contactUrlName : String? = null

    var ikvEnabled: Boolean = false

    enum class ValidationType {
        none,
        email,
        manual,
        password;
    }

    enum class ContactMode {
        email,
        url,
        none;
    }

    enum class PartnerType {
        territory,
        company
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<PartnerBean> {
            override fun createFromParcel(source: Parcel): PartnerBean = PartnerBean(source)

            override fun newArray(size: Int): Array<PartnerBean?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns the same constant for every instance, so all partners share one view type.
     */
    override fun getViewType(): Int = 37

    override fun describeContents(): Int = 0

    /**
     * Resets the list and colour before reading. readFromParcel assigns both again, so the result
     * is the same as a plain read.
     */
    constructor(source: Parcel) : this() {
        benefitsList = ArrayList()
        iconColor = "#000000"
        readFromParcel(source)
    }

    /**
     * Field order must mirror writeToParcel one for one. For example, moving usersCount after tags
     * on only one side would feed the tags string slot into an int read and corrupt every later
     * field.
     */
    fun readFromParcel(source: Parcel) {
        id = source.readString()
        name = source.readString()
        logoUrl = source.readString()
        // Nested Parcelables are read with their own class loader. A null written by
        // writeParcelable comes back as null.
        address = source.readParcelable<AddressBean>(AddressBean::class.java.classLoader)
        // Enums go through writeValue/readValue as Serializable values, so an unset (null) enum
        // survives the round trip. That is why the cast is to a nullable type.
        validationType = source.readValue(ValidationType::class.java.classLoader) as ValidationType?
        benefitsList = ArrayList()
        source.readTypedList(benefitsList, PartnerBenefit.CREATOR)
        partnerType = source.readValue(PartnerType::class.java.classLoader) as PartnerType?
        usersCount = source.readInt()
        tags = source.readString()
        holdingId = source.readInt()
        holdingName = source.readString()
        passwordValidationHint = source.readString()
        passwordValidationDesc = source.readString()
        eulaUrl = source.readString()
        noMatchesAlternativeBean = source.readParcelable<PartnerNoMatchesAlternative>(PartnerNoMatchesAlternative::class.java.classLoader)
        landingTitle = source.readString()
        landingDescription = source.readString()
        landingBackground = source.readString()
        headerBackground = source.readString()
        // Booleans travel as ints: 1 means true, and any other value reads as false.
        hasSpot = source.readInt() == 1
        mobilityPackageBean = source.readParcelable<ItemList>(ItemList::class.java.classLoader)
        topBarLogoUrl = source.readString()
        accountLogoUrl = source.readString()
        // Keeps iconColor non-null even if the writer stored null.
        iconColor = source.readString() ?: "#000000"
        contactInfo = source.readString()
        contactMode = source.readValue(ContactMode::class.java.classLoader) as ContactMode?
        contactUrl = source.readString()
        contactUrlName = source.readString()
        ikvEnabled = source.readInt() == 1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(logoUrl)
        // Passes the caller's flags to nested Parcelables so they see the same write context.
        dest.writeParcelable(address, flags)
        dest.writeValue(validationType)
        dest.writeTypedList(benefitsList)
        dest.writeValue(partnerType)
        dest.writeInt(usersCount)
        dest.writeString(tags)
        dest.writeInt(holdingId)
        dest.writeString(holdingName)
        dest.writeString(passwordValidationHint)
        dest.writeString(passwordValidationDesc)
        dest.writeString(eulaUrl)
        dest.writeParcelable(noMatchesAlternativeBean, flags)
        dest.writeString(landingTitle)
        dest.writeString(landingDescription)
        dest.writeString(landingBackground)
        dest.writeString(headerBackground)
        // Encodes true as 1 and false as 0, matching the == 1 check on read.
        dest.writeInt((if (hasSpot) 1 else 0))
        dest.writeParcelable(mobilityPackageBean, flags)
        dest.writeString(topBarLogoUrl)
        dest.writeString(accountLogoUrl)
        dest.writeString(iconColor)
        dest.writeString(contactInfo)
        dest.writeValue(contactMode)
        dest.writeString(contactUrl)
        dest.writeString(contactUrlName)
        dest.writeInt((if (ikvEnabled) 1 else 0))
    }

    /**
     * Debug text listing the fields. contactInfo is not among them.
     */
    override fun toString(): String {
        return "PartnerBean(id=$id, name=$name, logoUrl=$logoUrl, address=$address," +
                " validationType=$validationType, partnerType=$partnerType," +
                " benefitsList=$benefitsList, usersCount=$usersCount, tags=$tags," +
                " holdingId=$holdingId, holdingName=$holdingName," +
                " passwordValidationHint=$passwordValidationHint," +
                " passwordValidationDesc=$passwordValidationDesc, eulaUrl=$eulaUrl," +
                " noMatchesAlternativeBean=$noMatchesAlternativeBean," +
                " landingTitle=$landingTitle, landingDescription=$landingDescription," +
                " landingBackground=$landingBackground, headerBackground=$headerBackground," +
                " hasSpot=$hasSpot, mobilityPackageBean=$mobilityPackageBean," +
                " contactMode=$contactMode,topBarLogoUrl=$topBarLogoUrl," +
                " accountLogoUrl=$accountLogoUrl, iconColor='$iconColor," +
                " contactUrl=$contactUrl, contactUrlName=$contactUrlName," +
                " isIkvEnabled=$ikvEnabled')"
    }


}
