/*
 * Declares challenge_table's columns once in a DbTableDefinition, which builds the create and drop
 * SQL and supplies the column and field indexes that the challenge queries use to read cursors and
 * to bind inserts.
 */
package app.database

import android.database.sqlite.SQLiteDatabase
import app.database2.DbTableDefinition
import app.database2.DbTableField

object ChallengeTable {

    val instance : DbTableDefinition = DbTableDefinition("challenge_table", listOf(
            DbTableField("_id", "TEXT PRIMARY KEY"),
            DbTableField("image_url", "TEXT"),
            DbTableField("title", "TEXT"),
            DbTableField("status", "INTEGER"),
            DbTableField("start_date", "INTEGER"),
            DbTableField("end_date", "INTEGER"),
            DbTableField("short_description", "TEXT"),
            DbTableField("long_description", "TEXT")
    ))

    fun create(db: SQLiteDatabase) {
        db.execSQL(instance.createTableSql())
    }

    fun drop(db: SQLiteDatabase) {
        db.execSQL(instance.dropTableSql())
    }
}
