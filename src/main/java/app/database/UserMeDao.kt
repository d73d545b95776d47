/*
 * Stores UserMeBean objects as rows of user_me_table, one row per _id, and rebuilds them from that
 * table. The field list in table is the one schema for all methods: createTable builds the table
 * from it, insertUser binds each value at the index that table gives for its column name, and
 * readUser reads each column at startPosition plus its index. Nested objects (the Vehicle, the
 * CreditCardRegistration, the NorraLin and the FrenchDriverBonus) are flattened into groups of
 * columns. Null values are written as "", -1 or NULL markers that readUser turns back into null,
 * defaults or an unset object. Partners are written and loaded through UserPartnerDao, and the
 * update and delete methods each change one column group or row inside a transaction of their own.
 */
package app.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import app.data.models.UserMeBean
import app.data.models.UserMeBean.DetourLevel
import app.data.models.UserMeBean.DocumentIssue
import app.data.models.UserMeBean.KycStatus
import app.data.models.UserMeBean.WalkLevel
import app.data.models.UserProfile.AudioPreference
import app.data.models.UserProfile.ChatPreference
import app.data.models.UserProfile.Gender
import app.data.models.UserProfile.RankLevel
import app.data.models.UserProfile.RideRole
import app.data.models.UserProfile.TriState
import app.database2.DbTableDefinition
import app.database2.DbTableField
import app.model.FrenchDriverBonus
import app.model.FrenchDriverBonus.BonusState
import app.model.FrenchDriverBonus.StatementState
import app.util.Logger
import norralin.NorraLin
import norralin.NorraLin.NorraLinError
import norralin.NorraLin.NorraLinState
import app.data.models.Vehicle
import media.CreditCardRegistration
import java.util.Date

/**
 * A stateless object: its only state is the immutable table definition below, so every method
 * works on whichever database the DatabaseManager or caller passes in.
 */
internal object UserMeDao {
    // Callers reach the table as UserMeDao.instance as well.
    val instance: UserMeDao get() = this

    /**
     * The order of this list is the column order of the table. readUser finds each value by its
     * index in this list, so adding, removing or moving an entry needs a matching bind in
     * insertUser and a matching read in readUser. It also needs the table to be recreated from
     * this list.
     */
    private val table = DbTableDefinition(
        name = "user_me_table",
        fields = listOf(
            DbTableField("_id", "TEXT PRIMARY KEY"),
            DbTableField("email", "TEXT"),
            DbTableField("email_verified", "INTEGER"),
            DbTableField("phone", "TEXT"),
            DbTableField("phone_verified", "INTEGER"),
            DbTableField("last_name", "TEXT"),
            DbTableField("first_name", "TEXT"),
            DbTableField("interest", "TEXT"),
            DbTableField("picture_url", "TEXT"),
            DbTableField("gender", "TEXT"),
            DbTableField("nationality", "TEXT"),
            DbTableField("birthdate", "INTEGER"),
            DbTableField("age", "INTEGER"),
            DbTableField("rate", "REAL"),
            DbTableField("registration_date", "INTEGER"),
            DbTableField("biography", "TEXT"),
            DbTableField("pref_ambiance", "TEXT"),
            DbTableField("pref_smoking", "TEXT"),
            DbTableField("pref_discussion", "TEXT"),
            DbTableField("response_rate", "TEXT"),
            DbTableField("last_api_connection_time", "INTEGER"),
            DbTableField("carpool_count", "INTEGER"),
            DbTableField("token_providers_connected", "STRING"),
            DbTableField("vehicle_brand_id", "INTEGER"),
            DbTableField("vehicle_brand_name", "TEXT"),
            DbTableField("vehicle_model_id", "INTEGER"),
            DbTableField("vehicle_model_name", "TEXT"),
            DbTableField("vehicle_category_id", "INTEGER"),
            DbTableField("vehicle_category_name", "TEXT"),
            DbTableField("vehicle_seat_count", "INTEGER"),
            DbTableField("vehicle_color", "TEXT"),
            DbTableField("vehicle_air_quality_class", "TEXT"),
            DbTableField("vehicle_plate", "TEXT"),
            DbTableField("credit_card_expiration_date", "TEXT"),
            DbTableField("credit_card_provider", "TEXT"),
            DbTableField("credit_card_alias", "TEXT"),
            DbTableField("iban", "TEXT"),
            DbTableField("pref_pause_start", "INTEGER"),
            DbTableField("pref_pause_end", "INTEGER"),
            DbTableField("pref_same_gender", "INTEGER"),
            DbTableField("pref_with_public_transport", "INTEGER"),
            DbTableField("pref_notifications_recommendation", "INTEGER"),
            DbTableField("pref_notifications_support", "INTEGER"),
            DbTableField("pref_notifications_marketing", "INTEGER"),
            DbTableField("nonprofit_driver", "INTEGER"),
            DbTableField("is_ambassador", "INTEGER"),
            DbTableField("prediction_disabled", "INTEGER"),
            DbTableField("transit_pass_id", "TEXT"),
            DbTableField("transit_pass_number", "TEXT"),
            DbTableField("transit_pass_email", "TEXT"),
            DbTableField("transit_pass_picture_url", "TEXT"),
            DbTableField("transit_pass_state", "TEXT"),
            DbTableField("transit_pass_refusal_reason", "TEXT"),
            DbTableField("transit_pass_graced_validity", "INTEGER"),
            DbTableField("app_set_id", "TEXT"),
            DbTableField("co2_emissions_saved", "REAL"),
            DbTableField("co2_equivalent", "REAL"),
            DbTableField("money_saved", "REAL"),
            DbTableField("currency", "TEXT"),
            DbTableField("godchildren_count", "INTEGER"),
            DbTableField("distance_sum", "REAL"),
            DbTableField("carpoolers_count", "INTEGER"),
            DbTableField("rank", "TEXT"),
            DbTableField("referral_user_id", "TEXT"),
            DbTableField("referral_code", "TEXT"),
            DbTableField("kyc_identity", "TEXT"),
            DbTableField("kyc_identity_refusal_reasons", "TEXT"),
            DbTableField("mobility_package_amount", "REAL"),
            DbTableField("mobility_package_amount_limit", "REAL"),
            DbTableField("mobility_package_expiration_date", "INTEGER"),
            DbTableField("default_vehicle_seat_count", "INTEGER"),
            DbTableField("pref_favorites_users_only", "INTEGER"),
            DbTableField("french_driver_bonus_is_eligible", "INTEGER"),
            DbTableField("french_driver_bonus_not_eligible_reason", "TEXT"),
            DbTableField("french_driver_bonus_rides_count", "INTEGER"),
            DbTableField("french_driver_bonus_rides_count_deadline", "INTEGER"),
            DbTableField("french_driver_bonus_bonus_one_state", "INTEGER"),
            DbTableField("french_driver_bonus_bonus_two_state", "INTEGER"),
            DbTableField("french_driver_bonus_sworn_statement", "TEXT"),
            DbTableField("driver_license", "TEXT"),
            DbTableField("driver_license_refusal_reasons", "TEXT"),
            DbTableField("pref_walk_level", "TEXT"),
            DbTableField("pref_detour_level", "TEXT"),
        ),
    )
    private val tableVersion = table.fieldCount

    /**
     * Runs the CREATE statement built from the field list on the given database, so the stored
     * column order is the one readUser's indexes assume.
     */
    fun createTable(db: SQLiteDatabase) {
        db.execSQL(table.createTableSql())
    }

    /**
     * Drops only user_me_table and every row in it; rows that UserPartnerDao keeps in
     * user_partner_table are left as they are.
     */
    fun dropTable(db: SQLiteDatabase) {
        db.execSQL(table.dropTableSql())
    }

    /**
     * Flattens one UserMeBean into a single row and writes its contacts through UserPartnerDao. A
     * null user returns at once without touching the database or opening a transaction.
     */
    fun insertUser(dbManager: DatabaseManager, aUser: UserMeBean?): Unit = with(dbManager) {
        if (aUser == null) {
            return
        }

        // Inside this apply block, compileStatement, beginTransaction, setTransactionSuccessful
        // and endTransaction are all calls on the writable database.
        databaseHelper.writableDatabase.apply {
            // The insert SQL comes from the same definition as the table, so its parameter
            // positions follow the field list; each bind below looks up its position by column
            // name.
            val sql = table.createInsertSql()
            val insertStatement = compileStatement(sql)
            // The transaction is begun only after the statement compiles. From here on, the
            // finally block is what ends the transaction and closes the statement.
            beginTransaction()
            try {
            // Any parameter that is not bound below is NULL in the new row. That happens to whole
            // column groups when avatar, photo, location or insurance is null, and to rank when it
            // is null.
            insertStatement.clearBindings()

            // Column names and bean properties are paired here by this code, not by matching words
            // (email_verified holds available, iban holds birthPlace, and so on). readUser applies
            // the same pairs in reverse, so a pair must be changed on both sides together.
            insertStatement.bindString(table.getFieldIndex("_id"), aUser.id)
            insertStatement.bindString(table.getFieldIndex("email"), aUser.email ?: "")
            // Booleans are stored as 1 or 0. readUser compares with 1L, so any other stored
            // number, or NULL, reads back as false.
            insertStatement.bindLong(table.getFieldIndex("email_verified"), if (aUser.available) 1L else 0L)
            insertStatement.bindString(table.getFieldIndex("phone"), aUser.phone ?: "")
            insertStatement.bindLong(table.getFieldIndex("phone_verified"), if (aUser.active) 1L else 0L)
            insertStatement.bindString(table.getFieldIndex("last_name"), aUser.surname ?: "")
            insertStatement.bindString(table.getFieldIndex("first_name"), aUser.name ?: "")
            insertStatement.bindString(table.getFieldIndex("interest"), aUser.role?.name ?: "")
            insertStatement.bindString(table.getFieldIndex("picture_url"), aUser.description ?: "")
            // A null gender is stored as the text "unknown". readUser passes this text to
            // Gender.valueOf with no fallback, so it must stay the name of a Gender constant.
            insertStatement.bindString(table.getFieldIndex("gender"), aUser.gender?.name ?: "unknown")
            insertStatement.bindString(table.getFieldIndex("nationality"), aUser.nationality ?: "")
            // A null Date is stored as -1 and any other Date as its millisecond time. readUser
            // maps exactly -1 back to null, so 0 comes back as a Date at the epoch origin, not as
            // null.
            insertStatement.bindLong(table.getFieldIndex("birthdate"), aUser.birthDate?.time ?: -1L)
            insertStatement.bindLong(table.getFieldIndex("age"), aUser.age.toLong())
            insertStatement.bindDouble(table.getFieldIndex("rate"), aUser.score)
            insertStatement.bindLong(table.getFieldIndex("registration_date"), aUser.startDate?.time ?: -1L)
            insertStatement.bindString(table.getFieldIndex("biography"), aUser.note)
            insertStatement.bindString(table.getFieldIndex("pref_ambiance"), aUser.musicPreference?.name ?: "")
            insertStatement.bindString(table.getFieldIndex("pref_smoking"), aUser.smokingPreference?.name ?: "")
            insertStatement.bindString(table.getFieldIndex("pref_discussion"), aUser.chatPreference?.name ?: "")
            insertStatement.bindDouble(table.getFieldIndex("response_rate"), aUser.rating)
            insertStatement.bindLong(table.getFieldIndex("last_api_connection_time"), aUser.createdDate?.time ?: -1L)
            insertStatement.bindLong(table.getFieldIndex("carpool_count"), aUser.level.toLong())
            // Tags are joined with commas. readUser splits on commas again, so a tag that itself
            // contains a comma comes back as two tags.
            insertStatement.bindString(table.getFieldIndex("token_providers_connected"), aUser.tags.joinToString(separator = ","))
            // Inside this block, brandId, color, plate and the other names refer to the Vehicle,
            // because the innermost receiver wins. When avatar is null, all ten vehicle columns
            // stay NULL.
            aUser.avatar?.apply {
                insertStatement.bindLong(table.getFieldIndex("vehicle_brand_id"), brandId.toLong())
                insertStatement.bindString(table.getFieldIndex("vehicle_brand_name"), brandName)
                insertStatement.bindLong(table.getFieldIndex("vehicle_model_id"), modelId.toLong())
                insertStatement.bindString(table.getFieldIndex("vehicle_model_name"), modelName)
                insertStatement.bindLong(table.getFieldIndex("vehicle_category_id"), categoryId.toLong())
                insertStatement.bindString(table.getFieldIndex("vehicle_category_name"), categoryName)
                insertStatement.bindLong(table.getFieldIndex("vehicle_seat_count"), seatCount.toLong())
                insertStatement.bindString(table.getFieldIndex("vehicle_color"), color)
                insertStatement.bindString(table.getFieldIndex("vehicle_air_quality_class"), airQualityClass ?: "")
                insertStatement.bindString(table.getFieldIndex("vehicle_plate"), plate ?: "")
            }
            // The card is kept as three text columns. When photo is null they stay NULL, and
            // readUser then leaves photo unset, the same result deleteCreditCard2 produces by
            // writing "".
            aUser.photo?.apply {
                insertStatement.bindString(table.getFieldIndex("credit_card_expiration_date"), expirationDate)
                insertStatement.bindString(table.getFieldIndex("credit_card_provider"), provider)
                insertStatement.bindString(table.getFieldIndex("credit_card_alias"), alias)
            }
            // A null birthPlace is stored as "", and readUser maps "" back to null. deleteIban2
            // clears the value the same way.
            insertStatement.bindString(table.getFieldIndex("iban"), aUser.birthPlace ?: "")
            insertStatement.bindLong(table.getFieldIndex("pref_pause_start"), aUser.pauseStartDate?.time ?: -1L)
            insertStatement.bindLong(table.getFieldIndex("pref_pause_end"), aUser.endDate?.time ?: -1L)
            insertStatement.bindLong(table.getFieldIndex("pref_same_gender"), if (aUser.emailVerified) 1L else 0L)
            insertStatement.bindLong(table.getFieldIndex("pref_with_public_transport"), if (aUser.identityVerified) 1L else 0L)
            insertStatement.bindLong(table.getFieldIndex("pref_notifications_recommendation"), if (aUser.identityChecked) 1L else 0L)
            insertStatement.bindLong(table.getFieldIndex("pref_notifications_support"), if (aUser.privacyAccepted) 1L else 0L)
            insertStatement.bindLong(table.getFieldIndex("pref_notifications_marketing"), if (aUser.phoneVerified) 1L else 0L)
            insertStatement.bindLong(table.getFieldIndex("nonprofit_driver"), if (aUser.termsAccepted) 1L else 0L)
            insertStatement.bindLong(table.getFieldIndex("is_ambassador"), if (aUser.verified) 1L else 0L)
            insertStatement.bindLong(table.getFieldIndex("prediction_disabled"), if (aUser.flagged) 1L else 0L)
            // Here id and email are the NorraLin's own properties, not aUser.id or aUser.email,
            // because the apply receiver shadows the outer names. Without a location, all seven
            // transit pass columns stay NULL.
            aUser.location?.apply {
                insertStatement.bindString(table.getFieldIndex("transit_pass_id"), id)
                insertStatement.bindString(table.getFieldIndex("transit_pass_number"), uuid)
                insertStatement.bindString(table.getFieldIndex("transit_pass_email"), email)
                insertStatement.bindString(table.getFieldIndex("transit_pass_picture_url"), pictureUrl ?: "")
                insertStatement.bindString(table.getFieldIndex("transit_pass_state"), state?.name ?: "")
                // refusalReason is always written by name when a pass exists. So on the read side
                // the column is NULL only for rows without a pass, and that case takes a different
                // path.
                insertStatement.bindString(table.getFieldIndex("transit_pass_refusal_reason"), refusalReason.name)
                insertStatement.bindLong(table.getFieldIndex("transit_pass_graced_validity"), if (gracedValidity) 1L else 0L)
            }
            insertStatement.bindString(table.getFieldIndex("app_set_id"), aUser.nickname ?: "")
            insertStatement.bindDouble(table.getFieldIndex("co2_emissions_saved"), aUser.latitude)
            insertStatement.bindDouble(table.getFieldIndex("co2_equivalent"), aUser.longitude)
            insertStatement.bindDouble(table.getFieldIndex("money_saved"), aUser.radius)
            insertStatement.bindString(table.getFieldIndex("currency"), aUser.street)
            insertStatement.bindLong(table.getFieldIndex("godchildren_count"), aUser.godchildrenCount.toLong())
            insertStatement.bindLong(table.getFieldIndex("distance_sum"), aUser.passengerCount.toLong())
            insertStatement.bindLong(table.getFieldIndex("carpoolers_count"), aUser.seats.toLong())
            // rank is bound only when present, so a null rank leaves the column NULL, which
            // readUser's ?.let turns back into null.
            aUser.rank?.name?.let { insertStatement.bindString(table.getFieldIndex("rank"), it) }
            insertStatement.bindString(table.getFieldIndex("referral_user_id"), aUser.firstName ?: "")
            insertStatement.bindString(table.getFieldIndex("referral_code"), aUser.maidenName ?: "")
            // The KYC status is stored by constant name. readUser replaces an unknown name with
            // KycStatus.none, so renaming a constant resets old rows to none rather than failing.
            insertStatement.bindString(table.getFieldIndex("kyc_identity"), aUser.kycStatus.name)
            insertStatement.bindString(table.getFieldIndex("kyc_identity_refusal_reasons"), aUser.documentIssues.joinToString(separator = ","))
            // The mobility package values use -1.0 and -1 as markers for null. If any one of the
            // three is null, readUser drops all three, as the comment there shows with numbers.
            insertStatement.bindDouble(table.getFieldIndex("mobility_package_amount"), aUser.mobilityPackageAmount ?: -1.0)
            insertStatement.bindDouble(table.getFieldIndex("mobility_package_amount_limit"), aUser.distanceKm ?: -1.0)
            insertStatement.bindLong(table.getFieldIndex("mobility_package_expiration_date"), aUser.expiryDate?.time ?: -1L)
            insertStatement.bindLong(table.getFieldIndex("default_vehicle_seat_count"), aUser.documentCount.toLong())
            insertStatement.bindLong(table.getFieldIndex("pref_favorites_users_only"), if (aUser.premium) 1 else 0)
            // The bonus states are stored as constant names even though their columns are declared
            // INTEGER; SQLite keeps text that is not a number as text in such columns. A null
            // insurance leaves all seven columns NULL.
            aUser.insurance?.let {
                insertStatement.bindLong(table.getFieldIndex("french_driver_bonus_is_eligible"), if (it.isEligible) 1 else 0)
                insertStatement.bindString(table.getFieldIndex("french_driver_bonus_not_eligible_reason"), it.notEligibleReason)
                insertStatement.bindLong(table.getFieldIndex("french_driver_bonus_rides_count"), it.ridesCount.toLong())
                // A null deadline is stored as -1, the same marker readUser checks before building
                // the Date.
                insertStatement.bindLong(table.getFieldIndex("french_driver_bonus_rides_count_deadline"), it.ridesCountDeadline?.time ?: -1)
                insertStatement.bindString(table.getFieldIndex("french_driver_bonus_bonus_one_state"), it.bonusOneState.name)
                insertStatement.bindString(table.getFieldIndex("french_driver_bonus_bonus_two_state"), it.bonusTwoState.name)
                insertStatement.bindString(table.getFieldIndex("french_driver_bonus_sworn_statement"), it.swornStatement.name)
            }
            // identityStatus is a KycStatus stored by name in driver_license. readUser maps
            // unknown names to KycStatus.none, as it does for kyc_identity.
            insertStatement.bindString(table.getFieldIndex("driver_license"), aUser.identityStatus.name)
            insertStatement.bindString(table.getFieldIndex("driver_license_refusal_reasons"), aUser.refusalReason ?: "")
            // Walk and detour levels are stored by name, and readUser reads them back with no
            // fallback, so both constants' names must stay stable.
            insertStatement.bindString(table.getFieldIndex("pref_walk_level"), aUser.walkLevel.name)
            insertStatement.bindString(table.getFieldIndex("pref_detour_level"), aUser.detourLevel.name)


            // The contacts are written through UserPartnerDao with the same dbManager before the
            // user row itself is inserted.
            UserPartnerDao.insertAll(dbManager, aUser, aUser.contacts)

            // A constraint failure on the user row is only logged. The method then goes on to mark
            // the transaction successful and returns normally. Any other exception skips
            // setTransactionSuccessful, so endTransaction rolls the transaction back and the
            // exception reaches the caller.
            try {
                insertStatement.executeInsert()
            } catch (e: SQLiteConstraintException) {
                Logger.instance.logError("Tamed", "DBManager.insertUser", e)
            }
            setTransactionSuccessful()
            } finally {
                // The statement is closed and the transaction ended on every path, including when
                // a bind or the insert throws.
                insertStatement.close()
                endTransaction()
            }
        }
    }

    /**
     * Returns null when no row has the given id. Otherwise it returns the bean built by readUser,
     * including its partners.
     */
    fun getUser(dbManager: DatabaseManager, aUserId: String?): UserMeBean? = with(dbManager) {
        var aUser: UserMeBean? = null
        val db = databaseHelper.readableDatabase
        // The table name is written out here rather than taken from table, so it has to match the
        // name in the definition.
        val query = "SELECT * FROM user_me_table WHERE _id = ?"
        // a null id is looked up as the text "null"
        val cursor = db.rawQuery(query, arrayOf(aUserId.toString()))

        cursor.apply {
            if (moveToFirst()) {
                // _id is the primary key, so at most one row matches. The loop keeps the bean from
                // the last row it reads.
                do {
                    aUser = readUser(db, cursor, 0)
                } while (moveToNext())
            }
        }
        // The cursor is closed before returning, once all rows have been read.
        if (!cursor.isClosed) {
            cursor.close()
        }
        return aUser
    }

    /**
     * Builds a new bean from the cursor's current row, adding startPosition to every column index;
     * getUser passes 0 because SELECT * on this table alone starts with _id. The db is used only
     * to load the partners for the bean.
     */
    private fun readUser(db: SQLiteDatabase, cursor: Cursor, startPosition: Int): UserMeBean? {
        val aUser = UserMeBean()
        cursor.apply {
            // _id is read at offset 0, which holds only while _id is the first entry of the field
            // list.
            aUser.id = getString(startPosition + 0)
            aUser.email = getString(startPosition + table.getColumnIndex("email"))
            aUser.available = getLong(startPosition + table.getColumnIndex("email_verified")) == 1L
            aUser.phone = getString(startPosition + table.getColumnIndex("phone"))
            aUser.active = getLong(startPosition + table.getColumnIndex("phone_verified")) == 1L
            aUser.surname = getString(startPosition + table.getColumnIndex("last_name"))
            aUser.name = getString(startPosition + table.getColumnIndex("first_name"))
            // Enums are stored by constant name, so renaming a constant makes existing rows
            // unreadable. valueOf throws IllegalArgumentException for an unknown name, and this
            // call has no fallback.
            // The empty name that insertUser writes for a null role or preference reads back as null.
            aUser.role = getString(startPosition + table.getColumnIndex("interest")).takeIf { !android.text.TextUtils.isEmpty(it) }?.let { RideRole.valueOf(it) }
            aUser.description = getString(startPosition + table.getColumnIndex("picture_url"))
            // Gender has no fallback: a NULL or unknown name makes valueOf throw, and the
            // exception leaves readUser and getUser.
            aUser.gender = Gender.valueOf(getString(startPosition + table.getColumnIndex("gender")))
            aUser.nationality = getString(startPosition + table.getColumnIndex("nationality"))
            // Only the -1 marker written by insertUser becomes null. Any other stored number, for
            // example 0, is turned into a Date of that many milliseconds.
            aUser.birthDate = if (getLong(startPosition + table.getColumnIndex("birthdate")) == -1L) {
                null
            } else {
                Date(getLong(startPosition + table.getColumnIndex("birthdate")))
            }
            aUser.age = getInt(startPosition + table.getColumnIndex("age"))
            aUser.score = getDouble(startPosition + table.getColumnIndex("rate"))
            aUser.startDate = if (getLong(startPosition + table.getColumnIndex("registration_date")) == -1L) {
                null
            } else {
                Date(getLong(startPosition + table.getColumnIndex("registration_date")))
            }
            aUser.note = getString(startPosition + table.getColumnIndex("biography"))
            aUser.musicPreference = getString(startPosition + table.getColumnIndex("pref_ambiance")).takeIf { !android.text.TextUtils.isEmpty(it) }?.let { AudioPreference.valueOf(it) }
            aUser.smokingPreference = getString(startPosition + table.getColumnIndex("pref_smoking")).takeIf { !android.text.TextUtils.isEmpty(it) }?.let { TriState.valueOf(it) }
            aUser.chatPreference = getString(startPosition + table.getColumnIndex("pref_discussion")).takeIf { !android.text.TextUtils.isEmpty(it) }?.let { ChatPreference.valueOf(it) }
            aUser.rating = getDouble(startPosition + table.getColumnIndex("response_rate"))
            aUser.createdDate = if (getLong(startPosition + table.getColumnIndex("last_api_connection_time")) == -1L) {
                null
            } else {
                Date(getLong(startPosition + table.getColumnIndex("last_api_connection_time")))
            }
            aUser.level = getInt(startPosition + table.getColumnIndex("carpool_count"))
            // An empty tag list is stored as "", and splitting "" gives one empty string. So it
            // comes back as a list holding "", since nothing here filters empty parts, unlike the
            // documentIssues read below.
            aUser.tags = ArrayList<String>().apply {
                addAll(getString(startPosition + table.getColumnIndex("token_providers_connected")).split(","))
            }
            // A vehicle is rebuilt only when brand name, model name and color are all non-empty.
            // Category name, air quality class and plate may be empty or null and are copied as
            // read.
            try {
                val vehicleBrandId = getInt(startPosition + table.getColumnIndex("vehicle_brand_id"))
                val vehicleBrandName = getString(startPosition + table.getColumnIndex("vehicle_brand_name"))
                val vehicleModelId = getInt(startPosition + table.getColumnIndex("vehicle_model_id"))
                val vehicleModelName = getString(startPosition + table.getColumnIndex("vehicle_model_name"))
                val vehicleCategoryId = getInt(startPosition + table.getColumnIndex("vehicle_category_id"))
                val vehicleCategoryName = getString(startPosition + table.getColumnIndex("vehicle_category_name"))
                val vehicleSeatCount = getInt(startPosition + table.getColumnIndex("vehicle_seat_count"))
                val vehicleColor = getString(startPosition + table.getColumnIndex("vehicle_color"))
                val vehicleAirQualityClass = getString(startPosition + table.getColumnIndex("vehicle_air_quality_class"))
                val vehiclePlate = getString(startPosition + table.getColumnIndex("vehicle_plate"))

                if (!android.text.TextUtils.isEmpty(vehicleBrandName) && !android.text.TextUtils.isEmpty(vehicleModelName) && !android.text.TextUtils.isEmpty(
                        vehicleColor
                    )
                ) {
                    val vehicle = Vehicle().apply {
                        brandId = vehicleBrandId
                        brandName = vehicleBrandName
                        modelId = vehicleModelId
                        modelName = vehicleModelName
                        categoryId = vehicleCategoryId
                        categoryName = vehicleCategoryName
                        seatCount = vehicleSeatCount
                        color = vehicleColor
                        airQualityClass = vehicleAirQualityClass
                        plate = vehiclePlate
                    }
                    aUser.avatar = vehicle
                }
            } catch (e: NullPointerException) {
                // A NullPointerException anywhere in the vehicle block is logged as a warning and
                // leaves avatar unset; reading goes on with the next column group.
                Logger.instance.logWarning("Tamed", "this user doesn't have vehicle")
            }

            try {
                val creditCardExpirationDate = getString(startPosition + table.getColumnIndex("credit_card_expiration_date"))
                val creditCardProvider = getString(startPosition + table.getColumnIndex("credit_card_provider"))
                val creditCardAlias = getString(startPosition + table.getColumnIndex("credit_card_alias"))
                // All three card columns must be non-empty to rebuild the card. deleteCreditCard2
                // writes "" to all three, and NULL columns from an insert without a card also fail
                // this check, so photo stays unset in both cases.
                if (!android.text.TextUtils.isEmpty(creditCardExpirationDate) && !android.text.TextUtils.isEmpty(creditCardProvider) && !android.text.TextUtils.isEmpty(
                        creditCardAlias
                    )
                ) {
                    val creditCard = CreditCardRegistration(creditCardExpirationDate, creditCardProvider, creditCardAlias)
                    aUser.photo = creditCard
                }
            } catch (e: NullPointerException) {
                Logger.instance.logWarning("Tamed", "this user doesn't have credit card")
            }

            // The "" that insertUser and deleteIban2 write becomes null here, so birthPlace is
            // never read back as an empty string.
            aUser.birthPlace = if (!android.text.TextUtils.isEmpty(getString(startPosition + table.getColumnIndex("iban")))) {
                getString(startPosition + table.getColumnIndex("iban"))
            } else {
                null
            }
            aUser.pauseStartDate = if (getLong(startPosition + table.getColumnIndex("pref_pause_start")) == -1L) {
                null
            } else {
                Date(getLong(startPosition + table.getColumnIndex("pref_pause_start")))
            }
            aUser.endDate = if (getLong(startPosition + table.getColumnIndex("pref_pause_end")) == -1L) {
                null
            } else {
                Date(getLong(startPosition + table.getColumnIndex("pref_pause_end")))
            }
            // These eight flags are read back under the same column pairs insertUser used, each
            // true only for a stored 1.
            aUser.emailVerified = getLong(startPosition + table.getColumnIndex("pref_same_gender")) == 1L
            aUser.identityVerified = getLong(startPosition + table.getColumnIndex("pref_with_public_transport")) == 1L
            aUser.identityChecked = getLong(startPosition + table.getColumnIndex("pref_notifications_recommendation")) == 1L
            aUser.privacyAccepted = getLong(startPosition + table.getColumnIndex("pref_notifications_support")) == 1L
            aUser.phoneVerified = getLong(startPosition + table.getColumnIndex("pref_notifications_marketing")) == 1L
            aUser.termsAccepted = getLong(startPosition + table.getColumnIndex("nonprofit_driver")) == 1L
            aUser.verified = getLong(startPosition + table.getColumnIndex("is_ambassador")) == 1L
            aUser.flagged = getLong(startPosition + table.getColumnIndex("prediction_disabled")) == 1L
            // For a row without a pass, transit_pass_refusal_reason is NULL.
            // NorraLinError.valueOf(null) throws NullPointerException, which the inner
            // IllegalArgumentException catch does not take, so the catch below logs and location
            // stays unset.
            try {
                val norraLinId = getString(startPosition + table.getColumnIndex("transit_pass_id"))
                val norraLinNumber = getString(startPosition + table.getColumnIndex("transit_pass_number"))
                val norraLinEmail = getString(startPosition + table.getColumnIndex("transit_pass_email"))
                val norraLinPictureUrl = getString(startPosition + table.getColumnIndex("transit_pass_picture_url"))
                // A NULL column, or the empty name that insertUser writes for a null state, maps to
                // none. Any other text goes to valueOf as it is and must be a NorraLinState name.
                val norraLinState = if (android.text.TextUtils.isEmpty(getString(startPosition + table.getColumnIndex("transit_pass_state")))) {
                    NorraLinState.none
                } else {
                    NorraLinState.valueOf(getString(startPosition + table.getColumnIndex("transit_pass_state")))
                }
                // A stored name that is not a NorraLinError constant falls back to UNKNOWN instead
                // of failing the whole read.
                val norraLinRefusalReason = try {
                    NorraLinError.valueOf(getString(startPosition + table.getColumnIndex("transit_pass_refusal_reason")))
                } catch (e: IllegalArgumentException) {
                    NorraLinError.UNKNOWN
                }
                val norraLinGracedValidity = getLong(startPosition + table.getColumnIndex("transit_pass_graced_validity")) == 1L

                // Even with every other value read, the pass is attached only when its id is
                // non-empty.
                if (!android.text.TextUtils.isEmpty(norraLinId)) {
                    val norraLin = NorraLin().apply {
                        id = norraLinId
                        uuid = norraLinNumber
                        email = norraLinEmail
                        pictureUrl = norraLinPictureUrl
                        state = norraLinState
                        refusalReason = norraLinRefusalReason
                        gracedValidity = norraLinGracedValidity
                    }
                    aUser.location = norraLin
                }
            } catch (e: NullPointerException) {
                Logger.instance.logWarning("Tamed", "this user doesn't have transit pass")
            }

            aUser.nickname = getString(startPosition + table.getColumnIndex("app_set_id"))
            aUser.latitude = getDouble(startPosition + table.getColumnIndex("co2_emissions_saved"))
            aUser.longitude = getDouble(startPosition + table.getColumnIndex("co2_equivalent"))
            aUser.radius = getDouble(startPosition + table.getColumnIndex("money_saved"))
            aUser.street = getString(startPosition + table.getColumnIndex("currency"))
            aUser.godchildrenCount = getInt(startPosition + table.getColumnIndex("godchildren_count"))
            aUser.passengerCount = getInt(startPosition + table.getColumnIndex("distance_sum"))
            aUser.seats = getInt(startPosition + table.getColumnIndex("carpoolers_count"))
            // A NULL rank gives null. Any non-null text must be a RankLevel name, because valueOf
            // has no fallback here.
            aUser.rank = getString(startPosition + table.getColumnIndex("rank"))?.let { RankLevel.valueOf(it) }
            aUser.firstName = getString(startPosition + table.getColumnIndex("referral_user_id"))
            aUser.maidenName = getString(startPosition + table.getColumnIndex("referral_code"))
            // An unknown KYC name becomes KycStatus.none instead of throwing.
            aUser.kycStatus = try {
                KycStatus.valueOf(getString(startPosition + table.getColumnIndex("kyc_identity")))
            } catch (e: IllegalArgumentException) {
                KycStatus.none
            }
            // The list is stored as comma-joined names, and an empty list is stored as "", which
            // splits to one empty name that is skipped. Any other name that is not a DocumentIssue
            // throws and replaces the whole list with SPECIFIC_CASE. Example: "A,B" restores [A,
            // B] only if both A and B are constants.
            try {
                aUser.documentIssues = ArrayList(
                    getString(startPosition + table.getColumnIndex("kyc_identity_refusal_reasons"))
                        .split(",")
                        .filter { it.isNotEmpty() }
                        .map { DocumentIssue.valueOf(it) },
                )
            } catch (e: IllegalArgumentException) {
                aUser.documentIssues = arrayListOf(DocumentIssue.SPECIFIC_CASE)
            }
            try {
                val amount = getDouble(startPosition + table.getColumnIndex("mobility_package_amount"))
                val amountLimit = getDouble(startPosition + table.getColumnIndex("mobility_package_amount_limit"))
                val expirationDate = getLong(startPosition + table.getColumnIndex("mobility_package_expiration_date"))
                // The package is restored only when none of the three values is the -1 marker.
                // Example: amount 20.0, limit -1.0 and a real date leave mobilityPackageAmount, distanceKm and
                // expiryDate unset.
                if (amount != -1.0 && amountLimit != -1.0 && expirationDate != -1L) {
                    aUser.mobilityPackageAmount = amount
                    aUser.distanceKm = amountLimit
                    aUser.expiryDate = Date(expirationDate)
                }
            } catch (e: NullPointerException) {
                Logger.instance.logWarning("Tamed", "this user doesn't have mobility package")
            }
            // documentCount comes from default_vehicle_seat_count, the column insertUser fills
            // from it.
            aUser.documentCount = getInt(startPosition + table.getColumnIndex("default_vehicle_seat_count"))
            // Partners are loaded with the bean itself, which at this point already has its id
            // from offset 0. This call needs to stay after that assignment.
            aUser.contacts = UserPartnerDao.getPartnersForUser(db, userBean = aUser)
            aUser.premium = getLong(startPosition + table.getColumnIndex("pref_favorites_users_only")) == 1L
            // For a row written without insurance, the state columns are NULL, and valueOf(null)
            // throws NullPointerException, not IllegalArgumentException. The empty catch below
            // takes it without logging, so insurance stays unset. Eligibility is true only for a
            // stored 1.
            try {
                val frenchDriverIsEligible = getLong(startPosition + table.getColumnIndex("french_driver_bonus_is_eligible")) == 1L
                val frenchDriverNotEligibleReason = getString(startPosition + table.getColumnIndex("french_driver_bonus_not_eligible_reason"))
                val frenchDriverRidesCount = getInt(startPosition + table.getColumnIndex("french_driver_bonus_rides_count"))
                val frenchDriverRidesCountDeadline =
                    if (getLong(startPosition + table.getColumnIndex("french_driver_bonus_rides_count_deadline")) == -1L) {
                        null
                    } else {
                        Date(getLong(startPosition + table.getColumnIndex("french_driver_bonus_rides_count_deadline")))
                    }
                // Each bonus state falls back to BonusState.none for an unknown name, and the
                // sworn statement falls back to StatementState.not_available.
                val bonusOneState = try {
                    BonusState.valueOf(getString(startPosition + table.getColumnIndex("french_driver_bonus_bonus_one_state")))
                } catch (e: IllegalArgumentException) {
                    BonusState.none
                }
                val bonusTwoState = try {
                    BonusState.valueOf(getString(startPosition + table.getColumnIndex("french_driver_bonus_bonus_two_state")))
                } catch (e: IllegalArgumentException) {
                    BonusState.none
                }
                val swornStatement = try {
                    StatementState.valueOf(getString(startPosition + table.getColumnIndex("french_driver_bonus_sworn_statement")))
                } catch (e: IllegalArgumentException) {
                    StatementState.not_available
                }
                // The constructor gets the values in this order: eligibility, reason, rides count,
                // deadline, bonus one, bonus two and sworn statement. This must match
                // FrenchDriverBonus's parameter order, since they are passed by position.
                val frenchDriverBonus = FrenchDriverBonus(
                    frenchDriverIsEligible,
                    frenchDriverNotEligibleReason,
                    frenchDriverRidesCount,
                    frenchDriverRidesCountDeadline,
                    bonusOneState,
                    bonusTwoState,
                    swornStatement,
                )
                aUser.insurance = frenchDriverBonus
            } catch (e: NullPointerException) {
            }
            // driver_license holds a KycStatus name, with the same none fallback as kyc_identity.
            aUser.identityStatus = try {
                KycStatus.valueOf(getString(startPosition + table.getColumnIndex("driver_license")))
            } catch (e: IllegalArgumentException) {
                KycStatus.none
            }
            // insertUser writes "" for a null refusalReason, and this reads it back as "", not
            // null.
            aUser.refusalReason = getString(startPosition + table.getColumnIndex("driver_license_refusal_reasons"))
            // Both levels use valueOf with no fallback, so a NULL or unknown name throws out of
            // readUser, and getUser then returns no bean.
            aUser.walkLevel = WalkLevel.valueOf(getString(startPosition + table.getColumnIndex("pref_walk_level")))
            aUser.detourLevel = DetourLevel.valueOf(getString(startPosition + table.getColumnIndex("pref_detour_level")))
        }

        return aUser
    }

    /**
     * Deletes the user row and every partner row with that user id in one transaction. Any
     * exception is logged, setTransactionSuccessful is skipped, and endTransaction rolls back both
     * deletes together. A null id is sent as the text "null".
     */
    fun deleteUser2(dbManager: DatabaseManager, aUserId: String?): Unit = with(dbManager) {
        val writableDatabase = databaseHelper.writableDatabase
        writableDatabase.beginTransaction()
        try {
            writableDatabase.delete(
                "user_me_table",
                "_id=?",
                arrayOf(aUserId.toString()),
            )
            writableDatabase.delete(
                "user_partner_table",
                "user_id=?",
                arrayOf(aUserId.toString()),
            )
            // Both deletes are marked successful together only after the second one returns, so
            // the two tables are never left half-deleted by this method.
            writableDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteUser()", e)
        } finally {
            writableDatabase.endTransaction()
        }
    }

    /**
     * Sets picture_url, the column readUser copies into description, for one user, and returns the
     * number of rows changed. Passing null stores SQL NULL.
     */
    fun updatePicture(dbManager: DatabaseManager, userId: String, aPhotoUrl: String?): Int = with(dbManager) {
        var count = 0
        val database: SQLiteDatabase = databaseHelper.writableDatabase
        database.beginTransaction()
        try {
            val values = ContentValues()
            values.put("picture_url", aPhotoUrl)
            // The count is assigned only after update returns, so it stays 0 when no row has that
            // id or when update throws.
            count = database.update("user_me_table", values, "_id = ?", arrayOf(userId))
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to updateSavePicture()", e)
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; after a logged
            // exception the update is rolled back.
            database.endTransaction()
        }
        return count
    }

    /**
     * Clears the iban column by writing "", which readUser turns into a null birthPlace. It
     * returns the number of rows changed, 0 when no row matches or the update fails, and logs that
     * count.
     */
    fun deleteIban2(dbManager: DatabaseManager, userId: String): Int = with(dbManager) {
        var count = 0
        val database: SQLiteDatabase = databaseHelper.writableDatabase
        database.beginTransaction()
        try {
            val values = ContentValues()
            values.put("iban", "")
            count = database.update("user_me_table", values, "_id = ?", arrayOf(userId))
            Logger.instance.logVerbose("Tamed", "DBManager.deleteIban count = $count")
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteIban()", e)
        } finally {
            database.endTransaction()
        }
        return count
    }

    /**
     * Clears the three card columns together by writing "" to each. Because readUser needs all
     * three non-empty, the next read leaves photo unset. It returns the number of rows changed, 0
     * on no match or failure.
     */
    fun deleteCreditCard2(dbManager: DatabaseManager, userId: String): Int = with(dbManager) {
        var count = 0
        val database: SQLiteDatabase = databaseHelper.writableDatabase
        database.beginTransaction()
        try {
            val values = ContentValues()
            values.put("credit_card_expiration_date", "")
            values.put("credit_card_provider", "")
            values.put("credit_card_alias", "")
            count = database.update("user_me_table", values, "_id = ?", arrayOf(userId))
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to deleteCreditCard()", e)
        } finally {
            database.endTransaction()
        }
        return count
    }
}
