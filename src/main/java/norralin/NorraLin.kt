package norralin

import android.os.Parcel
import android.os.Parcelable

/**
 * The transit pass that a user has linked: which pass (uuid, id), how it was checked (state,
 * refusalReason) and whether its validity runs on a grace period.
 */
class NorraLin() : Parcelable {
    var uuid: String? = null
    var id: String? = null
    var email: String? = null
    var pictureUrl: String? = null
    var state: NorraLinState? = null
    var refusalReason: NorraLinError = NorraLinError.UNKNOWN
    var gracedValidity: Boolean = false

    /** The sample passes of the landing screen's debug menu set these under their own names. */
    var resourceUuid: String?
        get() = id
        set(value) { id = value }
    var graced: Boolean
        get() = gracedValidity
        set(value) { gracedValidity = value }
    var error: NorraLinError
        get() = refusalReason
        set(value) { refusalReason = value }

    enum class NorraLinState { none, waiting, validated, refused, expired }

    enum class NorraLinError { UNKNOWN, INVALID_MEMBERSHIP, INVALID_MEMBERSHIP_FREE_PERIOD, ERROR_SERVER }

    constructor(source: Parcel) : this() {
        uuid = source.readString()
        id = source.readString()
        email = source.readString()
        pictureUrl = source.readString()
        state = source.readString()?.let { NorraLinState.valueOf(it) }
        refusalReason = NorraLinError.valueOf(source.readString()!!)
        gracedValidity = source.readInt() == 1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(id)
        dest.writeString(email)
        dest.writeString(pictureUrl)
        dest.writeString(state?.name)
        dest.writeString(refusalReason.name)
        dest.writeInt(if (gracedValidity) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NorraLin> {
            override fun createFromParcel(source: Parcel) = NorraLin(source)
            override fun newArray(size: Int) = arrayOfNulls<NorraLin>(size)
        }
    }
}
