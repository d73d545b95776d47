/*
 * Clears the app's local data. deleteAllData2 opens one write transaction on the helper's
 * database, empties each listed table, and commits only if every delete succeeds.
 */
package app.database

import app.database2.AppDatabaseHelper
import app.util.Logger

class DatabaseManager(val databaseHelper: AppDatabaseHelper) {

    fun deleteAllData2() {
        val db = databaseHelper.writableDatabase
        db.beginTransaction()
        try {
            // Tables are emptied in list order inside one transaction. Rows are removed, but the
            // table definitions are kept.
            val tables = listOf(
                "poi_table",
                "ride_table",
                "regular_ride_table",
                "match_table",
                "match_invite_table",
                "match_step_table",
                "chat_table",
                "room_table",
                "partner_table",
                "user_me_table",
                "user_public_table",
                "user_partner_table",
                "log_table",
                "transit_pass_resource_table",
                "legal_document_table",
                "favorite_table",
                "goal_table",
                "challenge_table",
                "marketing_survey_table",
                "match_invite_address_suggestion_table",
            )
            for (table in tables) {
                db.delete(table, null, null)
            }
            // This is reached only after every delete has returned. If any delete throws, the
            // catch logs the error and endTransaction rolls back the deletes already done in this
            // loop.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.instance.logError("Tamed", "Error while deleteAllData()", e)
        } finally {
            db.endTransaction()
        }
    }

}
