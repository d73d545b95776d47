/*
 * Stores and reads back pickup and drop-off address suggestions in
 * match_invite_address_suggestion_table, where each row belongs to a user and an
 * origin/destination POI pair. insertSuggestion writes one row and stamps date with the current
 * time. The two getters share one private query that returns at most the five newest rows whose
 * pickup side, or drop-off side, was filled in. The two delete functions prune rows, either by
 * suggestion id or by keeping only rows whose origin and destination are both in a given POI id
 * list. Each write runs in its own transaction, and the deletes log and swallow any exception.
 */
package app.database

import android.database.sqlite.SQLiteConstraintException
import app.poi.PoiBean
import app.poi.PoiSavedBean
import app.util.Logger
import com.google.android.gms.maps.model.LatLng
import java.util.ArrayList
import java.util.Date

/**
 * Removes every suggestion whose origin or destination is missing from poiIds, so a row survives
 * only when both of its POIs are in the list. For poiIds = [a, b] the clause becomes origin_poi_id
 * NOT IN (?,?) OR destination_poi_id NOT IN (?,?), with arguments [a, b, a, b]. Any exception is
 * logged and not rethrown. setTransactionSuccessful is then skipped, so endTransaction rolls the
 * delete back.
 */
fun DatabaseManager.deleteFromOldPois(poiIds: List<String>) {
        val db = this.databaseHelper.writableDatabase
        db.beginTransaction()
        try {
            // one "?" per id, the id list is bound twice (origin and destination)
            val placeholders = "(${List(poiIds.size) { "?" }.joinToString(",")})"
            val whereClause = "origin_poi_id NOT IN $placeholders OR destination_poi_id NOT IN $placeholders"
            db.delete("match_invite_address_suggestion_table", whereClause, (poiIds + poiIds).toTypedArray())

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteMatchInviteAddressSuggestionFromOldPoi()", e)
        } finally {
            db.endTransaction()
        }
}

 /**
  * Deletes the row whose _id equals idSuggestion, which is written into the where clause as a
  * quoted literal. Errors are logged and swallowed, and the transaction is then rolled back.
  */
 fun DatabaseManager.deleteOldSuggestion(idSuggestion: Int) {
        val w = this.databaseHelper.writableDatabase
        w.beginTransaction()
        try {

            w.delete(
                "match_invite_address_suggestion_table",
                "_id = '" + idSuggestion + "'",
                null
            )
            w.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteOldMatchInviteAddressSuggestion()" , e)
        } finally {
            w.endTransaction()
        }
    }

    /**
     * Shared body of getPickupSuggestions and getDropOffSuggestions. isPickup chooses both the NOT
     * NULL filter and which group of columns (pickup_* or drop_off_*) fills each PoiSavedBean. The
     * result is an empty list when nothing matches.
     */
    private fun DatabaseManager.querySuggestions(
        userId: String, poiOriginId: String, poiDestinationId: String, isPickup: Boolean
    ): ArrayList<PoiSavedBean> {
        val arrayList = ArrayList<PoiSavedBean>()
        val sb = StringBuilder()
        // Selects the user's five newest rows for this exact origin/destination pair, newest first
        // by the date column that insertSuggestion sets. A row whose chosen side was never written
        // has a NULL description and is left out.
        if (isPickup) {
            sb.append(
                "SELECT * FROM match_invite_address_suggestion_table"
                        + " WHERE user_id=?"
                        + " AND origin_poi_id = ?"
                        + " AND destination_poi_id = ?"
                        + " AND pickup_description IS NOT NULL"
                        + " ORDER BY date DESC LIMIT 5"
            )
        } else {
            sb.append(
                "SELECT * FROM match_invite_address_suggestion_table"
                        + " WHERE user_id=?"
                        + " AND origin_poi_id = ?"
                        + " AND destination_poi_id = ?"
                        + " AND drop_off_description IS NOT NULL"
                        + " ORDER BY date DESC LIMIT 5"
            )
        }
        val rawQuery = this.databaseHelper.readableDatabase.rawQuery(
            sb.toString(),
            arrayOf(userId, poiOriginId, poiDestinationId)
        )

        if (rawQuery.moveToFirst()) {
            do {
                val poiBean = PoiSavedBean()
                if (isPickup) {
                    // Column indices come from the table definition, not from the cursor, so they
                    // are correct only while SELECT * returns columns in the definition's order.
                    poiBean.description = rawQuery.getString(
                        MatchInviteAddressSuggestionTable.table.getColumnIndex("pickup_description")
                    )
                    // If insertSuggestion had no position for this side, the lat and lng columns
                    // were left unbound and hold NULL.
                    poiBean.position = LatLng(
                        rawQuery.getDouble(MatchInviteAddressSuggestionTable.table.getColumnIndex("pickup_lat")),
                        rawQuery.getDouble(MatchInviteAddressSuggestionTable.table.getColumnIndex("pickup_lng"))
                    )
                    poiBean.street = rawQuery.getString(MatchInviteAddressSuggestionTable.table.getColumnIndex("pickup_street"))
                    poiBean.city = rawQuery.getString(MatchInviteAddressSuggestionTable.table.getColumnIndex("pickup_city"))
                    poiBean.postalCode = rawQuery.getString(MatchInviteAddressSuggestionTable.table.getColumnIndex("pickup_postal_code"))
                    poiBean.country = rawQuery.getString(MatchInviteAddressSuggestionTable.table.getColumnIndex("pickup_country"))
                } else {
                    poiBean.description = rawQuery.getString(
                        MatchInviteAddressSuggestionTable.table.getColumnIndex("drop_off_description")
                    )
                    poiBean.position = LatLng(
                        rawQuery.getDouble(MatchInviteAddressSuggestionTable.table.getColumnIndex("drop_off_lat")),
                        rawQuery.getDouble(MatchInviteAddressSuggestionTable.table.getColumnIndex("drop_off_lng"))
                    )
                    poiBean.street = rawQuery.getString(MatchInviteAddressSuggestionTable.table.getColumnIndex("drop_off_street"))
                    poiBean.city = rawQuery.getString(MatchInviteAddressSuggestionTable.table.getColumnIndex("drop_off_city"))
                    poiBean.postalCode = rawQuery.getString(MatchInviteAddressSuggestionTable.table.getColumnIndex("drop_off_postal_code"))
                    poiBean.country = rawQuery.getString(MatchInviteAddressSuggestionTable.table.getColumnIndex("drop_off_country"))
                }
                arrayList.add(poiBean)
            } while (rawQuery.moveToNext())
        }
        if (!rawQuery.isClosed) {
            rawQuery.close()
        }
        return arrayList
    }

/**
 * Returns up to five recent drop-off addresses for the user and POI pair, through the same query
 * as getPickupSuggestions with isPickup = false.
 */
fun DatabaseManager.getDropOffSuggestions(
        userId: String, poiOriginId: String, poiDestinationId: String
    ): ArrayList<PoiSavedBean> {
        return querySuggestions(userId, poiOriginId, poiDestinationId, false)
    }

fun DatabaseManager.getPickupSuggestions(
        userId: String, poiOriginId: String, poiDestinationId: String
    ): ArrayList<PoiSavedBean> {
        return querySuggestions(userId, poiOriginId, poiDestinationId, true)
    }

    /**
     * Writes one suggestion row with the given _id, carrying a pickup side, a drop-off side or
     * both. A null pickup or dropOff leaves all of that side's columns unbound, so they are stored
     * as NULL and the matching getter never returns this row.
     */
    fun DatabaseManager.insertSuggestion(
        idSuggestion: Int,
        userId: String, originPoiId: String, destinationPoiId: String, pickup: PoiBean?, dropOff: PoiBean?
    ) {
        val w = this.databaseHelper.writableDatabase
        val sql = MatchInviteAddressSuggestionTable.table.createInsertSql()
        // The statement is compiled before the transaction starts, and the finally block closes it
        // and ends the transaction whether the insert succeeds or fails.
        val statement = w.compileStatement(sql)
        w.beginTransaction()
        try {
        // Unset parameters are treated as NULL after clearBindings, so any column not bound below
        // is inserted as NULL.
        statement.clearBindings()

        statement.bindLong(MatchInviteAddressSuggestionTable.table.getFieldIndex("_id"), idSuggestion.toLong())
        statement.bindString(MatchInviteAddressSuggestionTable.table.getFieldIndex("user_id"), userId)
        statement.bindString(MatchInviteAddressSuggestionTable.table.getFieldIndex("origin_poi_id"), originPoiId)
        statement.bindString(MatchInviteAddressSuggestionTable.table.getFieldIndex("destination_poi_id"), destinationPoiId)

        if (pickup != null) {
            statement.bindString(
                MatchInviteAddressSuggestionTable.table.getFieldIndex("pickup_description"),
                pickup.description
            )
            val position: LatLng? = pickup.position
            if (position != null) {
                statement.bindDouble(
                    MatchInviteAddressSuggestionTable.table.getFieldIndex("pickup_lat"),
                    position.latitude
                )
                statement.bindDouble(
                    MatchInviteAddressSuggestionTable.table.getFieldIndex("pickup_lng"),
                    position.longitude
                )
            }
            // A missing street is stored as an empty string rather than NULL, while the other text
            // fields are bound as given.
            statement.bindString(
                MatchInviteAddressSuggestionTable.table.getFieldIndex("pickup_street"),
                if (pickup.street != null) pickup.street else ""
            )
            statement.bindString(
                MatchInviteAddressSuggestionTable.table.getFieldIndex("pickup_city"),
                pickup.city
            )
            statement.bindString(
                MatchInviteAddressSuggestionTable.table.getFieldIndex("pickup_postal_code"),
                pickup.postalCode
            )
            statement.bindString(
                MatchInviteAddressSuggestionTable.table.getFieldIndex("pickup_country"),
                pickup.country
            )
        }
        if (dropOff != null) {
            statement.bindString(
                MatchInviteAddressSuggestionTable.table.getFieldIndex("drop_off_description"),
                dropOff.description
            )
            val dropOffPosition: LatLng? = dropOff.position
            if (dropOffPosition != null) {
                statement.bindDouble(
                    MatchInviteAddressSuggestionTable.table.getFieldIndex("drop_off_lat"),
                    dropOffPosition.latitude
                )
                statement.bindDouble(
                    MatchInviteAddressSuggestionTable.table.getFieldIndex("drop_off_lng"),
                    dropOffPosition.longitude
                )
            }
            statement.bindString(
                MatchInviteAddressSuggestionTable.table.getFieldIndex("drop_off_street"),
                if (dropOff.street != null) dropOff.street else ""
            )
            statement.bindString(
                MatchInviteAddressSuggestionTable.table.getFieldIndex("drop_off_city"),
                dropOff.city
            )
            statement.bindString(
                MatchInviteAddressSuggestionTable.table.getFieldIndex("drop_off_postal_code"),
                dropOff.postalCode
            )
            statement.bindString(
                MatchInviteAddressSuggestionTable.table.getFieldIndex("drop_off_country"),
                dropOff.country
            )
        }
        // Milliseconds since the epoch. querySuggestions orders by this value to keep the newest
        // five.
        statement.bindLong(
            MatchInviteAddressSuggestionTable.table.getFieldIndex("date"),
            Date().time
        )
        // Only a constraint violation is caught here: it is logged, the transaction still commits,
        // and the call returns without having added the row. Any other exception leaves the
        // transaction unmarked, so endTransaction rolls it back before the exception propagates.
        try {
            statement.executeInsert()
        } catch (e: SQLiteConstraintException) {
            Logger.instance.logError("Tamed", "DBManager.insertMatchInviteAddressSuggestion", e)
        }
        w.setTransactionSuccessful()
        } finally {
            statement.close()
            w.endTransaction()
        }
    }
