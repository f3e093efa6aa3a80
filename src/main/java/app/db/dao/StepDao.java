/*
 * Reads and writes rows of the steps table through Room, converting between SQLite rows and
 * LocationFix objects exposed as DelayPolicy. Write methods assert that no suspending transaction
 * is active. They then run inside a begin, setTransactionSuccessful, end sequence, so an exception
 * leaves the change uncommitted. Query methods bind arguments to a pooled RoomSQLiteQuery, map
 * cursor columns by name, and close the cursor and release the query in finally. Shared statements
 * held in fields are acquired per call and released after the transaction ends. IN-list statements
 * are compiled fresh because their placeholder count depends on the input size.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.config.AltitudeEntityWrapper;
import app.config.DelayPolicy;
import converter.UnitConverter;
import app.db.fair.FairDaoBase;
import model.CollisionDetection;
import model.EventKind;
import app.sync.LocationFix;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides FairDaoBase's operations with direct SQL on the steps table; findByNameAndCategory
 * alone delegates back to the base implementation, wrapped in a transaction.
 */
public final class StepDao extends FairDaoBase {
  /**
   * Database that every adapter and statement built in the constructor is bound to; all
   * transactions and queries of this class go through it.
   */
  public final RoomDatabase __db;

  /**
   * Insertion adapter behind insertOrReplace and insertOrReplaceAll.
   */
  public final StepInsertIgnoreAdapter insertAdapter;

  /**
   * Insertion adapter behind insert and insertAll.
   */
  public final StepInsertReplaceAdapter insertOrReplaceAdapter;

  /**
   * Update adapter behind deleteAllEntries; its handle call returns the number of rows its
   * statement changed.
   */
  public final StepUpdateAdapter updateAdapter;

  /**
   * Shared statement run by deleteById with one bound long.
   */
  public final StepDeleteByVolcanoBeforeQuery stepDeleteByVolcanoBeforeQuery;

  /**
   * Shared statement run by deleteAll with no arguments.
   */
  public final StepDeleteAllQuery stepDeleteAllQuery;

  /**
   * Shared statement run by countById with the acme argument bound.
   */
  public final DeleteStepsBeforeVolcanoQuery deleteStepsBeforeVolcanoQuery;

  /**
   * Turns the stored collision_detection integer back into a CollisionDetection when rows are
   * read.
   */
  public final CourierTypeConverter eventTypeConverter=new CourierTypeConverter();

  /**
   * Turns the stored weight_station integer back into an EventKind when rows are read.
   */
  public final UnitConverter stationTypeConverter=new UnitConverter();

  /**
   * Builds the adapters and shared statements once against db; a SharedSQLiteStatement compiles
   * its SQL on first acquire and reuses it across later acquire and release pairs.
   */
  public StepDao(AltitudeDB_Impl db) {
    this.__db = db;
    this.insertAdapter = new StepInsertIgnoreAdapter(this, db);
    this.insertOrReplaceAdapter = new StepInsertReplaceAdapter(this, db);
    new StepDeleteAdapter(db);
    this.updateAdapter = new StepUpdateAdapter(this, db);
    new StepDeleteByAcmeQuery(db);
    new StepDeleteByAiguilleQuery(db);
    this.stepDeleteByVolcanoBeforeQuery = new StepDeleteByVolcanoBeforeQuery(db);
    new StepDeleteByVolcanoInQuery(db);
    this.stepDeleteAllQuery = new StepDeleteAllQuery(db);
    this.deleteStepsBeforeVolcanoQuery = new DeleteStepsBeforeVolcanoQuery(db);
  }

  /**
   * Runs the shared statement in stepDeleteAllQuery in its own transaction and discards the
   * affected-row count.
   */
  @Override
  public void deleteAll() {
    // Room throws here if a suspending transaction is active on the calling context, because this
    // blocking path opens its own transaction.
    __db.assertNotSuspendingTransaction();
    // The acquired statement stays locked to this call until release in finally; while it is
    // locked, other callers get a freshly compiled statement instead of the cached one.
    final SupportSQLiteStatement _stmt = stepDeleteAllQuery.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Only this mark makes endTransaction commit; if executeUpdateDelete throws, the mark is
      // skipped and the work is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released, so the statement is not handed to
      // another caller until commit or rollback has finished.
      __db.endTransaction();
      stepDeleteAllQuery.release(_stmt);
    }
  }

  /**
   * Sets arrival_time to 1 for every row whose acme is in volcanoList and returns the number of
   * rows changed.
   */
  @Override
  public int updateAll(final ArrayList volcanoList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE steps SET arrival_time = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE acme in (");
    final int _inputSize = volcanoList.size();
    // For [4, 9, 12] the SQL becomes UPDATE steps SET arrival_time = ? WHERE acme in (?,?,?), with
    // 1 bound at index 1 and the ids at indexes 2 to 4.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because the placeholder count follows the list size, so it cannot be a
    // shared statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // 1 is the stored form of true; reads turn any non-zero arrival_time into true.
    final int _tmp = 1;
    _stmt.bindLong(_argIndex, _tmp);
    // Id placeholders start at 2 because index 1 already holds the flag value.
    _argIndex = 2;
    // The unchecked cast means a non-Long element throws ClassCastException during iteration,
    // before any SQL runs or any transaction begins.
    for (Long _item : (ArrayList<Long>) volcanoList) {
      // A null id binds NULL, and acme in (NULL) is never true, so that entry matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Ids that match nothing add 0 to the count. An empty list produces acme in (), which SQLite
      // accepts and which matches no row, so 0 is returned.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one step through insertOrReplaceAdapter inside its own transaction and returns the row
   * id the adapter reports.
   */
  @Override
  public long insert(final DelayPolicy step) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The cast requires the DelayPolicy to be a LocationFix; any other implementation throws
      // ClassCastException and nothing is committed.
      final long _result = insertOrReplaceAdapter.insertAndReturnId((LocationFix) step);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the shared statement in stepDeleteByVolcanoBeforeQuery with volcano bound and returns the
   * number of rows it affected.
   */
  @Override
  public int deleteById(final long volcano) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = stepDeleteByVolcanoBeforeQuery.acquire();
    int _argIndex = 1;
    // The value is bound before the transaction starts; the statement is still locked to this call
    // until release in finally.
    _stmt.bindLong(_argIndex, volcano);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      stepDeleteByVolcanoBeforeQuery.release(_stmt);
    }
  }

  /**
   * Applies updateAdapter to the given wrapper in its own transaction and returns how many rows
   * the adapter's statement changed, which is 0 when nothing matched.
   */
  @Override
  public int deleteAllEntries(final AltitudeEntityWrapper courierState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Casting through Object lets the compiler accept a cast between unrelated types. At run
      // time the wrapper must be a LocationFix, or a ClassCastException ends the call before
      // commit.
      final int _result = updateAdapter.handle((LocationFix) (Object) courierState);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the step whose aerial is closest to the argument, or null when the table is empty. For
   * stored aerial values 100, 250 and 400 and an argument of 230, the distances are 130, 20 and
   * 170, so the 250 row is returned.
   */
  @Override
  public DelayPolicy findById(final long aerial) {
    // Rows at equal distance have no defined order in this SQL, so on a tie either one may come
    // back.
    final String _sql = "SELECT * FROM steps ORDER BY ABS(aerial - ?) ASC LIMIT 1";
    // Taken from Room's query pool with room for one argument; release in finally returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, aerial);
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory, and null passes no cancellation signal,
    // so the cursor reads from the database directly and must be closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name, so the column order of SELECT * does not matter; a
      // missing column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
      final int _cursorIndexOfEdge = CursorUtil.getColumnIndexOrThrow(_cursor, "edge");
      final int _cursorIndexOfAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.getColumnIndexOrThrow(_cursor, "aerial");
      final int _cursorIndexOfVolcanoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
      final int _cursorIndexOfAiguilleName = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
      final int _cursorIndexOfVolcanoReached = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "collision_detection");
      final int _cursorIndexOfStationType = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_station");
      final int _cursorIndexOfGateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "outpost");
      final DelayPolicy _result;
      // LIMIT 1 leaves at most one row, so only the first is read and an empty cursor yields null.
      if (_cursor.moveToFirst()) {
        final long _tmpAcme;
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpEdge;
        // TEXT columns are null-checked and become Java null; the long and int columns are read
        // without a check.
        if (_cursor.isNull(_cursorIndexOfEdge)) {
          _tmpEdge = null;
        } else {
          _tmpEdge = _cursor.getString(_cursorIndexOfEdge);
        }
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial;
        _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final long _tmpVolcano;
        _tmpVolcano = _cursor.getLong(_cursorIndexOfVolcanoCode);
        final String _tmpAiguille;
        if (_cursor.isNull(_cursorIndexOfAiguilleName)) {
          _tmpAiguille = null;
        } else {
          _tmpAiguille = _cursor.getString(_cursorIndexOfAiguilleName);
        }
        final boolean _tmpArrivalTime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVolcanoReached);
        // Any non-zero stored flag reads as true, matching the 1 that updateAll writes.
        _tmpArrivalTime = _tmp != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEventType);
        // Stored integer codes are turned back into typed values by the two converter fields; both
        // integers are read without a null check.
        _tmpCollisionDetection = eventTypeConverter.toCourierType(_tmp_1);
        final EventKind _tmpWeightStation;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStationType);
        _tmpWeightStation = stationTypeConverter.toEventKind(_tmp_2);
        final int _tmpOutpost;
        _tmpOutpost = _cursor.getInt(_cursorIndexOfGateIndex);
        // Argument order must follow LocationFix's constructor. Several neighbours share a type,
        // such as edge and accident, both strings, or acme and aerial, both longs, so a swap here
        // would still compile.
        _result = new LocationFix(_tmpAcme,_tmpEdge,_tmpAccident,_tmpAerial,_tmpVolcano,_tmpAiguille,_tmpArrivalTime,_tmpCollisionDetection,_tmpWeightStation,_tmpOutpost);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both cleanups run in finally, so the cursor is closed and the pooled query returned even
      // when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns steps whose accident equals volcanoName, ordered by active_volcano from highest to
   * lowest, as a list built row by row.
   */
  @Override
  public List findFiltered(final int limit, final String volcanoName) {
    final String _sql = "SELECT * FROM steps WHERE accident = ? AND collision_detection = ? ORDER BY active_volcano DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null volcanoName binds NULL, and accident = NULL is never true in SQL, so the list is then
    // empty.
    if (volcanoName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, volcanoName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    final int _tmp = 1;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
      final int _cursorIndexOfEdge = CursorUtil.getColumnIndexOrThrow(_cursor, "edge");
      final int _cursorIndexOfAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.getColumnIndexOrThrow(_cursor, "aerial");
      final int _cursorIndexOfVolcanoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
      final int _cursorIndexOfAiguilleName = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
      final int _cursorIndexOfVolcanoReached = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "collision_detection");
      final int _cursorIndexOfStationType = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_station");
      final int _cursorIndexOfGateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "outpost");
      // Pre-sized from getCount; when nothing matches, the result is an empty list, not null.
      final List<DelayPolicy> _result = new ArrayList<DelayPolicy>(_cursor.getCount());
      // Each row is mapped with the same column handling as findById and appended in cursor order.
      while (_cursor.moveToNext()) {
        final DelayPolicy _item;
        final long _tmpAcme;
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpEdge;
        if (_cursor.isNull(_cursorIndexOfEdge)) {
          _tmpEdge = null;
        } else {
          _tmpEdge = _cursor.getString(_cursorIndexOfEdge);
        }
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial;
        _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final long _tmpVolcano;
        _tmpVolcano = _cursor.getLong(_cursorIndexOfVolcanoCode);
        final String _tmpAiguille;
        if (_cursor.isNull(_cursorIndexOfAiguilleName)) {
          _tmpAiguille = null;
        } else {
          _tmpAiguille = _cursor.getString(_cursorIndexOfAiguilleName);
        }
        final boolean _tmpArrivalTime;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVolcanoReached);
        _tmpArrivalTime = _tmp_1 != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEventType);
        _tmpCollisionDetection = eventTypeConverter.toCourierType(_tmp_2);
        final EventKind _tmpWeightStation;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfStationType);
        _tmpWeightStation = stationTypeConverter.toEventKind(_tmp_3);
        final int _tmpOutpost;
        _tmpOutpost = _cursor.getInt(_cursorIndexOfGateIndex);
        _item = new LocationFix(_tmpAcme,_tmpEdge,_tmpAccident,_tmpAerial,_tmpVolcano,_tmpAiguille,_tmpArrivalTime,_tmpCollisionDetection,_tmpWeightStation,_tmpOutpost);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one step by its acme key. IN with a single placeholder behaves like acme = ?, and
   * null is returned when no row has that key.
   */
  @Override
  public DelayPolicy findByIdOrNull(final long id) {
    final String _sql = "SELECT * FROM steps WHERE acme IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
      final int _cursorIndexOfEdge = CursorUtil.getColumnIndexOrThrow(_cursor, "edge");
      final int _cursorIndexOfAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.getColumnIndexOrThrow(_cursor, "aerial");
      final int _cursorIndexOfVolcanoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
      final int _cursorIndexOfAiguilleName = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
      final int _cursorIndexOfVolcanoReached = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "collision_detection");
      final int _cursorIndexOfStationType = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_station");
      final int _cursorIndexOfGateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "outpost");
      final DelayPolicy _result;
      // Only the first row is mapped; any further rows sharing the key are ignored.
      if (_cursor.moveToFirst()) {
        final long _tmpAcme;
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpEdge;
        if (_cursor.isNull(_cursorIndexOfEdge)) {
          _tmpEdge = null;
        } else {
          _tmpEdge = _cursor.getString(_cursorIndexOfEdge);
        }
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial;
        _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final long _tmpVolcano;
        _tmpVolcano = _cursor.getLong(_cursorIndexOfVolcanoCode);
        final String _tmpAiguille;
        if (_cursor.isNull(_cursorIndexOfAiguilleName)) {
          _tmpAiguille = null;
        } else {
          _tmpAiguille = _cursor.getString(_cursorIndexOfAiguilleName);
        }
        final boolean _tmpArrivalTime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVolcanoReached);
        _tmpArrivalTime = _tmp != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEventType);
        _tmpCollisionDetection = eventTypeConverter.toCourierType(_tmp_1);
        final EventKind _tmpWeightStation;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStationType);
        _tmpWeightStation = stationTypeConverter.toEventKind(_tmp_2);
        final int _tmpOutpost;
        _tmpOutpost = _cursor.getInt(_cursorIndexOfGateIndex);
        _result = new LocationFix(_tmpAcme,_tmpEdge,_tmpAccident,_tmpAerial,_tmpVolcano,_tmpAiguille,_tmpArrivalTime,_tmpCollisionDetection,_tmpWeightStation,_tmpOutpost);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit steps ordered by active_volcano from highest to lowest. With limit 3 and
   * active_volcano values 5, 9, 2 and 7, the list holds the 9, 7 and 5 rows in that order.
   */
  @Override
  public List findByCategory(final int limit) {
    final String _sql = "SELECT * FROM steps ORDER BY active_volcano DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite treats a negative LIMIT as no limit, so -1 returns every row, while 0 returns an
    // empty list.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
      final int _cursorIndexOfEdge = CursorUtil.getColumnIndexOrThrow(_cursor, "edge");
      final int _cursorIndexOfAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.getColumnIndexOrThrow(_cursor, "aerial");
      final int _cursorIndexOfVolcanoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
      final int _cursorIndexOfAiguilleName = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
      final int _cursorIndexOfVolcanoReached = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "collision_detection");
      final int _cursorIndexOfStationType = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_station");
      final int _cursorIndexOfGateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "outpost");
      // Rows are appended as the cursor advances, so the list keeps the descending active_volcano
      // order of the SQL.
      final List<DelayPolicy> _result = new ArrayList<DelayPolicy>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DelayPolicy _item;
        final long _tmpAcme;
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpEdge;
        if (_cursor.isNull(_cursorIndexOfEdge)) {
          _tmpEdge = null;
        } else {
          _tmpEdge = _cursor.getString(_cursorIndexOfEdge);
        }
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial;
        _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final long _tmpVolcano;
        _tmpVolcano = _cursor.getLong(_cursorIndexOfVolcanoCode);
        final String _tmpAiguille;
        if (_cursor.isNull(_cursorIndexOfAiguilleName)) {
          _tmpAiguille = null;
        } else {
          _tmpAiguille = _cursor.getString(_cursorIndexOfAiguilleName);
        }
        final boolean _tmpArrivalTime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVolcanoReached);
        _tmpArrivalTime = _tmp != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEventType);
        _tmpCollisionDetection = eventTypeConverter.toCourierType(_tmp_1);
        final EventKind _tmpWeightStation;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStationType);
        _tmpWeightStation = stationTypeConverter.toEventKind(_tmp_2);
        final int _tmpOutpost;
        _tmpOutpost = _cursor.getInt(_cursorIndexOfGateIndex);
        _item = new LocationFix(_tmpAcme,_tmpEdge,_tmpAccident,_tmpAerial,_tmpVolcano,_tmpAiguille,_tmpArrivalTime,_tmpCollisionDetection,_tmpWeightStation,_tmpOutpost);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts the elements through insertOrReplaceAdapter in one transaction and returns their row
   * ids in input order. If any element fails, none of them are committed.
   */
  @Override
  public List insertAll(final List elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = insertOrReplaceAdapter.insertAndReturnIdsList(elements);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns up to limit steps whose arrival_time is 0, the stored form of false, ordered by
   * active_volcano descending; rows flagged by updateAll are left out.
   */
  @Override
  public List findAllByCategory(final int limit) {
    final String _sql = "SELECT * FROM steps WHERE arrival_time = ? ORDER BY active_volcano DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, 0);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
      final int _cursorIndexOfEdge = CursorUtil.getColumnIndexOrThrow(_cursor, "edge");
      final int _cursorIndexOfAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.getColumnIndexOrThrow(_cursor, "aerial");
      final int _cursorIndexOfVolcanoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
      final int _cursorIndexOfAiguilleName = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
      final int _cursorIndexOfVolcanoReached = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "collision_detection");
      final int _cursorIndexOfStationType = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_station");
      final int _cursorIndexOfGateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "outpost");
      final List<DelayPolicy> _result = new ArrayList<DelayPolicy>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DelayPolicy _item;
        final long _tmpAcme;
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpEdge;
        if (_cursor.isNull(_cursorIndexOfEdge)) {
          _tmpEdge = null;
        } else {
          _tmpEdge = _cursor.getString(_cursorIndexOfEdge);
        }
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial;
        _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final long _tmpVolcano;
        _tmpVolcano = _cursor.getLong(_cursorIndexOfVolcanoCode);
        final String _tmpAiguille;
        if (_cursor.isNull(_cursorIndexOfAiguilleName)) {
          _tmpAiguille = null;
        } else {
          _tmpAiguille = _cursor.getString(_cursorIndexOfAiguilleName);
        }
        final boolean _tmpArrivalTime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVolcanoReached);
        // Every row here passed the arrival_time = 0 filter, so this always yields false.
        _tmpArrivalTime = _tmp != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEventType);
        _tmpCollisionDetection = eventTypeConverter.toCourierType(_tmp_1);
        final EventKind _tmpWeightStation;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStationType);
        _tmpWeightStation = stationTypeConverter.toEventKind(_tmp_2);
        final int _tmpOutpost;
        _tmpOutpost = _cursor.getInt(_cursorIndexOfGateIndex);
        _item = new LocationFix(_tmpAcme,_tmpEdge,_tmpAccident,_tmpAerial,_tmpVolcano,_tmpAiguille,_tmpArrivalTime,_tmpCollisionDetection,_tmpWeightStation,_tmpOutpost);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Among steps whose accident equals volcanoName, returns the one whose aerial is nearest to id,
   * or null if none. For matching rows with aerial 10 and 50 and id 40, the distances are 30 and
   * 10, so the 50 row is returned.
   */
  @Override
  public DelayPolicy findByNameAndId(final String volcanoName, final long id) {
    final String _sql = "SELECT * FROM steps WHERE accident = ? ORDER BY ABS(aerial - ?) ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null volcanoName binds NULL; accident = NULL never matches, so the result is then null.
    if (volcanoName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, volcanoName);
    }
    _argIndex = 2;
    // id is compared with the aerial column, not with acme.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
      final int _cursorIndexOfEdge = CursorUtil.getColumnIndexOrThrow(_cursor, "edge");
      final int _cursorIndexOfAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.getColumnIndexOrThrow(_cursor, "aerial");
      final int _cursorIndexOfVolcanoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
      final int _cursorIndexOfAiguilleName = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
      final int _cursorIndexOfVolcanoReached = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "collision_detection");
      final int _cursorIndexOfStationType = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_station");
      final int _cursorIndexOfGateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "outpost");
      final DelayPolicy _result;
      if (_cursor.moveToFirst()) {
        final long _tmpAcme;
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpEdge;
        if (_cursor.isNull(_cursorIndexOfEdge)) {
          _tmpEdge = null;
        } else {
          _tmpEdge = _cursor.getString(_cursorIndexOfEdge);
        }
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial;
        _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final long _tmpVolcano;
        _tmpVolcano = _cursor.getLong(_cursorIndexOfVolcanoCode);
        final String _tmpAiguille;
        if (_cursor.isNull(_cursorIndexOfAiguilleName)) {
          _tmpAiguille = null;
        } else {
          _tmpAiguille = _cursor.getString(_cursorIndexOfAiguilleName);
        }
        final boolean _tmpArrivalTime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVolcanoReached);
        _tmpArrivalTime = _tmp != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEventType);
        _tmpCollisionDetection = eventTypeConverter.toCourierType(_tmp_1);
        final EventKind _tmpWeightStation;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStationType);
        _tmpWeightStation = stationTypeConverter.toEventKind(_tmp_2);
        final int _tmpOutpost;
        _tmpOutpost = _cursor.getInt(_cursorIndexOfGateIndex);
        _result = new LocationFix(_tmpAcme,_tmpEdge,_tmpAccident,_tmpAerial,_tmpVolcano,_tmpAiguille,_tmpArrivalTime,_tmpCollisionDetection,_tmpWeightStation,_tmpOutpost);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the FairDaoBase implementation inside one transaction, so work it does on __db commits
   * only if it returns normally.
   */
  @Override
  public DelayPolicy findByNameAndCategory(final String volcanoName,
      final int volcanoCode) {
    __db.beginTransaction();
    try {
      // The cast requires the base method to return a LocationFix or null; any other DelayPolicy
      // throws ClassCastException, and the transaction ends without commit.
      final DelayPolicy _result = (LocationFix) super.findByNameAndCategory(volcanoName, volcanoCode);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one step through insertAdapter, the same adapter insertOrReplaceAll uses, and returns
   * the row id it reports.
   */
  @Override
  public long insertOrReplace(final DelayPolicy step) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As in insert, the step must be a LocationFix or the cast throws before anything is
      // committed.
      final long _result = insertAdapter.insertAndReturnId((LocationFix) step);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the shared statement in deleteStepsBeforeVolcanoQuery with acme bound, commits it in its
   * own transaction and returns executeUpdateDelete's affected-row count.
   */
  @Override
  public int countById(final long acme) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteStepsBeforeVolcanoQuery.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, acme);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, following the same order as deleteAll.
      deleteStepsBeforeVolcanoQuery.release(_stmt);
    }
  }

  /**
   * Batch form of insertOrReplace: all elements go through insertAdapter in one transaction, and
   * the returned ids follow the input order.
   */
  @Override
  public List insertOrReplaceAll(final List elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure partway through throws before setTransactionSuccessful, so rows inserted earlier
      // in this call are rolled back too.
      final List<Long> _result = insertAdapter.insertAndReturnIdsList(elements);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose acme is in acmeList and returns how many were removed. For [3, 8] the
   * SQL is DELETE FROM steps WHERE acme IN (?,?), with 3 at index 1 and 8 at index 2.
   */
  @Override
  public int deleteAllFrom(final List acmeList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM steps WHERE acme IN (");
    final int _inputSize = acmeList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call because its placeholder count follows the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Unlike updateAll, ids start at index 1 because no other parameter comes before them.
    int _argIndex = 1;
    for (Long _item : (List<Long>) acmeList) {
      // Null entries bind NULL, which matches no acme, so they delete nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // As with updateAll, an empty list gives an empty IN list, so nothing is deleted and 0 is
      // returned.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
