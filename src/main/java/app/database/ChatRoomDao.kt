/*
 * Persists chat rooms in room_table, whose columns come from chatRoomTable, and reads them back as
 * ChatRoomBean objects by joining each room to its user in user_public_table and its last message
 * in chat_table. Every function takes a DatabaseManager and works on its databaseHelper, so
 * createTable must have run before any read or write. Writes run inside a transaction that commits
 * only once setTransactionSuccessful is reached. Update and delete errors are logged, and their
 * changes are rolled back. An insert row that breaks a constraint is logged and skipped, while
 * later updates change the hidden flag, the last message id and the oldest-message flag.
 */
package app.database

import android.content.ContentValues
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import app.chat.ChatRoomBean
import app.database2.DbTableDefinition
import app.database2.DbTableField
import app.util.Logger

/**
 * Room storage and queries; the functions run against the database owned by DatabaseManager.
 */
object ChatRoomDao {
    /**
     * The order of these fields is the order in which SELECT * returns the room columns, so
     * getColumnIndex and fieldCount also serve as cursor positions in the joined query below.
     */
    private val chatRoomTable = DbTableDefinition(
        name = "room_table",
        fields = listOf(
            DbTableField("_id", "TEXT PRIMARY KEY"),
            DbTableField("user_id", "TEXT"),
            DbTableField("last_message_id", "TEXT"),
            DbTableField("oldest_message_reached", "INTEGER"),
            DbTableField("is_hidden", "INTEGER"),
            DbTableField("is_readonly", "INTEGER")
        )
    )

    fun createTable(db: SQLiteDatabase) {
        db.execSQL(chatRoomTable.createTableSql())
    }

    /**
     * Empties room_table inside a transaction. On any exception the error is logged and
     * endTransaction rolls the delete back, so the table is either fully cleared or left
     * unchanged.
     */
    fun deleteAllChatRooms(dbManager: DatabaseManager): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase

        db.beginTransaction()

        try {
            db.delete("room_table", null, null)

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.logError(
                "Tamed",
                "Error while trying to deleteAllChatRooms()",
                e
            )
        } finally {
            db.endTransaction()
        }
    }

    fun dropTable(db: SQLiteDatabase) {
        db.execSQL(chatRoomTable.dropTableSql())
    }

    /**
     * Builds one join over the room, user and message tables, so a room is returned only if both
     * its user_id and its last_message_id match existing rows. A null or empty roomId returns
     * every room; any other roomId returns at most one.
     */
    fun queryChatRooms(dbManager: DatabaseManager,
        roomId: String?,
        excludeHiddenRooms: Boolean
    ): ArrayList<ChatRoomBean> = with(dbManager) {
        val db = databaseHelper.readableDatabase

        val result = ArrayList<ChatRoomBean>()

        val query = StringBuilder()

        query.append("SELECT * FROM room_table, ")
        query.append("user_public_table, ")
        query.append("chat_table")
        query.append(" WHERE room_table.last_message_id = chat_table._id")
        query.append(" AND room_table.user_id = user_public_table._id")

        // is_hidden is stored as 0 or 1 by the insert and by updateChatRoomHidden, so this filter
        // keeps only the visible rooms.
        if (excludeHiddenRooms) {
            query.append(" AND room_table.is_hidden = 0")
        }

        // The argument array and the ? placeholder below use the same emptiness test, so the
        // placeholder count always matches the arguments: roomId "abc" adds one of each, and null
        // adds neither.
        val selectionArgs = if (!TextUtils.isEmpty(roomId)) arrayOf(roomId) else null

        if (!TextUtils.isEmpty(roomId)) {
            query.append(" AND room_table._id = ?")
        }

        // GROUP BY keeps one row per room even if the join yields several. ORDER BY puts the room
        // whose last message has the latest time first.
        query.append(" GROUP BY room_table._id")
        query.append(" ORDER BY chat_table.time DESC")

        val cursor = db.rawQuery(query.toString(), selectionArgs)

        if (cursor.moveToFirst()) {
            do {
                val chatRoomBean = ChatRoomBean()

                // The room columns come first in SELECT *, so their positions within chatRoomTable
                // are also their positions in the cursor.
                chatRoomBean.id = cursor.getString(chatRoomTable.getColumnIndex("_id"))
                chatRoomBean.isHidden =
                    cursor.getLong(chatRoomTable.getColumnIndex("is_hidden")) == 1L
                chatRoomBean.isArchived =
                    cursor.getLong(chatRoomTable.getColumnIndex("is_readonly")) == 1L
                // The joined user columns follow the room columns, then the message columns
                chatRoomBean.userBean = UserPublicDao.readUser(cursor, chatRoomTable.fieldCount)
                // With six room columns the user columns start at position 6, and the message
                // columns start at UserPublicDao.version + 6.
                chatRoomBean.lastMessage = ChatTable.infoFromCursor(
                    cursor,
                    UserPublicDao.version + chatRoomTable.fieldCount
                )

                result.add(chatRoomBean)
            } while (cursor.moveToNext())
        }

        if (!cursor.isClosed)
            cursor.close()

        return result
    }

    /**
     * Same as queryChatRooms with no room filter, preceded by a verbose log entry.
     */
    fun getChatRoomsList(dbManager: DatabaseManager, excludeHiddenRooms: Boolean): ArrayList<ChatRoomBean> = with(dbManager) {
        Logger.logVerbose("Tamed", "DBManager.getChatRoomsList()")

        return queryChatRooms(this, null, excludeHiddenRooms)
    }

    /**
     * Inserts every room through one compiled statement within a single transaction. A row that
     * breaks a constraint, such as a repeated _id, is logged and skipped, while the remaining rows
     * are still inserted and committed.
     */
    fun insertChatRoomsList(dbManager: DatabaseManager, chatRoomList: ArrayList<ChatRoomBean>): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase

        val insertSql = chatRoomTable.createInsertSql()

        db.beginTransaction()

        val sqLiteStatement = db.compileStatement(insertSql)

        for (chatRoom in chatRoomList) {
            // clearBindings resets the previous room's values, so nothing carries over from one
            // iteration to the next.
            sqLiteStatement.clearBindings()

            sqLiteStatement.bindString(chatRoomTable.getFieldIndex("_id"), chatRoom.id)
            sqLiteStatement.bindString(chatRoomTable.getFieldIndex("user_id"), chatRoom.userId)
            // A room with no last message is stored with an empty id. queryChatRooms shows it only
            // once its last_message_id equals some chat_table _id, which updateRoomLastMessage can
            // set.
            sqLiteStatement.bindString(
                chatRoomTable.getFieldIndex("last_message_id"),
                chatRoom.lastMessage?.id ?: ""
            )
            // New rooms always start with oldest_message_reached set to 0;
            // updateRoomOldestMessageReached later sets it to 1.
            sqLiteStatement.bindLong(chatRoomTable.getFieldIndex("oldest_message_reached"), 0)
            sqLiteStatement.bindLong(
                chatRoomTable.getFieldIndex("is_hidden"),
                if (chatRoom.isHidden) 1 else 0
            )
            sqLiteStatement.bindLong(
                chatRoomTable.getFieldIndex("is_readonly"),
                if (chatRoom.isArchived) 1 else 0
            )

            try {
                sqLiteStatement.executeInsert()
            } catch (e: SQLiteConstraintException) {
                Logger.logError(
                    "Tamed",
                    "DBManager.insertChatRoomsList",
                    e
                )
            }
        }

        sqLiteStatement.close()

        // The transaction commits even when the constraint handler has skipped some rows.
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    /**
     * Wraps the room in a one-element list, so a single insert gets the same constraint handling
     * as a batch.
     */
    fun insertChatRoom(dbManager: DatabaseManager, chatRoom: ChatRoomBean): Unit = with(dbManager) {
        insertChatRoomsList(this, ArrayList<ChatRoomBean>().also { it.add(chatRoom) })
    }

    /**
     * A Boolean put into ContentValues is stored as 1 or 0, which matches the is_hidden = 0 filter
     * in queryChatRooms. An unknown id updates no rows, and errors are logged and rolled back.
     */
    fun updateChatRoomHidden(dbManager: DatabaseManager, chatRoomId: String?, isHidden: Boolean): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase

        db.beginTransaction()

        try {
            val values = ContentValues()

            values.put("is_hidden", isHidden)

            db.update(
                "room_table",
                values,
                "_id = ?",
                arrayOf(chatRoomId)
            )

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.logError(
                "Tamed",
                "Error while trying to updateChatRoomToHidden()",
                e
            )
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Sets seen on every chat_table message whose room column equals chatRoomId, in one
     * transaction that rolls back on error.
     */
    fun markMessagesSeen(dbManager: DatabaseManager, chatRoomId: String): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase

        db.beginTransaction()

        try {
            val cv = ContentValues()

            cv.put("seen", true)

            db.update(
                "chat_table",
                cv,
                "room = ?",
                arrayOf(chatRoomId)
            )

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.logError(
                "Tamed",
                "Error while trying to updateChatRoomToHidden()",
                e
            )
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Returns the number of rows changed. The result is 1 when the room exists, and 0 when it does
     * not exist or the update failed, because rowsUpdated keeps its initial 0 when an exception
     * occurs.
     */
    fun updateRoomLastMessage(dbManager: DatabaseManager, roomId: String?, messageId: String?): Int = with(dbManager) {
        val db = databaseHelper.writableDatabase

        db.beginTransaction()

        var rowsUpdated = 0

        try {
            val values = ContentValues()

            values.put("last_message_id", messageId)

            rowsUpdated = db.update(
                "room_table",
                values,
                "_id = ?",
                arrayOf(roomId)
            )

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.logError(
                "Tamed",
                "Error while trying to updateRoomLastMessage()",
                e
            )
        } finally {
            db.endTransaction()
        }

        return rowsUpdated
    }

    /**
     * Sets the flag to 1 for this room and returns the changed row count. As in
     * updateRoomLastMessage, the result is 0 for a missing room or an error.
     */
    fun updateRoomOldestMessageReached(dbManager: DatabaseManager, roomId: String?): Int = with(dbManager) {
        val db = databaseHelper.writableDatabase

        db.beginTransaction()

        var rowsUpdated = 0

        try {
            val values = ContentValues()

            values.put("oldest_message_reached", 1)

            rowsUpdated = db.update(
                "room_table",
                values,
                "_id = ?",
                arrayOf(roomId)
            )

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.logError(
                "Tamed",
                "Error while trying to updateRoomOldestMessageReached()",
                e
            )
        } finally {
            db.endTransaction()
        }

        return rowsUpdated
    }

    /**
     * Returns true only when the room exists and its flag is 1; a missing room returns false.
     * Because _id is the primary key, the loop sees at most one row.
     */
    fun isOldestMessageReached(dbManager: DatabaseManager, roomId: String?): Boolean = with(dbManager) {
        val db = databaseHelper.readableDatabase

        val query =
            "SELECT oldest_message_reached FROM room_table WHERE _id = ?"

        // toString turns a null roomId into the text "null", which is then looked up as an id.
        val cursor = db.rawQuery(query, arrayOf(roomId.toString()))

        var oldestMessageReached = false

        if (cursor.moveToFirst()) {
            do {
                oldestMessageReached = cursor.getInt(0) == 1
            } while (cursor.moveToNext())
        }

        if (!cursor.isClosed)
            cursor.close()

        return oldestMessageReached
    }
}
