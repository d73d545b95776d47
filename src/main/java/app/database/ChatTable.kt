/*
 * Stores chat messages in chat_table and converts them to and from ChatMessageBean. insertAll
 * binds each bean field to a compiled insert, and infoFromCursor decodes a row with the same
 * encodings: times as epoch milliseconds, flags as 1 or 0, the match action as the enum name. Each
 * write and delete runs in a transaction that commits only when its body finishes; the delete
 * methods log exceptions and roll back. Reads page through messages by time, count unseen
 * messages, and join with room_table or user_public_table.
 */
package app.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import app.chat.ChatMessageBean
import app.model2.MatchBean
import app.database2.DbTableDefinition
import app.database2.DbTableField
import app.util.Logger
import java.util.Date

object ChatTable {

    /**
     * time, seen, files_upload_expiration_date and is_file are declared REAL but written with
     * bindLong, so SQLite holds them as floating point. getLong reads them back exactly for values
     * up to 2^53, a range that covers millisecond timestamps.
     */
    val instance: DbTableDefinition = DbTableDefinition("chat_table", listOf(
            DbTableField("_id", "TEXT PRIMARY KEY"),
            DbTableField("view_type", "TEXT"),
            DbTableField("sender", "TEXT"),
            DbTableField("room", "TEXT"),
            DbTableField("message", "TEXT"),
            DbTableField("time", "REAL"),
            DbTableField("seen", "REAL"),
            DbTableField("match_id", "TEXT"),
            DbTableField("match_last_action_author_uuid", "TEXT"),
            DbTableField("match_action", "TEXT"),
            DbTableField("files_upload_expiration_date", "REAL"),
            DbTableField("is_file", "REAL")


    ))

    fun create(db: SQLiteDatabase) {
        db.execSQL(instance.createTableSql())
    }

    fun drop(db: SQLiteDatabase) {
        db.execSQL(instance.dropTableSql())
    }

    // startIndex shifts the column indexes when the chat columns are not the first ones in the cursor
    fun infoFromCursor(cursor: Cursor, startIndex: Int): ChatMessageBean {
        val message = ChatMessageBean()

        message.id = cursor.getString(ChatTable.instance.getColumnIndex("_id") + startIndex)
        message.viewType = cursor.getInt(ChatTable.instance.getColumnIndex("view_type") + startIndex)
        message.senderUserId = cursor.getString(ChatTable.instance.getColumnIndex("sender") + startIndex)
        message.roomId = cursor.getString(ChatTable.instance.getColumnIndex("room") + startIndex)
        message.message= cursor.getString(ChatTable.instance.getColumnIndex("message") + startIndex)

        message.time = Date(cursor.getLong(ChatTable.instance.getColumnIndex("time") + startIndex))
        // seen and is_file count as true only when the stored value is exactly 1.
        message.isSeen = cursor.getLong(ChatTable.instance.getColumnIndex("seen") + startIndex) == 1L

        message.matchId = cursor.getString(ChatTable.instance.getColumnIndex("match_id") + startIndex)
        // The fileName field is kept in the match_last_action_author_uuid column, the same column
        // insertAll writes it to.
        message.fileName = cursor.getString(ChatTable.instance.getColumnIndex("match_last_action_author_uuid") + startIndex)

        val matchActionString = cursor.getString(ChatTable.instance.getColumnIndex("match_action") + startIndex)
        // valueOf throws IllegalArgumentException for any text that is not a MatchAction constant
        // name. insertAll writes the action's name, or "ask" when the action is null.
        message.matchAction = MatchBean.MatchAction.valueOf(matchActionString)
        // A null date was written as -1, so it comes back as Date(-1), one millisecond before the
        // epoch, not as null; time behaves the same way.
        message.filesUploadExpirationDate = Date(cursor.getLong(ChatTable.instance.getColumnIndex("files_upload_expiration_date") + startIndex))
        message.isFile = cursor.getLong(ChatTable.instance.getColumnIndex("is_file") + startIndex) == 1L

        return message
    }

    /**
     * Removes every chat message. On an exception the delete is rolled back and only logged, so
     * the caller sees no error.
     */
    fun deleteAll(dbManager: DatabaseManager): Unit = with(dbManager) {
        val myDb = databaseHelper.writableDatabase

        myDb.beginTransaction()
        try {
            myDb.delete("chat_table", null, null)
            myDb.setTransactionSuccessful()
        }
        catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteAllChatMessages()", e)
        }
        finally {
            myDb.endTransaction()
        }

    }

    /**
     * Deletes a user's rooms and the messages in them in one transaction. Messages go first
     * because the EXISTS subquery finds them through room_table; deleting the rooms first would
     * leave those messages unmatched and kept. If either step throws, both steps are rolled back.
     * A null userId is bound as the text "null".
     */
    fun deleteByUserId(dbManager: DatabaseManager, userId: String?): Unit = with(dbManager) {

        val myDb = databaseHelper.writableDatabase

        myDb.beginTransaction()
        try {
            val sqlDelete = "DELETE FROM chat_table " +
                "WHERE EXISTS (SELECT * FROM room_table " +
                    "WHERE chat_table.room = room_table._id" +
                    " AND room_table.user_id = ?)"
            myDb.execSQL(sqlDelete, arrayOf(userId.toString()))
            val rowsDeleted = myDb.delete("room_table", "user_id=?", arrayOf(userId.toString()))
            Logger.instance.logVerbose("Tamed", "deleteChatRoomWithUserId($userId) rowsDelete = $rowsDeleted")
            myDb.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteMatchWithRideId()", e)
        } finally {
            myDb.endTransaction()
        }
    }

    /**
     * Removes only the messages of one room and leaves its room_table row in place.
     */
    fun deleteByRoomId(dbManager: DatabaseManager, roomId: String): Unit = with(dbManager) {
        val myDb = databaseHelper.writableDatabase

        myDb.beginTransaction()
        try {
            myDb.delete("chat_table", "room=?", arrayOf(roomId))
            myDb.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteAllChatMessages()", e)
        } finally {
            myDb.endTransaction()
        }
    }

    /**
     * Passes a one-element list, so a single insert gets the same transaction and conflict
     * handling as insertAll.
     */
    fun insert(dbManager: DatabaseManager, chatMessageBean: ChatMessageBean): Unit = with(dbManager) {
        val chatMessageList = ArrayList<ChatMessageBean>()
        chatMessageList.add(chatMessageBean)
        insertAll(this, chatMessageList)
    }


    /**
     * Inserts the batch in one transaction with one compiled statement that is re-bound for each
     * message. A message that raises SQLiteConstraintException is logged and skipped while the
     * rest commit. Any other exception escapes, and the finally block rolls back the whole batch
     * and closes the statement. Null optional fields are written as placeholders: -1 for the
     * times, an empty string for match_id and fileName, and "ask" for the action.
     */
    fun insertAll(dbManager: DatabaseManager, list: ArrayList<ChatMessageBean>): Unit = with(dbManager) {
        val myDb = databaseHelper.writableDatabase
        val inputStatement = ChatTable.instance.createInsertSql()


        val statement = myDb.compileStatement(inputStatement)
        myDb.beginTransaction()
        try {
        for (chatMessage in list) {

            statement.clearBindings()

            statement.bindString(ChatTable.instance.getFieldIndex("_id"), chatMessage.id)
            statement.bindLong(ChatTable.instance.getFieldIndex("view_type"), chatMessage.viewType.toLong())
            statement.bindString(ChatTable.instance.getFieldIndex("sender"), chatMessage.senderUserId)
            statement.bindString(ChatTable.instance.getFieldIndex("room"), chatMessage.roomId)
            statement.bindString(ChatTable.instance.getFieldIndex("message"), chatMessage.message)
            statement.bindLong(ChatTable.instance.getFieldIndex("time"),
                    chatMessage.time?.time ?: -1L)
            statement.bindLong(ChatTable.instance.getFieldIndex("seen"), if (chatMessage.isSeen) 1L else 0L)

            statement.bindString(ChatTable.instance.getFieldIndex("match_id"),
                    chatMessage.matchId ?: "")
            statement.bindString(ChatTable.instance.getFieldIndex("match_last_action_author_uuid"),
                    chatMessage.fileName ?: "")

            statement.bindString(ChatTable.instance.getFieldIndex("match_action"),
                    chatMessage.matchAction?.name ?: "ask")

            statement.bindLong(ChatTable.instance.getFieldIndex("files_upload_expiration_date"),
                    chatMessage.filesUploadExpirationDate?.time ?: -1L)
            statement.bindLong(ChatTable.instance.getFieldIndex("is_file"),
                    if (chatMessage.isFile) 1L else 0L)

            try {
                statement.executeInsert()
            } catch (e: SQLiteConstraintException) {
                Logger.instance.logError("Tamed", "DBManager.insertChatMessageList", e)
            }

        }
        // This line is reached only when the loop finishes, so only then does endTransaction
        // commit.
        myDb.setTransactionSuccessful()
        } finally {
            statement.close()
            myDb.endTransaction()
        }
    }


    /**
     * Builds one query from optional filters: a null room means all rooms, and -1 for either time
     * bound skips that bound. "WHERE 1=1" lets each filter be appended with AND whether or not
     * another filter came before it. The time bounds are quoted, but time has REAL affinity, so
     * SQLite compares them as numbers. Results are newest first and capped at limit; in SQLite a
     * negative limit means no cap.
     */
    private fun DatabaseManager.queryMessages(chatRoomId: String?, limit: Int, timeLTThan: Long, timeGTThan: Long) : ArrayList<ChatMessageBean>{
        val myDb = databaseHelper.readableDatabase
        val resultList = ArrayList<ChatMessageBean>()
        val queryArgs = ArrayList<String>()

        val queryBuilder = StringBuilder()
        queryBuilder.append("SELECT * ")
        queryBuilder.append("FROM chat_table WHERE 1=1")

        if (chatRoomId != null) {
            queryBuilder.append(" AND room =?")
            queryArgs.add(chatRoomId)
        }

        if(timeLTThan != -1L)
            queryBuilder.append(" AND time < '$timeLTThan'")

        if(timeGTThan != -1L)
            queryBuilder.append(" AND time > '$timeGTThan'")


        queryBuilder.append(" ORDER BY time DESC")
        queryBuilder.append(" LIMIT $limit")


        val cursor = myDb.rawQuery(queryBuilder.toString(), queryArgs.toTypedArray())

        if (cursor.moveToFirst()) {
            do {
                val chatMessage = infoFromCursor(cursor, 0)
                resultList.add(chatMessage)
            } while (cursor.moveToNext())
        }
        if (!cursor.isClosed) {
            cursor.close()
        }

        return resultList
    }

    /**
     * Returns up to limit messages strictly older than olderThanDate, newest first. For example, a
     * limit of 20 and a date of 5000 give the 20 latest messages whose time is below 5000. Passing
     * -1 as the date drops the bound.
     */
    fun getOlderMessages(dbManager: DatabaseManager, chatRoomId: String?, limit: Int,
                         olderThanDate: Long): ArrayList<ChatMessageBean> = with(dbManager) {
        return queryMessages(chatRoomId, limit, olderThanDate, -1L)
    }

    /**
     * Returns messages strictly newer than actualOldestDate, newest first. The query sorts in
     * descending order before LIMIT applies, so when more than limit newer messages exist, the
     * ones nearest actualOldestDate are left out.
     */
    fun getNewerMessages(dbManager: DatabaseManager, chatRoomId: String?, limit: Int,
                         actualOldestDate: Long): ArrayList<ChatMessageBean> = with(dbManager) {
        return queryMessages(chatRoomId, limit, -1L, actualOldestDate)
    }

    /**
     * Returns every unseen message across all rooms, with no ORDER BY.
     */
    fun getUnseen(dbManager: DatabaseManager): ArrayList<ChatMessageBean> = with(dbManager) {
        val myDb = databaseHelper.readableDatabase
        val resultList = ArrayList<ChatMessageBean>()

        val queryBuilder = StringBuilder()
        queryBuilder.append("SELECT * FROM chat_table")

        queryBuilder.append(" WHERE seen ='0'")

        val cursor = myDb.rawQuery(queryBuilder.toString(), null)

        if (cursor.moveToFirst()) {
            do {
                val chatMessage = infoFromCursor(cursor, 0)
                resultList.add(chatMessage)
            } while (cursor.moveToNext())
        }
        if (!cursor.isClosed) {
            cursor.close()
        }

        return resultList
    }

    /**
     * Counts unseen messages in all rooms not sent by currentUserId. COUNT returns one row even
     * when nothing matches, and that row holds 0. A null currentUserId is bound as "null". A row
     * whose sender is NULL is never counted, because NULL != ? is not true.
     */
    fun countUnseenFromOthers(dbManager: DatabaseManager, currentUserId: String?): Int = with(dbManager) {
        val myDb = databaseHelper.readableDatabase

        val queryBuilder = StringBuilder()
        queryBuilder.append("SELECT COUNT(_id) ")
        queryBuilder.append("FROM chat_table")

        queryBuilder.append(" WHERE seen ='0'")
        queryBuilder.append(" AND sender !=?")

        val cursor = myDb.rawQuery(queryBuilder.toString(), arrayOf(currentUserId.toString()))
        var count = 0

        if (cursor.moveToFirst()) {
            count = cursor.getInt(0)
        }

        if (!cursor.isClosed) {
            cursor.close()
        }
        return count
    }

    /**
     * Counts the unseen messages of one room, leaving out those sent by senderUserId, so passing a
     * user's id counts only what others sent in that room.
     */
    fun countUnseen(dbManager: DatabaseManager, chatRoomId: String?, senderUserId: String?): Int = with(dbManager) {
        val myDb = databaseHelper.writableDatabase

        val queryBuilder = StringBuilder()
        queryBuilder.append("SELECT COUNT(_id) ")
        queryBuilder.append("FROM chat_table")

        queryBuilder.append(" WHERE room =?")

        queryBuilder.append(" AND sender !=?")

        queryBuilder.append(" AND seen ='0'")

        val cursor = myDb.rawQuery(queryBuilder.toString(), arrayOf(chatRoomId.toString(), senderUserId.toString()))
        var count = 0

        if (cursor.moveToFirst()) {
            count = cursor.getInt(0)
        }

        if (!cursor.isClosed) {
            cursor.close()
        }
        return count
    }

    /**
     * Returns the unseen messages of one room whose view_type is 46, each with its sender's public
     * profile attached. The inner join drops any message whose sender has no user_public_table
     * row. chat_table is listed first, so SELECT * puts its columns first, and infoFromCursor
     * therefore reads from offset 0.
     */
    fun getUnseenForMatch(dbManager: DatabaseManager, chatRoomId: String?): ArrayList<ChatMessageBean> = with(dbManager) {
        val myDb = databaseHelper.readableDatabase
        val resultList = ArrayList<ChatMessageBean>()

        val queryBuilder = StringBuilder()
        queryBuilder.append("SELECT * ")
        queryBuilder.append("FROM chat_table, user_public_table")

        queryBuilder.append(" WHERE room =?")
        queryBuilder.append(" AND user_public_table._id = chat_table.sender")
        queryBuilder.append(" AND view_type ='46'")
        queryBuilder.append(" AND seen ='0'")

        Logger.instance.logVerbose("Tamed", "getUnseenChatMessagesForMatchId query " + queryBuilder.toString())

        val cursor = myDb.rawQuery(queryBuilder.toString(), arrayOf(chatRoomId.toString()))

        if (cursor.moveToFirst()) {
            do {
                val chatMessage = infoFromCursor(cursor, 0)
                // the user columns follow the chat columns in the joined cursor
                chatMessage.senderUserBean = UserPublicDao.readUser(cursor, ChatTable.instance.fieldCount)
                resultList.add(chatMessage)
            } while (cursor.moveToNext())
        }
        if (!cursor.isClosed) {
            cursor.close()
        }

        return resultList
    }

    /**
     * Sets seen for one message. ContentValues stores the Boolean true as 1, the value that
     * infoFromCursor reads as seen. An id that matches no row updates nothing, and this is not
     * reported.
     */
    fun markSeen(dbManager: DatabaseManager, messageId: String?): Unit = with(dbManager) {
        val myDb = databaseHelper.writableDatabase

        myDb.beginTransaction()
        try {
            val values = ContentValues()
            values.put("seen", true)
            myDb.update("chat_table", values, "_id = ?", arrayOf(messageId))
            myDb.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to updateChatMessageToSeen()", e)
        } finally {
            myDb.endTransaction()
        }

    }

}
