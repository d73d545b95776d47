/*
 * Opens the app's SQLite file at schema version 455 and creates every table on first open. When
 * the stored version is older, it drops all tables and rebuilds them empty. Creating and dropping
 * each table is left to its own per-table object, and this helper only sets the order. After a
 * rebuild it records in the session preferences that an upgrade took place.
 */
package app.database2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.config.SessionPrefs
import app.database.ChallengeTable
import app.database.ChatRoomDao
import app.database.ChatTable
import app.database.FavoriteDao
import app.database.GoalDao
import app.database.LegalDocumentTable
import app.database.LogTable
import app.database.GalraTraTable
import app.database.MatchInviteAddressSuggestionTable
import app.database.MatchInviteDao
import app.database.MatchStepDao
import app.database.MatchTableDao
import app.database.PartnerDao
import app.database.PoiDao
import app.database.RegularRideTable
import app.database.RideTable
import app.database.NorraLinResourceDao
import app.database.UserMeDao
import app.database.UserPartnerDao
import app.database.UserPublicDao

/**
 * Raising 455 triggers onUpgrade on existing installs, and because onUpgrade drops every table,
 * any raise erases all locally stored rows.
 */
class AppDatabaseHelper(context: Context, private val sessionStore: SessionPrefs) : SQLiteOpenHelper(context, "appdata.db", null, 455) {

    companion object {
    }

    override fun onCreate(db: SQLiteDatabase) {
        PoiDao.createTable(db)
        RideTable.createTable(db)
        RegularRideTable.createTable(db)
        MatchTableDao.createTable(db)
        MatchInviteDao.createTable(db)
        MatchStepDao.createTable(db)
        ChatTable.create(db)
        ChatRoomDao.createTable(db)
        PartnerDao.createTable(db)
        UserMeDao.createTable(db)
        UserPublicDao.createTable(db)
        UserPartnerDao.createTable(db)
        LogTable.createTable(db)
        NorraLinResourceDao.createTable(db)
        LegalDocumentTable.createTable(db)
        FavoriteDao.createTable(db)
        GoalDao.createTable(db)
        ChallengeTable.create(db)
        GalraTraTable.createTable(db)
        MatchInviteAddressSuggestionTable.createTable(db)
    }

    /**
     * oldVersion and newVersion are ignored, so an upgrade from any older version takes the same
     * drop-and-recreate path and no rows are migrated.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // location_table is dropped but onCreate never creates it, so after an upgrade it is gone
        // for good.
        db.execSQL("DROP TABLE IF EXISTS location_table")
        PoiDao.dropTable(db)
        RideTable.dropTable(db)
        RegularRideTable.dropTable(db)
        MatchTableDao.dropTable(db)
        MatchInviteDao.dropTable(db)
        MatchStepDao.dropTable(db)
        ChatTable.drop(db)
        ChatRoomDao.dropTable(db)
        PartnerDao.dropTable(db)
        UserMeDao.dropTable(db)
        UserPublicDao.dropTable(db)
        UserPartnerDao.dropTable(db)
        LogTable.dropTable(db)
        NorraLinResourceDao.dropTable(db)
        LegalDocumentTable.dropTable(db)
        FavoriteDao.dropTable(db)
        GoalDao.dropTable(db)
        ChallengeTable.drop(db)
        GalraTraTable.dropTable(db)
        db.execSQL(MatchInviteAddressSuggestionTable.table.dropTableSql())
        // onCreate runs only after every drop, so each table comes back built from its current
        // create statement.
        onCreate(db)
        // The flag is set only after the rebuild returns; if any drop or create throws, it stays
        // unset.
        sessionStore.setDatabaseIsUpgrading(true)
    }
}
