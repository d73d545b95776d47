/*
 * Describes one chat room entry, holding its counterpart user, latest message and visibility
 * flags, and parcels them in a fixed field order. The nested TransactionBean and ChatMessageBean
 * are written by their own Parcelable code, so a room's parcel contains the whole message layout
 * inline.
 */
package app.chat

import android.os.Parcel
import android.os.Parcelable
import app.data.models.TransactionBean

class ChatRoomBean() : Parcelable {
    var id: String? = null
    var userId: String? = null
    var userBean: TransactionBean? = null
    var lastMessage: ChatMessageBean? = null
    var hasUnseenMessages: Boolean = false
    var isHidden: Boolean = false
    var isArchived: Boolean = false

    /**
     * Not parcelled, so every instance, including one rebuilt from a Parcel, starts at 45.
     */
    var viewType : Int = 45

    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    override fun describeContents() = 0

    fun readFromParcel(source: Parcel) {
        id = source.readString()
        userId = source.readString()
        userBean = source.readParcelable<TransactionBean>(TransactionBean::class.java.classLoader)
        // Nested read: ChatMessageBean consumes its own fields here, so its layout must match what
        // writeParcelable(lastMessage) produced.
        lastMessage = source.readParcelable<ChatMessageBean>(ChatMessageBean::class.java.classLoader)
        hasUnseenMessages = source.readInt() == 1

        // These flags are read in the same order writeToParcel writes them, each as 1 or 0.
        isHidden = source.readInt() == 1
        isArchived = source.readInt() == 1
    }

    override fun toString(): String {
        return "ChatRoomBean(id=$id, userId=$userId, userBean=$userBean, lastMessage=$lastMessage, hasUnseenMessages=$hasUnseenMessages, isHidden=$isHidden, viewType=$viewType)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(userId)
        writeParcelable(userBean, flags)
        writeParcelable(lastMessage, flags)
        writeInt(if (hasUnseenMessages) 1 else 0)
        writeInt(if (isHidden) 1 else 0)
        writeInt(if (isArchived) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatRoomBean> = object : Parcelable.Creator<ChatRoomBean> {
            override fun createFromParcel(source: Parcel): ChatRoomBean = ChatRoomBean(source)
            override fun newArray(size: Int): Array<ChatRoomBean?> = arrayOfNulls(size)
        }
    }
}
