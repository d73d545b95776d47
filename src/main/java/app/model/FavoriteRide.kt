/*
 * Models a ride target built from a favorite user or a contact, with optional start, end, pickup
 * and dropoff points. The RideTarget properties take the display name and kind from whichever of
 * user or contact is set. Two checks compare point distances against limits read from remote
 * config and return a failed Result carrying a distance exception instead of throwing.
 * writeToParcel and FavoriteRideCreator must keep the same field order, including the 0/1 presence
 * flags written before user and contact.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.config.RemoteConfigStore
import app.data.models.TransactionBean
import app.poi.PoiBean
import app.util.DistanceCalculator
import fr.belsavel.belsavel.app.exceptions.CarpoolTooLongException
import fr.belsavel.belsavel.app.exceptions.CarpoolTooShortException
import fr.belsavel.belsavel.app.exceptions.DropOffTooFarException
import fr.belsavel.belsavel.app.exceptions.PickupTooFarException

/**
 * A possible ride target: a favorite user or a contact
 */
class FavoriteRide(
    val label: String?,
    val start: PoiBean?,
    val end: PoiBean?,
    val user: TransactionBean?,
    val contact: Contact?,
    override var pickup: PoiBean?,
    override var dropoff: PoiBean?,
) : Parcelable,RideTarget {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteRide> = FavoriteRideCreator()
    }

    override val displayName: String?
        get() {
            // Prefers the user's subtitle, then a non-empty contact name, and otherwise falls back
            // to the contact's email or phone number wrapped in double quotes.
            return user?.subtitle
                ?: contact?.name?.takeIf { it.isNotEmpty() }
                ?: "\"${contact?.email ?: contact?.phoneNumber}\""
        }

    override val kind: String
        get() {
            return when {
                contact != null -> "contact"
                else -> "favorite_user"  // Any target that is not a contact counts as a favorite user.
            }
        }

    /**
     * Pickup and dropoff fall back to start and end when they are unset. The checks run in order
     * and stop at the first failure: trip too short, dropoff too far from end, then trip too long.
     * For example, with a minimum of 500 and a maximum of 20000, a 300 m trip fails as too short
     * even if the other limits hold.
     */
    fun checkDistance(remoteConfigStore: RemoteConfigStore): Result<Unit> {
        val pickup = pickup?.position ?: start?.position
        val dropoff = dropoff?.position ?: end?.position
        val dropoffPosition = end?.position

        val minCarpoolDistance = remoteConfigStore.getInt("min_carpool_distance")
        val maxCarpoolDistance = remoteConfigStore.getInt("max_carpool_distance")

        return when {
            DistanceCalculator.distanceMeters(pickup, dropoff) < minCarpoolDistance -> Result.failure(
                CarpoolTooShortException(
                    minCarpoolDistance
                )
            )
            DistanceCalculator.distanceMeters(
                dropoff,
                dropoffPosition
            ) > maxCarpoolDistance -> Result.failure(DropOffTooFarException(maxCarpoolDistance))
            DistanceCalculator.distanceMeters(
                pickup,
                dropoff
            ) > maxCarpoolDistance -> Result.failure(CarpoolTooLongException(maxCarpoolDistance))
            else -> Result.success(Unit)
        }
    }

    /**
     * Fails only when the start-to-pickup distance exceeds max_carpool_distance. No fallback is
     * applied here, so a null pickup position is passed straight to DistanceCalculator.
     */
    fun checkPickupDistance(remoteConfigStore: RemoteConfigStore): Result<Unit> {
        val maxCarpoolDistance = remoteConfigStore.getInt("max_carpool_distance")

        return when {
            DistanceCalculator.distanceMeters(
                start?.position,
                pickup?.position
            ) > remoteConfigStore.getInt(
                "max_carpool_distance"
            ) -> Result.failure(PickupTooFarException(maxCarpoolDistance))
            else -> Result.success(Unit)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(label)
            writeParcelable(start, flags)
            writeParcelable(end, flags)
            // This presence flag tells the creator whether to read a TransactionBean next, so it
            // must be written before the nested write.
            writeInt(if (user == null) 0 else 1)
            user?.writeToParcel(this, flags)
            writeInt(if (contact == null) 0 else 1)
            contact?.writeToParcel(this, flags)
            writeParcelable(pickup, flags)
            writeParcelable(dropoff, flags)
        }
    }

    class FavoriteRideCreator : Parcelable.Creator<FavoriteRide> {
        override fun createFromParcel(parcel: Parcel) = FavoriteRide(
            parcel.readString(),
            parcel.readParcelable(FavoriteRide::class.java.classLoader),
            parcel.readParcelable(FavoriteRide::class.java.classLoader),
            if (parcel.readInt() == 0) null else TransactionBean.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Contact.CREATOR.createFromParcel(parcel),
            parcel.readParcelable(FavoriteRide::class.java.classLoader),
            parcel.readParcelable(FavoriteRide::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<FavoriteRide>(size)
    }
}
