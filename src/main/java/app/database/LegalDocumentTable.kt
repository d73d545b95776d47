/*
 * Stores versions of legal documents in legal_document_table, one row per name and update time.
 * Each row is mapped to and from RideReminder: title holds the name, date holds the update time in
 * milliseconds, note holds local_uri, and enabled holds is_accepted as 1 or 0. Every operation
 * takes a DatabaseManager and uses its helper. Reads select the newest version by update_time.
 * Writes use transactions that commit only when the statement returns without error.
 */
package app.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import app.database2.DbTableDefinition
import app.database2.DbTableField
import app.model.RideReminder
import app.util.Logger
import java.util.Date

object LegalDocumentTable {

    /**
     * _id is assigned by SQLite, so inserts never bind it.
     */
    private val schema = DbTableDefinition(
        name = "legal_document_table",
        fields = listOf(
            DbTableField("_id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"),
            DbTableField("name", "TEXT"),
            DbTableField("update_time", "TEXT"),
            DbTableField("local_uri", "TEXT"),
            DbTableField("is_accepted", "TEXT"),
        )
    )

    fun createTable(db: SQLiteDatabase) {
        db.execSQL(schema.createTableSql())
    }

    fun dropTable(db: SQLiteDatabase) {
        db.execSQL(schema.dropTableSql())
    }


    /**
     * Removes every version stored under the given name.
     */
    fun deleteLegalDocument2(dbManager: DatabaseManager, name: String?): Unit = with(dbManager) {
        val database = databaseHelper.writableDatabase
        database.beginTransaction()
        try {
            database.delete("legal_document_table", "name = ?", arrayOf(name))
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteLegalDocument()", e)
        } finally {
            database.endTransaction()
        }
    }


    /**
     * Returns the version with the largest update_time for the name, or null when no row has that
     * name.
     */
    fun getLegalDocument(dbManager: DatabaseManager, name: String): RideReminder? = with(dbManager) {
        val database = databaseHelper.readableDatabase
        val query = "SELECT * FROM legal_document_table " +
                "WHERE name=? " +
                "ORDER BY update_time DESC " +
                "LIMIT 1"
        Logger.instance.logVerbose("Tamed", "user_sync query = $query")
        val cursor: Cursor = database.rawQuery(query, arrayOf(name))
        var legalDocumentBean: RideReminder? = null
        if (cursor.moveToFirst()) {
            legalDocumentBean = RideReminder()
            legalDocumentBean.title = cursor.getString(LegalDocumentTable.schema.getColumnIndex("name"))
            // update_time is read back as milliseconds since the epoch, matching the long that
            // insertLegalDocument binds.
            legalDocumentBean.date = Date(cursor.getLong(LegalDocumentTable.schema.getColumnIndex("update_time")))
            legalDocumentBean.note = cursor.getString(LegalDocumentTable.schema.getColumnIndex("local_uri"))
            legalDocumentBean.enabled = cursor.getLong(LegalDocumentTable.schema.getColumnIndex("is_accepted")) == 1L
        }
        cursor.close()
        return legalDocumentBean
    }

    /**
     * Inserts one version.
     */
    fun insertLegalDocument(dbManager: DatabaseManager, legalDocument: RideReminder): Unit = with(dbManager) {
        val database = databaseHelper.writableDatabase
        val sql = LegalDocumentTable.schema.createInsertSql()
        database.beginTransaction()
        try {
            database.compileStatement(sql).use { statement ->
                statement.clearBindings()
                statement.bindString(LegalDocumentTable.schema.getFieldIndex("name"), legalDocument.title)
                // A missing date is stored as -1, a missing note as an empty string, and enabled
                // as 1 or 0. Example: enabled=true with date at 5000 ms binds 1 and 5000.
                statement.bindLong(LegalDocumentTable.schema.getFieldIndex("update_time"), legalDocument.date?.time ?: -1L)
                statement.bindString(LegalDocumentTable.schema.getFieldIndex("local_uri"), legalDocument.note ?: "")
                statement.bindLong(LegalDocumentTable.schema.getFieldIndex("is_accepted"), (if (legalDocument.enabled) 1 else 0).toLong())
                try {
                    statement.executeInsert()
                } catch (e: SQLiteConstraintException) {
                    Logger.instance.logError("Tamed", "DBManager.insertLegalDocuments", e)
                }
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Reports whether the newest version of the name is accepted. The result defaults to true when
     * the name has no rows. Example: rows (update_time 100, is_accepted 0) and (200, 1) give true,
     * because the first row in descending order is the one at 200.
     */
    fun isLastAccepted(dbManager: DatabaseManager, name: String): Boolean = with(dbManager) {
        val database = databaseHelper.readableDatabase
        val query = "SELECT is_accepted FROM legal_document_table " +
                "WHERE name=? " +
                "ORDER BY update_time DESC"
        Logger.instance.logVerbose("Tamed", "user_sync query = $query")
        val cursor = database.rawQuery(query, arrayOf(name))
        var isAccepted = true
        if (cursor.moveToFirst()) {
            isAccepted = cursor.getLong(0) == 1L
        }
        Logger.instance.logVerbose("Tamed", "user_sync query isLastAccept = $isAccepted")
        cursor.close()
        return isAccepted
    }

    /**
     * Matches name, update time and acceptance exactly. It encodes the values the same way
     * insertLegalDocument does, so a null date compares as -1 and enabled compares as 1 or 0. Any
     * matching row counts.
     */
    fun isLegalDocumentPresent(dbManager: DatabaseManager, legalDocumentBean: RideReminder): Boolean = with(dbManager) {
        val database = databaseHelper.readableDatabase
        val query = "SELECT * FROM legal_document_table " +
                "WHERE name=? " +
                "AND update_time=? " +
                "AND is_accepted=?"
        Logger.instance.logVerbose("Tamed", "user_sync query = $query")
        val cursor = database.rawQuery(
            query,
            arrayOf(
                "${legalDocumentBean.title}",
                "${legalDocumentBean.date?.time ?: -1L}",
                "${if (legalDocumentBean.enabled) 1 else 0}"
            )
        )
        val isPresent = cursor.count > 0
        Logger.instance.logVerbose("Tamed", "user_sync query isPresent = $isPresent")
        cursor.close()
        return isPresent
    }



    /**
     * Marks only the version whose update_time equals the given date in milliseconds. Returns the
     * number of rows changed, so 0 means no row matched or the update threw before rowCount was
     * set.
     */
    fun setAcceptedLegalDocument2(dbManager: DatabaseManager, name: String, updateTime: Date): Int = with(dbManager) {
        val database = databaseHelper.writableDatabase
        database.beginTransaction()
        var rowCount = 0
        try {
            val values = ContentValues()
            values.put("is_accepted", 1)
            rowCount = database.update(
                "legal_document_table",
                values,
                "name = ? AND update_time = ?",
                arrayOf(name, updateTime.time.toString())
            )
            Logger.instance.logVerbose("Tamed", "DBLegalDocumentTable.setAcceptedLegalDocument count = $rowCount")
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to setAcceptedLegalDocument()", e)
        } finally {
            database.endTransaction()
        }
        return rowCount
    }

    /**
     * Sets local_uri on every version stored under the name, not only the newest one. Returns the
     * number of rows changed.
     */
    fun setContentLegalDocument2(dbManager: DatabaseManager, name: String, content: String): Int = with(dbManager) {
        val database = databaseHelper.writableDatabase
        database.beginTransaction()
        var rowCount = 0
        try {
            val values = ContentValues()
            values.put("local_uri", content)
            rowCount = database.update(
                "legal_document_table",
                values,
                "name = ?",
                arrayOf(name)
            )
            Logger.instance.logVerbose("Tamed", "DBLegalDocumentTable.setContentLegalDocument count = $rowCount")
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to setContentLegalDocument()", e)
        } finally {
            database.endTransaction()
        }
        return rowCount
    }


}
