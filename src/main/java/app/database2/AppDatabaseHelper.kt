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
 * Raising 455 makes SQLiteOpenHelper call onUpgrade on existing databases. A lower stored version
 * reaches SQLiteOpenHelper's default onDowngrade, which throws.
 */
class AppDatabaseHelper(context: Context, private val sessionStore: SessionPrefs) : SQLiteOpenHelper(context, "appdata.db", null, 455) {

    companion object {
    }

    override fun onCreate(db: SQLiteDatabase) {
        PoiDao.instance.createTable(db)
        RideTable.createTable(db)
        RegularRideTable.createTable(db)
        MatchTableDao.instance.createTable(db)
        MatchInviteDao.createTable(db)
        MatchStepDao.createTable(db)
        ChatTable.create(db)
        ChatRoomDao.instance.createTable(db)
        PartnerDao.instance.createTable(db)
        UserMeDao.instance.createTable(db)
        UserPublicDao.instance.createTable(db)
        UserPartnerDao.createTable(db)
        LogTable.instance.createTable(db)
        NorraLinResourceDao.createTable(db)
        LegalDocumentTable.instance.createTable(db)
        FavoriteDao.instance.createTable(db)
        GoalDao.instance.createTable(db)
        ChallengeTable.create(db)
        GalraTraTable.instance.createTable(db)
        MatchInviteAddressSuggestionTable.instance.createTable(db)
    }

    /**
     * Any version change discards stored data: tables are dropped and rebuilt through onCreate,
     * and no rows are migrated whatever oldVersion is.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // location_table has no creator in onCreate, so it is only removed here.
        db.execSQL("DROP TABLE IF EXISTS location_table")
        PoiDao.instance.dropTable(db)
        RideTable.dropTable(db)
        RegularRideTable.dropTable(db)
        MatchTableDao.instance.createIndexes(db)
        MatchInviteDao.dropTable(db)
        MatchStepDao.dropTable(db)
        ChatTable.drop(db)
        ChatRoomDao.instance.dropTable(db)
        PartnerDao.instance.dropTable(db)
        UserMeDao.instance.dropTable(db)
        UserPublicDao.instance.dropTable(db)
        UserPartnerDao.dropTable(db)
        LogTable.instance.dropTable(db)
        NorraLinResourceDao.dropTable(db)
        LegalDocumentTable.instance.dropTable(db)
        FavoriteDao.instance.dropTable(db)
        GoalDao.instance.dropTable(db)
        ChallengeTable.drop(db)
        GalraTraTable.instance.dropTable(db)
        // Recreation runs after all drops so the new tables are not removed again by a later drop.
        onCreate(db)
        // Set last, once the schema is rebuilt, so session code can see that local data was wiped.
        sessionStore.setDatabaseIsUpgrading(true)
    }
}
