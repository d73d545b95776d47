/*
 * Keeps an ordered list of favorite users in favorite_table, where each row holds a user id and
 * its position. getFavorites joins those rows with user_public_table and returns them sorted by
 * stored position, so the order given to insertFavorites is the order later reads see. Each
 * function takes a DatabaseManager and uses its databaseHelper, while table creation and dropping
 * take the database directly.
 */
package app.database

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import app.data.models.TransactionBean
import app.util.Logger

object FavoriteDao {
    // Callers reach the table as FavoriteDao.instance as well.
    val instance: FavoriteDao get() = this


    fun createTable(db: SQLiteDatabase) {
        val query = """
                CREATE TABLE favorite_table (
                user_id TEXT PRIMARY KEY,
                last_carpool_order INTEGER);
        """

        db.execSQL(query)
    }

    /**
     * Clears every favorite in one transaction. An exception is logged, and the delete is rolled
     * back.
     */
    fun deleteAllFavorites2(dbManager: DatabaseManager): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase

        db.beginTransaction()

        try {
            db.delete("favorite_table", null, null)

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.logError(
                "Tamed",
                "Error while trying to deleteAllFavorites()",
                e
            )
        } finally {
            db.endTransaction()
        }
    }

    fun dropTable(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS favorite_table")
    }

    fun getFavorites(dbManager: DatabaseManager): ArrayList<TransactionBean> = with(dbManager) {
        val db = databaseHelper.readableDatabase

        val result = ArrayList<TransactionBean>()

        // The join drops any favorite whose user is missing from user_public_table.
        val query ="SELECT * FROM favorite_table, user_public_table" +
                    " WHERE favorite_table.user_id = user_public_table._id" +
                    " ORDER BY favorite_table.last_carpool_order ASC"

        val cursor = db.rawQuery(query, null)

        if (cursor.moveToFirst()) {
            do {
                // The user columns follow the two favorite columns
                val user = UserPublicDao.readUser(cursor, 2)

                result.add(user)
            } while (cursor.moveToNext())
        }

        if (!cursor.isClosed)
            cursor.close()

        return result
    }

    /**
     * Numbers the ids 0, 1, 2 in list order, so ["a", "b", "c"] reads back as a, b, c. A repeated
     * user_id breaks the primary key and is logged and skipped, yet its number is still used up,
     * which leaves a gap in the positions.
     */
    fun insertFavorites(dbManager: DatabaseManager, list: ArrayList<String>): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase

        val insertSql =
            "INSERT INTO favorite_table VALUES (" +
                    "?," +  // user_id
                    "?);"   // last_carpool_order

        val sqLiteStatement = db.compileStatement(insertSql)

        db.beginTransaction()

        try {
        var order = 0

        for (userId in list) {
            sqLiteStatement.clearBindings()

            sqLiteStatement.bindString(1, userId)
            sqLiteStatement.bindLong(2, order.toLong())

            order++

            try {
                sqLiteStatement.executeInsert()
            } catch (e: SQLiteConstraintException) {
                Logger.logError(
                    "Tamed",
                    "DBManager.insertFavorite",
                    e
                )
            }
        }

        // Reached after the loop even if some inserts were skipped. Any other exception skips this
        // line, and endTransaction then rolls back all rows.
        db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            sqLiteStatement.close()
        }
    }

    /**
     * Removes the favorite with this user id. A missing id deletes nothing, and errors are logged
     * and rolled back.
     */
    fun deleteFavorite2(dbManager: DatabaseManager, userId: String?): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase

        db.beginTransaction()

        try {
            db.delete("favorite_table", "user_id=?", arrayOf(userId))

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.logError(
                "Tamed",
                "Error while trying to deleteFavorite()",
                e
            )
        } finally {
            db.endTransaction()
        }
    }
}
