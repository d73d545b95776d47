/*
 * Persists single rides in SQLite and reads them back together with their origin and destination
 * POIs. insertRides writes a batch with one compiled statement in one transaction, and insertRide
 * passes a single ride through it. Absent values are written as sentinels: 0 for the departure
 * time, an empty string for the role and -1 for the search times. queryRides maps some of these
 * back on read. queryRides is the one read path for full rides, filtered by id, by day or both,
 * while the id lookup, delete and update methods issue their own short statements.
 */
package app.database

import android.content.ContentValues
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import app.database2.DbTableDefinition
import app.database2.DbTableField
import app.model.ride.RideBean
import app.util.toDate
import app.util.DateUtils
import app.util.Logger
import java.util.Date

object RideTable {
    // Callers reach the table as RideTable.instance as well.
    val instance: RideTable get() = this

    /**
     * Column order here fixes the bind positions in insertRides and the cursor positions in
     * queryRides, and the ride columns must precede the joined POI columns.
     */
    private val table = DbTableDefinition(
        name = "ride_table",
        fields = listOf(
            DbTableField(name = "_id", type = "TEXT PRIMARY KEY"),
            DbTableField(name = "origin_poi_id", type = "TEXT"),
            DbTableField(name = "destination_poi_id", type = "TEXT"),
            DbTableField(name = "expected_departure_time", type = "REAL"),
            DbTableField(name = "role", type = "TEXT"),
            DbTableField(name = "last_match_search", type = "REAL"),
            DbTableField(name = "last_match_search_terminated", type = "REAL"),
            DbTableField(name = "is_fully_feasible_in_public_transport", type = "INTEGER")
        )
    )

    fun createTable(db: SQLiteDatabase) {
        // The CREATE statement is built from the same definition used for binding and reading.
        db.execSQL(table.createTableSql())
    }

    fun dropTable(db: SQLiteDatabase) {
        db.execSQL(table.dropTableSql())
    }

    /**
     * Insert all rides to the database
     *
     * @param list All rides that should get inserted into the database
     */
    fun insertRides(dbManager: DatabaseManager, list: ArrayList<RideBean>): Unit = with(dbManager) {
        // One writable connection, one compiled INSERT and one transaction cover the whole list.
        val db = databaseHelper.writableDatabase
        val insertSql = table.createInsertSql()
        val statement = db.compileStatement(insertSql)
        db.beginTransaction()
        try {
        for (r in list) {
            statement.clearBindings()
            statement.bindString(table.getFieldIndex("_id"), r.id)
            statement.bindString(table.getFieldIndex("origin_poi_id"), r.originPoiId)
            statement.bindString(table.getFieldIndex("destination_poi_id"), r.destinationPoiId)
            // A missing departure time is stored as 0, which queryRides reads back as a Date at
            // epoch millisecond 0, not as null.
            statement.bindLong(table.getFieldIndex("expected_departure_time"), r.expectedDepartureTime?.time ?: 0L)
            // A missing role is stored as an empty string; queryRides turns null or empty text
            // back into a null role.
            statement.bindString(table.getFieldIndex("role"), r.role?.name ?: "")
            // -1 marks a search time that was never set. Reading it back goes through
            // toDate.
            statement.bindLong(table.getFieldIndex("last_match_search"), r.lastMatchSearch?.time ?: -1L)
            // Same -1 convention as last_match_search.
            statement.bindLong(table.getFieldIndex("last_match_search_terminated"), r.lastMatchSearchTerminated?.time ?: -1L)
            // The boolean is stored as 1 or 0, and queryRides treats only 1 as true.
            statement.bindLong(table.getFieldIndex("is_fully_feasible_in_public_transport"), if (r.isFullyFeasibleInPublicTransport) 1L else 0L)

            try {
                // Constraint violations, such as a duplicate _id, are logged and that ride is
                // skipped while the rest of the batch continues.
                statement.executeInsert()
            } catch (e: SQLiteConstraintException) {
                Logger.instance.logError("Tamed", "DBManager.insertRides", e)
            }
        }
        // If any other exception escapes the loop, this line is skipped and endTransaction rolls
        // the whole batch back.
        db.setTransactionSuccessful()
        } finally {
            // The statement is closed before the transaction ends, on both the success and the
            // failure path.
            statement.close()
            db.endTransaction()
        }
    }

    /**
     * Insert a single ride to the table
     */
    fun insertRide(dbManager: DatabaseManager, rideBean: RideBean): Unit = with(dbManager) {
        // Wrapping the ride in a one-element list reuses the batch insert, so the duplicate
        // handling is the same.
        val singletonList = ArrayList<RideBean>().apply {
            add(rideBean)
        }
        insertRides(this, singletonList)
    }

    /**
     * This method is able to query all rides from the database or a specific ride by specifying its id.
     */
    fun queryRides(dbManager: DatabaseManager, rideId: String? = null, date: Date? = null): ArrayList<RideBean> = with(dbManager) {
        // With no arguments, every ride that has both POIs present in poi_table is returned,
        // sorted by expected departure time.
        val db = databaseHelper.readableDatabase
        val rides = ArrayList<RideBean>()

        // Build a query with RIDES INNER JOINED with two separate POIs
        val queryRides = StringBuilder().apply {
            append("SELECT * FROM ride_table")
            append(" INNER JOIN poi_table origin_table")
            append(" ON origin_poi_id = origin_table._id")
            append(" INNER JOIN poi_table destination_table")
            append(" ON destination_poi_id = destination_table._id")

            // The id goes through a placeholder and is bound from selectionArgs.
            if (rideId != null) {
                append(" WHERE ride_table._id = ?")
            }

            if (date != null) {
                // Getting all rides which are on the given day
                append(if (rideId != null) " AND" else " WHERE")
                // The day bounds are written into the SQL as millisecond numbers rather than
                // bound, because selectionArgs carries only the ride id. Both comparisons are
                // strict, so a ride exactly at either bound is left out.
                append(" ride_table.expected_departure_time <'${DateUtils.endOfDay(date).time}'")
                append(" AND ride_table.expected_departure_time >'${DateUtils.truncateToDay(date).time}'")
            }

            // Sorting is ascending, so the earliest departure comes first in the returned list.
            append(" ORDER BY expected_departure_time ASC")
        }.toString()
        // The arguments array has an entry only when the id placeholder was added.
        val selectionArgs = if (rideId != null) arrayOf(rideId) else null

        val cursor = db.rawQuery(queryRides, selectionArgs)

        if (cursor.moveToFirst()) {
            do {
                val ride = RideBean()

                // Ride columns lead the joined row, so the definition's indexes serve as cursor
                // positions.
                ride.id = cursor.getString(table.getColumnIndex("_id"))
                ride.originPoiId = cursor.getString(table.getColumnIndex("origin_poi_id"))
                ride.destinationPoiId = cursor.getString(table.getColumnIndex("destination_poi_id"))
                ride.expectedDepartureTime = Date(cursor.getLong(table.getColumnIndex("expected_departure_time")))
                // A non-empty role must match an enum constant name exactly; otherwise valueOf
                // throws IllegalArgumentException.
                ride.role = cursor.getString(table.getColumnIndex("role")).run {
                    if (isNullOrEmpty()) null else RideBean.RideRole.valueOf(this)
                }
                // The stored millisecond value, including the -1 sentinel, is handed to toDate.
                ride.lastMatchSearch = cursor.getLong(table.getColumnIndex("last_match_search")).run {
                    toDate()
                }
                ride.lastMatchSearchTerminated = cursor.getLong(table.getColumnIndex("last_match_search_terminated")).run {
                    toDate()
                }
                // Only a stored 1 reads as true.
                ride.isFullyFeasibleInPublicTransport = cursor.getLong(table.getColumnIndex("is_fully_feasible_in_public_transport")) == 1L
                // Some attributes of this ride are uninitialized by default since this information is
                // stored in linked POI table
                val originPoi = PoiDao.readPoi(cursor, table.fieldCount)
                // The destination POI columns follow the ride columns and then the origin POI
                // columns.
                val destinationPoi = PoiDao.readPoi(cursor,
                        table.fieldCount + PoiDao.countPois())
                ride.originPoi = originPoi
                ride.destinationPoi = destinationPoi

                rides.add(ride)
            } while (cursor.moveToNext())
        }

        // The cursor is closed after every row has been read.
        if (!cursor.isClosed) {
            cursor.close()
        }

        return rides
    }

    /**
     * This method query all rides from the database which are from a specific day.
     * If there is no date set, all rides are returned.
     */
    fun getRidesByDate(dbManager: DatabaseManager, date: Date?=null): ArrayList<RideBean> = with(dbManager) {
        // With a null date and no ride id this returns every joined ride.
        return queryRides(this, null, date)
    }

    /**
     * A null poiId returns every ride id; otherwise only rides that start or end at that POI. The
     * two placeholders are both bound to the same id.
     */
    fun getRideIds(dbManager: DatabaseManager, poiId: String?): ArrayList<String> = with(dbManager) {
        val db = databaseHelper.readableDatabase
        val rideIds = ArrayList<String>()

        val queryBuilder = StringBuilder().apply {
            append("SELECT _id FROM ride_table")
            if (poiId != null) {
                append(" WHERE ride_table.origin_poi_id = ?")
                append(" OR ride_table.destination_poi_id = ?")
            }
        }
        val selectionArgs = if (poiId != null) arrayOf(poiId, poiId) else null

        val cursor = db.rawQuery(queryBuilder.toString(), selectionArgs)

        // Only _id is selected, so column 0 holds the id.
        if (cursor.moveToFirst()) {
            do {
                rideIds.add(
                    cursor.getString(0)
                )
            } while (cursor.moveToNext())
        }

        if (!cursor.isClosed) {
            cursor.close()
        }

        return rideIds
    }

    /**
     * This method delete all rides from the database
     */
    fun deleteAllRides(dbManager: DatabaseManager): Unit = with(dbManager) {
        // Deletes every row in one transaction; an already empty table is not an error.
        val db = databaseHelper.writableDatabase

        db.beginTransaction()
        try {
            db.delete("ride_table", null, null)
            db.setTransactionSuccessful()
        } catch (ex: Exception) {
            // Failures are logged and not rethrown, and the transaction rolls back.
            Logger.instance.logError("Tamed", "Error while trying to deleteAllRides()", ex)
        } finally {
            db.endTransaction()
        }
    }

    /**
     * This method delete a ride with the given id from the database
     */
    fun deleteRide(dbManager: DatabaseManager, id: String?): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase

        db.beginTransaction()
        try {
            // A null id becomes the text "null" through toString before it is bound.
            db.delete("ride_table", "_id=?", arrayOf(id.toString()))
            db.setTransactionSuccessful()
        } catch (ex: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteRide()", ex)
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Update the last_match_search_terminated column of a ride
     */
    fun updateLastMatchSearchTerminated(dbManager: DatabaseManager, rideId: String?, date: Date?): Unit = with(dbManager) {
        // Changes only the one column for the row with the given _id, leaving the other fields as
        // they are.
        val db = databaseHelper.writableDatabase

        db.beginTransaction()
        try {
            val values = ContentValues()
            // A null date stores SQL NULL here, unlike the -1 that insertRides writes for a
            // missing time.
            values.put("last_match_search_terminated", date?.time)

            // If no row has this id, the update changes nothing and raises no error.
            db.update("ride_table", values, "_id = ?",
                arrayOf(rideId))
            db.setTransactionSuccessful()
        } catch (ex: Exception) {
            // Errors are logged and swallowed, and the transaction rolls back.
            Logger.instance.logError("Tamed", "Error while trying to updateChatMessageToSeen()", ex)
        } finally {
            db.endTransaction()
        }
    }
}
