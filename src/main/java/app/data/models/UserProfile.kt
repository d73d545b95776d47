/*
 * Holds a user's profile fields and moves them across Android Parcels: writeToParcel and
 * readFromParcel handle the same fields in the same order, so a field added to one must be added
 * at the same position in the other. Nullable dates travel as a long with -1 meaning null, and
 * booleans as ints where 1 means true. Concrete subclasses supply the title, subtitle and booking
 * flags, and may extend parceling through the open readFromParcel.
 */
package app.data.models

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import app.util.AppResources
import app.data.models.Vehicle
import app.adapter.DisplayableItem
import java.util.Date

abstract class UserProfile : Parcelable, DisplayableItem {
    var id: String? = null
    // The user key, read under this name by lists, matches and the push messages.
    val id2: String? get() = id
    val uuid: String? get() = id
    var name: String? = null
    var age: Int = 0
    var gender: Gender? = null
    var description: String? = null
    var note: String? = null
    var role: RideRole? = null
    var createdDate: Date? = null
    var startDate: Date? = null
    var rating: Double = 0.0
    var level: Int = 0
    var rank: RankLevel? = null
    var verified: Boolean = false
    var musicPreference: AudioPreference? = null
    var smokingPreference: TriState? = null
    var chatPreference: ChatPreference? = null
    var available: Boolean = false
    var active: Boolean = false
    var tags: ArrayList<String> = arrayListOf()
    var avatar: Vehicle? = null
    var premium: Boolean = false
   var score: Double = 0.0
    var isDeleted: Boolean = false
    var isStore: Boolean = false

    /** The screens read user_uuid, first_name and picture_url under these names. */
    val userId: String? get() = id
    open val displayName: String? get() = name
    val pictureUrl: String? get() = description

    abstract val title: String?

    abstract val subtitle: String?

    open val iconName: String? get() = null

    abstract val isBookable: Boolean

    abstract val isDisabled: Boolean

    /**
     * Fills this instance from a Parcel written by writeToParcel; isDeleted and isStore are not in
     * the parcel, so after a read they keep their defaults of false.
     */
    open fun readFromParcel(source: Parcel) {
        id = source.readString()
        name = source.readString()
        description = source.readString()
        age = source.readInt()
        role = source.readValue(RideRole::class.java.classLoader) as RideRole?
        gender = source.readValue(Gender::class.java.classLoader) as Gender?
        startDate = source.readLong().let { if (it == -1L) null else Date(it) }
        // Any stored value other than 1 reads as false.
        available = source.readInt() == 1
        active = source.readInt() == 1
        // Fills the existing tags list in place instead of assigning a new one.
        source.readStringList(tags)
        verified = source.readInt() == 1
        note = source.readString()
        musicPreference = source.readValue(AudioPreference::class.java.classLoader) as AudioPreference?
        smokingPreference = source.readValue(TriState::class.java.classLoader) as TriState?
        chatPreference = source.readValue(ChatPreference::class.java.classLoader) as ChatPreference?
        rating = source.readDouble()
        createdDate = source.readLong().let { if (it == -1L) null else Date(it) }
        level = source.readInt()
        rank = source.readValue(RankLevel::class.java.classLoader) as RankLevel?
        avatar = source.readParcelable(Vehicle::class.java.classLoader)
        premium = source.readInt() == 1
        score = source.readDouble()
    }

    open val timeoutSeconds: Int get() = 30

    // A user shows as a profile card, the view type that the users list binds to a user.
    override fun getViewType(): Int = 30

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    /**
     * Requires rank to be set: a null rank throws before the badge is looked up.
     */
    fun getRankBadge(context: Context): Pair<String?, Drawable?> =
        AppResources.getRankBadge(context, verified, rank!!)


    /**
     * Each write here has a matching read in readFromParcel at the same position; changing one
     * order without the other shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeInt(age)
        dest.writeValue(role)
        dest.writeValue(gender)
        // Mirrors the read side: a null date becomes -1.
        dest.writeLong(startDate?.let { it.time } ?: -1)
        dest.writeInt(if (available) 1 else 0)
        dest.writeInt(if (active) 1 else 0)
        dest.writeStringList(tags)
        dest.writeInt(if (verified) 1 else 0)
        dest.writeString(note)
        dest.writeValue(musicPreference)
        dest.writeValue(smokingPreference)
        dest.writeValue(chatPreference)
        dest.writeDouble(rating)
        dest.writeLong(createdDate?.let { it.time } ?: -1)
        dest.writeInt(level)
        dest.writeValue(rank)
        dest.writeParcelable(avatar, flags)
        dest.writeInt(if (premium) 1 else 0)
        dest.writeDouble(score)
    }

    companion object {}

    enum class Gender {
        male, female, diverse, unknown
    }

    /** The role a user's tag shows. */
    enum class Interest {
        driver, passenger, both
    }

    enum class RideRole {
        driver, passenger, both, unknown
    }

    enum class AudioPreference {
        unknown, music, news, quiet
    }

    enum class ChatPreference {
        unknown, always, sometimes, never
    }

    enum class TriState {
        unknown, yes, no
    }

    enum class RankLevel {
        RANK_0, RANK_1, RANK_2, RANK_3
    }
}
