/*
 * Reads, bulk-writes and clears challenge_table rows as Challenge objects, as extension functions
 * on DatabaseManager. Both readers map cursor columns through ChallengeTable.instance and decode
 * what insertAll encodes: the status enum's ordinal and dates as epoch milliseconds. Writes and
 * deletes run inside transactions on the writable database, so a batch insert or a clear commits
 * as one unit.
 */
package app.database

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import app.model.Challenge
import app.util.Logger
import java.util.Date

/**
 * Returns the first row whose _id matches, or null when none does. A null id is bound as the text
 * "null", so it matches only a row whose _id is that literal text. A stored status outside the
 * enum's range makes values()[…] throw instead of returning null.
 */
fun DatabaseManager.getById(id : String?) :Challenge? {
    val query : String = "SELECT * FROM challenge_table WHERE _id=?"
    val sqLiteDatabase : SQLiteDatabase = databaseHelper.readableDatabase
    val cursor = sqLiteDatabase.rawQuery("$query", arrayOf(id.toString()))
    var challenge : Challenge? = null
    if(cursor.moveToFirst()){
        challenge = Challenge(cursor.getString(ChallengeTable.instance.getColumnIndex("_id")),
                cursor.getString(ChallengeTable.instance.getColumnIndex("image_url")),
                cursor.getString(ChallengeTable.instance.getColumnIndex("title")),
                Challenge.ChallengeStatus.values()[cursor.getInt(ChallengeTable.instance.getColumnIndex("status"))],
                Date(cursor.getLong(ChallengeTable.instance.getColumnIndex("start_date"))),
                Date(cursor.getLong(ChallengeTable.instance.getColumnIndex("end_date"))),
                cursor.getString(ChallengeTable.instance.getColumnIndex("short_description")),
                cursor.getString(ChallengeTable.instance.getColumnIndex("long_description"))
        )
    }
    cursor.close()
    return challenge
}

/**
 * Returns every challenge, grouped by status ordinal ascending. Each CASE yields a value only for
 * its own status and NULL for the others, so it orders rows only inside that group: ongoing by
 * end_date soonest first, incoming by start_date soonest first, finished by end_date latest first.
 * For example, two ongoing rows ending at 500 and 300 come back as 300, then 500. An empty table
 * gives an empty list.
 */
fun DatabaseManager.getAll(): ArrayList<Challenge> {
    val resultList = ArrayList<Challenge>()
    // status is stored as the enum ordinal
    val query : String = "SELECT * FROM challenge_table " +
            "ORDER BY status, (CASE WHEN  status = ${Challenge.ChallengeStatus.ongoing.ordinal} THEN end_date END) ASC, (CASE WHEN  status = ${Challenge.ChallengeStatus.incoming.ordinal} THEN start_date END) ASC, (CASE WHEN  status = ${Challenge.ChallengeStatus.finished.ordinal} THEN end_date END) DESC"
    val sqLiteDatabase : SQLiteDatabase = databaseHelper.readableDatabase
    val cursor = sqLiteDatabase.rawQuery("$query", null)
    if (cursor.moveToFirst()) {
        do {
            val challenge = Challenge(
                    cursor.getString(ChallengeTable.instance.getColumnIndex("_id")),
                    cursor.getString(ChallengeTable.instance.getColumnIndex("image_url")),
                    cursor.getString(ChallengeTable.instance.getColumnIndex("title")),
                    Challenge.ChallengeStatus.values()[cursor.getInt(ChallengeTable.instance.getColumnIndex("status"))],
                    Date(cursor.getLong(ChallengeTable.instance.getColumnIndex("start_date"))),
                    Date(cursor.getLong(ChallengeTable.instance.getColumnIndex("end_date"))),
                    cursor.getString(ChallengeTable.instance.getColumnIndex("short_description")),
                    cursor.getString(ChallengeTable.instance.getColumnIndex("long_description"))
            )
            resultList.add(challenge)
        } while (cursor.moveToNext())
    }
    if (!cursor.isClosed) {
        cursor.close()
    }
    return resultList
}

/**
 * Writes all challenges in one transaction through a single compiled statement that is re-bound
 * for each row. A row that raises SQLiteConstraintException is logged and skipped, and the
 * remaining rows still commit.
 */
fun DatabaseManager.insertAll(challenges: ArrayList<Challenge>) {
    val sqlInsert = ChallengeTable.instance.createInsertSql()

    databaseHelper.writableDatabase.beginTransaction()
    val statement = databaseHelper.writableDatabase.compileStatement(sqlInsert)
    for (challenge in challenges) {

        // Clears the previous row's values so that none of them carries over into this row.
        statement.clearBindings()

        statement.bindString(ChallengeTable.instance.getFieldIndex("_id"), challenge.id)
        statement.bindString(ChallengeTable.instance.getFieldIndex("image_url"), challenge.imageUrl)
        statement.bindString(ChallengeTable.instance.getFieldIndex("title"), challenge.title)
        statement.bindLong(ChallengeTable.instance.getFieldIndex("status"), challenge.status.ordinal.toLong())
        statement.bindLong(ChallengeTable.instance.getFieldIndex("start_date"), challenge.startDate.time)
        statement.bindLong(ChallengeTable.instance.getFieldIndex("end_date"), challenge.endDate.time)
        statement.bindString(ChallengeTable.instance.getFieldIndex("short_description"), challenge.shortDescription)
        statement.bindString(ChallengeTable.instance.getFieldIndex("long_description"), challenge.longDescription)

        try {
            statement.executeInsert()
        } catch (e: SQLiteConstraintException) {
            Logger.instance.logError("Tamed", "DBManager.insertGoal", e)
        }

    }
    statement.close()
    // Marking the transaction successful before endTransaction is what makes the inserts commit;
    // ending without this mark rolls them back.
    databaseHelper.writableDatabase.setTransactionSuccessful()
    databaseHelper.writableDatabase.endTransaction()
}

/**
 * Removes every challenge row. On an exception the error is logged, setTransactionSuccessful is
 * skipped and endTransaction rolls the delete back, so the table is left unchanged.
 */
fun DatabaseManager.deleteAll() {
    databaseHelper.writableDatabase.beginTransaction()
    try {
        databaseHelper.writableDatabase.delete("challenge_table", null, null)
        databaseHelper.writableDatabase.setTransactionSuccessful()
    } catch (e: Exception) {
        Logger.instance.logError("Tamed", "Error while trying to deleteAllChallenges()", e)
    } finally {
        databaseHelper.writableDatabase.endTransaction()
    }
}
