/*
 * Holds one chat message and carries it across Android Parcel boundaries by writing its fields in
 * a fixed order and reading them back in that same order. The Parcel constructor and CREATOR both
 * go through readFromParcel, so readFromParcel and writeToParcel must stay in lockstep: a new
 * field has to be added at the same position in both, or every later field is read from the wrong
 * slot.
 */
package app.chat

import android.os.Parcel
import android.os.Parcelable
import app.data.models.TransactionBean
import app.model2.MatchBean
import java.util.Date

class ChatMessageBean() : Parcelable {

    var id: String? = null
    var viewType: Int = 0

    var senderUserId: String? = null
    var senderUserBean: TransactionBean? = null

    var message: String? = null
    var time: Date? = null
    var isSeen: Boolean = false

    var matchId: String? = null
    var roomId: String? = null

    var fileName: String? = null

    var matchAction: MatchBean.MatchAction? = null

    var filesUploadExpirationDate: Date? = null

    var isFile = false

    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    override fun describeContents() = 0

    fun readFromParcel(source: Parcel) {
        id = source.readString()

        viewType = source.readInt()

        senderUserId = source.readString()

        // A null sender written by writeParcelable comes back as null here; a non-null one is
        // rebuilt by TransactionBean's own Parcelable code.
        senderUserBean = source.readParcelable<TransactionBean>(TransactionBean::class.java.classLoader)

        message = source.readString()

        // writeToParcel replaces a null time with the current clock, so after a round trip time is
        // never null.
        time = Date(source.readLong())
        // Booleans travel as ints, 1 for true and 0 for false, matching writeToParcel.
        isSeen = source.readInt() == 1

        matchId = source.readString()
        roomId = source.readString()

        fileName = source.readString()

        // writeValue and readValue store a type tag with the value, so a null matchAction survives
        // the round trip and the cast is to a nullable type.
        matchAction = source.readValue(MatchBean.MatchAction::class.java.classLoader) as MatchBean.MatchAction?

        filesUploadExpirationDate = Date(source.readLong())

        isFile = source.readInt() == 1
    }

    override fun toString(): String {
        return "ChatMessageBean(id=$id, viewType=$viewType, senderUserId=$senderUserId, senderUserBean=$senderUserBean, message=$message, time=$time, isSeen=$isSeen, matchId=$matchId, roomId=$roomId, matchAction=$matchAction, filesUploadExpirationDate $filesUploadExpirationDate isFile $isFile)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)

        writeInt(viewType)

        writeString(senderUserId)

        writeParcelable(senderUserBean, flags)

        writeString(message)

        writeLong(time?.time ?: System.currentTimeMillis())
        writeInt(if (isSeen) 1 else 0)

        writeString(matchId)
        writeString(roomId)

        writeString(fileName)

        writeValue(matchAction)

        // Like time, a null expiry date is written as the current clock, so readers always get a
        // Date back.
        writeLong(filesUploadExpirationDate?.time ?: System.currentTimeMillis())

        writeInt(if (isFile) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessageBean> = object : Parcelable.Creator<ChatMessageBean> {
            override fun createFromParcel(source: Parcel): ChatMessageBean = ChatMessageBean(source)
            override fun newArray(size: Int): Array<ChatMessageBean?> = arrayOfNulls(size)
        }
    }
}
