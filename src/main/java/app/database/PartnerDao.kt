/*
 * Persists partner records in one SQLite table, rebuilds them from query cursors, and warms the
 * Picasso image cache for a URL taken from string resources. A single column list drives the table
 * work: createTable and dropTable emit its SQL, insertPartner binds a PartnerBean into its insert
 * statement by field name, and readPartner reads the same names back by column position. On write,
 * nested values (address, no-matches alternative, mobility package) are flattened into columns,
 * with empty strings and 0.0 standing for absent parts. On read they are reassembled.
 * insertPartner first removes any row with the same id, so saving a partner replaces it.
 */
package app.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import app.database2.DbTableDefinition
import app.database2.DbTableField
import app.model.AddressBean
import app.model3.ItemList
import app.model3.PartnerBean
import app.model3.PartnerNoMatchesAlternative
import app.util.Logger
import com.google.android.gms.maps.model.LatLng

object PartnerDao {
    /** Loads the image at the address that the string resource holds into the image cache. */
    fun preloadImage(context: Context, urlResId: Int) {
        // fetch() downloads into Picasso's cache without a target view. context.getString throws
        // Resources.NotFoundException when urlResId names no string.
        com.squareup.picasso.Picasso.get().load(context.getString(urlResId)).fetch()
    }


    // Partner table field names
    private val partnerTable = DbTableDefinition("partner_table", arrayOf(
            DbTableField("id", "TEXT PRIMARY KEY"),
            DbTableField("name", "TEXT"),
            DbTableField("logo_url", "TEXT"),
            DbTableField("street", "TEXT"),
            DbTableField("postal_code", "TEXT"),
            DbTableField("city", "TEXT"),
            DbTableField("latitude", "REAL"),
            DbTableField("longitude", "REAL"),
            DbTableField("validation_type", "TEXT"),
            DbTableField("partner_type", "TEXT"),
            DbTableField("users_count", "INTEGER"),
            DbTableField("tags", "TEXT"),
            DbTableField("holding_id", "INTEGER"),
            DbTableField("holding_name", "TEXT"),
            DbTableField("password_validation_hint", "TEXT"),
            DbTableField("password_validation_desc", "TEXT"),
            DbTableField("eula_url", "TEXT"),
            DbTableField("no_matches_alternative_name", "TEXT"),
            DbTableField("no_matches_alternative_url", "TEXT"),
            DbTableField("landing_title", "TEXT"),
            DbTableField("landing_description", "TEXT"),
            DbTableField("landing_background_url", "TEXT"),
            DbTableField("header_background_url", "TEXT"),
            DbTableField("has_spot", "INTEGER"),
            DbTableField("mobility_package_description", "TEXT"),
            DbTableField("required_fields", "TEXT"),
            DbTableField("topbar_logo_url", "TEXT"),
            DbTableField("account_logo_url", "TEXT"),
            DbTableField("icon_color", "TEXT"),
            DbTableField("pricing_url", "TEXT"),
            DbTableField("contact_mode", "TEXT"),
            DbTableField("contact_url", "TEXT"),
            DbTableField("contact_url_name", "TEXT"),
            DbTableField("is_ikv_enabled", "INTEGER")).asList())

    /**
     * Exposes the 34-field column list declared above, keyed by id. The bind and read code below
     * look fields up in it by name.
     */
    fun getTable(): DbTableDefinition {
        return partnerTable
    }

    fun createTable(db: SQLiteDatabase) {
        // Runs the CREATE statement built from the column list. A field added or renamed there
        // changes this SQL, and the bind calls in insertPartner and the reads in readPartner have
        // to follow.
        db.execSQL(partnerTable.createTableSql())
    }

    fun dropTable(db: SQLiteDatabase) {
        db.execSQL(partnerTable.dropTableSql())
    }

    /**
     * Delete partner given an [id].
     */
    private fun deletePartner(database: SQLiteDatabase, id: String) {
        // Runs in its own transaction, separate from the insert that follows in insertPartner, so
        // the deletion is committed before the insert starts. Errors are logged and not rethrown;
        // endTransaction in finally then rolls back, because setTransactionSuccessful was not
        // reached.
        database.beginTransaction()
        try {
            database.delete("partner_table", "id=?", arrayOf(id))
            database.setTransactionSuccessful()
        }
        catch (exception: Exception) {
            Logger.instance.logError("Tamed", "Error while trying to delete()", exception)
        }
        finally {
            database.endTransaction()
        }
    }

    /**
     * Inserts a partner.
     */
    fun insertPartner(database: SQLiteDatabase, partnerBean: PartnerBean) {

        // Delete partner
        deletePartner(database, partnerBean.id.toString())

        // Insert statement
        val sql = partnerTable.createInsertSql()

        // Begin transaction
        database.beginTransaction()

        // Compiled after beginTransaction. The finally block closes it before endTransaction, so
        // the statement does not outlive the transaction.
        val statement = database.compileStatement(sql)
        try {
        statement.clearBindings()
        // Bind positions come from getFieldIndex, while readPartner reads with getColumnIndex.
        // SQLiteStatement bind positions count from 1 and Cursor columns count from 0, so the two
        // lookups are not interchangeable.
        statement.bindString(partnerTable.getFieldIndex("id"), partnerBean.id)
        statement.bindString(partnerTable.getFieldIndex("name"), partnerBean.name)
        statement.bindString(partnerTable.getFieldIndex("logo_url"), partnerBean.logoUrl)
        // A missing address or position is stored as empty strings and 0.0 coordinates.
        // readPartner always rebuilds an AddressBean, so a partner saved without an address reads
        // back with street "" and position LatLng(0.0, 0.0) rather than a null address.
        statement.bindString(partnerTable.getFieldIndex("street"), partnerBean.address?.street ?: "")
        statement.bindString(partnerTable.getFieldIndex("postal_code"), partnerBean.address?.postalCode ?: "")
        statement.bindString(partnerTable.getFieldIndex("city"), partnerBean.address?.city ?: "")
        statement.bindDouble(partnerTable.getFieldIndex("latitude"), partnerBean.address?.position?.latitude ?: 0.0)
        statement.bindDouble(partnerTable.getFieldIndex("longitude"), partnerBean.address?.position?.longitude ?: 0.0)
        statement.bindString(partnerTable.getFieldIndex("validation_type"), partnerBean.validationType?.name)
        statement.bindString(partnerTable.getFieldIndex("partner_type"), partnerBean.partnerType?.name)
        statement.bindLong(partnerTable.getFieldIndex("users_count"), partnerBean.usersCount.toLong())
        statement.bindString(partnerTable.getFieldIndex("tags"), partnerBean.tags)
        statement.bindLong(partnerTable.getFieldIndex("holding_id"), partnerBean.holdingId.toLong())
        statement.bindString(partnerTable.getFieldIndex("holding_name"), partnerBean.holdingName)
        statement.bindString(partnerTable.getFieldIndex("password_validation_hint"), partnerBean.passwordValidationHint)
        statement.bindString(partnerTable.getFieldIndex("password_validation_desc"), partnerBean.passwordValidationDesc)
        statement.bindString(partnerTable.getFieldIndex("eula_url"), partnerBean.eulaUrl)
        // A null no-matches alternative becomes two empty strings. readPartner treats an empty
        // name as absent and does not build the alternative.
        statement.bindString(partnerTable.getFieldIndex("no_matches_alternative_name"), partnerBean.noMatchesAlternativeBean?.name ?: "")
        statement.bindString(partnerTable.getFieldIndex("no_matches_alternative_url"), partnerBean.noMatchesAlternativeBean?.url ?: "")
        statement.bindString(partnerTable.getFieldIndex("landing_title"), partnerBean.landingTitle ?: "")
        statement.bindString(partnerTable.getFieldIndex("landing_description"), partnerBean.landingDescription ?: "")
        statement.bindString(partnerTable.getFieldIndex("landing_background_url"), partnerBean.landingBackground ?: "")
        statement.bindString(partnerTable.getFieldIndex("header_background_url"), partnerBean.headerBackground ?: "")
        // Booleans are stored as 1 or 0 and read back as true only when the column equals 1.
        statement.bindLong(partnerTable.getFieldIndex("has_spot"), if (partnerBean.hasSpot) 1 else 0)
        // The mobility package is split into its title and its toJson text. readPartner restores
        // it with ItemList.parseItems only when both columns are non-empty.
        statement.bindString(partnerTable.getFieldIndex("mobility_package_description"), partnerBean.mobilityPackageBean?.title ?: "")
        statement.bindString(partnerTable.getFieldIndex("required_fields"), partnerBean.mobilityPackageBean?.toJson() ?: "")
        statement.bindString(partnerTable.getFieldIndex("topbar_logo_url"), partnerBean.topBarLogoUrl ?: "")
        statement.bindString(partnerTable.getFieldIndex("account_logo_url"), partnerBean.accountLogoUrl ?: "")
        statement.bindString(partnerTable.getFieldIndex("icon_color"), partnerBean.iconColor)
        // The pricing_url column carries contactInfo, and readPartner maps it back to contactInfo,
        // so the pairing matches in both directions.
        statement.bindString(partnerTable.getFieldIndex("pricing_url"), partnerBean.contactInfo)
        // A null contactMode is written as an empty string, which readPartner skips instead of
        // passing to valueOf.
        statement.bindString(partnerTable.getFieldIndex("contact_mode"), partnerBean.contactMode?.name ?: "")
        statement.bindString(partnerTable.getFieldIndex("contact_url"), partnerBean.contactUrl)
        statement.bindString(partnerTable.getFieldIndex("contact_url_name"), partnerBean.contactUrlName)
        statement.bindLong(partnerTable.getFieldIndex("is_ikv_enabled"), if (partnerBean.ikvEnabled) 1 else 0)

        try {
            // A constraint violation is logged and the transaction is still marked successful, so
            // the commit goes through with no row added. Because the earlier delete already
            // committed, no partner with that id remains.
            statement.executeInsert()
        }
        catch (exception: SQLiteConstraintException) {
            Logger.instance.logError("Tamed", "DBManager.insertPartnersList", exception)
        }

        // Finish transaction
        database.setTransactionSuccessful()
        }
        finally {
            statement.close()
            // Any other exception from binding or inserting skips setTransactionSuccessful, so
            // endTransaction rolls the insert back and the exception propagates to the caller.
            database.endTransaction()
        }
    }

    /**
     * Reads the cursor's current row. Column positions come from the table definition, not from
     * the cursor's own column names, so the cursor must list the partner_table columns in declared
     * order starting at position 0.
     */
    fun readPartner(cursor: Cursor): PartnerBean {
        val partnerBean = PartnerBean()

        partnerBean.id = cursor.getString(partnerTable.getColumnIndex("id"))
        partnerBean.name = cursor.getString(partnerTable.getColumnIndex("name"))
        partnerBean.logoUrl = cursor.getString(partnerTable.getColumnIndex("logo_url"))
        val addressBean = AddressBean()
        addressBean.street = cursor.getString(partnerTable.getColumnIndex("street"))
        addressBean.postalCode = cursor.getString(partnerTable.getColumnIndex("postal_code"))
        addressBean.city = cursor.getString(partnerTable.getColumnIndex("city"))
        val lat = cursor.getDouble(partnerTable.getColumnIndex("latitude"))
        val lng = cursor.getDouble(partnerTable.getColumnIndex("longitude"))
        addressBean.position = LatLng(lat, lng)
        partnerBean.address = addressBean
        val validationType = cursor.getString(partnerTable.getColumnIndex("validation_type"))
        // valueOf throws IllegalArgumentException for any text that is not an exact ValidationType
        // name. Unlike the no-matches and mobility parts, nothing here catches it, so the whole
        // read fails; partner_type below behaves the same way.
        partnerBean.validationType = PartnerBean.ValidationType.valueOf(validationType)
        val partnerType = cursor.getString(partnerTable.getColumnIndex("partner_type"))
        partnerBean.partnerType = PartnerBean.PartnerType.valueOf(partnerType)
        partnerBean.usersCount = cursor.getInt(partnerTable.getColumnIndex("users_count"))
        partnerBean.tags = cursor.getString(partnerTable.getColumnIndex("tags"))
        partnerBean.holdingId = cursor.getInt(partnerTable.getColumnIndex("holding_id"))
        partnerBean.holdingName = cursor.getString(partnerTable.getColumnIndex("holding_name"))
        partnerBean.passwordValidationHint = cursor.getString(partnerTable.getColumnIndex("password_validation_hint"))
        partnerBean.passwordValidationDesc = cursor.getString(partnerTable.getColumnIndex("password_validation_desc"))
        partnerBean.eulaUrl = cursor.getString(partnerTable.getColumnIndex("eula_url"))
        val providerName = cursor.getString(partnerTable.getColumnIndex("no_matches_alternative_name"))
        // Both columns are read again inside the block. An IllegalArgumentException while building
        // the alternative is ignored and leaves noMatchesAlternativeBean as PartnerBean() created
        // it.
        if (!providerName.isNullOrEmpty()) {
            try {
                partnerBean.noMatchesAlternativeBean = PartnerNoMatchesAlternative(
                        name = cursor.getString(partnerTable.getColumnIndex("no_matches_alternative_name")),
                        url = cursor.getString(partnerTable.getColumnIndex("no_matches_alternative_url")))
            }
            catch (exception: java.lang.IllegalArgumentException) {
            }
        }
        partnerBean.landingTitle = cursor.getString(partnerTable.getColumnIndex("landing_title"))
        partnerBean.landingDescription = cursor.getString(partnerTable.getColumnIndex("landing_description"))
        partnerBean.landingBackground = cursor.getString(partnerTable.getColumnIndex("landing_background_url"))
        partnerBean.headerBackground = cursor.getString(partnerTable.getColumnIndex("header_background_url"))
        partnerBean.hasSpot = cursor.getLong(partnerTable.getColumnIndex("has_spot")) == 1L

        val mobilityPackageDescription = cursor.getString(partnerTable.getColumnIndex("mobility_package_description"))
        // The ItemList is rebuilt only when title and JSON are both present. For example, title
        // "Pack" with required_fields holding the toJson text yields an ItemList titled "Pack"
        // with the parsed items. An empty title, empty JSON, or an IllegalArgumentException from
        // parseItems leaves mobilityPackageBean as PartnerBean() created it.
        if (!mobilityPackageDescription.isNullOrEmpty()) {
            val requiredFields = cursor.getString(partnerTable.getColumnIndex("required_fields"))
            if (!requiredFields.isNullOrEmpty()) {
                try {
                    val itemList = ItemList()
                    itemList.title = cursor.getString(partnerTable.getColumnIndex("mobility_package_description"))
                    val requiredField = cursor.getString(partnerTable.getColumnIndex("required_fields"))
                    itemList.items = ItemList.parseItems(requiredField)
                    partnerBean.mobilityPackageBean = itemList
                }
                catch (exception: IllegalArgumentException) {
                }
            }
        }
        partnerBean.topBarLogoUrl = cursor.getString(partnerTable.getColumnIndex("topbar_logo_url"))
        partnerBean.accountLogoUrl = cursor.getString(partnerTable.getColumnIndex("account_logo_url"))
        partnerBean.iconColor = cursor.getString(partnerTable.getColumnIndex("icon_color"))
        partnerBean.contactInfo = cursor.getString(partnerTable.getColumnIndex("pricing_url"))
        val contactMode = cursor.getString(partnerTable.getColumnIndex("contact_mode"))
        // Empty text leaves contactMode unset. As with validation_type, any other stored text must
        // be an exact ContactMode name.
        if (!contactMode.isNullOrEmpty()) {
            partnerBean.contactMode = PartnerBean.ContactMode.valueOf(contactMode)
        }
        partnerBean.contactUrl = cursor.getString(partnerTable.getColumnIndex("contact_url"))
        partnerBean.contactUrlName = cursor.getString(partnerTable.getColumnIndex("contact_url_name"))
        partnerBean.ikvEnabled = cursor.getLong(partnerTable.getColumnIndex("is_ikv_enabled")) == 1L

        return partnerBean
    }
}
