/*
 * Reads and writes rows of the couriers table as AltitudeSourceResult objects through the database
 * passed to the constructor. Every write runs inside a transaction begun on database and marked
 * successful only after its statement or adapter returns, so an exception rolls the change back.
 * Reusable delete statements are acquired from their holder fields and released in a finally
 * block. Reads bind their arguments to a RoomSqlQuery, look columns up by name, and build each
 * object with arrival_time read as a boolean and collision_detection mapped through
 * CourierTypeConverter. Every method except findByNameAndCategory calls assertNotMainThread before
 * touching the database.
 */
package app.db.dao;

import androidx.annotation.NonNull;

import app.config.AltitudeEntityWrapper;
import app.config.DelayPolicy;
import app.db.fair.FairDaoBase;

import persistence.RoomDatabase;
import persistence.RoomSqlQuery;

import dbutil.CursorQuery;
import dbutil.CursorUtil;
import dbutil.StringUtil;

import app.model.AltitudeSourceResult;
import altitude.CollisionDetection;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * The unchecked warning covers the list casts in insertAll and insertOrReplaceAll, which turn a
 * List of DelayPolicy into a List of AltitudeSourceResult without checking the elements.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CourierDaoImpl extends FairDaoBase {
  // Supplies transactions, thread checks, compiled statements and cursors to every method below.
  public final RoomDatabase database;

  public final CourierTypeConverter __courierTypeConverter = new CourierTypeConverter();

  // Used only by insertOrReplace and insertOrReplaceAll.
  public final CourierInsertIgnoreAdapter insertAdapter;


  // Used only by insert and insertAll, so those two calls and the two above can treat an existing
  // row differently.
  public final CourierInsertReplaceAdapter replaceAdapter;

  // Used only by deleteAllEntries, which returns the count that updater.handle reports.
  public final CourierUpdater updater;

  // Holds the statement "DELETE FROM couriers WHERE active_volcano < ?", which deleteById
  // acquires, binds and releases on each call.
  public final DeleteBeforeActiveVolcanoQuery __preparedStmtOfDeleteOnContribute;

  // Holds "DELETE FROM couriers", used by deleteAll.
  public final DeleteAllCouriersQuery __preparedStmtOfDeleteAllCouriers;

  // Holds the statement that countById acquires, binds with its id and executes.
  public final CourierDeleteByArrivalQuery deleteByIdStatement;

  // Creates the adapters and statement holders once against __db. The fields keep them for reuse
  // across calls, so statements are not rebuilt each time a method runs.
  public CourierDaoImpl(@NonNull final AltitudeDB_Impl __db) {
    this.database = __db;
    this.insertAdapter = new CourierInsertIgnoreAdapter(this, __db);
    this.replaceAdapter = new CourierInsertReplaceAdapter(this, __db);
    new CourierDeleter(__db);
    this.updater = new CourierUpdater(this, __db);
    new CourierDeleteAllStatement(__db);
    new DeleteByAiguilleQuery(__db);
    this.__preparedStmtOfDeleteOnContribute = new DeleteBeforeActiveVolcanoQuery(__db);
    new DeleteByActiveVolcanoInQuery(__db);
    this.__preparedStmtOfDeleteAllCouriers = new DeleteAllCouriersQuery(__db);
    this.deleteByIdStatement = new CourierDeleteByArrivalQuery(__db);
  }

  // Removes every couriers row. A throw from executeUpdateDelete skips setTransactionSuccessful,
  // so endTransaction rolls back. The statement is released after the transaction ends and inside
  // finally, so it goes back to its holder even on failure.
  @Override
  public void deleteAll() {
    database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCouriers.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __preparedStmtOfDeleteAllCouriers.release(_stmt);
    }
  }

  // Sets arrival_time to 1 on each row whose acme is in entityIds and returns how many rows
  // changed. The SQL is built on each call because the number of placeholders depends on the list
  // size. Argument 1 always carries the value 1, and the ids follow from argument 2. Example: [5,
  // null, 9] produces three placeholders and binds 1, 5, NULL, 9. The NULL matches no row, because
  // IN never matches NULL in SQL.
  @Override
  public int updateAll(final ArrayList<Long> entityIds) {
    database.assertNotMainThread();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE couriers SET arrival_time = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE acme in (");
    final int _inputSize = entityIds.size();
    // The placeholder count has to equal entityIds.size(), since the loop below binds exactly one
    // argument per element.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, 1);
    // Starts at 2 because slot 1 holds the arrival_time value bound just above.
    _argIndex = 2;
    for (Long _item : entityIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding is done before the transaction opens, so only the execution sits inside it.
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  // Writes the item through replaceAdapter inside a transaction and returns the id the adapter
  // gives back. The cast runs first, so a DelayPolicy that is not an AltitudeSourceResult throws
  // ClassCastException before the thread check and before any transaction starts.
  @Override
  public long insert(@NonNull final DelayPolicy item) {
    final AltitudeSourceResult typedItem = (AltitudeSourceResult) item;
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      long _result = replaceAdapter.insertAndReturnId(typedItem);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  // Deletes every row whose active_volcano is strictly below id and returns the number removed.
  // Example: with rows at 3, 9 and 10, id 10 deletes the first two and keeps the third, returning
  // 2.
  @Override
  public int deleteById(final long id) {
    database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOnContribute.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      __preparedStmtOfDeleteOnContribute.release(_stmt);
    }
  }

  // Hands the item to updater.handle inside one transaction and returns the total that handle
  // reports. Anything handle writes commits or rolls back as one unit.
  @Override
  public int deleteAllEntries(@NonNull final AltitudeEntityWrapper item) {
    // The cast passes through Object so that it compiles whatever relation the two declared types
    // have. At run time, an item that is not an AltitudeSourceResult still throws
    // ClassCastException.
    final AltitudeSourceResult typedItem = (AltitudeSourceResult) (Object) item;
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      int _total = updater.handle(typedItem);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  // Returns the row whose aerial is closest to id, or null when the table is empty. The id
  // argument is used as a target aerial value, not as a key.
  @Override
  public DelayPolicy findById(final long id) {
    // Example: with aerial values 100, 140 and 200 and id 150, the distances are 50, 10 and 50, so
    // the row at 140 wins. SQL leaves the order of equal distances unspecified, so ties may
    // resolve either way.
    final String _sql =
        "SELECT * FROM couriers ORDER BY ABS(aerial - ?) ASC LIMIT 1";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotMainThread();
    final Cursor _cursor = CursorQuery.query(database, _statement, false, null);
    try {
      // Columns are found by name, so the mapping holds whatever order SELECT * returns them in. A
      // renamed column has to be renamed in each of the query methods.
      final int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
      final int _cursorIndexOfAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.getColumnIndexOrThrow(_cursor, "aerial");
      final int _cursorIndexOfCircle = CursorUtil.getColumnIndexOrThrow(_cursor, "circle");
      final int _cursorIndexOfBusRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_route");
      final int _cursorIndexOfActiveVolcano = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
      final int _cursorIndexOfAiguille = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
      final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "collision_detection");
      final AltitudeSourceResult _result;
      // Only the first row is read, and LIMIT 1 guarantees there is at most one. With no row, the
      // method returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpAcme;
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpAccident;
        // The text columns accident, circle, bus_route and aiguille are checked with isNull, so a
        // NULL becomes a Java null rather than a string. The long columns are read without that
        // check.
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial;
        _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final String _tmpCircle;
        if (_cursor.isNull(_cursorIndexOfCircle)) {
          _tmpCircle = null;
        } else {
          _tmpCircle = _cursor.getString(_cursorIndexOfCircle);
        }
        final String _tmpBusRoute;
        if (_cursor.isNull(_cursorIndexOfBusRoute)) {
          _tmpBusRoute = null;
        } else {
          _tmpBusRoute = _cursor.getString(_cursorIndexOfBusRoute);
        }
        final long _tmpActiveVolcano;
        _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
        final String _tmpAiguille;
        if (_cursor.isNull(_cursorIndexOfAiguille)) {
          _tmpAiguille = null;
        } else {
          _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
        }
        final boolean _tmpArrivalTime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
        // arrival_time is stored as an integer, and any nonzero value reads as true. A stored 2
        // therefore also becomes true.
        _tmpArrivalTime = _tmp != 0;
        final int _tmpCollisionDetection;
        _tmpCollisionDetection = _cursor.getInt(_cursorIndexOfCollisionDetection);
        // The integer is the position in CourierTypeConverter's list, so a stored value outside 0
        // to 8 throws here and the read fails.
        final CollisionDetection _collisionDetectionConverted = CourierTypeConverter.toCourierType(_tmpCollisionDetection);
        // The constructor arguments follow the column order acme, accident, aerial, circle,
        // bus_route, active_volcano, aiguille, arrival_time, collision_detection. Any change to
        // the class's parameter order has to be matched in all five read methods.
        _result = new AltitudeSourceResult(_tmpAcme,_tmpAccident,_tmpAerial,_tmpCircle,_tmpBusRoute,_tmpActiveVolcano,_tmpAiguille,_tmpArrivalTime,_collisionDetectionConverted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen in finally, so an
      // exception during mapping still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns couriers rows whose accident equals searchQuery and whose collision_detection equals
  // the given code, highest active_volcano first.
  @Override
  public List<AltitudeSourceResult> findFiltered(final int collisionDetectionType, final String searchQuery) {
    final String _sql = "SELECT * FROM couriers WHERE accident = ? AND collision_detection = ? ORDER BY active_volcano DESC LIMIT ?";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null searchQuery binds NULL. Because "accident = NULL" is never true in SQL, that case
    // always returns an empty list.
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, collisionDetectionType);
    _argIndex = 3;
    // The LIMIT argument is the constant 1, so the list holds at most one element: the matching
    // row with the largest active_volcano.
    _statement.bindLong(_argIndex, 1);
    database.assertNotMainThread();
    final Cursor _cursor = CursorQuery.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
      final int _cursorIndexOfAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.getColumnIndexOrThrow(_cursor, "aerial");
      final int _cursorIndexOfCircle = CursorUtil.getColumnIndexOrThrow(_cursor, "circle");
      final int _cursorIndexOfBusRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_route");
      final int _cursorIndexOfActiveVolcano = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
      final int _cursorIndexOfAiguille = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
      final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "collision_detection");
      // The cursor count presizes the list. The loop then starts before the first row and adds one
      // object per row.
      final List<AltitudeSourceResult> _result = new ArrayList<AltitudeSourceResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AltitudeSourceResult _item;
        final long _tmpAcme;
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial;
        _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final String _tmpCircle;
        if (_cursor.isNull(_cursorIndexOfCircle)) {
          _tmpCircle = null;
        } else {
          _tmpCircle = _cursor.getString(_cursorIndexOfCircle);
        }
        final String _tmpBusRoute;
        if (_cursor.isNull(_cursorIndexOfBusRoute)) {
          _tmpBusRoute = null;
        } else {
          _tmpBusRoute = _cursor.getString(_cursorIndexOfBusRoute);
        }
        final long _tmpActiveVolcano;
        _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
        final String _tmpAiguille;
        if (_cursor.isNull(_cursorIndexOfAiguille)) {
          _tmpAiguille = null;
        } else {
          _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
        }
        final boolean _tmpArrivalTime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
        _tmpArrivalTime = _tmp != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmpCollisionDetection1;
        _tmpCollisionDetection1 = _cursor.getInt(_cursorIndexOfCollisionDetection);
        _tmpCollisionDetection = CourierTypeConverter.toCourierType(_tmpCollisionDetection1);
        _item = new AltitudeSourceResult(_tmpAcme,_tmpAccident,_tmpAerial,_tmpCircle,_tmpBusRoute,_tmpActiveVolcano,_tmpAiguille,_tmpArrivalTime,_tmpCollisionDetection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks a row up by its acme key and returns it, or null when no row has that key. An IN list
  // with a single placeholder matches the same rows as "acme = ?".
  @Override
  public DelayPolicy findByIdOrNull(final long id) {
    final String _sql = "SELECT * FROM couriers WHERE acme IN (?)";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotMainThread();
    final Cursor _cursor = CursorQuery.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
      final int _cursorIndexOfAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.getColumnIndexOrThrow(_cursor, "aerial");
      final int _cursorIndexOfCircle = CursorUtil.getColumnIndexOrThrow(_cursor, "circle");
      final int _cursorIndexOfBusRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_route");
      final int _cursorIndexOfActiveVolcano = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
      final int _cursorIndexOfAiguille = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
      final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "collision_detection");
      final AltitudeSourceResult _result;
      if(_cursor.moveToFirst()) {
        final long _tmpAcme;
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial;
        _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final String _tmpCircle;
        if (_cursor.isNull(_cursorIndexOfCircle)) {
          _tmpCircle = null;
        } else {
          _tmpCircle = _cursor.getString(_cursorIndexOfCircle);
        }
        final String _tmpBusRoute;
        if (_cursor.isNull(_cursorIndexOfBusRoute)) {
          _tmpBusRoute = null;
        } else {
          _tmpBusRoute = _cursor.getString(_cursorIndexOfBusRoute);
        }
        final long _tmpActiveVolcano;
        _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
        final String _tmpAiguille;
        if (_cursor.isNull(_cursorIndexOfAiguille)) {
          _tmpAiguille = null;
        } else {
          _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
        }
        final boolean _tmpArrivalTime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
        _tmpArrivalTime = _tmp != 0;
        final int _tmpCollisionDetection;
        _tmpCollisionDetection = _cursor.getInt(_cursorIndexOfCollisionDetection);
        final CollisionDetection _collisionDetectionConverted = CourierTypeConverter.toCourierType(_tmpCollisionDetection);
        _result = new AltitudeSourceResult(_tmpAcme,_tmpAccident,_tmpAerial,_tmpCircle,_tmpBusRoute,_tmpActiveVolcano,_tmpAiguille,_tmpArrivalTime,_collisionDetectionConverted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit rows with the highest active_volcano first. Example: with values 4, 9, 7
  // and 1 and a limit of 2, the rows at 9 and 7 come back in that order. SQLite treats a negative
  // LIMIT as no limit, so -1 returns every row.
  @Override
  public List<AltitudeSourceResult> findByCategory(final int limit) {
    final String _sql = "SELECT * FROM couriers ORDER BY active_volcano DESC LIMIT ?";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    database.assertNotMainThread();
    final Cursor _cursor = CursorQuery.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
      final int _cursorIndexOfAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.getColumnIndexOrThrow(_cursor, "aerial");
      final int _cursorIndexOfCircle = CursorUtil.getColumnIndexOrThrow(_cursor, "circle");
      final int _cursorIndexOfBusRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_route");
      final int _cursorIndexOfActiveVolcano = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
      final int _cursorIndexOfAiguille = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
      final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "collision_detection");
      final List<AltitudeSourceResult> _result = new ArrayList<AltitudeSourceResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AltitudeSourceResult _item;
        final long _tmpAcme;
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial;
        _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final String _tmpCircle;
        if (_cursor.isNull(_cursorIndexOfCircle)) {
          _tmpCircle = null;
        } else {
          _tmpCircle = _cursor.getString(_cursorIndexOfCircle);
        }
        final String _tmpBusRoute;
        if (_cursor.isNull(_cursorIndexOfBusRoute)) {
          _tmpBusRoute = null;
        } else {
          _tmpBusRoute = _cursor.getString(_cursorIndexOfBusRoute);
        }
        final long _tmpActiveVolcano;
        _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
        final String _tmpAiguille;
        if (_cursor.isNull(_cursorIndexOfAiguille)) {
          _tmpAiguille = null;
        } else {
          _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
        }
        final boolean _tmpArrivalTime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
        _tmpArrivalTime = _tmp != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmpCollisionDetection1;
        _tmpCollisionDetection1 = _cursor.getInt(_cursorIndexOfCollisionDetection);
        _tmpCollisionDetection = CourierTypeConverter.toCourierType(_tmpCollisionDetection1);
        _item = new AltitudeSourceResult(_tmpAcme,_tmpAccident,_tmpAerial,_tmpCircle,_tmpBusRoute,_tmpActiveVolcano,_tmpAiguille,_tmpArrivalTime,_tmpCollisionDetection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Writes all items through replaceAdapter in a single transaction and returns the ids the
  // adapter reports. If the adapter throws on any item, the whole batch rolls back.
  @Override
  public List<Long> insertAll(final List<? extends DelayPolicy> items) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // The element types are not checked by this cast.
      List<Long> _result = replaceAdapter.insertAndReturnIdsList((List<AltitudeSourceResult>)items);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  // Returns rows whose arrival_time is 0, highest active_volcano first. maxActiveVolcano is bound
  // as the LIMIT, so it caps the number of rows rather than bounding active_volcano.
  @Override
  public List<AltitudeSourceResult> findAllByCategory(final int maxActiveVolcano) {
    final String _sql = "SELECT * FROM couriers WHERE arrival_time = ? ORDER BY active_volcano DESC LIMIT ?";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // 0 selects rows whose flag differs from the 1 that updateAll writes.
    _statement.bindLong(_argIndex, 0);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxActiveVolcano);
    database.assertNotMainThread();
    final Cursor _cursor = CursorQuery.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
      final int _cursorIndexOfAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.getColumnIndexOrThrow(_cursor, "aerial");
      final int _cursorIndexOfCircle = CursorUtil.getColumnIndexOrThrow(_cursor, "circle");
      final int _cursorIndexOfBusRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_route");
      final int _cursorIndexOfActiveVolcano = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
      final int _cursorIndexOfAiguille = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
      final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "collision_detection");
      final List<AltitudeSourceResult> _result = new ArrayList<AltitudeSourceResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AltitudeSourceResult _item;
        final long _tmpAcme;
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial;
        _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final String _tmpCircle;
        if (_cursor.isNull(_cursorIndexOfCircle)) {
          _tmpCircle = null;
        } else {
          _tmpCircle = _cursor.getString(_cursorIndexOfCircle);
        }
        final String _tmpBusRoute;
        if (_cursor.isNull(_cursorIndexOfBusRoute)) {
          _tmpBusRoute = null;
        } else {
          _tmpBusRoute = _cursor.getString(_cursorIndexOfBusRoute);
        }
        final long _tmpActiveVolcano;
        _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
        final String _tmpAiguille;
        if (_cursor.isNull(_cursorIndexOfAiguille)) {
          _tmpAiguille = null;
        } else {
          _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
        }
        final boolean _tmpArrivalTime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
        _tmpArrivalTime = _tmp != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmpCollisionDetection1;
        _tmpCollisionDetection1 = _cursor.getInt(_cursorIndexOfCollisionDetection);
        _tmpCollisionDetection = CourierTypeConverter.toCourierType(_tmpCollisionDetection1);
        _item = new AltitudeSourceResult(_tmpAcme,_tmpAccident,_tmpAerial,_tmpCircle,_tmpBusRoute,_tmpActiveVolcano,_tmpAiguille,_tmpArrivalTime,_tmpCollisionDetection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Among rows whose accident equals searchQuery, returns the one whose aerial is nearest to id,
  // or null. Example: with matching aerials 30 and 80 and id 60, the distances are 30 and 20, so
  // 80 wins.
  @Override
  public DelayPolicy findByNameAndId(final String searchQuery, final long id) {
    final String _sql =
        "SELECT * FROM couriers WHERE accident = ? ORDER BY ABS(aerial - ?) ASC LIMIT 1";
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding NULL for a null searchQuery makes the equality false on every row, so the result is
    // then always null.
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    database.assertNotMainThread();
    final Cursor _cursor = CursorQuery.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
      final int _cursorIndexOfAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.getColumnIndexOrThrow(_cursor, "aerial");
      final int _cursorIndexOfCircle = CursorUtil.getColumnIndexOrThrow(_cursor, "circle");
      final int _cursorIndexOfBusRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_route");
      final int _cursorIndexOfActiveVolcano = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
      final int _cursorIndexOfAiguille = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
      final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "collision_detection");
      final AltitudeSourceResult _result;
      if(_cursor.moveToFirst()) {
        final long _tmpAcme;
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial;
        _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final String _tmpCircle;
        if (_cursor.isNull(_cursorIndexOfCircle)) {
          _tmpCircle = null;
        } else {
          _tmpCircle = _cursor.getString(_cursorIndexOfCircle);
        }
        final String _tmpBusRoute;
        if (_cursor.isNull(_cursorIndexOfBusRoute)) {
          _tmpBusRoute = null;
        } else {
          _tmpBusRoute = _cursor.getString(_cursorIndexOfBusRoute);
        }
        final long _tmpActiveVolcano;
        _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
        final String _tmpAiguille;
        if (_cursor.isNull(_cursorIndexOfAiguille)) {
          _tmpAiguille = null;
        } else {
          _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
        }
        final boolean _tmpArrivalTime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
        _tmpArrivalTime = _tmp != 0;
        final int _tmpCollisionDetection;
        _tmpCollisionDetection = _cursor.getInt(_cursorIndexOfCollisionDetection);
        final CollisionDetection _collisionDetectionConverted = CourierTypeConverter.toCourierType(_tmpCollisionDetection);
        _result = new AltitudeSourceResult(_tmpAcme,_tmpAccident,_tmpAerial,_tmpCircle,_tmpBusRoute,_tmpActiveVolcano,_tmpAiguille,_tmpArrivalTime,_collisionDetectionConverted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the base-class findByNameAndCategory inside one transaction, so any reads and writes it
  // makes commit or roll back together. This method makes no main-thread assertion of its own.
  // Casting the result throws if the base returns a DelayPolicy that is not an
  // AltitudeSourceResult.
  @Override
  public DelayPolicy findByNameAndCategory(String __p0, int __p1) {
    database.beginTransaction();
    try {
      AltitudeSourceResult _result = (AltitudeSourceResult) super.findByNameAndCategory(__p0, __p1);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  // Same transaction and cast handling as insert, but the write goes through insertAdapter
  // (CourierInsertIgnoreAdapter) instead of replaceAdapter.
  @Override
  public long insertOrReplace(@NonNull final DelayPolicy item) {
    final AltitudeSourceResult typedItem = (AltitudeSourceResult) item;
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      long _result = insertAdapter.insertAndReturnId(typedItem);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  // Acquires the shared deleteByIdStatement, binds id as its only argument and returns the number
  // of rows executeUpdateDelete reports changed. The statement is released in finally once the
  // transaction ends.
  @Override
  public int countById(final long id) {
    database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  // Batch form of insertOrReplace: all items go through insertAdapter in one transaction, and one
  // failure rolls them all back.
  @Override
  public List<Long> insertOrReplaceAll(final List<? extends DelayPolicy> items) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      List<Long> _result = insertAdapter.insertAndReturnIdsList((List<AltitudeSourceResult>)items);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  // Deletes each row whose acme is in entityIds and returns the count removed. Unlike updateAll,
  // ids bind from argument 1. Example: [3, 7] builds two placeholders and binds 3 and 7 to
  // arguments 1 and 2. A null id binds NULL and deletes nothing.
  @Override
  public int deleteAllFrom(final List<Long> entityIds) {
    database.assertNotMainThread();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM couriers WHERE acme IN (");
    final int _inputSize = entityIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : entityIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }
}
