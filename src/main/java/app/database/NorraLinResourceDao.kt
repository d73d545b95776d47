/*
 * Stores and loads NorraLinResource records in one SQLite table, using the field list to build the
 * DDL and insert statement and to find bind and cursor positions by column name. insertAll binds
 * each resource into one compiled statement inside a transaction. getAll walks a SELECT * cursor
 * and maps each row back with readRow. A null text value is written as an empty string and a
 * boolean as 0 or 1, so reads give "" rather than null for those columns.
 */
package app.database

import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import app.database2.DbTableDefinition
import app.database2.DbTableField
import norralin.NorraLinResource
import app.util.Logger

/**
 * Persists NorraLinResource rows in one flat table. Field order in the definition is the column
 * order that SELECT * returns and readRow expects.
 */
object NorraLinResourceDao {

    /**
     * Each name here is the key later passed to getFieldIndex and getColumnIndex, so renaming a
     * column means changing every lookup string too.
     */
    private val table = DbTableDefinition(
        "transit_pass_resource_table",
        listOf(
            DbTableField("_id","TEXT PRIMARY KEY"),
            DbTableField("name","TEXT"),
            DbTableField("picture_large_url","TEXT"),
            DbTableField("tile_color","TEXT"),
            DbTableField("required_fields","TEXT"),
            DbTableField("auth_method","TEXT"),
            DbTableField("webview_url","TEXT"),
            DbTableField("has_free_pricing_offer","INTEGER"),
            DbTableField("is_auto_connection","INTEGER"),
            DbTableField("webview_redirect_uri","TEXT")
        )
    )

    fun createTable(db: SQLiteDatabase) = db.execSQL(table.createTableSql())

    fun dropTable(db: SQLiteDatabase) = db.execSQL(table.dropTableSql())

    /**
     * The result is an empty list when the table has no rows, because moveToFirst then returns
     * false and the loop body never runs.
     */
    fun getAll(dbManager: DatabaseManager): ArrayList<NorraLinResource> = with(dbManager) {
        val out = ArrayList<NorraLinResource>()
        val c = databaseHelper.readableDatabase.rawQuery("SELECT * FROM transit_pass_resource_table",null)
        try {
            if(c.moveToFirst())
                do out.add(c.readRow())
                while(c.moveToNext())
        } finally {
            // The finally block closes the cursor even when readRow throws, for example when
            // valueOf meets an unknown auth_method name.
            if(!c.isClosed)
                c.close()
        }
        return out
    }

    /**
     * All resources are written in one transaction with a single compiled statement reused for
     * each item; an insert that breaks a constraint, such as a duplicate _id, is logged and
     * skipped while the other rows still commit.
     */
    fun insertAll(dbManager: DatabaseManager, list: ArrayList<NorraLinResource>): Unit = with(dbManager) {
        val q = table.createInsertSql()
        val db = databaseHelper.writableDatabase
        db.beginTransaction()
        try {
        db.compileStatement(q).use { s ->
        for(p in list) {
            s.clearBindings()
            s.bindString(table.getFieldIndex("_id"),p.id)
            s.bindString(table.getFieldIndex("name"),p.name?:"")
            s.bindString(table.getFieldIndex("picture_large_url"),p.pictureLargeUrl?:"")
            s.bindString(table.getFieldIndex("tile_color"),p.tileColor?:"")
            s.bindString(table.getFieldIndex("required_fields"),NorraLinResource.encode(p.requiredFields))
            // A null authMethod is stored as an empty string, which readRow turns back into form
            // rather than null.
            s.bindString(table.getFieldIndex("auth_method"),p.authMethod?.name?:"")
            s.bindString(table.getFieldIndex("webview_url"),p.webviewUrl?:"")
            s.bindLong(table.getFieldIndex("has_free_pricing_offer"),if(p.hasFreePricingOffer) 1L else 0L)
            s.bindLong(table.getFieldIndex("is_auto_connection"),if(p.isAutoConnection) 1L else 0L)
            s.bindString(table.getFieldIndex("webview_redirect_uri"),p.webviewRedirectUri?:"")
            try { s.executeInsert() }
            catch (e: SQLiteConstraintException) { Logger.logError("AppLog", "DBManager.insertNorraLinResources", e) }
        }
        }
        // This is reached only after the loop finishes; any exception other than a constraint
        // error skips it, and endTransaction then rolls back every insert from this call.
        db.setTransactionSuccessful()
        } finally { db.endTransaction() }
    }

    /**
     * If the delete throws, the error is logged and endTransaction rolls the delete back, so the
     * table is left unchanged.
     */
    fun deleteAll(dbManager: DatabaseManager): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase
        db.beginTransaction()
        try {
            db.delete("transit_pass_resource_table", null, null)
            db.setTransactionSuccessful()
        }
        catch (e: Exception) { Logger.logError("AppLog", "Error while trying to delete All Transit Pass Resources()", e) }
        finally { db.endTransaction() }
    }

    /**
     * Offset i is added to every column index, so the same reader could map a row whose columns
     * start later in the cursor; getAll uses the default of 0.
     */
    private fun Cursor.readRow(i: Int = 0): NorraLinResource {
        val r = NorraLinResource()
        r.id = getString(i+table.getColumnIndex("_id"))
        r.name = getString(i+table.getColumnIndex("name"))
        r.pictureLargeUrl = getString(i+table.getColumnIndex("picture_large_url"))
        r.tileColor = getString(i+table.getColumnIndex("tile_color"))
        r.requiredFields = NorraLinResource.decode(getString(i+table.getColumnIndex("required_fields")))
        // A NULL or empty column falls back to form; otherwise the stored text must match an enum name
        // exactly.
        r.authMethod = getString(i+ table.getColumnIndex("auth_method"))?.takeIf { it.isNotEmpty() }?.run {
            NorraLinResource.AuthMethod.valueOf(this)
        }?: NorraLinResource.AuthMethod.form
        r.webviewUrl = getString(i+table.getColumnIndex("webview_url"))
        r.hasFreePricingOffer = getLong(i+ table.getColumnIndex("has_free_pricing_offer")) == 1L
        r.isAutoConnection = getLong(i+ table.getColumnIndex("is_auto_connection")) == 1L
        r.webviewRedirectUri = getString(i+table.getColumnIndex("webview_redirect_uri"))
        return r
    }

}
