/*
 * Links a user to partners through a join table whose rows reference user_me_table and
 * partner_table by foreign key. insertAll writes each link and its partner record, through
 * PartnerDao, in one transaction, and insert reuses it for a single link. getPartnersForUser joins
 * both tables for one user id. It lets PartnerDao read the partner part of each row and then reads
 * the link columns that follow the partner columns.
 */
package app.database

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import app.data.models.UserMeBean
import app.data.models.UserPartnerBean
import app.database2.DbTableDefinition
import app.database2.DbTableField
import app.database2.ForeignKeyDef
import app.model.SpotBean
import app.model3.PartnerBean
import app.util.Logger

object UserPartnerDao {

    /**
     * These names drive getFieldIndex and getColumnIndex; getPartnersForUser also reads spot_name
     * by the fixed position 5.
     */
    private val table = DbTableDefinition(
        "user_partner_table",
        listOf(
            DbTableField("_id","TEXT PRIMARY KEY"),
            DbTableField("user_id","TEXT"),
            DbTableField("partner_id","TEXT"),
            DbTableField("email","TEXT"),
            DbTableField("verification_state","INTEGER"),
            DbTableField("spot_name","TEXT"),
            DbTableField("room_id","TEXT"),
            DbTableField("is_ikv_on","INTEGER"),
            DbTableField("has_company_vehicle","INTEGER"),
            DbTableField("priority","INTEGER")
        ),
        listOf(
            ForeignKeyDef("user_id","user_me_table","_id"),
            ForeignKeyDef("partner_id","partner_table","id")
        )
    )

    fun createTable(db: SQLiteDatabase) = db.execSQL(table.createTableSql())

    fun dropTable(db: SQLiteDatabase) = db.execSQL(table.dropTableSql())

    fun getPartnersForUser(database: SQLiteDatabase, userBean: UserMeBean): ArrayList<UserPartnerBean> {
        val p = ArrayList<UserPartnerBean>()
        // SELECT * returns partner_table's columns first and user_partner_table's after them, in
        // FROM order, and the offset below depends on that order.
        val q = "\n" +
                "            SELECT * FROM partner_table, user_partner_table\n" +
                "            WHERE partner_table.id = user_partner_table.partner_id\n" +
                "            AND user_partner_table.user_id = ?\n" +
                "            "
        val c = database.rawQuery(q, arrayOf(userBean.id.toString()))
        val partnerTable = PartnerDao.getTable()
        if (c.moveToFirst()) {
            do {
                val partner = PartnerDao.readPartner(c)
                val userPartnerBean = UserPartnerBean()
                userPartnerBean.partner = partner
                // Worked example: if partner_table defines 8 fields, email is read at 8 +
                // getColumnIndex("email").
                val offset = partnerTable.fieldCount
                userPartnerBean.id = c.getString(offset + table.getColumnIndex("_id"))
                userPartnerBean.email = c.getString(offset + table.getColumnIndex("email"))
                // The text written by insertAll from verificationState.name is turned back into an
                // enum with valueOf, so it must match a name exactly.
                userPartnerBean.verificationState = c.getString(offset + table.getColumnIndex("verification_state")).run { UserPartnerBean.VerificationState.valueOf(this) }
                val vn = c.getString(offset + table.getColumnIndex("spot_name"))
                if (vn != null && vn.isNotEmpty()) {
                    // column 5 of this table is spot_name
                    val vs = c.getString(offset + 5)
                    // The spot is rebuilt with id -1 because the table keeps only its name; a null
                    // vehicle is stored as "", so no spot is created for it here.
                    userPartnerBean.vehicle = SpotBean(-1, vs)
                }
                userPartnerBean.roomId = c.getString(offset + table.getColumnIndex("room_id"))
                userPartnerBean.isIkvOn = c.getLong(offset + table.getColumnIndex("is_ikv_on")) == 1L
                userPartnerBean.hasCompanyVehicle = c.getLong(offset + table.getColumnIndex("has_company_vehicle")) == 1L
                userPartnerBean.priority = c.getInt(offset + table.getColumnIndex("priority"))
                p.add(userPartnerBean)
            } while (c.moveToNext())
        }
        if (!c.isClosed) c.close()
        return p
    }

    /**
     * The statement is compiled before the transaction and closed in finally after endTransaction.
     * Each link row and its partner row share the transaction, so an error outside the constraint
     * catch rolls back both.
     */
    fun insertAll(dbManager: DatabaseManager, userBean: UserMeBean?, partnersList: ArrayList<UserPartnerBean>): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase
        val q = table.createInsertSql()
        val s = db.compileStatement(q)
        db.beginTransaction()
        try {
        for(p in partnersList) {
            s.clearBindings()
            s.bindString(table.getFieldIndex("_id"), p.id)
            // A missing user id or partner id is bound as SQL NULL rather than empty text.
            userBean?.id?.let { s.bindString(table.getFieldIndex("user_id"), it) } ?: s.bindNull(table.getFieldIndex("user_id"))
            p.partner?.id?.let { s.bindString(table.getFieldIndex("partner_id"), it) } ?: s.bindNull(table.getFieldIndex("partner_id"))
            s.bindString(table.getFieldIndex("email"), p.email?:"")
            s.bindString(table.getFieldIndex("verification_state"), p.verificationState?.name)
            s.bindString(table.getFieldIndex("spot_name"), p.vehicle?.name?:"")
            s.bindString(table.getFieldIndex("room_id"), p.roomId?:"")
            s.bindLong(table.getFieldIndex("is_ikv_on"), if(p.isIkvOn) 1L else 0L)
            s.bindLong(table.getFieldIndex("has_company_vehicle"), if(p.hasCompanyVehicle) 1L else 0L)
            s.bindLong(table.getFieldIndex("priority"), p.priority.toLong())
            val partnerBean = p.partner?: PartnerBean()
            PartnerDao.insertPartner(db, partnerBean)
            // A constraint failure on the link row, such as a duplicate _id, is logged and
            // skipped, while the partner row from insertPartner just above stays in the
            // transaction.
            try { s.executeInsert() }
            catch (e: SQLiteConstraintException)  { Logger.logError("AppLog", "DBManager.insertUserPartner", e) }
        }
        db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            s.close()
        }
    }

    /**
     * The single link is wrapped in a list so it gets the same transaction and error handling as
     * insertAll.
     */
    fun insert(dbManager: DatabaseManager, userBean: UserMeBean?, userPartnerBean: UserPartnerBean): Unit = with(dbManager) {
        val list = ArrayList<UserPartnerBean>()
        list.add(userPartnerBean)
        insertAll(this, userBean,list)
    }

    /**
     * A null uid becomes the text "null" through toString before matching _id. Any error is
     * logged, and the delete is rolled back.
     */
    fun deleteById(dbManager: DatabaseManager, uid: String?): Unit = with(dbManager) {
        val db = databaseHelper.writableDatabase
        db.beginTransaction()
        try {
            val q = "_id=?"
            db.delete("user_partner_table", q, arrayOf(uid.toString()))
            db.setTransactionSuccessful()
        } catch (e: Exception) { Logger.logError("AppLog", "Error while trying to delete()", e) }
        finally { db.endTransaction() }
    }

}
