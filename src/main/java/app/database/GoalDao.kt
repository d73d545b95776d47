/*
 * Stores goals in goal_table, whose columns come from goalTable, and moves them to and from
 * ProfileDetails objects. Each goal column is paired with one ProfileDetails field: _id with
 * firstName, title with lastName, description with email, picture_url with phone,
 * picture_not_done_url with city, is_incremental with hasLicense, achieved_steps with ridesCount,
 * total_steps with bonusPoints, and is_done with consentGiven. getGoals and insertGoals use the
 * same pairing, so a goal that is written and read back keeps its values in those fields.
 */
package app.database

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import app.database2.DbTableDefinition
import app.database2.DbTableField
import app.model.ProfileDetails
import app.util.Logger

object GoalDao {
    // Callers reach the table as GoalDao.instance as well.
    val instance: GoalDao get() = this

    /**
     * The order of these fields gives both the cursor positions that getGoals reads through
     * getColumnIndex and the parameter positions that insertGoals binds through getFieldIndex.
     */
    private val goalTable = DbTableDefinition(
            name = "goal_table",
            fields = listOf(
                    DbTableField("_id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"),
                    DbTableField("title", "TEXT"),
                    DbTableField("description", "TEXT"),
                    DbTableField("picture_url", "TEXT"),
                    DbTableField("picture_not_done_url", "TEXT"),
                    DbTableField("is_incremental", "INTEGER"),
                    DbTableField("achieved_steps", "INTEGER"),
                    DbTableField("total_steps", "INTEGER"),
                    DbTableField("is_done", "INTEGER")
            )
    )

    fun createTable(db: SQLiteDatabase) {
        db.execSQL(goalTable.createTableSql())
    }

    /**
     * Deletes every goal in one transaction. On an exception the error is logged, and the delete
     * is rolled back.
     */
    fun deleteAllGoals2(dbManager: DatabaseManager): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase

        db.beginTransaction()

        try {
            db.delete("goal_table", null, null)

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.logError(
                "Tamed",
                "Error while trying to deleteAllGoals()",
                e
            )
        } finally {
            db.endTransaction()
        }
    }

    fun dropTable(db: SQLiteDatabase) {
        db.execSQL(goalTable.dropTableSql())
    }

    /**
     * Reads all goals with no join, so the column positions come straight from goalTable.
     */
    fun getGoals(dbManager: DatabaseManager): ArrayList<ProfileDetails> = with(dbManager) {
        val db = databaseHelper.readableDatabase

        val result = ArrayList<ProfileDetails>()

        val query = "SELECT * FROM goal_table"

        val cursor = db.rawQuery(query, null)

        if (cursor.moveToFirst()) {
            do {
                val goal = ProfileDetails()

                // _id is an INTEGER column read as text, so an id of 7 arrives as "7".
                goal.firstName = cursor.getString(goalTable.getColumnIndex("_id"))
                goal.lastName = cursor.getString(goalTable.getColumnIndex("title"))
                goal.email = cursor.getString(goalTable.getColumnIndex("description"))
                goal.phone = cursor.getString(goalTable.getColumnIndex("picture_url"))
                goal.city = cursor.getString(goalTable.getColumnIndex("picture_not_done_url"))
                // A flag counts as set only when it is stored as exactly 1, which is how
                // insertGoals writes true.
                goal.hasLicense = cursor.getLong(goalTable.getColumnIndex("is_incremental")) == 1L
                goal.ridesCount = cursor.getLong(goalTable.getColumnIndex("achieved_steps")).toInt()
                goal.bonusPoints = cursor.getLong(goalTable.getColumnIndex("total_steps")).toInt()
                goal.consentGiven = cursor.getLong(goalTable.getColumnIndex("is_done")) == 1L

                result.add(goal)
            } while (cursor.moveToNext())
        }

        if (!cursor.isClosed)
            cursor.close()

        return result
    }

    /**
     * Inserts all goals in one transaction through a single compiled statement. A row that breaks
     * a constraint is logged and skipped, and the rest still commit.
     */
    fun insertGoals(dbManager: DatabaseManager, goals: ArrayList<ProfileDetails>): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase

        val insertSql = goalTable.createInsertSql()

        val sqLiteStatement = db.compileStatement(insertSql)

        db.beginTransaction()

        try {
        for (goal in goals) {
            sqLiteStatement.clearBindings()

            // _id is never bound, so after clearBindings it stays null. If the insert statement
            // lists _id, SQLite then assigns the next key.
            sqLiteStatement.bindString(goalTable.getFieldIndex("title"), goal.lastName)
            sqLiteStatement.bindString(goalTable.getFieldIndex("description"), goal.email)
            sqLiteStatement.bindString(goalTable.getFieldIndex("picture_url"), goal.phone)
            sqLiteStatement.bindString(goalTable.getFieldIndex("picture_not_done_url"), goal.city)
            sqLiteStatement.bindLong(goalTable.getFieldIndex("is_incremental"), if (goal.hasLicense) 1 else 0)
            // A null count is stored as -1, so a goal with ridesCount null and bonusPoints 5 is
            // saved with achieved_steps -1 and total_steps 5.
            sqLiteStatement.bindLong(goalTable.getFieldIndex("achieved_steps"), goal.ridesCount?.toLong() ?: -1)
            sqLiteStatement.bindLong(goalTable.getFieldIndex("total_steps"), goal.bonusPoints?.toLong() ?: -1)
            sqLiteStatement.bindLong(goalTable.getFieldIndex("is_done"), if (goal.consentGiven) 1 else 0)

            try {
                sqLiteStatement.executeInsert()
            } catch (e: SQLiteConstraintException) {
                Logger.logError(
                    "Tamed",
                    "DBManager.insertGoal",
                    e
                )
            }
        }

        db.setTransactionSuccessful()
        } finally {
            // The statement is closed and the transaction ended even when an unexpected exception
            // leaves the loop, and in that case every row is rolled back.
            sqLiteStatement.close()
            db.endTransaction()
        }
    }
}
