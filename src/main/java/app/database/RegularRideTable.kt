/*
 * Stores weekly regular rides in one SQLite table in which each weekday takes a fixed block of six
 * columns: departure hour and minute, return hour and minute, and two enabled flags.
 * insertRegularRides is the only write path for rows; insertRegularRide wraps a single ride in a
 * list and hands it on. Writing binds columns by position with one precompiled statement inside
 * one transaction, and reading walks the same positions back. getAllRegularRides joins each ride
 * to its origin and destination POIs, so the ride columns must keep their order and come before
 * the POI columns.
 */
package app.database

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import app.database2.DbTableDefinition
import app.database2.DbTableField
import app.model.ride.RegularRide
import app.model.ride.RegularRideTime
import app.util.Logger

/**
 * Object to represent the DB-table of RegularRideBeans
 */
object RegularRideTable {
    /**
     * The order of this list sets the position of every column that the insert and read loops step
     * through. The seven day blocks must stay contiguous and in the order Monday to Sunday, and
     * that order must match the declaration order of RegularRideTime.Weekday.
     */
    private val table = DbTableDefinition(
        name = "regular_ride_table",
        fields = listOf(
            DbTableField(name = "_id", type = "TEXT PRIMARY KEY"),
            DbTableField(name = "origin_poi_id", type = "TEXT"),
            DbTableField(name = "destination_poi_id", type = "TEXT"),
            DbTableField(name = "monday_depart_hour", type = "REAL"),
            DbTableField(name = "monday_depart_minute", type = "REAL"),
            DbTableField(name = "monday_return_hour", type = "REAL"),
            DbTableField(name = "monday_return_minute", type = "REAL"),
            DbTableField(name = "monday_is_departure_enabled", type = "INTEGER"),
            DbTableField(name = "monday_is_return_enabled", type = "INTEGER"),
            DbTableField(name = "tuesday_depart_hour", type = "REAL"),
            DbTableField(name = "tuesday_depart_minute", type = "REAL"),
            DbTableField(name = "tuesday_return_hour", type = "REAL"),
            DbTableField(name = "tuesday_return_minute", type = "REAL"),
            DbTableField(name = "tuesday_is_departure_enabled", type = "INTEGER"),
            DbTableField(name = "tuesday_is_return_enabled", type = "INTEGER"),
            DbTableField(name = "wednesday_depart_hour", type = "REAL"),
            DbTableField(name = "wednesday_depart_minute", type = "REAL"),
            DbTableField(name = "wednesday_return_hour", type = "REAL"),
            DbTableField(name = "wednesday_return_minute", type = "REAL"),
            DbTableField(name = "wednesday_is_departure_enabled", type = "INTEGER"),
            DbTableField(name = "wednesday_is_return_enabled", type = "INTEGER"),
            DbTableField(name = "thursday_depart_hour", type = "REAL"),
            DbTableField(name = "thursday_depart_minute", type = "REAL"),
            DbTableField(name = "thursday_return_hour", type = "REAL"),
            DbTableField(name = "thursday_return_minute", type = "REAL"),
            DbTableField(name = "thursday_is_departure_enabled", type = "INTEGER"),
            DbTableField(name = "thursday_is_return_enabled", type = "INTEGER"),
            DbTableField(name = "friday_depart_hour", type = "REAL"),
            DbTableField(name = "friday_depart_minute", type = "REAL"),
            DbTableField(name = "friday_return_hour", type = "REAL"),
            DbTableField(name = "friday_return_minute", type = "REAL"),
            DbTableField(name = "friday_is_departure_enabled", type = "INTEGER"),
            DbTableField(name = "friday_is_return_enabled", type = "INTEGER"),
            DbTableField(name = "saturday_depart_hour", type = "REAL"),
            DbTableField(name = "saturday_depart_minute", type = "REAL"),
            DbTableField(name = "saturday_return_hour", type = "REAL"),
            DbTableField(name = "saturday_return_minute", type = "REAL"),
            DbTableField(name = "saturday_is_departure_enabled", type = "INTEGER"),
            DbTableField(name = "saturday_is_return_enabled", type = "INTEGER"),
            DbTableField(name = "sunday_depart_hour", type = "REAL"),
            DbTableField(name = "sunday_depart_minute", type = "REAL"),
            DbTableField(name = "sunday_return_hour", type = "REAL"),
            DbTableField(name = "sunday_return_minute", type = "REAL"),
            DbTableField(name = "sunday_is_departure_enabled", type = "INTEGER"),
            DbTableField(name = "sunday_is_return_enabled", type = "INTEGER"),
            DbTableField(name = "has_favorite_depart", type = "INTEGER"),
            DbTableField(name = "has_favorite_return", type = "INTEGER")
        )
    )

    fun createTable(db: SQLiteDatabase) {
        // The CREATE statement is generated from the same definition that supplies the bind and
        // cursor positions below, so a field added there reaches the schema through this call.
        db.execSQL(table.createTableSql())
    }

    fun dropTable(db: SQLiteDatabase) {
        db.execSQL(table.dropTableSql())
    }

    /**
     * Insert all given regular rides to the database
     *
     * @param list All regular rides that should get inserted into the database
     */
    fun insertRegularRides(dbManager: DatabaseManager, list: ArrayList<RegularRide>): Unit = with(dbManager) {
        // All rows go through one writable connection, one compiled INSERT and one transaction, so
        // the whole list is committed or rolled back together.
        val db = databaseHelper.writableDatabase
        val insertSql = table.createInsertSql()
        // The statement is compiled once and reused for every ride, which is why its bindings are
        // cleared at the start of each pass.
        val statement = db.compileStatement(insertSql)
        db.beginTransaction()
        try {
        for (r in list) {
            // Clearing first means no slot can still hold the previous ride's value when the next
            // row is inserted.
            statement.clearBindings()
            statement.bindString(table.getFieldIndex("_id"), r.id)
            statement.bindString(table.getFieldIndex("origin_poi_id"), r.originPoiId)
            statement.bindString(table.getFieldIndex("destination_poi_id"), r.destinationPoiId)
            // Each weekday occupies six consecutive columns after the destination POI id
            var fieldIndex = table.getFieldIndex("destination_poi_id") + 1
            // day indexes both timesList and the weekday block. Each pass consumes one
            // RegularRideTime and moves fieldIndex six columns on, until fieldIndex reaches 46.
            // timesList must therefore hold an entry for every pass, or the lookup throws.
            var day = 0
            while (fieldIndex < 46) {
                val time = r.timesList[day]
                // Hours and minutes are bound as whole numbers, and each enabled flag is stored as
                // 1 or 0.
                statement.bindLong(fieldIndex, time.getDepartureHour().toLong())
                statement.bindLong(fieldIndex+1, time.getDepartureMinute().toLong())
                statement.bindLong(fieldIndex+2, time.getReturnHour().toLong())
                statement.bindLong(fieldIndex+3, time.getReturnMinute().toLong())
                statement.bindLong(fieldIndex+4, if (time.isDepartureEnabled()) 1 else 0)
                statement.bindLong(fieldIndex+5, if (time.isReturnEnabled()) 1 else 0)
                fieldIndex += 6
                day++
            }
            // The two favorite flags are bound by name after the day block, also as 1 or 0.
            statement.bindLong(table.getFieldIndex("has_favorite_depart"), if (r.hasFavoriteDeparture) 1 else 0)
            statement.bindLong(table.getFieldIndex("has_favorite_return"), if (r.hasFavoriteReturn) 1 else 0)

            // The catch is per row: a constraint violation such as a duplicate _id is logged and
            // only that ride is skipped. The loop then continues inside the same transaction.
            try {
                statement.executeInsert()
            } catch (e: SQLiteConstraintException) {
                Logger.instance.logError("Tamed", "DBManager.insertRegularRides", e)
            }

        }
        // This is reached only if the loop finishes without any exception other than the
        // constraint violations caught above. Otherwise endTransaction rolls back every ride in
        // the batch.
        db.setTransactionSuccessful()
        } finally {
            // Ending the transaction commits only if it was marked successful. The compiled
            // statement is released afterwards, whether or not the inserts succeeded.
            db.endTransaction()
            statement.close()
        }
    }

    /**
     * Insert a regularRide to the table
     */
    fun insertRegularRide(dbManager: DatabaseManager, regularRideBean: RegularRide): Unit = with(dbManager) {
        // A single ride takes the same batch path, so it gets the same duplicate handling and the
        // same transaction.
        val singletonList = ArrayList<RegularRide>().apply {
            add(regularRideBean)
        }
        insertRegularRides(this, singletonList)
    }

    /**
     * Query all regular rides from the database and fill some attribute with information from
     * linked POIs
     */
    fun getAllRegularRides(dbManager: DatabaseManager): ArrayList<RegularRide> = with(dbManager) {
        // Each returned ride carries its origin and destination POI objects as well as its stored
        // columns and day times.
        val db = databaseHelper.readableDatabase
        val rides = ArrayList<RegularRide>()

        // Build a query with RIDES INNER JOINED with two separate POIs
        val queryRides = StringBuilder().apply {
            // With SELECT * the ride columns come first, followed by all origin POI columns and
            // then all destination POI columns. The read offsets below depend on this layout.
            // Because the joins are INNER, a ride whose origin or destination id has no row in
            // poi_table is not returned.
            append("SELECT * FROM regular_ride_table")
            append(" INNER JOIN poi_table origin_table")
            append(" ON origin_poi_id = origin_table._id")
            append(" INNER JOIN poi_table destination_table")
            append(" ON destination_poi_id = destination_table._id")
        }.toString()

        val cursor = db.rawQuery(queryRides, null)

        if (cursor.moveToFirst()) {
            do {
                // The index from the table definition is used directly as the cursor position,
                // which works only because the ride columns lead the joined row.
                val id = cursor.getString(table.getColumnIndex("_id"))
                val originPoiId = cursor.getString(table.getColumnIndex("origin_poi_id"))
                val destinationPoiId = cursor.getString(table.getColumnIndex("destination_poi_id"))
                val timeList = ArrayList<RegularRideTime>()

                // This mirrors the insert loop: it starts right after destination_poi_id and reads
                // six columns per weekday until fieldIndex reaches 45.
                var fieldIndex = table.getColumnIndex("destination_poi_id") + 1
                var day = 0
                while (fieldIndex < 45) {
                    val departureHour = cursor.getInt(fieldIndex)
                    val departureMinute = cursor.getInt(fieldIndex+1)
                    val returnHour = cursor.getInt(fieldIndex+2)
                    val returnMinute = cursor.getInt(fieldIndex+3)
                    // A flag counts as enabled only when the stored value is exactly 1; any other
                    // number reads as false.
                    val isDepartureEnabled = cursor.getLong(fieldIndex+4) == 1L
                    val isReturnEnabled = cursor.getLong(fieldIndex+5) == 1L
                    // The weekday comes from the loop counter, so the first block becomes the
                    // first Weekday constant, the second block the second, and so on.
                    val time = RegularRideTime(
                            RegularRideTime.Weekday.values()[day],
                            departureHour,
                            departureMinute,
                            returnHour,
                            returnMinute,
                            isDepartureEnabled,
                            isReturnEnabled
                    )
                    timeList.add(time)
                    fieldIndex += 6
                    day++
                }
                // The favorite flags are read with the same exact-1 test as the day flags.
                val hasFavoriteDeparture = cursor.getLong(table.getColumnIndex("has_favorite_depart")) == 1L
                val hasFavoriteReturn = cursor.getLong(table.getColumnIndex("has_favorite_return")) == 1L
                // Some attributes of this ride are uninitialized by default since this information is
                // stored in linked POI table

                val originPoi = PoiDao.readPoi(cursor, table.fieldCount)
                // The destination POI columns start after all ride columns plus the origin POI
                // columns, so their offset is table.fieldCount plus PoiDao.countPois(). The origin
                // POI is read starting at table.fieldCount.
                val destinationPoi = PoiDao.readPoi(cursor,
                        table.fieldCount + PoiDao.countPois())

                // The POI ids and the joined POI objects are passed together, so each ride holds
                // both the keys and the loaded POIs.
                val ride = RegularRide(
                        id, originPoiId, destinationPoiId, originPoi, destinationPoi,
                        timeList, hasFavoriteDeparture, hasFavoriteReturn
                )
                rides.add(ride)
            } while (cursor.moveToNext())
        }

        // The cursor is closed only after every row has been turned into a ride.
        if (!cursor.isClosed) {
            cursor.close()
        }

        return rides
    }

    /**
     * With a null poiId every ride id is returned; otherwise only rides whose origin or
     * destination is that POI. There is no join here, so rides whose POIs are missing from
     * poi_table are still counted.
     */
    fun getRegularRideIds(dbManager: DatabaseManager, poiId: String?): ArrayList<String> = with(dbManager) {
        val db = databaseHelper.readableDatabase
        val regularRideIds = ArrayList<String>()

        val queryBuilder = StringBuilder().apply {
            append("SELECT _id FROM regular_ride_table")
            // The WHERE clause is added only when there is an id to bind to its two placeholders.
            if (poiId != null) {
                append(" WHERE regular_ride_table.origin_poi_id = ?")
                append(" OR regular_ride_table.destination_poi_id = ?")
            }
        }
        // The same id is bound twice, once for the origin placeholder and once for the destination
        // placeholder, matching the two ? marks in order.
        val selectionArgs = if (poiId != null) arrayOf(poiId, poiId) else null

        val cursor = db.rawQuery(queryBuilder.toString(), selectionArgs)

        if (cursor.moveToFirst()) {
            do {
                // Only _id is selected, so column 0 is always the id.
                regularRideIds.add(
                        cursor.getString(0)
                )
            } while (cursor.moveToNext())
        }

        if (!cursor.isClosed) {
            cursor.close()
        }

        return regularRideIds
    }

    /**
     * This method delete all regular rides from the database
     */
    fun deleteAllRegularRides(dbManager: DatabaseManager): Unit = with(dbManager) {
        // Removes every row inside a transaction. An empty table simply deletes nothing.
        val db = databaseHelper.writableDatabase

        db.beginTransaction()
        try {
            db.delete("regular_ride_table", null, null)
            db.setTransactionSuccessful()
        } catch (ex: Exception) {
            // Any exception is logged and swallowed, so the transaction rolls back and the caller
            // gets no sign of failure.
            Logger.instance.logError("Tamed", "Error while trying to deleteAllRegularRides()", ex)
        } finally {
            db.endTransaction()
        }
    }

    /**
     * This method delete a regular ride with the given id from the database
     */
    fun deleteRegularRide(dbManager: DatabaseManager, id: String?): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase

        db.beginTransaction()
        try {
            // Kotlin's toString on a null id yields the text "null", which is then bound as the
            // _id to match. An id with no matching row deletes nothing.
            db.delete("regular_ride_table", "_id=?", arrayOf(id.toString()))
            db.setTransactionSuccessful()
        } catch (ex: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteRegularRide()", ex)
        } finally {
            db.endTransaction()
        }
    }
}
