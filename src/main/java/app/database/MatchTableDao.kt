/*
 * Stores match records in a SQLite table and converts them to and from MatchBean objects. Every
 * read goes through one private query builder. It joins each match row to the user_public_table
 * row of the other user, adds optional filters and an ordering, and decodes each row. It then runs
 * a second query per match to fill in the state of its alternative match. Inserts bind every
 * column of each bean to one compiled statement inside a transaction, and the match_step_table
 * rows are written and deleted together with their matches. Deletes and updates that open their
 * own transaction log any exception instead of rethrowing it.
 */
package app.database

import android.content.ContentValues
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import app.database2.DbTableDefinition
import app.database2.DbTableField
import app.model.ride.RideBean
import app.model2.MatchBean
import app.model2.MatchBean.MatchIssueType
import app.model2.MatchBean.MatchParticipant
import app.model2.MatchBean.MatchState
import app.util.DateUtils
import app.util.Logger
import java.util.Calendar
import java.util.Date

object MatchTableDao {
  // Callers reach the table as MatchTableDao.instance as well.
  val instance: MatchTableDao get() = this


  /**
   * Column order matters here. queryMatches reads match columns by their position in this list and
   * hands table.fieldCount to UserPublicDao as the start of the joined user columns, because
   * SELECT * over "match_table, user_public_table" returns this table's columns first. Adding,
   * removing or reordering a field moves every index after it. Booleans are stored as INTEGER 0/1,
   * and expected_pickup_time holds Date.time in milliseconds.
   */
  private val table = DbTableDefinition(
    "match_table",
    listOf(
      DbTableField("_id" , "TEXT PRIMARY KEY"),
      DbTableField("state" , "TEXT"),
      DbTableField("ride_id" , "TEXT"),
      DbTableField("match_with" , "TEXT"),
      DbTableField("match_with_user_id" , "TEXT"),
      DbTableField("expected_pickup_time" , "INTEGER"),
      DbTableField("passenger_price" , "REAL"),
      DbTableField("passenger_original_price" , "REAL"),
      DbTableField("driver_benefit" , "REAL"),
      DbTableField("currency" , "TEXT"),
      DbTableField("matching_score" , "REAL"),
      DbTableField("seen" , "INTEGER"),
      DbTableField("reminder_sent" , "INTEGER"),
      DbTableField("start_pairing_mode_sent" , "INTEGER"),
      DbTableField("last_action_author_id" , "TEXT"),
      DbTableField("seat_count" , "INTEGER"),
      DbTableField("is_ticket_checked" , "INTEGER"),
      DbTableField("user_stopped_reason" , "TEXT"),
      DbTableField("should_display_barcode" , "INTEGER"),
      DbTableField("alternative_match" , "TEXT"),
      DbTableField("seat_reserved_count" , "INTEGER"),
      DbTableField("seat_reserved_count_max" , "INTEGER"),
      DbTableField("seat_reserved_explanation" , "TEXT"),
      DbTableField("match_invite_id" , "TEXT"),
      DbTableField("match_invite_user_id" , "TEXT")
    )
  )

  /**
   * Looks up the state of a single match by id. queryMatches uses it to fill alternativeMatchState
   * after its own cursor is closed.
   */
  private fun readState(dbTransaction: SQLiteDatabase, matchId : String?) : MatchState? {
    var resultedMatchState: MatchState? = null
    val sqlQuery = "SELECT state FROM match_table WHERE match_table._id = ?"
    // A null matchId is templated as the text "null". The result is null whenever no row has that
    // id, or its state is no MatchState name.
    val alternativeMatchCursor = dbTransaction.rawQuery(sqlQuery, arrayOf("$matchId"))
    if (alternativeMatchCursor.moveToFirst())
      // The stored text is compared against the enum names, so an unknown value gives null here
      // instead of the IllegalArgumentException that valueOf would throw.
      resultedMatchState = MatchState.values().firstOrNull { it.name == alternativeMatchCursor.getString(0) }
    alternativeMatchCursor.close()
    return resultedMatchState
  }

  /**
   * Runs the create statement built from the definition above; every query in this object needs
   * the table to exist.
   */
  fun createTable(db: SQLiteDatabase) {
    db.execSQL(table.createTableSql())
  }

  fun dropTable(db: SQLiteDatabase) {
    db.execSQL(table.dropTableSql())
  }

  /////////////////////////////////////////////////////////////////
  ///// Retrieving data /////
  /////////////////////////////////////////////////////////////////
  private fun DatabaseManager.queryMatches(
    ride: RideBean?, matchId: String?, matchWithUserId : String?, matchWithParticipant: MatchParticipant?, sortByPickupTime: Boolean, filter: MatchFilter): ArrayList<MatchBean> {
    // The WHERE clause is an inner join on match_with_user_id, so a match whose user has no row in
    // user_public_table is left out of every result from this builder.
    val db = databaseHelper.readableDatabase
    val returnedList: ArrayList<MatchBean> = ArrayList()
    val rawQuery = StringBuilder()
    val selectionArgs = ArrayList<String>()
    rawQuery.append("SELECT * FROM match_table, user_public_table")
    rawQuery.append(" WHERE match_table.match_with_user_id = user_public_table._id")
    // Each non-null argument adds one AND clause with a bound "?" and its value is appended to
    // selectionArgs in the same branch, so the two stay in the same order; null means no
    // restriction on that column.
    if (ride != null) {
      rawQuery.append(" AND match_table.ride_id = ?")
      selectionArgs.add("${ride.id}")
    }
    if (matchId != null) {
      rawQuery.append(" AND match_table._id = ?")
      selectionArgs.add(matchId)
    }
    if (matchWithUserId != null) {
      rawQuery.append(" AND match_table.match_with_user_id = ?")
      selectionArgs.add(matchWithUserId)
    }
    // The participant enum name is written into the SQL as a quoted literal instead of a bound
    // argument.
    if (matchWithParticipant != null) rawQuery.append(" AND match_table.match_with = '${matchWithParticipant.name}'")
    // onlyValidated keeps validated, started and every stopped state. onlyStarted keeps started,
    // plus passenger_stopped only when match_with is passenger and driver_stopped only when
    // match_with is driver. In both of those cases user_stopped_reason must be the empty string
    // that insertMatches writes for a null issueType. none adds no state clause.
    when (filter) {
      MatchFilter.onlyValidated -> {
        rawQuery.append(" AND (state = '${MatchState.validated}'")
        rawQuery.append(" OR state = '${MatchState.started}'")
        rawQuery.append(" OR state = '${MatchState.passenger_stopped}'")
        rawQuery.append(" OR state = '${MatchState.driver_stopped}'")
        rawQuery.append(" OR state = '${MatchState.stopped}')")
      }
      MatchFilter.onlyStarted -> {
        rawQuery.append(" AND (state = '${MatchState.started}'")
        rawQuery.append(" OR (state = '${MatchState.passenger_stopped}' AND match_with = '${MatchParticipant.passenger}' AND match_table.user_stopped_reason = '')")
        rawQuery.append(" OR (state = '${MatchState.driver_stopped}' AND match_with = '${MatchParticipant.driver}' AND match_table.user_stopped_reason = ''))")
      }
      else -> {
      }
    }
    // Without sortByPickupTime, rows are ranked by state. For example, a validated match (6) comes
    // before a cancelled one (11). waiting_passenger_approval ranks 7 with match_with driver but 9
    // with passenger. Any other state or pairing gets 15. Ties go to the higher matching_score,
    // then to the larger _id compared as text.
    if (sortByPickupTime)
      rawQuery.append(" ORDER BY expected_pickup_time ASC")
    else {
      rawQuery.append(" ORDER BY CASE")
      rawQuery.append(" WHEN state = '${MatchState.finished}' THEN 1")
      rawQuery.append(" WHEN state = '${MatchState.stopped}' THEN 2")
      rawQuery.append(" WHEN state = '${MatchState.driver_stopped}' THEN 3")
      rawQuery.append(" WHEN state = '${MatchState.passenger_stopped}' THEN 4")
      rawQuery.append(" WHEN state = '${MatchState.started}' THEN 5")
      rawQuery.append(" WHEN state = '${MatchState.validated}' THEN 6")
      rawQuery.append(" WHEN state = '${MatchState.waiting_passenger_approval}' AND match_with = '${MatchParticipant.driver}' THEN 7")
      rawQuery.append(" WHEN state = '${MatchState.waiting_driver_approval}' AND match_with = '${MatchParticipant.passenger}' THEN 8")
      rawQuery.append(" WHEN state = '${MatchState.waiting_passenger_approval}' AND match_with = '${MatchParticipant.passenger}' THEN 9")
      rawQuery.append(" WHEN state = '${MatchState.waiting_driver_approval}' AND match_with = '${MatchParticipant.driver}' THEN 10")
      rawQuery.append(" WHEN state = '${MatchState.cancelled}' THEN 11")
      rawQuery.append(" WHEN state = '${MatchState.ignored_definitively}' THEN 12")
      rawQuery.append(" WHEN state = '${MatchState.opportunity}' THEN 13")
      rawQuery.append(" WHEN state = '${MatchState.not_available}' THEN 14")
      rawQuery.append(" ELSE 15")
      rawQuery.append(" END")
      rawQuery.append(", matching_score DESC")
      rawQuery.append(", _id DESC")
    }
    val cursor = db.rawQuery(rawQuery.toString(), selectionArgs.toTypedArray())
    if (cursor.moveToFirst()) {
      do {
        // A state or match_with value that is not an enum name, or a non-empty user_stopped_reason
        // that is not one, makes valueOf throw IllegalArgumentException. For example, the "" that
        // insertMatches writes for a null state does this. The row is logged and skipped, and the
        // loop goes on with the next row.
        try {
          val decodedMatch = MatchBean()
          decodedMatch.id = cursor.getString(table.getColumnIndex("_id"))
          decodedMatch.matchState = MatchState.valueOf(cursor.getString(table.getColumnIndex("state")))
          decodedMatch.rideId = cursor.getString(table.getColumnIndex("ride_id"))
          // ride is the caller's argument, not read from the row, so every match from a query
          // without a ride gets a null ride while rideId is still filled.
          decodedMatch.ride = ride
          decodedMatch.matchWith = MatchParticipant.valueOf(cursor.getString(table.getColumnIndex("match_with")))
          decodedMatch.matchWithUserId = cursor.getString(table.getColumnIndex("match_with_user_id"))
          // A null pickup time is stored as -1 by insertMatches, so it reads back as Date(-1), one
          // millisecond before the epoch, not as null.
          decodedMatch.expectedPickupTime = Date(cursor.getLong(table.getColumnIndex("expected_pickup_time")))
          decodedMatch.passengerPrice = cursor.getDouble(table.getColumnIndex("passenger_price"))
          decodedMatch.passengerOriginalPrice = cursor.getDouble(table.getColumnIndex("passenger_original_price"))
          decodedMatch.driverBenefit = cursor.getDouble(table.getColumnIndex("driver_benefit"))
          decodedMatch.currency = cursor.getString(table.getColumnIndex("currency"))
          decodedMatch.matchingScore = cursor.getDouble(table.getColumnIndex("matching_score"))
          // A flag is true only when the stored value is exactly 1.
          decodedMatch.isSeen = cursor.getLong(table.getColumnIndex("seen")) == 1L
          decodedMatch.isReminderSent = cursor.getLong(table.getColumnIndex("reminder_sent")) == 1L
          decodedMatch.isStartPairingModeSent = cursor.getLong(table.getColumnIndex("start_pairing_mode_sent")) == 1L
          decodedMatch.lastActionAuthorId = cursor.getString(table.getColumnIndex("last_action_author_id"))
          decodedMatch.seatCount = cursor.getInt(table.getColumnIndex("seat_count"))
          decodedMatch.isTicketChecked = cursor.getLong(table.getColumnIndex("is_ticket_checked")) == 1L
          val reasonStopped = cursor.getString(table.getColumnIndex("user_stopped_reason"))
          // Both a NULL column and the empty string written for a null issueType decode to a null
          // issueType.
          decodedMatch.issueType = if(reasonStopped!= null && reasonStopped.isNotEmpty()) MatchIssueType.valueOf(reasonStopped) else null
          decodedMatch.shouldDisplayBarcode = cursor.getLong(table.getColumnIndex("should_display_barcode")) == 1L
          decodedMatch.alternativeMatchId = cursor.getString(table.getColumnIndex("alternative_match"))
          decodedMatch.seatReservedCount = cursor.getInt(table.getColumnIndex("seat_reserved_count"))
          decodedMatch.seatReservedCountMax = cursor.getInt(table.getColumnIndex("seat_reserved_count_max"))
          decodedMatch.seatReservedExplanation = cursor.getString(table.getColumnIndex("seat_reserved_explanation"))
          // pickupNote is kept in match_invite_id and dropoffNote in match_invite_user_id; this
          // mapping must match the bindings in insertMatches.
          decodedMatch.pickupNote = cursor.getString(table.getColumnIndex("match_invite_id"))
          decodedMatch.dropoffNote = cursor.getString(table.getColumnIndex("match_invite_user_id"))
          // The user columns start right after this table's columns in the joined row, so
          // fieldCount is their offset.
          decodedMatch.matchWithUserBean = UserPublicDao.readUser(cursor, table.fieldCount)
          // Each decoded match costs one more query to load its steps.
          decodedMatch.stepsList = MatchStepDao.getMatchSteps(db, decodedMatch.id!!)
          returnedList.add(decodedMatch)
        } catch (ex : IllegalArgumentException){
          Logger.instance.logError("Tamed", "getMatchesForCriteria", ex)
        }
      } while (cursor.moveToNext())
    }
    if (!cursor.isClosed) cursor.close()
    //Process Alternative matches
    for (currentMatch in returnedList)
      // Runs one extra query per match; a match without an alternative id queries the id text
      // "null" and normally gets a null state.
      currentMatch.alternativeMatchState = readState(db, currentMatch.alternativeMatchId)
    return returnedList
  }


  /**
   * Returns every match that has a joined user row, with no state filter.
   */
  fun getAllMatches(dbManager: DatabaseManager, sortByPickupTime: Boolean = false) =
    dbManager.queryMatches(null, null, null, null, sortByPickupTime, MatchFilter.none)

  /**
   * Returns a list, which is empty when no row has that id or the match has no joined user row.
   */
  fun getMatchById(dbManager: DatabaseManager, matchId : String?) =
    dbManager.queryMatches(null, matchId, null, null, false, MatchFilter.none)


  /**
   * With a null ride no ride clause is added, so every match is returned.
   */
  fun getMatchesForRide(dbManager: DatabaseManager, ride: RideBean?) =
    dbManager.queryMatches(ride, null, null, null, false, MatchFilter.none)


  fun getMatchesForRideAndUser(dbManager: DatabaseManager, ride: RideBean?, matchWithUserId: String?) =
    dbManager.queryMatches(ride, null, matchWithUserId, null, false, MatchFilter.none)

  fun getMatchesByUserId(dbManager: DatabaseManager, matchWithUserId: String?) =
    dbManager.queryMatches(null, null, matchWithUserId, null, false, MatchFilter.none)

  /**
   * Returns started matches plus the one-sided stopped ones kept by MatchFilter.onlyStarted.
   */
  fun getStartedMatches(dbManager: DatabaseManager) =
    dbManager.queryMatches(null, null, null, null, false, MatchFilter.onlyStarted)

  /**
   * Counts matches with the user whose pickup is before a cutoff, with no state filter, no join
   * and no lower bound, so past matches count too.
   */
  fun countMatchesForUserNextDays(dbManager: DatabaseManager, matchWithUserId: String?): Int = with(dbManager) {
    var result = 0
    val db = databaseHelper.readableDatabase
    val maxCalendar = Calendar.getInstance()
    // The cutoff keeps the current seconds and milliseconds. Called on a Monday at 10:15:30, it
    // becomes the following Sunday at 23:59:30.
    maxCalendar.add(Calendar.DAY_OF_MONTH, 6)
    maxCalendar.set(Calendar.HOUR_OF_DAY, 23)
    maxCalendar.set(Calendar.MINUTE, 59)
    val cursor = db.rawQuery(
      "SELECT COUNT('match_table._id') FROM match_table" +
        " WHERE match_table.match_with_user_id = ?" +
        " AND match_table.expected_pickup_time < '${maxCalendar.time.time}'", arrayOf("$matchWithUserId")
    )
    if (cursor.moveToFirst())
      result = cursor.getInt(0)
    if (!cursor.isClosed) cursor.close()
    return result
  }

  /**
   * Selects the extra state clause that queryMatches appends; none adds nothing.
   */
  enum class MatchFilter {onlyValidated, onlyStarted, none}

  /////////////////////////////////////////////////////////////////
  ///// Inserting data /////
  /////////////////////////////////////////////////////////////////
  fun insertMatch(dbManager: DatabaseManager, matchBean: MatchBean): Unit = with(dbManager) {
    // Wraps the single bean in a list so it goes through the batch path and its transaction.
    val matchBeanList = ArrayList<MatchBean>()
    matchBeanList.add(matchBean)
    insertMatches(this, matchBeanList)
  }

  /**
   * One compiled insert statement is reused for every bean. clearBindings stops a value from one
   * bean carrying over to the next. The transaction makes the whole batch commit once.
   */
  fun insertMatches(dbManager: DatabaseManager, matchBeanList: ArrayList<MatchBean>): Unit = with(dbManager) {
    val db = databaseHelper.writableDatabase
    val sql = table.createInsertSql()
    val statement = db.compileStatement(sql)
    db.beginTransaction()
    try {
    for (matchBean in matchBeanList) {
      statement.clearBindings()
      // id, rideId, matchWithUserId, currency, lastActionAuthorId, alternativeMatchId and
      // seatReservedExplanation are bound without a fallback, and Android's bindString rejects
      // null. Such an exception is not caught in the loop, so the transaction ends unsuccessful
      // and the whole batch is rolled back.
      statement.bindString(table.getFieldIndex("_id"), matchBean.id)
      // A null state or match_with is stored as "", which queryMatches cannot decode, so that row
      // is skipped on read.
      statement.bindString(table.getFieldIndex("state"), matchBean.matchState?.name ?: "")
      statement.bindString(table.getFieldIndex("ride_id"), matchBean.rideId)
      statement.bindString(table.getFieldIndex("match_with"), matchBean.matchWith?.name ?: "")
      statement.bindString(table.getFieldIndex("match_with_user_id"), matchBean.matchWithUserId)
      statement.bindLong(table.getFieldIndex("expected_pickup_time"), matchBean.expectedPickupTime?.time ?: -1)
      statement.bindDouble(table.getFieldIndex("passenger_price"), matchBean.passengerPrice)
      statement.bindDouble(table.getFieldIndex("passenger_original_price"), matchBean.passengerOriginalPrice)
      statement.bindDouble(table.getFieldIndex("driver_benefit"), matchBean.driverBenefit)
      statement.bindString(table.getFieldIndex("currency"), matchBean.currency)
      statement.bindDouble(table.getFieldIndex("matching_score"), matchBean.matchingScore)
      statement.bindLong(table.getFieldIndex("seen"), if (matchBean.isSeen) 1L else 0L)
      statement.bindLong(table.getFieldIndex("reminder_sent"), if (matchBean.isReminderSent) 1L else 0L)
      statement.bindLong(table.getFieldIndex("start_pairing_mode_sent"), if (matchBean.isStartPairingModeSent) 1L else 0L)
      statement.bindString(table.getFieldIndex("last_action_author_id"), matchBean.lastActionAuthorId)
      statement.bindLong(table.getFieldIndex("seat_count"), matchBean.seatCount.toLong())
      statement.bindLong(table.getFieldIndex("is_ticket_checked"), if (matchBean.isTicketChecked) 1L else 0L)
      statement.bindString(table.getFieldIndex("user_stopped_reason"), matchBean.issueType?.name ?: "")
      statement.bindLong(table.getFieldIndex("should_display_barcode"), if (matchBean.shouldDisplayBarcode) 1L else 0L)
      statement.bindString(table.getFieldIndex("alternative_match"), matchBean.alternativeMatchId)
      statement.bindLong(table.getFieldIndex("seat_reserved_count"), matchBean.seatReservedCount.toLong())
      statement.bindLong(table.getFieldIndex("seat_reserved_count_max"), matchBean.seatReservedCountMax.toLong())
      statement.bindString(table.getFieldIndex("seat_reserved_explanation"), matchBean.seatReservedExplanation)
      statement.bindString(table.getFieldIndex("match_invite_id"), matchBean.pickupNote ?: "")
      statement.bindString(table.getFieldIndex("match_invite_user_id"), matchBean.dropoffNote ?: "")
      //Insert also steps
      MatchStepDao.insertMatchSteps(db, matchBean.stepsList)
      // A constraint failure on one bean is logged and only that row is skipped; the remaining
      // beans are still inserted and committed.
      try {
        statement.executeInsert()
      } catch (e: SQLiteConstraintException) {
        Logger.instance.logError("Tamed", "DBManager.insertMatches", e)
      }
    }
      db.setTransactionSuccessful()
    } finally {
      // The statement is closed and the transaction ended even when binding throws; if
      // setTransactionSuccessful was not reached, endTransaction rolls back everything in the
      // batch.
      statement.close()
      db.endTransaction()
    }
  }


  /////////////////////////////////////////////////////////////////
  ///// Deleting data /////
  /////////////////////////////////////////////////////////////////

  fun deleteMatchesWithNoRide(dbManager: DatabaseManager): Unit = with(dbManager) {
    val db = databaseHelper.writableDatabase
    db.beginTransaction()
    try {
      // The correlated NOT EXISTS also removes matches with a NULL ride_id, because comparing NULL
      // with any ride id is never true.
      val sql = "DELETE FROM match_table WHERE NOT EXISTS (" +
        "SELECT * FROM ride_table WHERE match_table.ride_id = ride_table._id)"
      db.execSQL(sql)
      db.setTransactionSuccessful()
    } catch (e: Exception) {
      Logger.instance.logError("Tamed", "Error while trying to deleteMatchesWithNoRide()", e)
    } finally {
      db.endTransaction()
    }
  }

  fun deleteAllMatches(dbManager: DatabaseManager): Unit = with(dbManager) {
    val db = databaseHelper.writableDatabase
    db.beginTransaction()
    try {
      // Both tables are cleared in one transaction, so either both are emptied or neither is.
      db.delete("match_table", null, null)
      db.delete("match_step_table", null, null)
      db.setTransactionSuccessful()
    } catch (e: Exception) {
      Logger.instance.logError("Tamed", "Error while trying to deleteAllMatches()", e)
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Deletes the match first, so it is no longer among the ride's matches checked below, then
   * deletes its ride unless another match of that ride is started or in a stopped state. The match
   * delete and the ride delete run in separate transactions.
   */
  fun deleteMatchWithRideCleanup(dbManager: DatabaseManager, match : MatchBean?): Unit = with(dbManager) {
    if (match == null) return
    deleteMatch(this, match.id)
    var shouldDeleteRide = true
    //Keep the ride while one of its remaining matches is started or stopped
    for (currentMatch in getMatchesForRide(this, match.ride)) {
      if (currentMatch.rideId == match.rideId && (currentMatch.matchState == MatchState.started ||
        currentMatch.matchState == MatchState.passenger_stopped ||
        currentMatch.matchState == MatchState.driver_stopped ||
        currentMatch.matchState == MatchState.stopped)) {
        shouldDeleteRide = false
      }
    }
    if(shouldDeleteRide)
      RideTable.deleteRide(this, match.rideId)
  }

  fun deleteMatch(dbManager: DatabaseManager, matchId: String?): Unit = with(dbManager) {
    val db = databaseHelper.writableDatabase
    db.beginTransaction()
    try {
      // The match row and its step rows go in one transaction; a null id is matched as the text
      // "null" and deletes nothing that has a real id.
      db.delete("match_table", "_id=?", arrayOf("$matchId"))
      db.delete("match_step_table", "match_id=?", arrayOf("$matchId"))
      db.setTransactionSuccessful()
    } catch (e: Exception) {
      Logger.instance.logError("Tamed", "Error while trying to deleteMatch()", e)
    } finally {
      db.endTransaction()
    }
  }

  fun deleteMatchWithRideId(dbManager: DatabaseManager, rideId: String?): Unit = with(dbManager) {
    val db = databaseHelper.writableDatabase
    db.beginTransaction()
    try {
      //It's important to remove match_step first because we need to accessing matching table with rideId
      db.execSQL("DELETE FROM match_step_table " +
        "WHERE EXISTS (SELECT * FROM match_table WHERE match_step_table.match_id = match_table._id" +
        " AND match_table.ride_id = ?)", arrayOf<Any?>("$rideId"))
      // The count of deleted match rows is only logged; no rows for that ride is not an error.
      val rowsDeleted = db.delete("match_table", "ride_id=?", arrayOf("$rideId"))
      Logger.instance.logVerbose("Tamed", "deleteMatchWithRideId($rideId) rowsDelete = $rowsDeleted")
      db.setTransactionSuccessful()
    } catch (e: Exception) {
      Logger.instance.logError("Tamed", "Error while trying to deleteMatchWithRideId()", e)
    } finally {
      db.endTransaction()
    }
  }


  /////////////////////////////////////////////////////////////////
  ///// Filtering, counting and updating data /////
  /////////////////////////////////////////////////////////////////

  fun filterVisibleMatches(dbManager: DatabaseManager, matchesList: List<MatchBean>): List<MatchBean> = with(dbManager) {
    // Filters in memory, keeping the input order. It relies on alternativeMatchState, which only
    // queryMatches fills, so the input should come from the query functions above.
    val filteredMatches = arrayListOf<MatchBean>()
    for (match in matchesList) {
      if (match.alternativeMatchId.isNullOrEmpty()) {
        //Always display standard match
        filteredMatches.add(match)
      } else {
        // Decide whether to display a match that has an alternative match
        var keepMatch = false
        if (!match.alternativeMatchId.isNullOrEmpty()) {
          // && binds tighter than ||, so a match is kept here when it is an opportunity whose
          // alternative is not_available, or when both it and its alternative are opportunities
          // and match_with is passenger. It is also kept when it is cancelled or
          // ignored_definitively with match_with passenger, whatever its alternative's state.
          if   (match.matchState == MatchState.opportunity &&
            (match.alternativeMatchState == MatchState.not_available ||
              (match.alternativeMatchState == MatchState.opportunity &&
                match.matchWith == MatchParticipant.passenger))
          ||
              (match.matchState == MatchState.ignored_definitively ||
                match.matchState == MatchState.cancelled) &&
                match.matchWith == MatchParticipant.passenger) {
            keepMatch = true
          }
        }
        if (keepMatch)
          filteredMatches.add(match)
        else if (match.matchState == MatchState.waiting_passenger_approval ||
          match.matchState == MatchState.waiting_driver_approval ||
          match.matchState == MatchState.validated ||
          match.matchState == MatchState.started ||
          match.matchState == MatchState.driver_stopped ||
          match.matchState == MatchState.passenger_stopped ||
          match.matchState == MatchState.stopped ||
          (match.matchState == MatchState.not_available && match.matchWith == MatchParticipant.passenger
            && match.alternativeMatchState == MatchState.not_available)
        )
          filteredMatches.add(match)
      }
    }
    return filteredMatches
  }


  /**
   * Returns true when at least one match with a passenger is started or passenger_stopped; there
   * is no user join, so every such row counts.
   */
  fun isDriverDriving(dbManager: DatabaseManager): Boolean = with(dbManager) {
    val db = databaseHelper.readableDatabase
    val sqlQuery = StringBuilder()
    sqlQuery.append("SELECT COUNT(_id) FROM match_table")
    sqlQuery.append(" WHERE match_with = '${MatchParticipant.passenger}'")
    sqlQuery.append(" AND (state = '${MatchState.started}'")
    sqlQuery.append(" OR state = '${MatchState.passenger_stopped}')")
    Logger.instance.logVerbose("Tamed", "DBMatchTable.isDriverDriving $sqlQuery")
    // No selection arguments are passed because the enum names are written into the SQL as
    // literals.
    val cursor = db.rawQuery(sqlQuery.toString(), null)
    val driverDrivingCount = if (cursor.moveToFirst()) cursor.getInt(0) else 0
    if (!cursor.isClosed) cursor.close()
    return driverDrivingCount > 0
  }

  // Return a map of each upcoming day (key) and the number of pending or stopped matches on that day (value)
  fun countUpcomingByDay(dbManager: DatabaseManager): HashMap<Date, Int> = with(dbManager) {
    val db = databaseHelper.readableDatabase
    val returnedResult = HashMap<Date, Int>()
    val sqlQuery = StringBuilder()
    // Only pickups strictly after the start of today count, and there is no upper bound; a pickup
    // at exactly midnight today is excluded.
    val todayBeginningTimestamp = DateUtils.truncateToDay(Date()).time
    val sqlOptionalCriterion = " AND expected_pickup_time >'${todayBeginningTimestamp}'"

    sqlQuery.append("SELECT expected_pickup_time FROM match_table WHERE ")
    // These state and participant names are literal strings, so they must match the MatchState and
    // MatchParticipant enum names to select anything.
    sqlQuery.append("((state ='waiting_driver_approval' AND match_with ='passenger')")
    sqlQuery.append(" OR (state ='waiting_passenger_approval' AND match_with ='driver')")
    sqlQuery.append(" OR (state ='driver_stopped' AND match_with ='passenger')")
    sqlQuery.append(" OR (state ='passenger_stopped' AND match_with ='driver')")
    sqlQuery.append(" OR state ='stopped')")
    sqlQuery.append(sqlOptionalCriterion)

    val cursor = db.rawQuery(sqlQuery.toString(), null)
    if (cursor.moveToFirst()) {
      do {
        // Each pickup is keyed by DateUtils.endOfDay, so matches at 08:00 and 18:00 on the same
        // day share one key and give a count of 2; Date keys are equal only when their
        // milliseconds match.
        val key = DateUtils.endOfDay(Date(cursor.getLong(0)))
        val counter = returnedResult[key]
        if (counter == null) returnedResult[key] = 1
        else returnedResult[key] = counter + 1
      } while (cursor.moveToNext())
    }
    if (!cursor.isClosed) cursor.close()
    return returnedResult
  }

  fun updateTicketChecked(dbManager: DatabaseManager, matchId: String, isChecked: Boolean): Unit = with(dbManager) {
    val db = databaseHelper.writableDatabase
    db.beginTransaction()
    try {
      val contentValues = ContentValues()
      // SQLite stores the Boolean as 1 or 0, which matches the "== 1L" check in queryMatches; an
      // unknown id updates no rows and logs nothing.
      contentValues.put("is_ticket_checked", isChecked)
      db.update("match_table", contentValues, "_id = ?", arrayOf(matchId))
      db.setTransactionSuccessful()
    } catch (e: Exception) {
      Logger.instance.logError("Tamed", "Error while trying to updateChatMessageToSeen()", e)
    } finally {
      db.endTransaction()
    }
  }


  /**
   * Rewrites only currency, prices and seat reservation columns of one match, leaving its state,
   * flags and steps unchanged.
   */
  fun updateMatchRefreshInfo(dbManager: DatabaseManager,
    matchId: String,
    currency: String,
    passengerPrice: Double,
    passengerOriginalPrice: Double,
    driverBenefit: Double,
    seatReservedCount: Int,
    seatReservedCountMax: Int,
    seatReservedExplanation: String?
  ): Unit = with(dbManager) {
    val db = databaseHelper.writableDatabase
    db.beginTransaction()
    try {
      val contentValues = ContentValues()
      contentValues.put("currency", currency)
      contentValues.put("passenger_price", passengerPrice)
      contentValues.put("passenger_original_price", passengerOriginalPrice)
      contentValues.put("driver_benefit", driverBenefit)
      contentValues.put("seat_reserved_count", seatReservedCount)
      contentValues.put("seat_reserved_count_max", seatReservedCountMax)
      // A null explanation is stored as "", so it reads back as an empty string, not null.
      contentValues.put("seat_reserved_explanation", seatReservedExplanation ?: "")
      // modifiedRows is 0 when no match has that id; this is only logged, never reported to the
      // caller.
      val modifiedRows = db.update("match_table", contentValues, "_id = ?", arrayOf(matchId))
      Logger.instance.logVerbose("Tamed", "DBMatchTableUpdateMatchRefreshInfo updated_rows=$modifiedRows")
      db.setTransactionSuccessful()
    } catch (e: Exception) {
      Logger.instance.logError("Tamed", "Error while trying to updateMatchRefreshInfo()", e)
    } finally {
      db.endTransaction()
    }

  }


}
