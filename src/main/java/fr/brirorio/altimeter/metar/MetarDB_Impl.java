/*
 * Describes and checks the SQLite schema behind MetarDB: two tables, airport and metar, each keyed
 * by its text column i. createOpenHelper gives Room a delegate whose createAllTables,
 * onValidateSchema and dropAllTables must describe the same columns and indices. Its onOpen stores
 * the database and starts the invalidation tracker, which watches both tables. clearAllTables
 * empties both tables in one transaction. getDao lazily creates one MetarDao_Impl per database
 * instance and hands that same object to every caller.
 */
package fr.brirorio.altimeter.metar;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weather.MetarDao;
import weather.MetarDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MetarDB_Impl extends MetarDB {
  // Read without a lock by getDao; volatile makes a DAO assigned inside the synchronized block
  // visible to other threads as soon as it is set.
  public volatile MetarDao _weatherDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate is built for schema version 1. The first string passed after it is the identity
    // hash that the open helper compares with room_master_table, and it equals the value written
    // by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Column names, types and NOT NULL here must match the expected columns built in
        // onValidateSchema, or
        // validation reports a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `airport` (`i` TEXT NOT NULL, `alt` REAL NOT NULL, `y` REAL NOT NULL, `x` REAL NOT NULL, `n` TEXT NOT NULL, `s` INTEGER NOT NULL, PRIMARY KEY(`i`))");
        // Index names and columns must match the index set built in onValidateSchema for airport.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_airport_y` ON `airport` (`y`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_airport_x` ON `airport` (`x`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_airport_s` ON `airport` (`s`)");
        // metar declares no secondary index, so onValidateSchema expects an empty index set for
        // it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `metar` (`i` TEXT NOT NULL, `t` INTEGER NOT NULL, `h` REAL NOT NULL, `y` REAL NOT NULL, `x` REAL NOT NULL, `alt` REAL NOT NULL, PRIMARY KEY(`i`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash. It is the same string given to RoomOpenHelper below,
        // so a freshly created file passes the hash check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e9ef972ec4a7c4a27f78aa176e3e00d1')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Drop order does not matter here because neither table declares a foreign key, as the
        // empty sets in onValidateSchema show.
        db.execSQL("DROP TABLE IF EXISTS `airport`");
        db.execSQL("DROP TABLE IF EXISTS `metar`");
        // The callback list may be null; every entry is notified after both tables are dropped.
        if (MetarDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = MetarDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            MetarDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Registered callbacks are told about a newly created file; a null list is simply skipped.
        if (MetarDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = MetarDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            MetarDB_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase holds the open database before the tracker and the callbacks receive it.
        MetarDB_Impl.this.mDatabase = db;
        // Change tracking starts before any callback runs, so queries made from onOpen callbacks
        // already see the tracker set up.
        MetarDB_Impl.this.internalInitInvalidationTracker(db);
        if (MetarDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = MetarDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            MetarDB_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // onPostMigrate does nothing; this only drops the FTS triggers.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsAirport = new HashMap<String, TableInfo.Column>(6);
        // The arguments are name, declared type, not-null, primary-key position (1 for i, 0 for
        // every other column), default value (none) and a source flag.
        _columnsAirport.put("i", new TableInfo.Column("i", "TEXT", true, 1, null, 1));
        _columnsAirport.put("alt", new TableInfo.Column("alt", "REAL", true, 0, null, 1));
        _columnsAirport.put("y", new TableInfo.Column("y", "REAL", true, 0, null, 1));
        _columnsAirport.put("x", new TableInfo.Column("x", "REAL", true, 0, null, 1));
        _columnsAirport.put("n", new TableInfo.Column("n", "TEXT", true, 0, null, 1));
        _columnsAirport.put("s", new TableInfo.Column("s", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysAirport = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesAirport = new HashSet<TableInfo.Index>(3);
        _indicesAirport.add(new TableInfo.Index("index_airport_y", false, Arrays.asList("y"), Arrays.asList("ASC")));
        _indicesAirport.add(new TableInfo.Index("index_airport_x", false, Arrays.asList("x"), Arrays.asList("ASC")));
        _indicesAirport.add(new TableInfo.Index("index_airport_s", false, Arrays.asList("s"), Arrays.asList("ASC")));
        final TableInfo _infoAirport = new TableInfo("airport", _columnsAirport, _foreignKeysAirport, _indicesAirport);
        // The comparison covers the table's name, columns, foreign keys and indices. Any
        // difference ends validation, and the message carries both the expected and the found
        // description.
        final TableInfo _existingAirport = TableInfo.read(db, "airport");
        if (! _infoAirport.equals(_existingAirport)) {
          return new RoomOpenHelper.ValidationResult(false, "airport(fr.brirorio.altimeter.metar.AirportEntity).\n"
                  + " Expected:\n" + _infoAirport + "\n"
                  + " Found:\n" + _existingAirport);
        }
        // airport matched, so metar is checked next under the same rules; only the first
        // mismatching table is reported.
        final HashMap<String, TableInfo.Column> _columnsMetar = new HashMap<String, TableInfo.Column>(6);
        _columnsMetar.put("i", new TableInfo.Column("i", "TEXT", true, 1, null, 1));
        _columnsMetar.put("t", new TableInfo.Column("t", "INTEGER", true, 0, null, 1));
        _columnsMetar.put("h", new TableInfo.Column("h", "REAL", true, 0, null, 1));
        _columnsMetar.put("y", new TableInfo.Column("y", "REAL", true, 0, null, 1));
        _columnsMetar.put("x", new TableInfo.Column("x", "REAL", true, 0, null, 1));
        _columnsMetar.put("alt", new TableInfo.Column("alt", "REAL", true, 0, null, 1));
        final HashSet _foreignKeysMetar = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesMetar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetar = new TableInfo("metar", _columnsMetar, _foreignKeysMetar, _indicesMetar);
        final TableInfo _existingMetar = TableInfo.read(db, "metar");
        if (! _infoMetar.equals(_existingMetar)) {
          return new RoomOpenHelper.ValidationResult(false, "metar(fr.brirorio.altimeter.metar.MetarEntity).\n"
                  + " Expected:\n" + _infoMetar + "\n"
                  + " Found:\n" + _existingMetar);
        }
        // Reached only when both tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e9ef972ec4a7c4a27f78aa176e3e00d1", "c4c8e5c98343cb2811bea94b82990fed");
    // The file name comes from the Room configuration, and the callback built above handles
    // create, migrate and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only airport and metar are observed; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "airport","metar");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // MetarDao_Impl supplies its own list of required converter classes.
    _typeConvertersMap.put(MetarDao.class, MetarDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so this set stays empty.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map autoMigrationSpecs) {
    // No auto-migrations are declared, so this list is empty.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the database was configured to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, if a delete
      // throws, neither change is kept.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `airport`");
      _db.execSQL("DELETE FROM `metar`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally, even after a failed delete, and writes the WAL back into
      // the main file before it is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MetarDao getDao() {
    // Fast path that skips locking once the DAO exists.
    if (_weatherDao != null) {
      return _weatherDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads racing past the first test still create
        // only one instance.
        if(_weatherDao == null) {
          _weatherDao = new MetarDao_Impl(this);
        }
        return _weatherDao;
      }
    }
  }
}
