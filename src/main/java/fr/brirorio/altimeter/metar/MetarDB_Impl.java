package fr.brirorio.altimeter.metar;

import H0.B_2;
import H0.p_2;
import H0.z_2;

import J0.c_2;
import J0.g_2;

import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weather.WeatherDao;
import weather.WeatherDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MetarDB_Impl extends MetarDB {
  public volatile WeatherDao _weatherDao;

  // Opens helper through a callback that creates, drops and validates the airport and metar
  // tables.
  @Override
  public SupportSQLiteOpenHelper h(final p_2 config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new B_2(config, new B_2.a_2(1) {
      @Override
      public void a(final SupportSQLiteDatabase db) {
        // Column names, types and NOT NULL here must match the expected columns built in g, or
        // validation reports a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `airport` (`i` TEXT NOT NULL, `alt` REAL NOT NULL, `y` REAL NOT NULL, `x` REAL NOT NULL, `n` TEXT NOT NULL, `s` INTEGER NOT NULL, PRIMARY KEY(`i`))");
        // Index names and columns must match the index set built in g for airport.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_airport_y` ON `airport` (`y`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_airport_x` ON `airport` (`x`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_airport_s` ON `airport` (`s`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `metar` (`i` TEXT NOT NULL, `t` INTEGER NOT NULL, `h` REAL NOT NULL, `y` REAL NOT NULL, `x` REAL NOT NULL, `alt` REAL NOT NULL, PRIMARY KEY(`i`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed at the end of the callback.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e9ef972ec4a7c4a27f78aa176e3e00d1')");
      }

      @Override
      public void b(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `airport`");
        db.execSQL("DROP TABLE IF EXISTS `metar`");
        // The callback list h may be null; every entry is notified after both tables are dropped.
        if (MetarDB_Impl.this.h != null) {
          for (int _i = 0, _size = MetarDB_Impl.this.h.size(); _i < _size; _i++) {
            ((z_2.b_2) MetarDB_Impl.this.h.get(_i)).b(db);
          }
        }
      }

      @Override
      public void c(final SupportSQLiteDatabase db) {
        if (MetarDB_Impl.this.h != null) {
          for (int _i = 0, _size = MetarDB_Impl.this.h.size(); _i < _size; _i++) {
            ((z_2.b_2) MetarDB_Impl.this.h.get(_i)).a(db);
          }
        }
      }

      @Override
      public void d(final SupportSQLiteDatabase db) {
        // Field a holds the open database before t and the callbacks receive it.
        MetarDB_Impl.this.a = db;
        MetarDB_Impl.this.t(db);
        if (MetarDB_Impl.this.h != null) {
          for (int _i = 0, _size = MetarDB_Impl.this.h.size(); _i < _size; _i++) {
            ((z_2.b_2) MetarDB_Impl.this.h.get(_i)).c(db);
          }
        }
      }

      @Override
      public void e(final SupportSQLiteDatabase db) {
      }

      @Override
      public void f(final SupportSQLiteDatabase db) {
        // e does nothing; this only delegates to c_2.
        c_2.a(db);
      }

      @Override
      public B_2.b_2 g(final SupportSQLiteDatabase db) {
        final HashMap<String, g_2.a_2> _columnsAirport = new HashMap<String, g_2.a_2>(6);
        _columnsAirport.put("i", new g_2.a_2("i", "TEXT", true, 1, null, 1));
        _columnsAirport.put("alt", new g_2.a_2("alt", "REAL", true, 0, null, 1));
        _columnsAirport.put("y", new g_2.a_2("y", "REAL", true, 0, null, 1));
        _columnsAirport.put("x", new g_2.a_2("x", "REAL", true, 0, null, 1));
        _columnsAirport.put("n", new g_2.a_2("n", "TEXT", true, 0, null, 1));
        _columnsAirport.put("s", new g_2.a_2("s", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysAirport = new HashSet(0);
        final HashSet<g_2.d_2> _indicesAirport = new HashSet<g_2.d_2>(3);
        _indicesAirport.add(new g_2.d_2("index_airport_y", false, Arrays.asList("y"), Arrays.asList("ASC")));
        _indicesAirport.add(new g_2.d_2("index_airport_x", false, Arrays.asList("x"), Arrays.asList("ASC")));
        _indicesAirport.add(new g_2.d_2("index_airport_s", false, Arrays.asList("s"), Arrays.asList("ASC")));
        final g_2 _infoAirport = new g_2("airport", _columnsAirport, _foreignKeysAirport, _indicesAirport);
        final g_2 _existingAirport = g_2.a(db, "airport");
        // Airport is checked first; on its mismatch metar is never checked, so the message names
        // only one table.
        if (! _infoAirport.equals(_existingAirport)) {
          return new B_2.b_2(false, "airport(fr.brirorio.altimeter.metar.AirportEntity).\n"
                  + " Expected:\n" + _infoAirport + "\n"
                  + " Found:\n" + _existingAirport);
        }
        final HashMap<String, g_2.a_2> _columnsMetar = new HashMap<String, g_2.a_2>(6);
        _columnsMetar.put("i", new g_2.a_2("i", "TEXT", true, 1, null, 1));
        _columnsMetar.put("t", new g_2.a_2("t", "INTEGER", true, 0, null, 1));
        _columnsMetar.put("h", new g_2.a_2("h", "REAL", true, 0, null, 1));
        _columnsMetar.put("y", new g_2.a_2("y", "REAL", true, 0, null, 1));
        _columnsMetar.put("x", new g_2.a_2("x", "REAL", true, 0, null, 1));
        _columnsMetar.put("alt", new g_2.a_2("alt", "REAL", true, 0, null, 1));
        final HashSet _foreignKeysMetar = new HashSet(0);
        // Metar declares no indices, so an index added in SQL must also be added here.
        final HashSet<g_2.d_2> _indicesMetar = new HashSet<g_2.d_2>(0);
        final g_2 _infoMetar = new g_2("metar", _columnsMetar, _foreignKeysMetar, _indicesMetar);
        final g_2 _existingMetar = g_2.a(db, "metar");
        if (! _infoMetar.equals(_existingMetar)) {
          return new B_2.b_2(false, "metar(fr.brirorio.altimeter.metar.MetarEntity).\n"
                  + " Expected:\n" + _infoMetar + "\n"
                  + " Found:\n" + _existingMetar);
        }
        // Reached only when both tables match their expected description.
        return new B_2.b_2(true, null);
      }
    }, "e9ef972ec4a7c4a27f78aa176e3e00d1", "c4c8e5c98343cb2811bea94b82990fed");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.a(config.b).d(config.c).c(_openCallback).b();
    final SupportSQLiteOpenHelper _helper = config.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table must be listed here; the tracker watches only airport and metar.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "airport","metar");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> o() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO maps to the converters it requires.
    _typeConvertersMap.put(WeatherDao.class, WeatherDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set n() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<I0.a_2> j(final Map autoMigrationSpecs) {
    // No auto-migrations are declared, so this list is always empty.
    return Arrays.asList(new I0.a_2[0]);
  }

  @Override
  public WeatherDao getDao() {
    // The field is volatile, so the unlocked read sees a fully built DAO; the second check inside
    // the lock stops two threads each creating one.
    if (_weatherDao != null) {
      return _weatherDao;
    } else {
      synchronized(this) {
        if(_weatherDao == null) {
          _weatherDao = new WeatherDao_Impl(this);
        }
        return _weatherDao;
      }
    }
  }
}
