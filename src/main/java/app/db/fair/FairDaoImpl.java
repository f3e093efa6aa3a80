/*
 * Maps rows of the fair table to FairRecord objects and back. Each write wraps one adapter call or
 * statement in __db.e() and a finally that calls __db.i(), with __db.y() right after the statement
 * so a throw skips it. Each read binds its parameters and copies matching rows column by column
 * into FairRecord objects, converting arrival_time to boolean, collision_detection via
 * typeConverter and environment_news via jsonConverter. Across methods, updateAll sets
 * arrival_time to 1, findAllByCategory lists rows still at 0, and deleteBelow removes marked rows
 * below an active_volcano bound.
 */
package app.db.fair;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import collision.CollisionDetection;
import app.config.AltitudeEntityWrapper;
import app.config.DelayPolicy;
import app.db.dao.CourierTypeConverter;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import java.util.ArrayList;
import java.util.List;

// Data access for the "fair" table; every write runs inside a database transaction.
public final class FairDaoImpl extends FairDaoBase {
  /**
   * Every method calls into this one object; it is set once in the constructor and is final.
   */
  public final H0.z_2 __db;

  /**
   * Used by insert and insertEntries; insertOrReplace and insertAll use the adapter below instead.
   */
  public final FairInsertionAdapter __insertionAdapterOfFairRecord;

  public final FairInsertOrReplaceAdapter __insertOrReplaceAdapterOfFairRecord;

  /**
   * Despite its name, deleteAllEntries is the only method that calls this adapter.
   */
  public final FairUpdateAdapter __updateAdapterOfFairRecord;

  /**
   * Statement source for deleteById; the SQL it binds to lives in FairDeleteBeforeVolcanoQuery,
   * and each use fetches with a() and hands back with f().
   */
  public final FairDeleteBeforeVolcanoQuery __preparedStmtOfDeleteBeforeVolcano;

  public final FairDeleteAllQuery __preparedStmtOfDeleteAll;

  /**
   * Supplies "DELETE FROM fair WHERE arrival_time = 1 AND active_volcano < ?" for deleteBelow.
   */
  public final FairDeleteBelowStatement __preparedStmtOfDeleteBelow;

  /**
   * Turns the stored collision_detection int into a CollisionDetection in all five read methods.
   */
  public final CourierTypeConverter typeConverter = new CourierTypeConverter();

  /**
   * fromJson is static, so this instance carries no state into parsing environment_news.
   */
  public final FairJsonConverter jsonConverter = new FairJsonConverter();

  /**
   * Every helper receives the same database; the insert and update adapters also receive this DAO
   * as their first argument.
   */
  public FairDaoImpl(AltitudeDB_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfFairRecord = new FairInsertionAdapter(this, __db);
    this.__insertOrReplaceAdapterOfFairRecord = new FairInsertOrReplaceAdapter(this, __db);
    new FairDeletionAdapter(__db);
    this.__updateAdapterOfFairRecord = new FairUpdateAdapter(this, __db);
    new FairDeleteByAcmeQuery(__db);
    new FairDeleteByAiguilleQuery(__db);
    this.__preparedStmtOfDeleteBeforeVolcano = new FairDeleteBeforeVolcanoQuery(__db);
    new FairDeleteByVolcanoInQuery(__db);
    this.__preparedStmtOfDeleteAll = new FairDeleteAllQuery(__db);
    this.__preparedStmtOfDeleteBelow = new FairDeleteBelowStatement(__db);
  }

  /**
   * The entry must really be a FairRecord: the cast runs inside the try after e(), so a
   * ClassCastException skips y() but still reaches i().
   */
  @Override
  public long insertOrReplace(final DelayPolicy entry) {
    __db.d();
    __db.e();
    try {
      long _result = __insertOrReplaceAdapterOfFairRecord.j((FairRecord)entry);
      // Reached only when j() returns normally; any exception jumps past it straight to the
      // finally.
      __db.y();
      return _result;
    } finally {
      __db.i();
    }
  }

  /**
   * The whole list goes to k() in one call, so all elements share a single e()/i() bracket instead
   * of one per element.
   */
  @Override
  public List insertAll(final List entries) {
    __db.d();
    __db.e();
    try {
      List _result = __insertOrReplaceAdapterOfFairRecord.k(entries);
      __db.y();
      return _result;
    } finally {
      __db.i();
    }
  }

  /**
   * Same bracket and cast rule as insertOrReplace, but through the plain insertion adapter.
   */
  @Override
  public long insert(final DelayPolicy entry) {
    __db.d();
    __db.e();
    try {
      long _result = __insertionAdapterOfFairRecord.j((FairRecord)entry);
      __db.y();
      return _result;
    } finally {
      __db.i();
    }
  }

  /**
   * List form of insert: one k() call on the insertion adapter inside one bracket.
   */
  @Override
  public List insertEntries(final List entries) {
    __db.d();
    __db.e();
    try {
      List _result = __insertionAdapterOfFairRecord.k(entries);
      __db.y();
      return _result;
    } finally {
      __db.i();
    }
  }

  /**
   * Sets arrival_time to 1 for every row whose acme is in the list and returns the number of rows
   * changed. Example: acmes [5, 9] binds 1 at index 1, 5 at index 2 and 9 at index 3, then marks
   * rows 5 and 9.
   */
  @Override
  public int updateAll(final ArrayList acmes) {
    __db.d();
    StringBuilder _stringBuilder = J0.f_2.b();
    _stringBuilder.append("UPDATE fair SET arrival_time = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE acme in (");
    final int _inputSize = acmes.size();
    // The placeholder count passed here must equal acmes.size(), because the loop below binds
    // exactly that many values after index 1.
    J0.f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.f(_sql);
    int _argIndex = 1;
    // Index 1 is the SET value, fixed at 1; list values therefore start at index 2.
    _stmt.bindLong(_argIndex, 1);
    _argIndex = 2;
    // Each element must be a Long or null; any other type throws ClassCastException during
    // binding, before e() is called.
    for (Long _item : (ArrayList<Long>) acmes) {
      if (_item == null) {
        // A null becomes SQL NULL, and acme IN (NULL) matches no row, so nulls add nothing to the
        // count.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // e() comes only after all SQL building and binding, so failures there never enter the
    // bracket.
    __db.e();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.y();
      return _result;
    } finally {
      __db.i();
    }
  }

  /**
   * Hands the entity to the update adapter's h() and returns its int. The detour through Object
   * lets the cast compile even if the two declared types are unrelated; at run time it still
   * throws unless the object is a FairRecord.
   */
  @Override
  public int deleteAllEntries(final AltitudeEntityWrapper entity) {
    __db.d();
    __db.e();
    try {
      final int _result = __updateAdapterOfFairRecord.h((FairRecord) (Object) entity);
      __db.y();
      return _result;
    } finally {
      __db.i();
    }
  }

  /**
   * Binds acme to the one parameter of FairDeleteBeforeVolcanoQuery's statement and returns the
   * number of rows removed.
   */
  @Override
  public int deleteById(final long acme) {
    __db.d();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBeforeVolcano.a();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, acme);
    __db.e();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.y();
      return _result;
    } finally {
      __db.i();
      // Placed after i() in the finally, so the statement is handed back on success and on failure
      // alike.
      __preparedStmtOfDeleteBeforeVolcano.f(_stmt);
    }
  }

  /**
   * Returns the row whose aerial is closest to the argument, or null for an empty table. Example:
   * aerial values 10 and 40 with argument 30 give distances 20 and 10, so the 40 row wins.
   */
  @Override
  public DelayPolicy findById(final long activeVolcano) {
    // When two rows are equally close, SQLite picks either one; the order among ties is not
    // specified.
    final String _sql = "SELECT * FROM fair ORDER BY ABS(aerial - ?) ASC LIMIT 1";
    final H0.C_2 _statement = H0.C_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, activeVolcano);
    __db.d();
    final Cursor _cursor = J0.c_2.b(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row is read, and reused for every
      // getter below.
      final int _cursorIndexOfAcme = J0.b_2.e(_cursor, "acme");
      final int _cursorIndexOfAccident = J0.b_2.e(_cursor, "accident");
      final int _cursorIndexOfAerial = J0.b_2.e(_cursor, "aerial");
      final int _cursorIndexOfActiveVolcano = J0.b_2.e(_cursor, "active_volcano");
      final int _cursorIndexOfAiguille = J0.b_2.e(_cursor, "aiguille");
      final int _cursorIndexOfArrivalTime = J0.b_2.e(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = J0.b_2.e(_cursor, "collision_detection");
      final int _cursorIndexOfEnvironmentNews = J0.b_2.e(_cursor, "environment_news");
      final FairRecord _result;
      // moveToFirst is false on an empty result, which is the only path that returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpAcme;
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpAccident;
        // Nullable text columns are tested with isNull first, so SQL NULL maps to Java null.
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial;
        _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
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
        // Any nonzero int reads as true: 1 and 2 give true, 0 gives false.
        _tmpArrivalTime = _tmp != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCollisionDetection);
        _tmpCollisionDetection = typeConverter.toCourierType(_tmp_1);
        final List<FairItem> _tmpEnvironmentNews;
        final String _tmp_2;
        if (!_cursor.isNull(_cursorIndexOfEnvironmentNews)) {
          _tmp_2 = _cursor.getString(_cursorIndexOfEnvironmentNews);
        } else {
          _tmp_2 = null;
        }
        // The column text goes straight to FairJsonConverter.fromJson, which parses a JSON array
        // of FairItem objects.
        _tmpEnvironmentNews = jsonConverter.fromJson(_tmp_2);
        // Argument order must match FairRecord's constructor; three long and two String columns
        // sit side by side, so a swap would still compile.
        _result = new FairRecord(_tmpAcme,_tmpAccident,_tmpAerial,_tmpActiveVolcano,_tmpAiguille,_tmpArrivalTime,_tmpCollisionDetection,_tmpEnvironmentNews);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both run in the finally, whether mapping the row succeeds or throws.
      _cursor.close();
      _statement.k();
    }
  }

  /**
   * Requires an exact accident match, then picks the closest aerial among those rows. A null name
   * binds NULL, and accident = NULL is never true in SQL, so null input always returns null.
   */
  @Override
  public DelayPolicy findByNameAndId(final String name, final long category) {
    final String _sql = "SELECT * FROM fair WHERE accident = ? ORDER BY ABS(aerial - ?) ASC LIMIT 1";
    final H0.C_2 _statement = H0.C_2.a(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // The parameter named category is the aerial target for the distance ordering.
    _statement.bindLong(_argIndex, category);
    __db.d();
    final Cursor _cursor = J0.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = J0.b_2.e(_cursor, "acme");
      final int _cursorIndexOfAccident = J0.b_2.e(_cursor, "accident");
      final int _cursorIndexOfAerial = J0.b_2.e(_cursor, "aerial");
      final int _cursorIndexOfActiveVolcano = J0.b_2.e(_cursor, "active_volcano");
      final int _cursorIndexOfAiguille = J0.b_2.e(_cursor, "aiguille");
      final int _cursorIndexOfArrivalTime = J0.b_2.e(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = J0.b_2.e(_cursor, "collision_detection");
      final int _cursorIndexOfEnvironmentNews = J0.b_2.e(_cursor, "environment_news");
      final FairRecord _result;
      if (_cursor.moveToFirst()) {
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCollisionDetection);
        _tmpCollisionDetection = typeConverter.toCourierType(_tmp_1);
        final List<FairItem> _tmpEnvironmentNews;
        final String _tmp_2;
        if (!_cursor.isNull(_cursorIndexOfEnvironmentNews)) {
          _tmp_2 = _cursor.getString(_cursorIndexOfEnvironmentNews);
        } else {
          _tmp_2 = null;
        }
        _tmpEnvironmentNews = jsonConverter.fromJson(_tmp_2);
        _result = new FairRecord(_tmpAcme,_tmpAccident,_tmpAerial,_tmpActiveVolcano,_tmpAiguille,_tmpArrivalTime,_tmpCollisionDetection,_tmpEnvironmentNews);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.k();
    }
  }

  /**
   * Matches accident to cities and collision_detection to courierType, ordered by active_volcano
   * descending. Null cities matches nothing and yields an empty list.
   */
  @Override
  public List findFiltered(final int courierType, final String cities) {
    final String _sql = "SELECT * FROM fair WHERE accident = ? AND collision_detection = ? ORDER BY active_volcano DESC LIMIT ?";
    final H0.C_2 _statement = H0.C_2.a(_sql, 3);
    int _argIndex = 1;
    if (cities == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cities);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, courierType);
    _argIndex = 3;
    // The limit is fixed at 1, so the list holds at most one record: the matching row with the
    // largest active_volcano.
    _statement.bindLong(_argIndex, 1);
    __db.d();
    final Cursor _cursor = J0.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = J0.b_2.e(_cursor, "acme");
      final int _cursorIndexOfAccident = J0.b_2.e(_cursor, "accident");
      final int _cursorIndexOfAerial = J0.b_2.e(_cursor, "aerial");
      final int _cursorIndexOfActiveVolcano = J0.b_2.e(_cursor, "active_volcano");
      final int _cursorIndexOfAiguille = J0.b_2.e(_cursor, "aiguille");
      final int _cursorIndexOfArrivalTime = J0.b_2.e(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = J0.b_2.e(_cursor, "collision_detection");
      final int _cursorIndexOfEnvironmentNews = J0.b_2.e(_cursor, "environment_news");
      // getCount only sizes the list up front; an empty result gives an empty, non-null list.
      final List<FairRecord> _result = new ArrayList<FairRecord>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first.
      while (_cursor.moveToNext()) {
        final FairRecord _item;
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCollisionDetection);
        _tmpCollisionDetection = typeConverter.toCourierType(_tmp_1);
        final List<FairItem> _tmpEnvironmentNews;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEnvironmentNews)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEnvironmentNews);
        }
        _tmpEnvironmentNews = jsonConverter.fromJson(_tmp_2);
        _item = new FairRecord(_tmpAcme,_tmpAccident,_tmpAerial,_tmpActiveVolcano,_tmpAiguille,_tmpArrivalTime,_tmpCollisionDetection,_tmpEnvironmentNews);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.k();
    }
  }

  /**
   * Runs the base lookup inside the bracket. super passes (category, cityGroupName) to
   * findFiltered, which dispatches back to this class. Example: ("north", 2) runs findFiltered(2,
   * "north") and returns its single record or null.
   */
  @Override
  public DelayPolicy findByNameAndCategory(final String cityGroupName, final int category) {
    __db.e();
    try {
      final FairRecord _result = (FairRecord) super.findByNameAndCategory(cityGroupName, category);
      __db.y();
      return _result;
    } finally {
      __db.i();
    }
  }

  /**
   * Returns up to activeVolcano rows still unmarked, largest active_volcano first.
   */
  @Override
  public List findAllByCategory(final int activeVolcano) {
    final String _sql = "SELECT * FROM fair WHERE arrival_time = ? ORDER BY active_volcano DESC LIMIT ?";
    final H0.C_2 _statement = H0.C_2.a(_sql, 2);
    int _argIndex = 1;
    // The fixed 0 selects only rows that updateAll has not yet set to 1.
    _statement.bindLong(_argIndex, 0);
    _argIndex = 2;
    // The argument is the LIMIT: 0 yields an empty list, and a negative value removes the bound in
    // SQLite.
    _statement.bindLong(_argIndex, activeVolcano);
    __db.d();
    final Cursor _cursor = J0.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = J0.b_2.e(_cursor, "acme");
      final int _cursorIndexOfAccident = J0.b_2.e(_cursor, "accident");
      final int _cursorIndexOfAerial = J0.b_2.e(_cursor, "aerial");
      final int _cursorIndexOfActiveVolcano = J0.b_2.e(_cursor, "active_volcano");
      final int _cursorIndexOfAiguille = J0.b_2.e(_cursor, "aiguille");
      final int _cursorIndexOfArrivalTime = J0.b_2.e(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = J0.b_2.e(_cursor, "collision_detection");
      final int _cursorIndexOfEnvironmentNews = J0.b_2.e(_cursor, "environment_news");
      final List<FairRecord> _result = new ArrayList<FairRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FairRecord _item;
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCollisionDetection);
        _tmpCollisionDetection = typeConverter.toCourierType(_tmp_1);
        final List<FairItem> _tmpEnvironmentNews;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEnvironmentNews)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEnvironmentNews);
        }
        _tmpEnvironmentNews = jsonConverter.fromJson(_tmp_2);
        _item = new FairRecord(_tmpAcme,_tmpAccident,_tmpAerial,_tmpActiveVolcano,_tmpAiguille,_tmpArrivalTime,_tmpCollisionDetection,_tmpEnvironmentNews);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.k();
    }
  }

  /**
   * Highest active_volcano rows first, at most limit of them; a negative limit returns every row.
   */
  @Override
  public List findTop(final int limit) {
    final String _sql = "SELECT * FROM fair ORDER BY active_volcano DESC LIMIT ?";
    final H0.C_2 _statement = H0.C_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.d();
    final Cursor _cursor = J0.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = J0.b_2.e(_cursor, "acme");
      final int _cursorIndexOfAccident = J0.b_2.e(_cursor, "accident");
      final int _cursorIndexOfAerial = J0.b_2.e(_cursor, "aerial");
      final int _cursorIndexOfActiveVolcano = J0.b_2.e(_cursor, "active_volcano");
      final int _cursorIndexOfAiguille = J0.b_2.e(_cursor, "aiguille");
      final int _cursorIndexOfArrivalTime = J0.b_2.e(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = J0.b_2.e(_cursor, "collision_detection");
      final int _cursorIndexOfEnvironmentNews = J0.b_2.e(_cursor, "environment_news");
      final List<FairRecord> _result = new ArrayList<FairRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FairRecord _item;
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCollisionDetection);
        _tmpCollisionDetection = typeConverter.toCourierType(_tmp_1);
        final List<FairItem> _tmpEnvironmentNews;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEnvironmentNews)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEnvironmentNews);
        }
        _tmpEnvironmentNews = jsonConverter.fromJson(_tmp_2);
        _item = new FairRecord(_tmpAcme,_tmpAccident,_tmpAerial,_tmpActiveVolcano,_tmpAiguille,_tmpArrivalTime,_tmpCollisionDetection,_tmpEnvironmentNews);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.k();
    }
  }

  @Override
  public DelayPolicy findByIdOrNull(final long acme) {
    // IN with a single placeholder behaves like acme = ?; the first matching row is mapped, or
    // null when there is none.
    final String _sql = "SELECT * FROM fair WHERE acme IN (?)";
    final H0.C_2 _statement = H0.C_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, acme);
    __db.d();
    final Cursor _cursor = J0.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = J0.b_2.e(_cursor, "acme");
      final int _cursorIndexOfAccident = J0.b_2.e(_cursor, "accident");
      final int _cursorIndexOfAerial = J0.b_2.e(_cursor, "aerial");
      final int _cursorIndexOfActiveVolcano = J0.b_2.e(_cursor, "active_volcano");
      final int _cursorIndexOfAiguille = J0.b_2.e(_cursor, "aiguille");
      final int _cursorIndexOfArrivalTime = J0.b_2.e(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = J0.b_2.e(_cursor, "collision_detection");
      final int _cursorIndexOfEnvironmentNews = J0.b_2.e(_cursor, "environment_news");
      final FairRecord _result;
      if (_cursor.moveToFirst()) {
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCollisionDetection);
        _tmpCollisionDetection = typeConverter.toCourierType(_tmp_1);
        final List<FairItem> _tmpEnvironmentNews;
        final String _tmp_2;
        if (!_cursor.isNull(_cursorIndexOfEnvironmentNews)) {
          _tmp_2 = _cursor.getString(_cursorIndexOfEnvironmentNews);
        } else {
          _tmp_2 = null;
        }
        _tmpEnvironmentNews = jsonConverter.fromJson(_tmp_2);
        _result = new FairRecord(_tmpAcme,_tmpAccident,_tmpAerial,_tmpActiveVolcano,_tmpAiguille,_tmpArrivalTime,_tmpCollisionDetection,_tmpEnvironmentNews);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.k();
    }
  }

  /**
   * The count of removed rows from executeUpdateDelete is discarded.
   */
  @Override
  public void deleteAll() {
    __db.d();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.a();
    __db.e();
    try {
      _stmt.executeUpdateDelete();
      __db.y();
    } finally {
      __db.i();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  /**
   * Deletes marked rows below the bound and returns how many were removed. Example: rows with
   * active_volcano 5 and 12 marked 1, and 3 marked 0; deleteBelow(10) removes only the 5 row and
   * returns 1.
   */
  @Override
  public int deleteBelow(final long activeVolcano) {
    __db.d();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBelow.a();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, activeVolcano);
    __db.e();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.y();
      return _result;
    } finally {
      __db.i();
      __preparedStmtOfDeleteBelow.f(_stmt);
    }
  }

  /**
   * Unlike updateAll, there is no leading SET value, so list values bind from index 1; null
   * elements match nothing, and a non-Long element throws before e() is called.
   */
  @Override
  public int deleteByIds(final List acmes) {
    __db.d();
    StringBuilder _stringBuilder = J0.f_2.b();
    _stringBuilder.append("DELETE FROM fair WHERE acme IN (");
    final int _inputSize = acmes.size();
    J0.f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.f(_sql);
    int _argIndex = 1;
    for (Long _item : (List<Long>) acmes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.e();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.y();
      return _result;
    } finally {
      __db.i();
    }
  }
}
