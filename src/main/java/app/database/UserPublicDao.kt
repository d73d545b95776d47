/*
 * Keeps other users' public profiles in one SQLite table keyed by _id, converting each row to and
 * from a TransactionBean. The schema is a DbTableDefinition whose field list drives the create,
 * drop and insert SQL and the column positions used for binding and reading. Writers take the
 * writable database from the DatabaseManager's databaseHelper and work inside a transaction,
 * logging and swallowing most failures. Readers run parameterized queries and pass each cursor row
 * to readUser. Single inserts go through insertUsersList, so every row is written by one binding
 * path whose encodings readUser reverses.
 */
package app.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import app.data.models.TransactionBean
import app.data.models.UserProfile.AudioPreference
import app.data.models.UserProfile.ChatPreference
import app.data.models.UserProfile.Gender
import app.data.models.UserProfile.RankLevel
import app.data.models.UserProfile.RideRole
import app.data.models.UserProfile.TriState
import app.data.models.Vehicle
import app.database2.DbTableDefinition
import app.database2.DbTableField
import app.model.UserRatingBean
import app.util.Logger
import java.util.Date

/**
 * A stateless singleton whose only state is the table definition, so every method takes the
 * DatabaseManager it works on as a parameter.
 */
object UserPublicDao {
    // Callers reach the table as UserPublicDao.instance as well.
    val instance: UserPublicDao get() = this


    /**
     * Field order matters: insert binding and readUser both find columns by name through this
     * definition, so a field added here is picked up by both. _id is the primary key, so the table
     * holds at most one row per user id.
     */
    private val table = DbTableDefinition(
        "user_public_table",
        listOf(
            DbTableField("_id", "TEXT PRIMARY KEY"),
            DbTableField("first_name", "TEXT"),
            DbTableField("last_name_initial", "TEXT"),
            DbTableField("last_update_time", "INTEGER"),
            DbTableField("interest", "TEXT"),
            DbTableField("picture_url", "TEXT"),
            DbTableField("gender", "TEXT"),
            DbTableField("age", "INTEGER"),
            DbTableField("registration_date", "TEXT"),
            DbTableField("room_id", "TEXT"),
            DbTableField("biography", "TEXT"),
            DbTableField("pref_ambiance", "TEXT"),
            DbTableField("pref_smoking", "TEXT"),
            DbTableField("pref_discussion", "TEXT"),
            DbTableField("response_rate", "TEXT"),
            DbTableField("last_api_connection_time", "INTEGER"),
            DbTableField("user_rating", "INTEGER"),
            DbTableField("user_rating_comment", "TEXT"),
            DbTableField("carpool_count", "INTEGER"),
            DbTableField("token_providers_connected", "STRING"),
            DbTableField("email_verified", "INTEGER"),
            DbTableField("kyc_verified", "INTEGER"),
            DbTableField("phone_verified", "INTEGER"),
            DbTableField("vehicle_brand_name", "TEXT"),
            DbTableField("vehicle_model_name", "TEXT"),
            DbTableField("vehicle_color", "TEXT"),
            DbTableField("vehicle_air_quality_class", "TEXT"),
            DbTableField("vehicle_plate", "TEXT"),
            DbTableField("is_ambassador", "INTEGER"),
            DbTableField("rank", "TEXT"),
            DbTableField("company_picture_url", "TEXT"),
            DbTableField("company_name", "TEXT"),
            DbTableField("pref_favorites_users_only", "INTEGER"),
            DbTableField("rate", "REAL")
        )
    )

    /**
     * Computed once when the object is first initialized, from the definition above, so editing
     * the field list also changes this value.
     */
    val version: Int = table.fieldCount

    fun createTable(db: SQLiteDatabase) {
        // The CREATE statement comes from the definition, so the columns created always match the
        // ones insertUsersList binds.
        db.execSQL(table.createTableSql())
    }

    fun dropTable(db: SQLiteDatabase) {
        db.execSQL(table.dropTableSql())
    }

    /**
     * A null userId turns into the text "null" through toString, so the delete matches only a row
     * whose _id is literally that text. If the delete throws, the error is logged,
     * setTransactionSuccessful is skipped and endTransaction rolls the change back.
     */
    fun deleteUserPublic(dbManager: DatabaseManager, userId: String?): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase
        db.beginTransaction()
        try {
            db.delete("user_public_table", "_id=?", arrayOf(userId.toString()))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteUserPublic()", e)
        } finally {
            db.endTransaction()
        }
    }

    fun deleteUsersPublicList(dbManager: DatabaseManager, usersId: List<String>): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase
        db.beginTransaction()
        try {
            // Builds one placeholder per id, separated by commas; for example, three ids give "?,
            // ?, ?". The ids go in as bind arguments, so their values are never pasted into the
            // SQL text.
            val builder = StringBuilder()
            var isFirst = true
            for (id in usersId) {
                if (isFirst) {
                    isFirst = false
                } else {
                    builder.append(", ")
                }
                builder.append("?")
            }
            db.execSQL("DELETE FROM user_public_table WHERE _id IN ($builder);", usersId.toTypedArray())
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteUsersPublicList()", e)
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Returns null when no row has this room_id. If several rows match, the loop reads each one
     * and the last row read is returned. The cursor is closed in finally even if readUser throws.
     */
    fun getUserByRoomId(dbManager: DatabaseManager, roomId: String): TransactionBean? = with(dbManager) {
        val db = databaseHelper.readableDatabase
        val sqlQuery = "SELECT * FROM user_public_table WHERE room_id = ?"
        val cursor = db.rawQuery(sqlQuery, arrayOf(roomId))

        var user: TransactionBean? = null

        try {
            if (cursor.moveToFirst()) {
                do {
                    user = readUser(cursor, 0)
                } while (cursor.moveToNext())
            }
        } finally {
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return user
    }


    /**
     * Returns null only when no row has this id. A row written while the user had no date holds
     * -1, which comes back as Date(-1), not null.
     */
    fun getLastUpdateTime(dbManager: DatabaseManager, id: String?): Date? = with(dbManager) {
        val db = databaseHelper.readableDatabase
        val sqlQuery = "SELECT last_update_time FROM user_public_table WHERE _id = ?"
        val cursor = db.rawQuery(sqlQuery, arrayOf(id.toString()))

        var lastUpdateTime: Date? = null

        if (cursor.moveToFirst()) {
            lastUpdateTime = Date(cursor.getLong(0))
        }
        if (!cursor.isClosed) {
            cursor.close()
        }
        return lastUpdateTime
    }


    /**
     * Same loop as getUserByRoomId. Because _id is the primary key, at most one row matches, so
     * the result is that row or null.
     */
    fun getUserPublic(dbManager: DatabaseManager, id: String?): TransactionBean? = with(dbManager) {
        val db = databaseHelper.readableDatabase
        val sqlQuery = "SELECT * FROM user_public_table WHERE _id = ?"
        val cursor = db.rawQuery(sqlQuery, arrayOf(id.toString()))

        var user: TransactionBean? = null

        try {
            if (cursor.moveToFirst()) {
                do {
                    user = readUser(cursor, 0)
                } while (cursor.moveToNext())
            }
        } finally {
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return user
    }

    /**
     * A null user gives an empty list, so insertUsersList opens and commits a transaction without
     * inserting anything.
     */
    fun insertUserPublic(dbManager: DatabaseManager, user: TransactionBean?): Unit = with(dbManager) {
        val users = ArrayList<TransactionBean>()
        if (user != null) {
            users.add(user)
        }
        insertUsersList(this, users)
    }

    /**
     * Returns the number of rows updated. That is 0 when no row has this id or when an exception
     * is caught and logged.
     */
    fun updateUserRoom(dbManager: DatabaseManager, userId: String?, roomId: String?): Int = with(dbManager) {
        val db = databaseHelper.writableDatabase
        var result = 0
        db.beginTransaction()
        try {
            val values = ContentValues()
            values.put("room_id", roomId)

            result = db.update("user_public_table", values, "_id = ?", arrayOf(userId))
            Logger.instance.logVerbose("Tamed", "DBManager.updateUserRoom count = $result")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to updateUserRoom()", e)
        } finally {
            db.endTransaction()
        }

        return result
    }

    fun updateUserRating(dbManager: DatabaseManager,
        userId: String,
        rating: Int?,
        comment: String?
    ): Int = with(dbManager) {
        val db = databaseHelper.writableDatabase
        var result = 0
        db.beginTransaction()
        try {
            // Only the arguments that are not null are written, so a null rating or comment leaves
            // the stored value unchanged. If both are null the ContentValues is empty,
            // SQLiteDatabase.update rejects it, and the caught exception makes the method return
            // 0.
            val values = ContentValues()
            if (rating != null) {
                values.put("user_rating", rating)
            }

            if (comment != null) {
                values.put("user_rating_comment", comment)
            }

            result =
                db.update("user_public_table", values, "_id = ?", arrayOf(userId))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to updateUserRating()", e)
        } finally {
            db.endTransaction()
        }

        return result
    }

    /**
     * Inserts every user in one transaction with a single compiled statement. A constraint
     * violation on one row is logged and that row is skipped while the rest still commit. Any
     * other exception leaves the loop before setTransactionSuccessful, so endTransaction rolls
     * back the whole batch.
     */
    fun insertUsersList(dbManager: DatabaseManager, users: ArrayList<TransactionBean>): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase
        val insertSql = table.createInsertSql()

        db.beginTransaction()

        val statement = db.compileStatement(insertSql)
        try {

        for (user in users) {
            // Clearing the bindings stops optional columns (rating, vehicle, rank) from keeping
            // the previous user's values. When these are not bound below, they are stored as NULL.
            statement.clearBindings()

            table.apply {
                statement.bindString(getFieldIndex("_id"), user.id)
                statement.bindString(getFieldIndex("first_name"), user.name)
                statement.bindString(getFieldIndex("last_name_initial"), user.lastName ?: "")
                // Dates are stored as epoch milliseconds, with -1 meaning no date. readUser turns
                // -1 back into null for registration_date and last_api_connection_time.
                statement.bindLong(getFieldIndex("last_update_time"), user.date?.time ?: -1)
                // Enums are stored by name, with an empty string for null. readUser maps an empty
                // string back to null before calling valueOf.
                statement.bindString(getFieldIndex("interest"), user.role?.name ?: "")
                statement.bindString(getFieldIndex("picture_url"), user.description ?: "")
                statement.bindString(getFieldIndex("gender"), user.gender?.name ?: "unknown")
                statement.bindLong(getFieldIndex("age"), user.age.toLong())
                statement.bindLong(getFieldIndex("registration_date"), user.startDate?.time ?: -1)
                statement.bindString(getFieldIndex("room_id"), user.details)
                statement.bindString(getFieldIndex("biography"), user.note)
                statement.bindString(getFieldIndex("pref_ambiance"), user.musicPreference?.name ?: "")
                statement.bindString(getFieldIndex("pref_smoking"), user.smokingPreference?.name ?: "")
                statement.bindString(getFieldIndex("pref_discussion"), user.chatPreference?.name ?: "")
                statement.bindDouble(getFieldIndex("response_rate"), user.rating)
                statement.bindLong(getFieldIndex("last_api_connection_time"), user.createdDate?.time ?: -1)

                // When there is no attachment, both rating columns stay NULL. readUser treats a
                // rating of 0 as no rating.
                val attachment = user.attachment
                if (attachment != null) {
                    statement.bindLong(getFieldIndex("user_rating"), attachment.rating.toLong())
                    statement.bindString(getFieldIndex("user_rating_comment"), attachment.comment ?: "")
                }

                statement.bindLong(getFieldIndex("carpool_count"), user.level.toLong())
                // Tags are stored as one comma-joined string. For example, ["a","b"] is stored as
                // "a,b", and readUser splits it back into ["a","b"].
                statement.bindString(getFieldIndex("token_providers_connected"), user.tags.joinToString(","))
                // Booleans are stored as 1 or 0, and readUser treats only 1 as true.
                statement.bindLong(getFieldIndex("email_verified"), if (user.available) 1 else 0)
                statement.bindLong(getFieldIndex("kyc_verified"), if (user.validated) 1 else 0)
                statement.bindLong(getFieldIndex("phone_verified"), if (user.active) 1 else 0)

                // The vehicle columns are filled only when a vehicle is present. readUser rebuilds
                // a Vehicle only if brand, model and color are all non-empty.
                val vehicle = user.avatar
                if (vehicle != null) {
                    statement.bindString(getFieldIndex("vehicle_brand_name"), vehicle.brandName)
                    statement.bindString(getFieldIndex("vehicle_model_name"), vehicle.modelName)
                    statement.bindString(getFieldIndex("vehicle_color"), vehicle.color)
                    statement.bindString(getFieldIndex("vehicle_air_quality_class"), vehicle.airQualityClass ?: "")
                    statement.bindString(getFieldIndex("vehicle_plate"), vehicle.plate ?: "")
                }
                statement.bindLong(getFieldIndex("is_ambassador"), if (user.verified) 1 else 0)
                // The rank is bound only when present, so a user without one keeps NULL, which
                // readUser reads back as a null rank.
                user.rank?.name?.let { statement.bindString(getFieldIndex("rank"), it) }
                statement.bindString(getFieldIndex("company_picture_url"), user.reference ?: "")
                statement.bindString(getFieldIndex("company_name"), user.signature ?: "")
                statement.bindLong(getFieldIndex("pref_favorites_users_only"), if (user.premium) 1 else 0)
                statement.bindDouble(getFieldIndex("rate"), user.score)
            }

            try {
                statement.executeInsert()
            } catch (e: SQLiteConstraintException) {
                Logger.instance.logError("Tamed", "DBManager.insertUsersList", e)
            }
        }

        // Reached only after every row has been attempted; rows that were skipped do not block the
        // commit.
        db.setTransactionSuccessful()
        } finally {
            statement.close()
            db.endTransaction()
        }
    }

    // Columns are read relative to the given offset, the _id column being at the offset itself
    fun readUser(cursor: Cursor, defaultValue: Int): TransactionBean {
        val user = TransactionBean()
        // The _id is read at the offset itself, and every other column at the offset plus its
        // position in the table definition. The cursor must therefore list this table's columns in
        // definition order starting at that offset; the getters in this object use SELECT * and
        // pass 0.
        user.id = cursor.getString(defaultValue)
        table.apply {
            user.name = cursor.getString(defaultValue + getColumnIndex("first_name"))
            user.lastName = cursor.getString(defaultValue + getColumnIndex("last_name_initial"))
            // Unlike registration_date and last_api_connection_time, a stored -1 here is not
            // turned into null; it becomes Date(-1).
            user.date = Date(cursor.getLong(defaultValue + getColumnIndex("last_update_time")))
            // An empty or null value gives a null role. Any other text must exactly match a
            // RideRole name, because Kotlin's valueOf throws IllegalArgumentException for an
            // unknown name.
            user.role =
                    cursor.getString(defaultValue + getColumnIndex("interest"))
                        .takeIf { !TextUtils.isEmpty(it) }?.let { RideRole.valueOf(it) }
            user.description = cursor.getString(defaultValue + getColumnIndex("picture_url"))
            user.gender = Gender.valueOf(cursor.getString(defaultValue + getColumnIndex("gender")))
            user.age = cursor.getInt(defaultValue + getColumnIndex("age"))
            // The column is read twice: once to test for the -1 marker and once to build the Date.
            user.startDate =
                    if (cursor.getLong(defaultValue + getColumnIndex("registration_date")) != -1L) {
                        Date(cursor.getLong(defaultValue + getColumnIndex("registration_date")))
                    } else {
                        null
                    }
            user.details = cursor.getString(defaultValue + getColumnIndex("room_id"))
            user.note = cursor.getString(defaultValue + getColumnIndex("biography"))
            user.musicPreference =
                    cursor.getString(defaultValue + getColumnIndex("pref_ambiance"))
                        .takeIf { !TextUtils.isEmpty(it) }?.let { AudioPreference.valueOf(it) }
            user.smokingPreference =
                    cursor.getString(defaultValue + getColumnIndex("pref_smoking"))
                        .takeIf { !TextUtils.isEmpty(it) }?.let { TriState.valueOf(it) }
            user.chatPreference =
                    cursor.getString(defaultValue + getColumnIndex("pref_discussion"))
                        .takeIf { !TextUtils.isEmpty(it) }?.let { ChatPreference.valueOf(it) }

            user.rating = cursor.getDouble(defaultValue + getColumnIndex("response_rate"))
            user.createdDate =
                    if (cursor.getLong(defaultValue + getColumnIndex("last_api_connection_time")) != -1L) {
                        Date(cursor.getLong(defaultValue + getColumnIndex("last_api_connection_time")))
                    } else {
                        null
                    }

            try {
                val userRating =
                    cursor.getInt(defaultValue + getColumnIndex("user_rating"))
                val userRatingComment =
                    cursor.getString(defaultValue + getColumnIndex("user_rating_comment"))
                // A rating of 0 is treated as no rating, so the attachment stays unset. Any other
                // value is paired with the stored comment, which may be null.
                if (userRating != 0) {
                    val rating = UserRatingBean(userRating, userRatingComment)
                    user.attachment = rating
                }
            } catch (e: NullPointerException) {
                Logger.instance.logWarning("Tamed", "this user doesn't have user rating")
            }

            user.level = cursor.getInt(defaultValue + getColumnIndex("carpool_count"))

            // Reverses the comma join used on insert; for example, "a,b" becomes a new list
            // ["a","b"].
            val tokenProvidersConnected = cursor.getString(defaultValue + getColumnIndex("token_providers_connected"))
            user.tags = ArrayList<String>().apply{
                addAll(tokenProvidersConnected.split(","))
            }

            user.available = (cursor.getLong(defaultValue + getColumnIndex("email_verified")) == 1L)
            user.validated = (cursor.getLong(defaultValue + getColumnIndex("kyc_verified")) == 1L)
            user.active = (cursor.getLong(defaultValue + getColumnIndex("phone_verified")) == 1L)

            try {
                val brandName = cursor.getString(defaultValue + getColumnIndex("vehicle_brand_name"))
                val modelName = cursor.getString(defaultValue + getColumnIndex("vehicle_model_name"))
                val color = cursor.getString(defaultValue + getColumnIndex("vehicle_color"))
                val airQualityClass = cursor.getString(defaultValue + getColumnIndex("vehicle_air_quality_class"))
                val plate = cursor.getString(defaultValue + getColumnIndex("vehicle_plate"))
                // The air quality class and plate may be null or empty without blocking the
                // Vehicle. Only brand, model and color decide whether the Vehicle is created.
                if (!TextUtils.isEmpty(brandName) && !TextUtils.isEmpty(modelName) && !TextUtils.isEmpty(color)) {
                    user.avatar = Vehicle().apply {
                        this.brandName = brandName
                        this.modelName = modelName
                        this.color = color
                        this.airQualityClass = airQualityClass
                        this.plate = plate
                    }
                }
            } catch (e: NullPointerException) {
                Logger.instance.logWarning("Tamed", "this user doesn't have vehicle")
            }

            user.verified = (cursor.getLong(defaultValue + getColumnIndex("is_ambassador")) == 1L)
            // A NULL rank column gives a null rank. A non-null value must match a RankLevel name
            // exactly.
            user.rank = cursor.getString(defaultValue + getColumnIndex("rank"))?.let { RankLevel.valueOf(it) }
            user.reference = cursor.getString(defaultValue + getColumnIndex("company_picture_url"))
            user.signature = cursor.getString(defaultValue + getColumnIndex("company_name"))
            user.premium =
                    (cursor.getLong(defaultValue + getColumnIndex("pref_favorites_users_only")) == 1L)

            // Read back as a double, matching the bindDouble used for this column on insert.
            user.score = cursor.getDouble(defaultValue + getColumnIndex("rate"))
        }

        return user
    }
}
