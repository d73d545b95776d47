/*
 * Persists the ordered steps of a match in match_step_table and reads them back for one match.
 * Each step holds a travel mode, track, duration, optional departure and arrival addresses and
 * optional transit details. Unlike the other DAOs, it works on an SQLiteDatabase handed in by the
 * caller. Enums are stored by name, with an empty string for null, and each address is stored as
 * flat columns whose coordinates decide on read whether the address exists at all.
 * insertMatchSteps and getMatchSteps must keep these encodings in step.
 */
package app.database

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import app.database2.DbTableDefinition
import app.database2.DbTableField
import app.model.AddressBean
import app.model2.MatchStepBean
import app.util.Logger
import com.google.android.gms.maps.model.LatLng
import java.util.ArrayList

object MatchStepDao {

    /**
     * _id is assigned by SQLite through AUTOINCREMENT and is never bound or read here. Rows are
     * looked up by match_id and ordered by step_position.
     */
    private val table = DbTableDefinition("match_step_table", listOf(
        DbTableField("_id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"),
        DbTableField("match_id", "TEXT"),
        DbTableField("step_position", "INTEGER"),
        DbTableField("travel_mode", "TEXT"),
        DbTableField("track", "TEXT"),
        DbTableField("duration", "INTEGER"),
        DbTableField("departure_name", "TEXT"),
        DbTableField("departure_street", "TEXT"),
        DbTableField("departure_postal_code", "TEXT"),
        DbTableField("departure_city", "TEXT"),
        DbTableField("departure_lat", "REAL"),
        DbTableField("departure_lng", "REAL"),
        DbTableField("arrival_name", "TEXT"),
        DbTableField("arrival_street", "TEXT"),
        DbTableField("arrival_postal_code", "TEXT"),
        DbTableField("arrival_city", "TEXT"),
        DbTableField("arrival_lat", "REAL"),
        DbTableField("arrival_lng", "REAL"),
        DbTableField("transit_mode", "TEXT"),
        DbTableField("transit_color", "TEXT"),
        DbTableField("transit_type", "TEXT"),
        DbTableField("transit_name", "TEXT"),
        DbTableField("transit_direction", "TEXT")
    ))

    fun createTable(db: SQLiteDatabase) {
        db.execSQL(table.createTableSql())
    }

    fun dropTable(db: SQLiteDatabase) {
        db.execSQL(table.dropTableSql())
    }


    /**
     * Returns the steps of matchId sorted by step_position ascending, or an empty list when there
     * are none. Columns are read using indices from the table definition, so the cursor's column
     * order must match it. The cursor is closed in the finally block even if a row fails to
     * convert.
     */
    fun getMatchSteps(database: SQLiteDatabase, matchId: String): ArrayList<MatchStepBean> {
        val matchSteps = ArrayList<MatchStepBean>()

        val db = database
        val  whereClause = " WHERE match_step_table.match_id =?"
        val res = db.rawQuery("SELECT * FROM match_step_table$whereClause ORDER BY step_position ASC", arrayOf(matchId))

        try {
        if (res.moveToFirst()) {
            do {
                val matchStep = MatchStepBean()
                matchStep.matchId = res.getString(table.getColumnIndex("match_id"))
                matchStep.stepPosition = res.getInt(table.getColumnIndex("step_position"))
                // travel_mode holds the name of a TravelMode constant; an empty or null value is
                // read back as no travel mode.
                matchStep.travelMode = res.getString(table.getColumnIndex("travel_mode"))?.takeIf { it.isNotEmpty() }?.let { MatchStepBean.TravelMode.valueOf(it) }
                matchStep.track = res.getString(table.getColumnIndex("track"))
                matchStep.duration = res.getLong(table.getColumnIndex("duration"))

                val departureAddress = AddressBean()
                departureAddress.name = res.getString(table.getColumnIndex("departure_name"))
                departureAddress.street = res.getString(table.getColumnIndex("departure_street"))
                departureAddress.postalCode = res.getString(table.getColumnIndex("departure_postal_code"))
                departureAddress.city = res.getString(table.getColumnIndex("departure_city"))
                departureAddress.position = LatLng(
                    res.getDouble(table.getColumnIndex("departure_lat")),
                    res.getDouble(table.getColumnIndex("departure_lng"))
                )
                // a stored 0.0 coordinate means no departure address was saved
                if(departureAddress.position!!.latitude != 0.0 && departureAddress.position!!.longitude != 0.0) {
                     // Reached only when both coordinates are non-zero, so a point such as (0.0,
                     // 12.5) is dropped as well as (0.0, 0.0). Otherwise departureAddress is not
                     // assigned.
                     matchStep.departureAddress = departureAddress
                }

                val arrivalAddress = AddressBean()
                arrivalAddress.name = res.getString(table.getColumnIndex("arrival_name"))
                arrivalAddress.street = res.getString(table.getColumnIndex("arrival_street"))
                arrivalAddress.postalCode = res.getString(table.getColumnIndex("arrival_postal_code"))
                arrivalAddress.city = res.getString(table.getColumnIndex("arrival_city"))
                arrivalAddress.position = LatLng(
                    res.getDouble(table.getColumnIndex("arrival_lat")),
                    res.getDouble(table.getColumnIndex("arrival_lng"))
                )
                // Same rule as for the departure: the arrival address is kept only when both
                // latitude and longitude are non-zero.
                if(arrivalAddress.position!!.latitude != 0.0 && arrivalAddress.position!!.longitude != 0.0) {
                    matchStep.arrivalAddress = arrivalAddress
                }

                // transit_mode likewise holds a TransitMode constant name, or is empty for none.
                matchStep.transitMode = res.getString(table.getColumnIndex("transit_mode"))?.takeIf { it.isNotEmpty() }?.let { MatchStepBean.TransitMode.valueOf(it) }
                matchStep.transitColor = res.getString(table.getColumnIndex("transit_color"))
                matchStep.transitType = res.getString(table.getColumnIndex("transit_type"))
                matchStep.transitName = res.getString(table.getColumnIndex("transit_name"))
                matchStep.transitDirection = res.getString(table.getColumnIndex("transit_direction"))

                matchSteps.add(matchStep)
            } while (res.moveToNext())
        }
        } finally {
        if (!res.isClosed) {
            res.close()
        }
        }

        return matchSteps
    }

    /**
     * Inserts all steps in one transaction with a single compiled statement whose bindings are
     * cleared for each step, so any column not bound for a step is NULL. A constraint violation on
     * one step is logged and that step is skipped, while other exceptions roll back the whole
     * batch. The statement is closed after endTransaction in the finally block.
     */
    fun insertMatchSteps(database: SQLiteDatabase, list: ArrayList<MatchStepBean>) {
        val db = database
        val sql = table.createInsertSql()
        val statement = db.compileStatement(sql)
        db.beginTransaction()
        try {
        for (matchStep in list) {
            statement.clearBindings()
            statement.bindString(table.getFieldIndex("match_id"), matchStep.matchId)
            statement.bindLong(table.getFieldIndex("step_position"), matchStep.stepPosition.toLong())
            // A null travel mode is stored as an empty string, which getMatchSteps reads back as
            // null.
            statement.bindString(table.getFieldIndex("travel_mode"), if (matchStep.travelMode != null) matchStep.travelMode!!.name else "")
            statement.bindString(table.getFieldIndex("track"), matchStep.track)
            statement.bindLong(table.getFieldIndex("duration"), matchStep.duration)

            val departureAddress = matchStep.departureAddress
            // Without a departure address, all departure columns stay NULL.
            if (departureAddress != null) {
                statement.bindString(table.getFieldIndex("departure_name"), departureAddress.name)
                statement.bindString(table.getFieldIndex("departure_street"), departureAddress.street)
                statement.bindString(table.getFieldIndex("departure_postal_code"), departureAddress.postalCode)
                statement.bindString(table.getFieldIndex("departure_city"), departureAddress.city)
                // An address without a position is stored with 0.0 coordinates. getMatchSteps
                // treats those as no address, so such an address does not come back on read.
                statement.bindDouble(table.getFieldIndex("departure_lat"), departureAddress.position?.latitude ?: 0.0)
                statement.bindDouble(table.getFieldIndex("departure_lng"), departureAddress.position?.longitude ?: 0.0)
            }

            val arrivalAddress = matchStep.arrivalAddress
            // The same applies to the arrival address: its columns stay NULL when it is absent,
            // and a missing position is written as 0.0.
            if (arrivalAddress != null) {
                statement.bindString(table.getFieldIndex("arrival_name"), arrivalAddress.name)
                statement.bindString(table.getFieldIndex("arrival_street"), arrivalAddress.street)
                statement.bindString(table.getFieldIndex("arrival_postal_code"), arrivalAddress.postalCode)
                statement.bindString(table.getFieldIndex("arrival_city"), arrivalAddress.city)
                statement.bindDouble(table.getFieldIndex("arrival_lat"), arrivalAddress.position?.latitude ?: 0.0)
                statement.bindDouble(table.getFieldIndex("arrival_lng"), arrivalAddress.position?.longitude ?: 0.0)
            }

            // transitMode uses the same empty-string encoding for null as travelMode.
            statement.bindString(table.getFieldIndex("transit_mode"), if (matchStep.transitMode != null) matchStep.transitMode!!.name else "")
            statement.bindString(table.getFieldIndex("transit_color"), matchStep.transitColor)
            statement.bindString(table.getFieldIndex("transit_type"), matchStep.transitType)
            statement.bindString(table.getFieldIndex("transit_name"), matchStep.transitName)
            statement.bindString(table.getFieldIndex("transit_direction"), matchStep.transitDirection)

            try {
                statement.executeInsert()
            } catch (e: SQLiteConstraintException) {
                Logger.instance.logError("Tamed", "DBManager.insertMatchStepsList", e)
            }

        }
        db.setTransactionSuccessful()
        } finally {
        db.endTransaction()
        statement.close()
        }
    }
}
