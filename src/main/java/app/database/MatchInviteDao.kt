/*
 * Maps MatchInviteBean objects to rows of match_invite_table through a private table definition.
 * That definition supplies the create, drop and insert SQL as well as the column and parameter
 * indices. Reads go through a cursor over SELECT *, and writes go through one compiled insert
 * statement or plain deletes, each write in its own transaction on the DatabaseManager's helper.
 * Values are encoded so the reader can undo them: a null name becomes an empty string, and
 * matchesCreated becomes 1 or 0.
 */
package app.database

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import app.bean.MatchInviteBean
import app.model.ride.RideBean
import app.util.Logger
import app.database2.DbTableDefinition
import app.database2.DbTableField
import java.util.ArrayList

object MatchInviteDao {

    /**
     * _id is a text primary key, so each invite id appears at most once.
     */
    private val table = DbTableDefinition(
        "match_invite_table", listOf(
            DbTableField("_id", "TEXT PRIMARY KEY"),
            DbTableField("ride_id", "TEXT"),
            DbTableField("name", "TEXT"),
            DbTableField("phone", "TEXT"),
            DbTableField("matches_created", "INTEGER")
        )
    )

    fun createTable(db: SQLiteDatabase) {
        db.execSQL(table.createTableSql())
    }

    fun dropTable(db: SQLiteDatabase) {
        db.execSQL(table.dropTableSql())
    }

    /**
     * Returns every invite when ride is null, otherwise only those whose ride_id equals ride.id as
     * text. An empty table or no match gives an empty list.
     */
    fun getMatchInvites(dbManager: DatabaseManager, ride: RideBean?): ArrayList<MatchInviteBean> = with(dbManager) {
        val db = this.databaseHelper.readableDatabase
        val mris = ArrayList<MatchInviteBean>()

        val sb = StringBuilder("SELECT * FROM match_invite_table")
        var selectionArgs: Array<String>? = null
        if (ride != null) {
            sb.append(" WHERE ride_id =?")
            selectionArgs = arrayOf(ride.id.toString())
        }
        val res = db.rawQuery(sb.toString(), selectionArgs)
        if (res.moveToFirst()) {
            do {
                val id = res.getString(table.getColumnIndex("_id"))
                val rideId = res.getString(table.getColumnIndex("ride_id"))
                // An empty name, which is how insertMatchInvites stores a null name, is turned
                // back into null.
                val name = res.getString(table.getColumnIndex("name")).let { if (it.isEmpty()) null else it }
                val phone = res.getString(table.getColumnIndex("phone"))
                // Only a stored 1 reads as true; any other value, including 0, is false.
                val matchesCreated = res.getLong(table.getColumnIndex("matches_created")) == 1L
                val matchInvite = MatchInviteBean(id, rideId, name, phone, matchesCreated)
                mris.add(matchInvite)
            } while (res.moveToNext())
        }
        if (!res.isClosed) {
            res.close()
        }
        return mris
    }

    fun deleteMatchInvite(dbManager: DatabaseManager, matchInviteId: String?): Unit = with(dbManager) {
        val w = this.databaseHelper.writableDatabase
        w.beginTransaction()
        try {

            // matchInviteId is converted with toString, so a null id is sent as the text "null"
            // and deletes nothing unless a row has that id.
            w.delete("match_invite_table", "_id=?", arrayOf(matchInviteId.toString()))
            w.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteMatchInvite()", e)
        } finally {
            w.endTransaction()
        }
    }

    /**
     * Deletes the ids one by one, each in its own transaction, so a failure on one id is logged
     * and does not undo the others.
     */
    fun deleteMatchInvites(dbManager: DatabaseManager, matchesInvitesId: List<String>): Unit = with(dbManager) {
        for (matchInviteId in matchesInvitesId) {
            deleteMatchInvite(this, matchInviteId)
        }
    }

    /**
     * A null where clause deletes every row in match_invite_table.
     */
    fun deleteAllMatchInvites(dbManager: DatabaseManager): Unit = with(dbManager) {
        val w = this.databaseHelper.writableDatabase
        w.beginTransaction()
        try {

            w.delete("match_invite_table", null, null)
            w.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteAllMatchesInvites()", e)
        } finally {
            w.endTransaction()
        }
    }

    fun insertMatchInvite(dbManager: DatabaseManager, matchInvite: MatchInviteBean): Unit = with(dbManager) {
        insertMatchInvites(this, listOf(matchInvite))
    }

    /**
     * Inserts the whole list in one transaction, reusing one compiled statement and clearing its
     * bindings before each row. A constraint violation on a row is logged and that row is skipped,
     * while the remaining rows still commit. Any other exception rolls back the whole batch.
     */
    fun insertMatchInvites(dbManager: DatabaseManager, list: List<MatchInviteBean>): Unit = with(dbManager) {
        val w = this.databaseHelper.writableDatabase
        val sql = table.createInsertSql()
        val statement = w.compileStatement(sql)
        w.beginTransaction()
        try {
        for (matchInvite in list) {
            statement.clearBindings()
            statement.bindString(table.getFieldIndex("_id"), matchInvite.id)
            statement.bindString(table.getFieldIndex("ride_id"), matchInvite.rideId)
            statement.bindString(table.getFieldIndex("name"), if (matchInvite.name != null) matchInvite.name else "")
            statement.bindString(table.getFieldIndex("phone"), matchInvite.phone)
            statement.bindLong(table.getFieldIndex("matches_created"), if (matchInvite.matchesCreated) 1 else 0)
            try {
                statement.executeInsert()
            } catch (e: SQLiteConstraintException) {
                Logger.instance.logError("Tamed", "DBManager.insertMatchesInvites", e)
            }
        }
        w.setTransactionSuccessful()
        } finally {
            statement.close()
            w.endTransaction()
        }
    }
}
