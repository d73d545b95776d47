/*
 * Models a user profile on top of UserProfile, adding account, identity-check, location and
 * carpooling fields. The contacts list is the shared state behind every partner lookup and behind
 * the isBookable, title and iconName overrides. The list is read two ways: primary lookups take
 * list order, and territory lookups usually sort by priority. isComplete combines this class's
 * fields with inherited ones (name, gender, role, avatar, preferences). writeToParcel and
 * readFromParcel must move fields in the same order, after the superclass part; CREATOR rebuilds
 * an instance through the Parcel constructor.
 */
package app.data.models

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.data.models.UserPartnerBean.VerificationState
import norralin.NorraLin
import app.model.FrenchDriverBonus
import app.model3.PartnerBean
import app.model3.PartnerBean.PartnerType
import media.CreditCardRegistration
import java.util.Date

class UserMeBean : UserProfile {

    var username: String? = null
    var phone: String? = null
    var nationality: String? = null
    var surname: String? = null
    var birthDate: Date? = null

    var photo: CreditCardRegistration? = null

    var birthPlace: String? = null

    var email: String? = null

    /**
     * The position of a contact here matters: findPrimaryContact returns the first match in list
     * order, while territory lookups sort by priority first.
     */
    var contacts: ArrayList<UserPartnerBean> = arrayListOf()

    var createdAt: Date? = null
    var modifiedAt: Date? = null

    var pauseStartDate: Date? = null
    var endDate: Date? = null

    var emailVerified: Boolean = false
    var identityVerified: Boolean = false
    var identityChecked: Boolean = false
    var privacyAccepted: Boolean = false

    var phoneVerified: Boolean = false

    var termsAccepted: Boolean = false

    /** Non sérialisé dans le Parcel. */
    var flagged: Boolean = false

    var location: NorraLin? = null
    var nickname: String? = null

    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var radius: Double = 0.0

    var street: String? = null

    var godchildrenCount: Int = 0

    var passengerCount: Int = 0

    /** seats */
    var seats: Int = 0

    /** givenName */
    var firstName: String? = null

    var maidenName: String? = null

    /** rating */
    var mobilityPackageAmount: Double? = null

    var distanceKm: Double? = null

    var expiryDate: Date? = null

    /** docscount */
    var documentCount: Int = 0

    var insurance: FrenchDriverBonus? = null

    /** Statut de la vérification de l'identité */
    var identityStatus: KycStatus = KycStatus.none

    /** Refusal reason */
    var refusalReason: String? = null

    /** Distance maximum qu'un individu est prêt à marcher pour prendre ou déposer un passager */
    var walkLevel: WalkLevel = WalkLevel.normal

    /** Niveau de détour acceptable pour l'itinéraire du conducteur */
    var detourLevel: DetourLevel = DetourLevel.normal

    /**
     * Parcelled separately from identityStatus; isDisabled reads only this field.
     */
    var kycStatus: KycStatus = KycStatus.none

    /**
     * A new instance starts with one issue, SPECIFIC_CASE; readFromParcel replaces the whole list.
     */
    var documentIssues: ArrayList<DocumentIssue> =
        arrayListOf(DocumentIssue.SPECIFIC_CASE)

    /** Statut de vérification ou non d'une identité ou d'une étape de la procédure */
    enum class KycStatus {
        none, validation_asked, validated, refused
    }

    enum class DocumentIssue {
        DOCUMENT_IS_CUT,
        DOCUMENT_DO_NOT_MATCH_NAME,
        DOCUMENT_BLURRED,
        DOCUMENT_DAMAGED,
        DOCUMENT_HAS_CORNER_DAMAGED,
        DOCUMENT_HAS_A_GLARE,
        DOCUMENT_HAS_A_FLASH,
        DOCUMENT_NOT_VISIBLE,
        DOCUMENT_TOO_DARK,
        DOCUMENT_DO_NOT_MATCH_ACCOUNT_DATA,
        DOCUMENT_DO_NOT_MATCH_USER_DATA,
        DOCUMENT_FALSIFIED,
        DOCUMENT_HAS_EXPIRED,
        DOCUMENT_INCOMPLETE,
        DOCUMENT_MISSING,
        DOCUMENT_NOT_ACCEPTED,
        DOCUMENT_UNREADABLE,
        SPECIFIC_CASE,
        UNDERAGE_PERSON
    }

    /**
     * Takes the highest-priority territory contact and returns its partner only when
     * noMatchesAlternativeBean is set, else null; it does not use findPrimaryContact, which skips
     * territory contacts.
     */
    fun getPrimaryContact(): PartnerBean? {
        return findTerritoryContact()?.partner?.takeIf { it.noMatchesAlternativeBean != null }
    }

    /**
     * Keeps list order, unsorted; an entry is null when a company partner has no holdingName.
     */
    fun getCompanyContactIds() = contacts
        .filter { it.partner?.partnerType == PartnerType.company }
        .map { it.partner?.holdingName }
        .toTypedArray()

    /**
     * sortedBy is stable, so contacts with equal priority keep their list order.
     */
    fun getTerritoryContacts() = contacts
        .filter { it.partner?.partnerType == PartnerType.territory }
        .sortedBy { it.priority }

    /**
     * Same filter and order as getTerritoryNames, so index i of both arrays refers to the same
     * contact; unlike getTerritoryContacts, neither is sorted by priority.
     */
    fun getTerritoryIds() = contacts
        .filter { it.partner?.partnerType == PartnerType.territory }
        .map { it.partner?.holdingName }
        .toTypedArray()

    fun getTerritoryNames() = contacts
        .filter { it.partner?.partnerType == PartnerType.territory }
        .map { it.partner?.name }
        .toTypedArray()

    /**
     * Sorts all contacts by priority, then takes the first territory one, giving the same contact
     * as the head of getTerritoryContacts; null when there is none.
     */
    fun findTerritoryContact() = contacts
        .sortedBy { it.priority }
        .find { it.partner?.partnerType == PartnerType.territory }

    /**
     * A contact whose partner is null also matches, since null differs from territory.
     */
    fun findPrimaryContact() = contacts
        .find { it.partner?.partnerType != PartnerType.territory }

    /**
     * A null partnerUserId matches the first contact whose id is null.
     */
    fun findContactById(partnerUserId: String?) = contacts
        .find { it.id == partnerUserId }

    /**
     * True only when a non-territory contact exists and its verificationState is validated.
     */
    override val isBookable: Boolean
        get() = findPrimaryContact()?.takeIf { it.verificationState == VerificationState.validated } != null

    /** Si l'utilisateur est complet au niveau du profil */
    fun isComplete(): Boolean {

        // Any missing identity or contact field returns false at once, before the role is checked.
        if (TextUtils.isEmpty(name)) return false
        if (TextUtils.isEmpty(surname)) return false
        if (TextUtils.isEmpty(phone)) return false
        if (TextUtils.isEmpty(email)) return false
        if (birthDate == null) return false
        if (gender == null || gender == Gender.unknown) return false

        // A role other than these three never reaches the true branch, so the profile counts as
        // incomplete.
        if (role == RideRole.driver || role == RideRole.passenger || role == RideRole.both) {

            // L'utilisateur doit avoir une photo s'il est conducteur
            val isOk = role == RideRole.driver || role == RideRole.both
            // The avatar is required only for driver or both; a passenger without one can still be
            // complete.
            if (isOk && avatar == null) return false

            if (TextUtils.isEmpty(description)) return false

            // All three preferences must be set and not unknown; for example, a passenger with a
            // description but chatPreference unknown falls through to false.
            if (smokingPreference != null && smokingPreference != TriState.unknown
                && chatPreference != null && chatPreference != ChatPreference.unknown
                && musicPreference != null && musicPreference != AudioPreference.unknown
            ) {
                return true
            }
        }

        return false
    }

    /**
     * True exactly when kycStatus is validated; identityStatus plays no part.
     */
    override val isDisabled: Boolean
        get() = kycStatus == KycStatus.validated

    /**
     * Name of the first non-territory contact's partner, null when there is none.
     */
    override val title: String?
        get() = findPrimaryContact()?.partner?.name

    /**
     * The string template prints a null part as "null", so name "Ana" with no surname gives "Ana
     * null".
     */
    override val subtitle: String?
        get() = "$name $surname"

    override val iconName: String?
        get() = findPrimaryContact()?.partner?.logoUrl


    /** Moyenne de marche que l'utilisateur est prêt à faire pour rejoindre le point de départ ou
     * d'arrivée. */
    enum class WalkLevel {
        very_low, low, normal
    }

    /** Quantité de détour que l'utilisateur est prêt à accepter en étant conducteur. */
    enum class DetourLevel {
        very_low, low, normal
    }

    /**
     * After a Parcel round trip a stored -1 becomes null, which makes this false.
     */
    fun hasCompleteRating(): Boolean {
        return mobilityPackageAmount != null && distanceKm != null && expiryDate != null
    }

    fun hasValidityPeriod(): Boolean {
        return pauseStartDate != null && endDate != null
    }

    /**
     * Leaves every field at its default, including the single SPECIFIC_CASE issue.
     */
    constructor()

    /**
     * Used by CREATOR; reads the superclass part and then this class's fields.
     */
    constructor(source: Parcel) {
        readFromParcel(source)
    }

    /**
     * The superclass part comes first because writeToParcel writes it first; every read below must
     * match the write order field by field, or later fields are misread.
     */
    override fun readFromParcel(source: Parcel) {
        super.readFromParcel(source)

        username = source.readString()
        phone = source.readString()
        nationality = source.readString()
        surname = source.readString()
        // -1 marks an absent date, so a stored value of -1 ms also reads back as null.
        birthDate = source.readLong().let { if (it == -1L) null else Date(it) }

        photo = source.readParcelable(CreditCardRegistration::class.java.classLoader)

        birthPlace = source.readString()
        email = source.readString()

        // readTypedList fills the list it is given, so a fresh list stops old contacts from mixing
        // with the parcelled ones.
        contacts = arrayListOf()
        source.readTypedList(contacts, UserPartnerBean.CREATOR)

        createdAt = source.readLong().let { if (it == -1L) null else Date(it) }
        modifiedAt = source.readLong().let { if (it == -1L) null else Date(it) }

        pauseStartDate = source.readLong().let { if (it == -1L) null else Date(it) }
        endDate = source.readLong().let { if (it == -1L) null else Date(it) }

        // Only 1 reads as true; any other int gives false.
        emailVerified = source.readInt() == 1
        identityVerified = source.readInt() == 1
        identityChecked = source.readInt() == 1
        privacyAccepted = source.readInt() == 1

        phoneVerified = source.readInt() == 1
        termsAccepted = source.readInt() == 1

        location = source.readParcelable(NorraLin::class.java.classLoader)
        nickname = source.readString()

        latitude = source.readDouble()
        longitude = source.readDouble()

        radius = source.readDouble()
        street = source.readString()

        godchildrenCount = source.readInt()
        passengerCount = source.readInt()

        seats = source.readInt()

        firstName = source.readString()
        maidenName = source.readString()

        // Written with writeValue; the non-null cast throws if a null was written.
        kycStatus = source.readValue(KycStatus::class.java.classLoader) as KycStatus

        // The issues are written as enum names; valueOf throws IllegalArgumentException for a name
        // this enum lacks.
        val issues = ArrayList<Any?>()
        source.readList(issues, null)
        documentIssues = ArrayList(issues.map { DocumentIssue.valueOf(it as String) })

        // -1.0 is the null marker written by writeToParcel, so a real amount of -1.0 also reads
        // back as null.
        val amount = source.readDouble()
        mobilityPackageAmount = if (amount == -1.0) null else amount

        val distance = source.readDouble()
        distanceKm = if (distance == -1.0) null else distance

        val expiry = source.readLong()
        expiryDate = if (expiry == -1L) null else Date(expiry)

        documentCount = source.readInt()

        insurance = source.readParcelable(FrenchDriverBonus::class.java.classLoader)
        identityStatus = source.readValue(KycStatus::class.java.classLoader) as KycStatus
        refusalReason = source.readString()

        walkLevel = source.readValue(WalkLevel::class.java.classLoader) as WalkLevel
        detourLevel = source.readValue(DetourLevel::class.java.classLoader) as DetourLevel
    }

    /**
     * The field order here defines the parcel layout that readFromParcel replays.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeString(username)
        dest.writeString(phone)
        dest.writeString(nationality)
        dest.writeString(surname)
        // Null dates are written as -1L, the marker that readFromParcel turns back into null.
        dest.writeLong(birthDate?.time ?: -1L)

        dest.writeParcelable(photo, flags)

        dest.writeString(birthPlace)
        dest.writeString(email)
        dest.writeTypedList(contacts)
        dest.writeLong(createdAt?.time ?: -1L)
        dest.writeLong(modifiedAt?.time ?: -1L)

        dest.writeLong(pauseStartDate?.time ?: -1L)
        dest.writeLong(endDate?.time ?: -1L)

        dest.writeInt(if (emailVerified) 1 else 0)
        dest.writeInt(if (identityVerified) 1 else 0)
        dest.writeInt(if (identityChecked) 1 else 0)
        dest.writeInt(if (privacyAccepted) 1 else 0)

        dest.writeInt(if (phoneVerified) 1 else 0)
        dest.writeInt(if (termsAccepted) 1 else 0)

        dest.writeParcelable(location, flags)
        dest.writeString(nickname)

        dest.writeDouble(latitude)
        dest.writeDouble(longitude)

        dest.writeDouble(radius)
        dest.writeString(street)

        dest.writeInt(godchildrenCount)
        dest.writeInt(passengerCount)

        dest.writeInt(seats)

        dest.writeString(firstName)
        dest.writeString(maidenName)

        dest.writeValue(kycStatus)
        // Names instead of enum objects, so the reader can rebuild them with valueOf.
        dest.writeList(documentIssues.map { it.name })

        // Null doubles become -1.0, which readFromParcel maps back to null.
        dest.writeDouble(mobilityPackageAmount ?: -1.0)
        dest.writeDouble(distanceKm ?: -1.0)

        dest.writeLong(expiryDate?.time ?: -1L)
        dest.writeInt(documentCount)

        dest.writeParcelable(insurance, flags)
        dest.writeValue(identityStatus)
        dest.writeString(refusalReason)

        dest.writeValue(walkLevel)
        dest.writeValue(detourLevel)
    }

    /**
     * Parcels itself as its constant name and is rebuilt by name through CREATOR.
     */
    enum class ContactType : Parcelable {

        phone, email, partner_email, identity;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        class ContactTypeCreator : Parcelable.Creator<ContactType> {
            override fun createFromParcel(parcel: Parcel): ContactType {
                // Throws NullPointerException if the string is null, and IllegalArgumentException
                // for an unknown name.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ContactType?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = ContactTypeCreator()
        }
    }

    companion object {

        /**
         * Android looks up this static CREATOR field to rebuild instances; JvmField exposes it as
         * a plain field.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserMeBean> {
            override fun createFromParcel(source: Parcel): UserMeBean {
                return UserMeBean(source)
            }

            override fun newArray(size: Int): Array<UserMeBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
