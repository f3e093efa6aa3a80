/*
 * Reads and writes the altitude table of a Room database, and maps each result row's thirteen
 * columns onto an AltitudeRow. Every write follows one order: assert that no suspending
 * transaction is open, begin a transaction, run an adapter or statement, mark the transaction
 * successful, then end it in a finally block, so a thrown error rolls the work back. Shared
 * statements are acquired from their holder and released back to it. Queries built per call use
 * pooled RoomSQLiteQuery objects, which are released after the cursor closes. Every method works
 * through the one database and the adapters built once in the constructor.
 */
package app.altitude.dao;

import app.db.fair.FairDaoBase;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.config.AltitudeEntityWrapper;
import app.config.AltitudeRow;
import app.config.DelayPolicy;

import fr.brirorio.altimeter.db.AltitudeDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the FairDaoBase operations. The casts inside the methods narrow the base types
 * DelayPolicy and AltitudeEntityWrapper to AltitudeRow, so callers must pass AltitudeRow
 * instances.
 */
public final class AltitudeDao extends FairDaoBase {
   /**
    * The one database behind every query, transaction and compiled statement in this class; each
    * adapter below is built against this same instance.
    */
   public final RoomDatabase database;
   /**
    * Adapter that insertOrReplace and insertOrReplaceAll run their rows through.
    */
   public final AltitudeInsertIgnoreAdapter insertAdapter;
   /**
    * Adapter that insert and insertAll run their rows through.
    */
   public final AltitudeInsertReplaceAdapter insertListAdapter;
   /**
    * Entity adapter whose handle call deleteAllEntries uses; handle returns the count of rows it
    * changed.
    */
   public final AltitudeUpdateAdapter deleteAdapter;
   /**
    * Shared statement with one long placeholder, run by deleteById.
    */
   public final AltitudeDeleteBelowAmslQuery deleteByAcmeStatement;
   /**
    * Shared statement with no placeholders, run by deleteAll.
    */
   public final AltitudeDeleteAllQuery deleteAllStatement;
   /**
    * Shared statement with one long placeholder, run by countById.
    */
   public final AltitudeDeleteByAiguilleStatement deleteByAiguilleStatement;
   public final AltitudeUpdateStatement updateAdapter;

   /**
    * Creates every adapter and statement holder up front against the given database. Room's
    * shared-statement holders compile their SQL on first acquire, not here.
    */
   public AltitudeDao(AltitudeDB __db) {
      this.database = __db;
      this.insertAdapter = new AltitudeInsertIgnoreAdapter(__db);
      this.insertListAdapter = new AltitudeInsertReplaceAdapter(__db);
      new AltitudeDeleteAdapter(__db);
      this.deleteAdapter = new AltitudeUpdateAdapter(__db);
      new AltitudeDeleteByIdQuery(__db);
      new AltitudeDeleteByAiguilleQuery(__db);
      this.deleteByAcmeStatement = new AltitudeDeleteBelowAmslQuery(__db);
      new AltitudeDeleteByActivityQuery(__db);
      this.deleteAllStatement = new AltitudeDeleteAllQuery(__db);
      this.deleteByAiguilleStatement = new AltitudeDeleteByAiguilleStatement(__db);
      this.updateAdapter = new AltitudeUpdateStatement(__db);
   }

   /**
    * Inserts one row through insertListAdapter inside its own transaction and returns the row id
    * that insertAndReturnId reports.
    */
   @Override
   public long insert(DelayPolicy altitude) {
      // Narrows the DelayPolicy argument. Anything that is not an AltitudeRow throws
      // ClassCastException before the transaction starts, so no transaction is left open.
      AltitudeRow row = (AltitudeRow) altitude;
      // Throws IllegalStateException when called from a coroutine context inherited from a
      // suspending Room transaction that this thread does not hold.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long _result;
      try {
         // insertAndReturnId writes the row and returns the row id it reports for it.
         _result = this.insertListAdapter.insertAndReturnId(row);
         // Marks success only after the insert returns; if insertAndReturnId throws,
         // endTransaction below rolls the insert back.
         this.database.setTransactionSuccessful();
      } finally {
         // Runs on both success and failure, closing the transaction opened above so the
         // connection is not left inside it.
         this.database.endTransaction();
      }

      return _result;
   }

   /**
    * Applies deleteAdapter to one row inside a transaction and returns how many rows that adapter
    * changed.
    */
   @Override
   public int deleteAllEntries(AltitudeEntityWrapper entity) {
      // Casting through Object compiles whatever the relation between the two declared types is.
      // At run time, any entity that is not an AltitudeRow throws ClassCastException.
      AltitudeRow row = (AltitudeRow) (Object) entity;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      int _result;
      try {
         _result = this.deleteAdapter.handle(row);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _result;
   }

   /**
    * Runs the shared statement in deleteByAcmeStatement with id as its only argument and returns
    * the number of rows it changed.
    */
   @Override
   public int deleteById(long id) {
      this.database.assertNotSuspendingTransaction();
      // acquire hands out the holder's compiled statement, or a new one if that statement is
      // already in use. It must be released in the finally block below.
      SupportSQLiteStatement _stmt = this.deleteByAcmeStatement.acquire();
      // Slot numbering starts at 1, as with all SQLite bindings.
      _stmt.bindLong(1, id);
      this.database.beginTransaction();

      int _result;
      try {
         _result = _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         // Releasing after endTransaction returns the statement to the holder even when
         // executeUpdateDelete throws, so the next caller can reuse it.
         this.deleteByAcmeStatement.release(_stmt);
      }

      return _result;
   }

   /**
    * Inserts the whole list in one transaction through insertListAdapter, so either every row is
    * written or, on an exception, none are. The returned list holds one id per input row, in input
    * order.
    */
   @Override
   public List insertAll(List altitudes) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      List _result;
      try {
         _result = this.insertListAdapter.insertAndReturnIdsList(altitudes);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _result;
   }

   /**
    * Deletes every row whose acme is in names. The IN list is built on each call because its
    * placeholder count follows the list size.
    */
   @Override
   public int deleteAllFrom(List names) {
      this.database.assertNotSuspendingTransaction();
      // For names [5, 9] this builds DELETE FROM altitude WHERE acme IN (?,?) and binds 5 to slot
      // 1 and 9 to slot 2.
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("DELETE FROM altitude WHERE acme IN (");
      StringUtil.appendPlaceholders(_stringBuilder, names.size());
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      // Compiled per call rather than kept in a shared holder, because the SQL text changes with
      // the list size.
      SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
      int _argIndex = 1;

      // Because of the unchecked cast, an element that is not a Long throws ClassCastException
      // here, before the transaction begins.
      for (Long _item : (List<Long>) names) {
         if (_item == null) {
            // A null id binds NULL, which under SQL IN rules matches no row, so it deletes
            // nothing.
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, _item);
         }

         ++_argIndex;
      }

      // Binding happens outside the transaction and only the execution is wrapped, so a bad
      // element never opens a transaction.
      this.database.beginTransaction();

      int _result;
      try {
         _result = _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _result;
   }

   /**
    * Sets arrival_time to 1 on every row whose acme is in entries and returns the number of rows
    * updated.
    */
   @Override
   public int updateAll(ArrayList entries) {
      this.database.assertNotSuspendingTransaction();
      // With entries [4, 7, 8] the SQL reads UPDATE altitude SET arrival_time = ? WHERE acme in
      // (?,?,?); slot 1 gets 1 and the ids fill slots 2 to 4.
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("UPDATE altitude SET arrival_time = ");
      _stringBuilder.append("?");
      _stringBuilder.append(" WHERE acme in (");
      StringUtil.appendPlaceholders(_stringBuilder, entries.size());
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
      // Slot 1 holds the SET value, fixed at 1, which the cursor readers in this class turn into
      // true for arrival_time.
      _stmt.bindLong(1, 1);
      // Ids start at slot 2 because slot 1 holds the SET value. Starting at 1 would overwrite that
      // value with the first id and leave the last placeholder unbound.
      int _argIndex = 2;

      // Null elements bind NULL and match no row; an element that is not a Long throws
      // ClassCastException because of the unchecked cast.
      for (Long _item : (ArrayList<Long>) entries) {
         if (_item == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, _item);
         }

         ++_argIndex;
      }

      this.database.beginTransaction();

      int _result;
      try {
         _result = _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _result;
   }

   /**
    * Looks up the row whose acme equals the argument and maps it to an AltitudeRow, or returns
    * null when no row matches.
    */
   @Override
   public DelayPolicy findByIdOrNull(long acme) {
      // An IN list with one placeholder behaves like acme = ?. If several rows share the value,
      // only the first one the cursor yields is returned.
      String _sql = "SELECT * FROM altitude WHERE acme IN (?)";
      // Takes a pooled query object sized for one argument; the release in the finally block
      // returns it to the pool.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, acme);
      this.database.assertNotSuspendingTransaction();
      // The false flag asks for the cursor as it is, without copying it into memory, and the null
      // means the query cannot be cancelled.
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      AltitudeRow _result;
      try {
         // Column positions are resolved once by name before any row is read. A missing column
         // throws IllegalArgumentException instead of reading a wrong index.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
         int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
         int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "AMSL");
         int _cursorIndexOfUCS2 = CursorUtil.getColumnIndexOrThrow(_cursor, "UTM");
         int _cursorIndexOfDividend = CursorUtil.getColumnIndexOrThrow(_cursor, "above_sea");
         int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "atmosphere");
         int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
         int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_patterns");
         int _cursorIndexOfPrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
         int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "incline");
         int _cursorIndexOfSpentPerPace = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
         int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
         // moveToFirst is false on an empty result, which falls through to the null result below.
         if (_cursor.moveToFirst()) {
            // acme, activity and AMSL are read as longs, and UTM and above_sea as doubles, without
            // null checks. The remaining nullable columns go through isNull, so a stored NULL
            // becomes a Java null rather than a default number.
            long _tmpId = _cursor.getLong(_cursorIndexOfId);
            long _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
            long _tmpAltitude = _cursor.getLong(_cursorIndexOfAltitude);
            double _tmpUCS2 = _cursor.getDouble(_cursorIndexOfUCS2);
            double _tmpDividend = _cursor.getDouble(_cursorIndexOfDividend);
            String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
               _tmpCountry = null;
            } else {
               _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }

            Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
               _tmpLongitude = null;
            } else {
               _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }

            Float _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
               _tmpLatitude = null;
            } else {
               _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
            }

            Float _tmpPrecision;
            if (_cursor.isNull(_cursorIndexOfPrecision)) {
               _tmpPrecision = null;
            } else {
               _tmpPrecision = _cursor.getFloat(_cursorIndexOfPrecision);
            }

            Float _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
               _tmpStartTime = null;
            } else {
               _tmpStartTime = _cursor.getFloat(_cursorIndexOfStartTime);
            }

            Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
               _tmpDistance = null;
            } else {
               _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }

            // arrival_time is stored as an integer: any nonzero value maps to true and 0 maps to
            // false.
            boolean _tmpSpentPerPace = _cursor.getInt(_cursorIndexOfSpentPerPace) != 0;
            String _tmpDocumentId;
            if (_cursor.isNull(_cursorIndexOfDocumentId)) {
               _tmpDocumentId = null;
            } else {
               _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
            }

            AltitudeRow _item = new AltitudeRow(_tmpId, _tmpActivityId, _tmpAltitude, _tmpUCS2, _tmpDividend, _tmpCountry, _tmpLongitude, _tmpLatitude, _tmpPrecision, _tmpStartTime, _tmpDistance, _tmpSpentPerPace, _tmpDocumentId);
            // Returning inside try still runs the finally block, so the cursor is closed and the
            // query released on this path too.
            return _item;
         }

         // Reached only when the cursor had no rows.
         _result = null;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Returns the row that findById(id) yields, the one whose AMSL lies nearest to id, read inside
    * a transaction.
    */
   @Override
   public DelayPolicy findByNameAndId(String name, long id) {
      this.database.beginTransaction();

      AltitudeRow _result;
      try {
         // findById runs on this same connection, so its read happens inside the transaction
         // opened above.
         _result = findById(id);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _result;
   }

   /**
    * Delegates to the FairDaoBase implementation inside a transaction, so any statements it runs
    * commit or roll back together.
    */
   @Override
   public DelayPolicy findByNameAndCategory(String name, int id) {
      this.database.beginTransaction();

      AltitudeRow _result;
      try {
         // The result is cast to AltitudeRow. Null passes through; any other DelayPolicy type
         // throws ClassCastException and the transaction rolls back.
         _result = (AltitudeRow)super.findByNameAndCategory(name, id);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _result;
   }

   /**
    * Inserts one row through insertAdapter, the same adapter insertOrReplaceAll uses, and returns
    * the id that insertAndReturnId reports. The cast rule is the same as in insert.
    */
   @Override
   public long insertOrReplace(DelayPolicy altitude) {
      AltitudeRow row = (AltitudeRow) altitude;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long _result;
      try {
         _result = this.insertAdapter.insertAndReturnId(row);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _result;
   }

   /**
    * Returns up to id rows from the whole table, in the order SQLite yields them, since the query
    * has no WHERE or ORDER BY clause.
    */
   @Override
   public List findByCategory(int id) {
      // The argument binds to LIMIT: 0 gives an empty list, 5 gives at most five rows, and under
      // SQLite rules a negative value removes the bound.
      String _sql = "SELECT * FROM altitude LIMIT ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      ArrayList _list;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
         int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
         int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "AMSL");
         int _cursorIndexOfUCS2 = CursorUtil.getColumnIndexOrThrow(_cursor, "UTM");
         int _cursorIndexOfDividend = CursorUtil.getColumnIndexOrThrow(_cursor, "above_sea");
         int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "atmosphere");
         int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
         int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_patterns");
         int _cursorIndexOfPrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
         int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "incline");
         int _cursorIndexOfSpentPerPace = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
         int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
         // Sized to the cursor's row count so the list does not grow while rows are added.
         ArrayList<DelayPolicy> _result = new ArrayList(_cursor.getCount());

         // Each pass reads one row with the same column mapping as findByIdOrNull and appends it;
         // the loop ends when moveToNext returns false after the last row.
         while(true) {
            if (!_cursor.moveToNext()) {
               break;
            }

            long _tmpId = _cursor.getLong(_cursorIndexOfId);
            long _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
            long _tmpAltitude = _cursor.getLong(_cursorIndexOfAltitude);
            double _tmpUCS2 = _cursor.getDouble(_cursorIndexOfUCS2);
            double _tmpDividend = _cursor.getDouble(_cursorIndexOfDividend);
            String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
               _tmpCountry = null;
            } else {
               _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }

            Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
               _tmpLongitude = null;
            } else {
               _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }

            Float _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
               _tmpLatitude = null;
            } else {
               _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
            }

            Float _tmpPrecision;
            if (_cursor.isNull(_cursorIndexOfPrecision)) {
               _tmpPrecision = null;
            } else {
               _tmpPrecision = _cursor.getFloat(_cursorIndexOfPrecision);
            }

            Float _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
               _tmpStartTime = null;
            } else {
               _tmpStartTime = _cursor.getFloat(_cursorIndexOfStartTime);
            }

            Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
               _tmpDistance = null;
            } else {
               _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }

            boolean _tmpSpentPerPace = _cursor.getInt(_cursorIndexOfSpentPerPace) != 0;
            String _tmpDocumentId;
            if (_cursor.isNull(_cursorIndexOfDocumentId)) {
               _tmpDocumentId = null;
            } else {
               _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
            }

            AltitudeRow _item = new AltitudeRow(_tmpId, _tmpActivityId, _tmpAltitude, _tmpUCS2, _tmpDividend, _tmpCountry, _tmpLongitude, _tmpLatitude, _tmpPrecision, _tmpStartTime, _tmpDistance, _tmpSpentPerPace, _tmpDocumentId);
            _result.add(_item);
         }

         _list = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   /**
    * Returns the single row whose AMSL is closest to id, or null when the table is empty.
    */
   @Override
   public AltitudeRow findById(long id) {
      // With stored AMSL values 100, 250 and 400 and id 300, the distances are 200, 50 and 100, so
      // the 250 row comes back. Rows at equal distance come back in no fixed order.
      String _sql = "SELECT * FROM altitude ORDER BY ABS(AMSL - ?) ASC LIMIT 1";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      byte _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      AltitudeRow _result;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
         int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
         int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "AMSL");
         int _cursorIndexOfUCS2 = CursorUtil.getColumnIndexOrThrow(_cursor, "UTM");
         int _cursorIndexOfDividend = CursorUtil.getColumnIndexOrThrow(_cursor, "above_sea");
         int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "atmosphere");
         int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
         int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_patterns");
         int _cursorIndexOfPrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
         int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "incline");
         int _cursorIndexOfSpentPerPace = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
         int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
         if (_cursor.moveToFirst()) {
            long _tmpId = _cursor.getLong(_cursorIndexOfId);
            long _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
            long _tmpAltitude = _cursor.getLong(_cursorIndexOfAltitude);
            double _tmpUCS2 = _cursor.getDouble(_cursorIndexOfUCS2);
            double _tmpDividend = _cursor.getDouble(_cursorIndexOfDividend);
            String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
               _tmpCountry = null;
            } else {
               _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }

            Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
               _tmpLongitude = null;
            } else {
               _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }

            Float _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
               _tmpLatitude = null;
            } else {
               _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
            }

            Float _tmpPrecision;
            if (_cursor.isNull(_cursorIndexOfPrecision)) {
               _tmpPrecision = null;
            } else {
               _tmpPrecision = _cursor.getFloat(_cursorIndexOfPrecision);
            }

            Float _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
               _tmpStartTime = null;
            } else {
               _tmpStartTime = _cursor.getFloat(_cursorIndexOfStartTime);
            }

            Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
               _tmpDistance = null;
            } else {
               _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }

            boolean _tmpSpentPerPace = _cursor.getInt(_cursorIndexOfSpentPerPace) != 0;
            String _tmpDocumentId;
            if (_cursor.isNull(_cursorIndexOfDocumentId)) {
               _tmpDocumentId = null;
            } else {
               _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
            }

            AltitudeRow _item = new AltitudeRow(_tmpId, _tmpActivityId, _tmpAltitude, _tmpUCS2, _tmpDividend, _tmpCountry, _tmpLongitude, _tmpLatitude, _tmpPrecision, _tmpStartTime, _tmpDistance, _tmpSpentPerPace, _tmpDocumentId);
            return _item;
         }

         _result = null;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Runs deleteAllStatement with no arguments inside a transaction. The changed-row count from
    * executeUpdateDelete is discarded, so callers get nothing back.
    */
   @Override
   public void deleteAll() {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
      this.database.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         // Released in finally so the shared statement is handed back even if the delete throws.
         this.deleteAllStatement.release(_stmt);
      }

   }

   /**
    * Returns the rows whose arrival_time is 0, highest AMSL first, with at most activityId rows.
    */
   @Override
   public List findAllByCategory(int activityId) {
      // With activityId 3 and rows with arrival_time 0 at AMSL 50, 900, 300 and 700, the result is
      // the 900, 700 and 300 rows, in that order.
      String _sql = "SELECT * FROM altitude WHERE arrival_time = ? ORDER BY AMSL DESC LIMIT ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      byte _argIndex = 1;
      // Slot 1 is fixed at 0, so rows that updateAll has set to 1 are never returned here.
      _statement.bindLong(_argIndex, 0);
      _argIndex = 2;
      // The parameter fills LIMIT in slot 2 and follows the same LIMIT rules as findByCategory.
      _statement.bindLong(_argIndex, activityId);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      ArrayList _list;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
         int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
         int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "AMSL");
         int _cursorIndexOfUCS2 = CursorUtil.getColumnIndexOrThrow(_cursor, "UTM");
         int _cursorIndexOfDividend = CursorUtil.getColumnIndexOrThrow(_cursor, "above_sea");
         int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "atmosphere");
         int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
         int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_patterns");
         int _cursorIndexOfPrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
         int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "incline");
         int _cursorIndexOfSpentPerPace = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
         int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
         ArrayList<DelayPolicy> _result = new ArrayList(_cursor.getCount());

         while(true) {
            if (!_cursor.moveToNext()) {
               break;
            }

            long _tmpId = _cursor.getLong(_cursorIndexOfId);
            long _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
            long _tmpAltitude = _cursor.getLong(_cursorIndexOfAltitude);
            double _tmpUCS2 = _cursor.getDouble(_cursorIndexOfUCS2);
            double _tmpDividend = _cursor.getDouble(_cursorIndexOfDividend);
            String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
               _tmpCountry = null;
            } else {
               _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }

            Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
               _tmpLongitude = null;
            } else {
               _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }

            Float _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
               _tmpLatitude = null;
            } else {
               _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
            }

            Float _tmpPrecision;
            if (_cursor.isNull(_cursorIndexOfPrecision)) {
               _tmpPrecision = null;
            } else {
               _tmpPrecision = _cursor.getFloat(_cursorIndexOfPrecision);
            }

            Float _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
               _tmpStartTime = null;
            } else {
               _tmpStartTime = _cursor.getFloat(_cursorIndexOfStartTime);
            }

            Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
               _tmpDistance = null;
            } else {
               _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }

            boolean _tmpSpentPerPace = _cursor.getInt(_cursorIndexOfSpentPerPace) != 0;
            String _tmpDocumentId;
            if (_cursor.isNull(_cursorIndexOfDocumentId)) {
               _tmpDocumentId = null;
            } else {
               _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
            }

            AltitudeRow _item = new AltitudeRow(_tmpId, _tmpActivityId, _tmpAltitude, _tmpUCS2, _tmpDividend, _tmpCountry, _tmpLongitude, _tmpLatitude, _tmpPrecision, _tmpStartTime, _tmpDistance, _tmpSpentPerPace, _tmpDocumentId);
            _result.add(_item);
         }

         _list = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   /**
    * Returns findByCategory(1) inside a transaction: at most one row from the table, in SQLite's
    * own order.
    */
   @Override
   public List findFiltered(int limit, String search) {
      this.database.beginTransaction();

      List _result;
      try {
         _result = findByCategory(1);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _result;
   }

   /**
    * Runs the shared statement in deleteByAiguilleStatement with id at slot 1 inside a transaction
    * and returns the number of rows that statement changed.
    */
   @Override
   public int countById(long id) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.deleteByAiguilleStatement.acquire();
      _stmt.bindLong(1, id);
      this.database.beginTransaction();

      int _result;
      try {
         _result = _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         // Handed back in finally, after the transaction ends, so the holder can reuse the
         // statement on the next call even after a failure.
         this.deleteByAiguilleStatement.release(_stmt);
      }

      return _result;
   }

   /**
    * Writes the whole list through insertAdapter in one transaction, either all rows or none, and
    * returns their ids in input order.
    */
   @Override
   public List insertOrReplaceAll(List altitudes) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      List _result;
      try {
         _result = this.insertAdapter.insertAndReturnIdsList(altitudes);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _result;
   }
}
