/*
 * Keeps log lines in log_table as a time text and a description. The object creates and drops the
 * table, and through a DatabaseManager it clears every row or reads them all back as formatted
 * strings.
 */
package app.database

import android.database.sqlite.SQLiteDatabase
import app.database2.DbTableDefinition
import app.database2.DbTableField
import app.util.Logger
import java.util.ArrayList

object LogTable {

    private val schema = DbTableDefinition(
        name = "log_table",
        fields = listOf(
            DbTableField("_id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"),
            DbTableField("time", "TEXT"),
            DbTableField("description", "TEXT"),
        )
    )

    fun createTable(db: SQLiteDatabase) {
        db.execSQL(schema.createTableSql())
    }

    fun dropTable(db: SQLiteDatabase) {
        db.execSQL(schema.dropTableSql())
    }


    /**
     * Deletes all rows in one transaction. A failure is logged and rolled back instead of being
     * thrown to the caller.
     */
    fun deleteLogs2(dbManager: DatabaseManager): Unit = with(dbManager) {
        val database = databaseHelper.writableDatabase
        database.beginTransaction()
        try {
            database.delete("log_table", null, null)
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteLogs()", e)
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns one string per row in cursor order, or an empty list for an empty table. Each string
     * joins time and description with " ; ", so the time "12:00" and the description "start"
     * become "12:00 ; start".
     */
    fun getLogs(dbManager: DatabaseManager): ArrayList<String> = with(dbManager) {
        Logger.instance.logVerbose("Tamed", "DBManager.getPoiList()")
        val database = databaseHelper.readableDatabase
        val result = ArrayList<String>()
        var query = ""
        query += "SELECT * FROM log_table"
        val cursor = database.rawQuery(query, null)
        if (cursor.moveToFirst()) {
            do {
                // Column positions come from the table definition, not from the cursor.
                val time = cursor.getString(LogTable.schema.getColumnIndex("time"))
                val description = cursor.getString(LogTable.schema.getColumnIndex("description"))
                result.add("$time ; $description")
            } while (cursor.moveToNext())
        }
        if (!cursor.isClosed) {
            cursor.close()
        }
        return result
    }


}
