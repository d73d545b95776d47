/*
 * Defines marketing_survey_table and the SQL used to create and drop it from a database handle.
 */
package app.database

import android.database.sqlite.SQLiteDatabase
import app.database2.DbTableDefinition
import app.database2.DbTableField

object GalraTraTable {

    /**
     * Public so the GalraTraOption functions can resolve column and bind positions. name is the
     * primary key, so each name appears at most once.
     */
    val schema = DbTableDefinition(
        name = "marketing_survey_table",
        fields = listOf(
            DbTableField("name", "TEXT PRIMARY KEY"),
            DbTableField("displayed_text", "TEXT"),
            DbTableField("subcategories_json_array", "TEXT"),
        )
    )

    fun createTable(db: SQLiteDatabase) {
        db.execSQL(GalraTraTable.schema.createTableSql())
    }

    fun dropTable(db: SQLiteDatabase) {
        db.execSQL(GalraTraTable.schema.dropTableSql())
    }

}
