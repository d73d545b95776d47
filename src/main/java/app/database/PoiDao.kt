/*
 * Stores the user's points of interest in one SQLite table and reads them back. Each method that
 * touches the database opens its connection through the DatabaseManager's databaseHelper.
 * insertPois binds each bean by field name inside one transaction, readPoi turns a cursor row back
 * into a PoiUserBean, and getPois builds a filtered, sorted SELECT and passes each row through
 * readPoi. A null kind is written as an empty string and read back as null. Rows flagged as coming
 * from a match invite stay in the table but getPois never returns them.
 */
package app.database

import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import app.database2.DbTableDefinition
import app.database2.DbTableField
import app.poi.PoiUserBean
import app.poi.PoiUserBean.PoiUserKind
import app.util.Logger
import com.google.android.gms.maps.model.LatLng

object PoiDao {
    // Callers reach the table as PoiDao.instance as well.
    val instance: PoiDao get() = this


    // POI table field names
    private val poiTable = DbTableDefinition("poi_table", arrayOf(
            DbTableField("_id", "TEXT PRIMARY KEY"),
            DbTableField("name", "TEXT"),
            DbTableField("latitude", "REAL"),
            DbTableField("longitude", "REAL"),
            DbTableField("accuracy", "REAL"),
            DbTableField("kind", "TEXT"),
            DbTableField("description", "TEXT"),
            DbTableField("street", "TEXT"),
            DbTableField("postal_code", "TEXT"),
            DbTableField("city", "TEXT"),
            DbTableField("country", "TEXT"),
            DbTableField("is_from_match_invite", "INTEGER")).asList())

    fun getTable(): DbTableDefinition {
        return poiTable
    }

    fun createTable(db: SQLiteDatabase) {
        db.execSQL(poiTable.createTableSql())
    }

    fun dropTable(db: SQLiteDatabase) {
        db.execSQL(poiTable.dropTableSql())
    }

    /**
     * index is added to every column position, so the same reader works when the POI columns start
     * at an offset in the cursor. With index 5, _id is read from column 5 plus its position in the
     * definition; getPois passes 0.
     */
    fun readPoi(cursor: Cursor, index: Int): PoiUserBean {
        val poi = PoiUserBean()

        poi.id = cursor.getString(poiTable.getColumnIndex("_id") + index)
        poi.name = cursor.getString(poiTable.getColumnIndex("name") + index)
        val lat = cursor.getDouble(poiTable.getColumnIndex("latitude") + index)
        val lng = cursor.getDouble(poiTable.getColumnIndex("longitude") + index)
        poi.position = LatLng(lat, lng)
        poi.accuracy = cursor.getFloat(poiTable.getColumnIndex("accuracy") + index)
        val poiKind = cursor.getString(poiTable.getColumnIndex("kind") + index)
        // Empty text (a null kind) reads back as null. Otherwise valueOf needs an exact PoiUserKind
        // name; any other text throws IllegalArgumentException.
        poi.kind = if (poiKind.isNullOrEmpty()) null else PoiUserKind.valueOf(poiKind)
        poi.description = cursor.getString(poiTable.getColumnIndex("description") + index)
        poi.street = cursor.getString(poiTable.getColumnIndex("street") + index)
        poi.postalCode = cursor.getString(poiTable.getColumnIndex("postal_code") + index)
        poi.city = cursor.getString(poiTable.getColumnIndex("city") + index)
        poi.country = cursor.getString(poiTable.getColumnIndex("country") + index)
        poi.isFromMatchInvite = cursor.getLong(poiTable.getColumnIndex("is_from_match_invite") + index) == 1L

        return poi
    }

    /**
     * with(dbManager) makes databaseHelper reachable directly. A null where clause deletes every
     * row. On an exception the error is logged and the transaction rolls back, leaving all rows in
     * place.
     */
    fun deleteAllPois(dbManager: DatabaseManager): Unit = with(dbManager) {
        val sqliteDb = databaseHelper.writableDatabase
        sqliteDb.beginTransaction()

        try {
            sqliteDb.delete("poi_table", null, null)
            sqliteDb.setTransactionSuccessful()

        }
        catch (exception: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteAllPoi()", exception)
        }
        finally {
            sqliteDb.endTransaction()
        }
    }

    fun deletePoi2(dbManager: DatabaseManager, id: String?): Unit = with(dbManager) {
        val sqliteDb = databaseHelper.writableDatabase
        sqliteDb.beginTransaction()

        try {
            sqliteDb.delete("poi_table", "_id=?", arrayOf(id))
            sqliteDb.setTransactionSuccessful()
        }
        catch (exception: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deletePoi()", exception)
        }
        finally {
            sqliteDb.endTransaction()
        }
    }

    fun getPois(dbManager: DatabaseManager, id: String? = null, kind: PoiUserKind? = null): ArrayList<PoiUserBean> = with(dbManager) {
        val database = databaseHelper.readableDatabase
        val poiBeanArrayList = ArrayList<PoiUserBean>()

        val sqlQuery = StringBuilder()

        sqlQuery.append("SELECT *")
        sqlQuery.append(" FROM poi_table")

        // firstTagAdded picks WHERE for the first condition and AND for each later one. With id
        // "a" and kind home the text becomes SELECT * FROM poi_table WHERE _id =? AND kind ='home'
        // AND is_from_match_invite !='1', followed by the ORDER BY.
        var firstTagAdded = false
        if (id != null) {
            sqlQuery.append(" WHERE _id =?")
            firstTagAdded = true
        }
        if (kind != null) {
            // The kind filter is written into the SQL text as the enum name, while id goes in as a
            // bound argument matched to the single ? above.
            sqlQuery.append(" ${if (!firstTagAdded) "WHERE" else "AND"} kind ='${kind.name}'")
            firstTagAdded = true
        }

        // This condition is always added, so invite rows are excluded from every query. The
        // INTEGER column's affinity turns the text '1' into 1 before the comparison.
        sqlQuery.append(" ${if (!firstTagAdded) "WHERE" else "AND"} is_from_match_invite !='1'")

        // Sort the results : Home first, then Work, then other pois, finally each group is ordered alphabetically
        sqlQuery.append(" ORDER BY CASE")
                .append(" WHEN kind='${PoiUserKind.home}' THEN 1")
                .append(" WHEN kind='${PoiUserKind.work}' THEN 2")
                .append(" WHEN kind='${PoiUserKind.other}' THEN 3")
                .append(" WHEN kind='${PoiUserKind.unknown}' THEN 4")
                .append(" ELSE 5")
                .append(" END")
                .append(", name COLLATE NOCASE ASC")

        // The argument array is passed only when id was set, which keeps it in step with the ?
        // placeholder.
        val cursor = database.rawQuery(sqlQuery.toString(), if (id != null) arrayOf(id) else null)
        try {
        if (cursor.moveToFirst()) {
            do {
                poiBeanArrayList.add(readPoi(cursor, 0))
            }
            while (cursor.moveToNext())
        }
        }
        finally {
        if (!cursor.isClosed) {
            cursor.close()
        }
        }

        return poiBeanArrayList
    }

    /**
     * Returns poiTable.fieldCount from the table definition. No query runs, so the value does not
     * depend on how many rows are stored.
     */
    fun countPois(): Int {
        return poiTable.fieldCount
    }

    /**
     * Wraps the single bean in a list so it shares insertPois' transaction and constraint
     * handling.
     */
    fun insertPoi(dbManager: DatabaseManager, poiBean: PoiUserBean): Unit = with(dbManager) {
        val poisList = ArrayList<PoiUserBean>()
        poisList.add(poiBean)
        insertPois(this, poisList)
    }

    /**
     * Insert POIs in the database.
     */
    fun insertPois(dbManager: DatabaseManager, poiList: ArrayList<PoiUserBean>): Unit = with(dbManager) {
        val sqliteDb = databaseHelper.writableDatabase
        // Insert all points
        val sql = poiTable.createInsertSql()

        // Unlike insertPartner, the statement is compiled before the transaction begins. It is
        // reused for every bean, and clearBindings resets it each time.
        val statement = sqliteDb.compileStatement(sql)

        // Begin transaction
        sqliteDb.beginTransaction()
        try {

        for (poiBean in poiList) {
            statement.clearBindings()
            statement.bindString(poiTable.getFieldIndex("_id"), poiBean.id)
            statement.bindString(poiTable.getFieldIndex("name"), poiBean.name)
            statement.bindDouble(poiTable.getFieldIndex("latitude"), poiBean.position?.latitude ?: 0.0)
            statement.bindDouble(poiTable.getFieldIndex("longitude"), poiBean.position?.longitude ?: 0.0)
            statement.bindDouble(poiTable.getFieldIndex("accuracy"), poiBean.accuracy.toDouble())
            // A null kind is stored as an empty string. readPoi turns it back into null, and it
            // matches none of the named kinds in getPois' ORDER BY.
            statement.bindString(poiTable.getFieldIndex("kind"), poiBean.kind?.name ?: "")
            statement.bindString(poiTable.getFieldIndex("description"), poiBean.description)
            statement.bindString(poiTable.getFieldIndex("street"), poiBean.street)
            statement.bindString(poiTable.getFieldIndex("postal_code"), poiBean.postalCode)
            statement.bindString(poiTable.getFieldIndex("city"), poiBean.city)
            statement.bindString(poiTable.getFieldIndex("country"), poiBean.country)
            statement.bindLong(poiTable.getFieldIndex("is_from_match_invite"), if (poiBean.isFromMatchInvite) 1 else 0)

            try {
                // A row that raises SQLiteConstraintException is logged and skipped; the loop
                // continues and the transaction still commits. With three beans where the second
                // hits a constraint, the first and third are stored.
                statement.executeInsert()
            }
            catch (exception: SQLiteConstraintException) {
                Logger.instance.logError("Tamed", "DBManager.insertPoiList", exception)
            }
        }

        // Finish transaction
        sqliteDb.setTransactionSuccessful()
        }
        finally {
            statement.close()
            // Any other exception skips setTransactionSuccessful, so endTransaction rolls back
            // every row of this batch and the exception reaches the caller.
            sqliteDb.endTransaction()
        }
    }
}
