/*
 * Models a place as an id, name, LatLng position, accuracy and postal address, and moves it
 * through an Android Parcel and into a JSON object. The parcel format is a fixed field order
 * shared by writeToParcel and readFromParcel. Subclasses extend both methods by calling super
 * first and then appending their own fields. The companion extension checks whether two places can
 * form a ride, first by id and then by a distance range read from remote config.
 */
package app.poi

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.config.RemoteConfigStore
import app.adapter.DisplayableItem
import app.util.DistanceCalculator
import app.util.Logger
import com.google.android.gms.maps.model.LatLng
import fr.belsavel.belsavel.app.exceptions.AddressesSimilarException
import fr.belsavel.belsavel.app.exceptions.AddressesTooLongException
import fr.belsavel.belsavel.app.exceptions.AddressesTooShortException
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("ParcelCreator")
open class PoiBean() : Parcelable, DisplayableItem {

    open var id: String? = null
    open var name: String? = null
    open var position: LatLng? = null
    open var accuracy = 0f
    var street: String? = null
    var postalCode: String? = null
    var city: String? = null
    var country: String? = null
    var description: String? = null

    companion object {

        fun PoiBean.checkCompatibilityForRide(other: PoiBean?, remoteConfigStore: RemoteConfigStore): Result<Unit> =
            when {
                // If other is null, other?.id is null, so a receiver whose id is also null fails
                // here as similar rather than reaching the distance check.
                id == other?.id -> Result.failure(AddressesSimilarException())
                else -> {
                    val dist = DistanceCalculator.instance.distanceMeters(position, other?.position)
                    val minDistanceValue = remoteConfigStore.getInt("min_carpool_distance")
                    val maxDistanceValue = remoteConfigStore.getInt("max_carpool_distance")
                    // Both bounds are inclusive: with min 500 and max 50000, a distance of 300
                    // fails as too short, while exactly 500 or exactly 50000 succeeds.
                    when {
                        dist < minDistanceValue -> Result.failure(AddressesTooShortException(minDistanceValue))
                        dist > maxDistanceValue -> Result.failure(AddressesTooLongException(maxDistanceValue))
                        else -> Result.success(Unit)
                    }
                }
            }

        @JvmField
        val CREATOR: Parcelable.Creator<PoiBean> = object : Parcelable.Creator<PoiBean> {
            override fun createFromParcel(source: Parcel): PoiBean = PoiBean(source)
            override fun newArray(size: Int): Array<PoiBean?> = arrayOfNulls(size)
        }
    }

    /**
     * Fixed list row type for plain places; subclasses may override it, as PoiKindBean does with
     * 27.
     */
    override fun getViewType(): Int
        = 49

    /**
     * Restores every field through readFromParcel, so it expects a parcel laid out by
     * writeToParcel.
     */
    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    override fun describeContents(): Int = 0

    /**
     * Returns null instead of throwing when JSONObject rejects a value. Putting a null value
     * removes the key, so missing coordinates or address parts are simply left out.
     */
    fun toJSONObject(): JSONObject? {
        return try {
            JSONObject().apply {
                put("description", description)
                put("latitude", position?.latitude)
                put("longitude", position?.longitude)

                // A null or empty street leaves out the "street" key.
                street?.takeIf { it.isNotEmpty() }?.let {
                    put("street", it)
                }
                put("city", city)
                put("postal_code", postalCode)

                put("country", country)
            }
        } catch (e: JSONException) {
            Logger.instance.logError("Tamed", "PoiBean.toJSONObject()", e)
            null
        }
    }

    override fun toString(): String {
        return "PoiBean(id=$id, name=$name, position=$position, accuracy=$accuracy, street=$street, postalCode=$postalCode, city=$city, country=$country, description=$description)"
    }

    /**
     * The write order must stay identical to readFromParcel, because Parcel fields are read back
     * by position and not by name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeParcelable(position, flags)
        dest.writeFloat(accuracy)
        dest.writeString(street)
        dest.writeString(postalCode)
        dest.writeString(city)
        dest.writeString(country)
        dest.writeString(description)
    }

    open fun readFromParcel(source: Parcel) {
        id = source.readString()
        name = source.readString()
        // The LatLng class loader is passed so the nested Parcelable can be rebuilt.
        position = source.readParcelable(LatLng::class.java.classLoader)
        accuracy = source.readFloat()
        street = source.readString()
        postalCode = source.readString()
        city = source.readString()
        country = source.readString()
        description = source.readString()
    }

}
