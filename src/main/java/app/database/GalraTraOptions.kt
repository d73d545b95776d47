/*
 * Reads and writes marketing_survey_table rows as GalraTraOption objects through extension
 * functions on DatabaseManager. Each row holds a name, its displayed text and a JSON array column.
 * getGalraTraOptions rebuilds options from that JSON with GalraTraOption.fromJson.
 * insertGalraTraOptions writes the column from option.toJson(). Both write paths use one
 * transaction, so a failure before setTransactionSuccessful rolls the whole batch back.
 */
package app.database

import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteStatement
import app.model.GalraTraOption
import app.util.Logger
import java.util.ArrayList

fun DatabaseManager.deleteAllGalraTraOptions2() {
    databaseHelper.writableDatabase.beginTransaction()
    try {
        // Passing a null where clause deletes every row. If the delete throws, the error is logged
        // and the transaction ends without being marked successful.
        databaseHelper.writableDatabase.delete("marketing_survey_table", null, null)
        databaseHelper.writableDatabase.setTransactionSuccessful()
    } catch (e: Exception) {
        Logger.instance.logError("Tamed", "Error while trying to deleteAllGalraTraOptions()", e)
    } finally {
        databaseHelper.writableDatabase.endTransaction()
    }
}

/**
 * Returns every stored row in cursor order, or an empty list when the table has no rows.
 */
fun DatabaseManager.getGalraTraOptions(): java.util.ArrayList<GalraTraOption> {
    val result: java.util.ArrayList<GalraTraOption> = java.util.ArrayList<GalraTraOption>()
    var query = ""
    query += "SELECT * FROM marketing_survey_table"
    val cursor: Cursor = databaseHelper.readableDatabase.rawQuery(query, null)
    if (cursor.moveToFirst()) {
        do {
            // Column positions are looked up on GalraTraTable.schema by name, not on the cursor
            // itself.
            val name: String = cursor.getString(GalraTraTable.schema.getColumnIndex("name"))
            val displayedText: String = cursor.getString(GalraTraTable.schema.getColumnIndex("displayed_text"))
            val subcategoriesJson: String = cursor.getString(GalraTraTable.schema.getColumnIndex("subcategories_json_array"))
            val subcategories: List<GalraTraOption>? = GalraTraOption.fromJson(subcategoriesJson)
            result.add(GalraTraOption(name, displayedText, subcategories))
        } while (cursor.moveToNext())
    }
    if (!cursor.isClosed) {
        cursor.close()
    }
    return result
}

fun DatabaseManager.insertGalraTraOptions(options: List<GalraTraOption>) {
    val sql: String = GalraTraTable.schema.createInsertSql()
    // The statement is compiled once and reused for each option. Bindings are cleared on every
    // pass, so no value carries over from the previous option.
    val statement: SQLiteStatement = databaseHelper.writableDatabase.compileStatement(sql)
    databaseHelper.writableDatabase.beginTransaction()
    try {
    for (option in options) {
        statement.clearBindings()
        statement.bindString(GalraTraTable.schema.getFieldIndex("name"), option.name)
        statement.bindString(GalraTraTable.schema.getFieldIndex("displayed_text"), option.displayedText)
        statement.bindString(GalraTraTable.schema.getFieldIndex("subcategories_json_array"), option.toJson())
        // name is the primary key, so inserting an existing name raises a constraint error. That
        // row is logged and skipped, and the remaining options are still inserted and committed.
        try {
            statement.executeInsert()
        } catch (e: SQLiteConstraintException) {
            Logger.instance.logError("Tamed", "DBManager.insertGalraTraOptions", e)
        }
    }
    databaseHelper.writableDatabase.setTransactionSuccessful()
    } finally {
        statement.close()
        databaseHelper.writableDatabase.endTransaction()
    }
}
