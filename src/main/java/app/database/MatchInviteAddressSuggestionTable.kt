/*
 * Defines match_invite_address_suggestion_table and creates it. Each row links a user and an
 * origin and destination POI id to a suggested pickup and drop-off address. Each address is stored
 * as a description, latitude and longitude, street, city, postal code and country, plus an integer
 * date.
 */
package app.database

import android.database.sqlite.SQLiteDatabase
import app.database2.DbTableDefinition
import app.database2.DbTableField

object MatchInviteAddressSuggestionTable {

    /**
     * This definition is public, unlike the private schemas in LogTable and LegalDocumentTable. In
     * SQLite an INTEGER PRIMARY KEY aliases the rowid, so inserting a row without _id gets a new
     * id assigned.
     */
    val table = DbTableDefinition(
        name = "match_invite_address_suggestion_table",
        fields = listOf(

            DbTableField("_id", "INTEGER PRIMARY KEY"),
            DbTableField("user_id", "TEXT"),
            DbTableField("origin_poi_id", "TEXT"),
            DbTableField("destination_poi_id", "TEXT"),


            DbTableField("pickup_description", "TEXT"),
            DbTableField("pickup_lat", "REAL"),
            DbTableField("pickup_lng", "REAL"),
            DbTableField("pickup_street", "TEXT"),
            DbTableField("pickup_city", "TEXT"),
            DbTableField("pickup_postal_code", "TEXT"),
            DbTableField("pickup_country", "TEXT"),

            DbTableField("drop_off_description", "TEXT"),
            DbTableField("drop_off_lat", "REAL"),
            DbTableField("drop_off_lng", "REAL"),
            DbTableField("drop_off_street", "TEXT"),
            DbTableField("drop_off_city", "TEXT"),
            DbTableField("drop_off_postal_code", "TEXT"),
            DbTableField("drop_off_country", "TEXT"),

            DbTableField("date", "INTEGER"),
        )
    )

    fun createTable(db: SQLiteDatabase) {
        db.execSQL(MatchInviteAddressSuggestionTable.table.createTableSql())
    }



}
