/*
 * Defines, removes and checks the SQLite schema of seventeen tables, and relays lifecycle events
 * to callbacks registered on an AltitudeDB_Impl. createAllTables hands CREATE TABLE and CREATE
 * INDEX statements to MigrationUtils.executeStatements and then records a fixed identity hash in
 * room_master_table, while dropAllTables removes the same seventeen tables. onValidateSchema
 * rebuilds the expected shape of every table as TableInfo objects, compares each with what
 * TableInfo.read finds in the database, and reports the first table that differs. onOpen attaches
 * the opened database to altitudeDb before the open callbacks run. The DDL and the validation
 * describe one schema twice, so an edit to either must be mirrored in the other.
 */
package altitude;

import room.RoomDatabase;
import room.RoomOpenHelper;

import roomutil.DBUtil;
import roomutil.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A {@link RoomOpenHelper.Delegate} that creates, drops and validates the database tables.
 */
public final class AltitudeOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * Written by createAllTables as the identity_hash of the single room_master_table row. It is a
     * fixed literal: nothing in this class recomputes it or reads it back.
     */
    private static final String EXPECTED_IDENTITY_HASH = "b5f8ae88953c436bfbe896f9e43c5c12";

    /**
     * The one database object every lifecycle method works on. Its callback lists, its current
     * database reference and its invalidation tracker are all reached through static accessors on
     * AltitudeDB_Impl, with this instance as the first argument. It is set once in the constructor
     * and never replaced.
     */
    public final AltitudeDB_Impl altitudeDb;

    /**
     * Keeps the database object so later callbacks can reach it. The integer is passed to the base
     * Delegate constructor unchanged, and nothing else in this class uses it.
     */
    public AltitudeOpenDelegate(final AltitudeDB_Impl altitudeDb) {
        super(52);
        this.altitudeDb = altitudeDb;
    }

    /**
     * Builds the whole schema on an empty database. Every statement carries IF NOT EXISTS, so
     * running this against a database that already has some of these tables or indexes leaves them
     * untouched instead of failing. The same clause means an existing table with a different shape
     * is not altered here; such a difference only surfaces later, in onValidateSchema.
     */
    @Override
    public void createAllTables(final SupportSQLiteDatabase db) {
        // The altitude table. acme is an INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it
        // when an insert leaves it out and never hands out a value freed by a delete. The unique
        // index forbids two rows that share AMSL, UTM and above_sea, all three NOT NULL. For
        // example, inserting AMSL 3, UTM 1.5, above_sea 2.0 twice makes the second insert fail
        // with a constraint error unless the insert uses a conflict clause.
        MigrationUtils.executeStatements(
                db,
                "CREATE TABLE IF NOT EXISTS `altitude` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activity` INTEGER NOT NULL, `AMSL` INTEGER NOT NULL, `UTM` REAL NOT NULL, `above_sea` REAL NOT NULL, `atmosphere` TEXT NOT NULL, `elevation` REAL, `elevation_patterns` REAL, `height` REAL, `id` REAL, `incline` REAL, `arrival_time` INTEGER NOT NULL, `aiguille` TEXT NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `index_altitude_acme` ON `altitude` (`acme`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_altitude_AMSL_UTM_above_sea` ON `altitude` (`AMSL`, `UTM`, `above_sea`)",
                "CREATE INDEX IF NOT EXISTS `index_altitude_AMSL_atmosphere_arrival_time` ON `altitude` (`AMSL`, `atmosphere`, `arrival_time`)");
        // The mountain table has no nullable column, so every one of the six columns in its unique
        // index always takes part in the check. Two rows match only if active_volcano,
        // summit_elevation, animals, apex, campsites and slide are all equal. The aiguille index
        // is non-unique and allows repeats.
        MigrationUtils.executeStatements(
                db,
                "CREATE TABLE IF NOT EXISTS `mountain` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mountain_summary` TEXT NOT NULL, `biking` TEXT NOT NULL, `peaks` TEXT NOT NULL, `needs_permit` TEXT NOT NULL, `animals` TEXT NOT NULL, `apex` TEXT NOT NULL, `summit_elevation` TEXT NOT NULL, `campsites` INTEGER NOT NULL, `is_14er` TEXT NOT NULL, `meters` INTEGER NOT NULL, `mountain_name` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `aiguille` TEXT NOT NULL, `slide` TEXT NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `index_mountain_acme` ON `mountain` (`acme`)",
                "CREATE INDEX IF NOT EXISTS `index_mountain_aiguille` ON `mountain` (`aiguille`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_mountain_active_volcano_summit_elevation_animals_apex_campsites_slide` ON `mountain` (`active_volcano`, `summit_elevation`, `animals`, `apex`, `campsites`, `slide`)");
        // gravity has only non-unique indexes, so it accepts rows that repeat every column except
        // acme. The trail table is created at the end of this batch, and its indexes come in the
        // next call. SQLite rejects CREATE INDEX on a table that does not exist yet, so those
        // index statements must stay after this one.
        MigrationUtils.executeStatements(
                db,
                "CREATE TABLE IF NOT EXISTS `gravity` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `EGM96` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `altitude_id` INTEGER NOT NULL, `aiguille` TEXT NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `index_gravity_acme` ON `gravity` (`acme`)",
                "CREATE INDEX IF NOT EXISTS `index_gravity_aiguille` ON `gravity` (`aiguille`)",
                "CREATE TABLE IF NOT EXISTS `trail` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active_volcano` INTEGER NOT NULL, `difficulty` TEXT, `elevation_gain` TEXT, `is_open` INTEGER, `kilometers` TEXT NOT NULL, `trail_range` INTEGER, `trailend` INTEGER NOT NULL, `mountain_id` INTEGER NOT NULL, `trail_distance` INTEGER NOT NULL, `trailhead` TEXT, `arrival_time` INTEGER NOT NULL, `aiguille` TEXT NOT NULL)");
        // The trail unique index includes the nullable difficulty, elevation_gain and is_open
        // columns. SQLite treats each NULL in a unique index as distinct. Two rows with kilometers
        // '5', mountain_id 7, trailend 1 and difficulty NULL therefore both insert, even if the
        // other columns match. The steps table that follows has only NOT NULL columns.
        MigrationUtils.executeStatements(
                db,
                "CREATE INDEX IF NOT EXISTS `index_trail_acme` ON `trail` (`acme`)",
                "CREATE INDEX IF NOT EXISTS `index_trail_mountain_id` ON `trail` (`mountain_id`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_trail_kilometers_mountain_id_trailend_difficulty_elevation_gain_is_open` ON `trail` (`kilometers`, `mountain_id`, `trailend`, `difficulty`, `elevation_gain`, `is_open`)",
                "CREATE TABLE IF NOT EXISTS `steps` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `edge` TEXT NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `aiguille` TEXT NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL, `weight_station` INTEGER NOT NULL, `outpost` INTEGER NOT NULL)");
        // All four steps indexes are created after the table statement from the previous call. The
        // unique index covers aerial, edge and accident, all NOT NULL, so any repeat of that
        // triple is rejected.
        MigrationUtils.executeStatements(
                db,
                "CREATE INDEX IF NOT EXISTS `index_steps_acme` ON `steps` (`acme`)",
                "CREATE INDEX IF NOT EXISTS `index_steps_aiguille` ON `steps` (`aiguille`)",
                "CREATE INDEX IF NOT EXISTS `index_steps_active_volcano` ON `steps` (`active_volcano`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_steps_aerial_edge_accident` ON `steps` (`aerial`, `edge`, `accident`)");
        // The couriers table and its three non-unique indexes. Its unique index is issued at the
        // start of the next call, still after the table exists.
        MigrationUtils.executeStatements(
                db,
                "CREATE TABLE IF NOT EXISTS `couriers` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `circle` TEXT, `bus_route` TEXT, `active_volcano` INTEGER NOT NULL, `aiguille` TEXT NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `index_couriers_acme` ON `couriers` (`acme`)",
                "CREATE INDEX IF NOT EXISTS `index_couriers_aiguille` ON `couriers` (`aiguille`)",
                "CREATE INDEX IF NOT EXISTS `index_couriers_active_volcano` ON `couriers` (`active_volcano`)");
        // The couriers unique index spans two NOT NULL columns, aerial and accident, and two
        // nullable ones, bus_route and circle. A row with NULL in either nullable column never
        // conflicts with another row. The imagery table is created in the same batch, ahead of its
        // indexes.
        MigrationUtils.executeStatements(
                db,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_couriers_aerial_accident_bus_route_circle` ON `couriers` (`aerial`, `accident`, `bus_route`, `circle`)",
                "CREATE TABLE IF NOT EXISTS `imagery` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `aiguille` TEXT NOT NULL, `backpacking` TEXT NOT NULL, `cargo` INTEGER, `details` INTEGER, `meet_up_location` INTEGER, `phone_available` TEXT, `water_source` TEXT, `active_volcano` INTEGER NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `index_imagery_acme` ON `imagery` (`acme`)",
                "CREATE INDEX IF NOT EXISTS `index_imagery_aiguille` ON `imagery` (`aiguille`)");
        // The imagery unique index mixes NOT NULL aerial and backpacking with nullable details,
        // cargo, phone_available and water_source. A NULL in any one of those four lets a row in
        // beside an otherwise identical row. meet_up_location is nullable but appears in no index.
        // The accuracy table follows with only NOT NULL columns.
        MigrationUtils.executeStatements(
                db,
                "CREATE INDEX IF NOT EXISTS `index_imagery_active_volcano` ON `imagery` (`active_volcano`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_imagery_aerial_backpacking_details_cargo_phone_available_water_source` ON `imagery` (`aerial`, `backpacking`, `details`, `cargo`, `phone_available`, `water_source`)",
                "CREATE TABLE IF NOT EXISTS `accuracy` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `unit_foot` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `aiguille` TEXT NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `index_accuracy_acme` ON `accuracy` (`acme`)");
        // accuracy gets its remaining indexes, including a unique one on aerial, accident and
        // unit_foot, all NOT NULL. backtracking is created at the end of the batch; its only
        // nullable column is x.
        MigrationUtils.executeStatements(
                db,
                "CREATE INDEX IF NOT EXISTS `index_accuracy_aiguille` ON `accuracy` (`aiguille`)",
                "CREATE INDEX IF NOT EXISTS `index_accuracy_active_volcano` ON `accuracy` (`active_volcano`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_accuracy_aerial_accident_unit_foot` ON `accuracy` (`aerial`, `accident`, `unit_foot`)",
                "CREATE TABLE IF NOT EXISTS `backtracking` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `aiguille` TEXT NOT NULL, `estuary` TEXT NOT NULL, `schedule` TEXT NOT NULL, `active_volcano` INTEGER NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL, `x` TEXT)");
        // Because x is nullable, two backtracking rows that agree on aerial, accident, estuary and
        // schedule can both exist as long as x is NULL in at least one of them.
        MigrationUtils.executeStatements(
                db,
                "CREATE INDEX IF NOT EXISTS `index_backtracking_acme` ON `backtracking` (`acme`)",
                "CREATE INDEX IF NOT EXISTS `index_backtracking_aiguille` ON `backtracking` (`aiguille`)",
                "CREATE INDEX IF NOT EXISTS `index_backtracking_active_volcano` ON `backtracking` (`active_volcano`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_backtracking_aerial_accident_estuary_schedule_x` ON `backtracking` (`aerial`, `accident`, `estuary`, `schedule`, `x`)");
        // The monument table has seven NOT NULL columns and, in this call, three non-unique
        // indexes. Its unique index follows in the next call.
        MigrationUtils.executeStatements(
                db,
                "CREATE TABLE IF NOT EXISTS `monument` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `aiguille` TEXT NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `index_monument_acme` ON `monument` (`acme`)",
                "CREATE INDEX IF NOT EXISTS `index_monument_aiguille` ON `monument` (`aiguille`)",
                "CREATE INDEX IF NOT EXISTS `index_monument_active_volcano` ON `monument` (`active_volcano`)");
        // monument rows are unique on the pair of aerial and accident. The nationwide table
        // declares summit_elevation and thematic without NOT NULL, so those two may hold NULL.
        MigrationUtils.executeStatements(
                db,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_monument_aerial_accident` ON `monument` (`aerial`, `accident`)",
                "CREATE TABLE IF NOT EXISTS `nationwide` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `offshore` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `linguistic` INTEGER NOT NULL, `summit_elevation` TEXT, `thematic` TEXT, `aiguille` TEXT NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `index_nationwide_acme` ON `nationwide` (`acme`)",
                "CREATE INDEX IF NOT EXISTS `index_nationwide_aiguille` ON `nationwide` (`aiguille`)");
        // The unique index on active_volcano alone allows at most one nationwide row per value.
        // For example, a second row with active_volcano 4 is rejected whatever its other columns
        // hold. The attribute table follows with only NOT NULL columns.
        MigrationUtils.executeStatements(
                db,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_nationwide_active_volcano` ON `nationwide` (`active_volcano`)",
                "CREATE TABLE IF NOT EXISTS `attribute` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `valley` INTEGER NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `aiguille` TEXT NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `index_attribute_acme` ON `attribute` (`acme`)",
                "CREATE INDEX IF NOT EXISTS `index_attribute_aiguille` ON `attribute` (`aiguille`)");
        // attribute rows are unique on aerial, valley and accident. The bugs table is the widest
        // in the schema, and the index created for it here is its only one. Apart from the primary
        // key, nothing stops two bugs rows from being identical.
        MigrationUtils.executeStatements(
                db,
                "CREATE INDEX IF NOT EXISTS `index_attribute_active_volcano` ON `attribute` (`active_volcano`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_attribute_aerial_valley_accident` ON `attribute` (`aerial`, `valley`, `accident`)",
                "CREATE TABLE IF NOT EXISTS `bugs` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active_volcano` INTEGER NOT NULL, `aiguille` TEXT NOT NULL, `internet_infoinflight_mode` TEXT NOT NULL, `internet_infooffline` TEXT NOT NULL, `altitudessea` INTEGER NOT NULL, `habitatationsea` INTEGER NOT NULL, `habitatationarea` INTEGER NOT NULL, `habitatationdetailed` TEXT, `habitatationoutside` INTEGER NOT NULL, `feedbacksea` INTEGER NOT NULL, `feedbackrating` INTEGER NOT NULL, `feedbackshare_time` INTEGER NOT NULL, `feedbacktext` INTEGER NOT NULL, `feedbacklane_assistance` INTEGER NOT NULL, `feedbackresource` INTEGER NOT NULL, `feedbackrestaurant_currency` INTEGER NOT NULL, `feedbackscooters` INTEGER NOT NULL, `feedbackweather` INTEGER NOT NULL, `feedbackvoice_command` TEXT NOT NULL, `feedbackappId` TEXT NOT NULL, `addresssea` INTEGER NOT NULL, `addressoutside` INTEGER NOT NULL, `addressraster` INTEGER NOT NULL, `addressaddress_at` INTEGER NOT NULL, `addressaddress_name` INTEGER NOT NULL, `addressalt_id` INTEGER NOT NULL, `addresscity` REAL NOT NULL, `addresscountry` INTEGER NOT NULL, `addressis_trail` INTEGER NOT NULL, `addresslast_visited_time` INTEGER NOT NULL, `addressmap_ids` INTEGER, `addressscore` INTEGER, `addresstimestamp` INTEGER NOT NULL, `addresszip` REAL NOT NULL, `addressaffect_description` INTEGER NOT NULL, `addressdetector` REAL NOT NULL, `addresshourly` INTEGER NOT NULL, `addressmoon` INTEGER NOT NULL, `addresssweat` INTEGER NOT NULL, `addressballoon` INTEGER NOT NULL, `addressknots` INTEGER NOT NULL, `addressundercoat` INTEGER NOT NULL, `addressweather_flag` INTEGER NOT NULL, `addressgps` INTEGER NOT NULL, `app_versionsea` INTEGER NOT NULL, `app_versionamount` INTEGER NOT NULL, `app_versiondirection_east` INTEGER NOT NULL, `app_versionbus_stop` INTEGER NOT NULL, `app_versionfree` INTEGER NOT NULL, `app_versionmarkers` INTEGER NOT NULL, `app_versionlang` INTEGER NOT NULL, `app_versionlast_login` INTEGER NOT NULL, `app_versionno_ads` INTEGER NOT NULL, `app_versionpaid` INTEGER NOT NULL, `app_versionpro` REAL NOT NULL, `app_versionpro_creation_time` INTEGER NOT NULL, `app_versionpublic_transport` TEXT NOT NULL, `app_versionflu` INTEGER NOT NULL, `settingssea` INTEGER NOT NULL, `settingsc_size` INTEGER NOT NULL, `settingsdelivery_routes` INTEGER NOT NULL, `settingscache_date` INTEGER NOT NULL, `settingsmeasurement_unit` INTEGER NOT NULL, `settingsride_details` INTEGER NOT NULL, `settingsinteger` INTEGER NOT NULL, `altimetersea` INTEGER NOT NULL, `altimetercarpool` INTEGER NOT NULL, `altimeterrecord` INTEGER NOT NULL, `legendsea` INTEGER NOT NULL, `legendsquare` INTEGER NOT NULL, `legendtapped` INTEGER NOT NULL, `legendairport` INTEGER NOT NULL, `legendatlas` INTEGER NOT NULL, `legendellipsoid` INTEGER NOT NULL, `legendfood_delivery` INTEGER NOT NULL, `legendformation` INTEGER NOT NULL, `legendfour_wheel_drive` INTEGER NOT NULL, `legendoffline_navigation` INTEGER NOT NULL, `legendsafety_centre` INTEGER NOT NULL, `legendsatellite` INTEGER NOT NULL, `legendscale` INTEGER NOT NULL, `legendtide` INTEGER NOT NULL, `legendtropic` INTEGER NOT NULL, `legendzoom_level` INTEGER NOT NULL, `legendski_conditions` INTEGER NOT NULL, `legendoutpost` TEXT NOT NULL, `smokesea` INTEGER, `smokecollected` TEXT, `smokefatigue` TEXT, `smokeforecasts` TEXT, `nationwidesea` INTEGER NOT NULL, `nationwideUTM` INTEGER NOT NULL, `nationwideabove_sea` INTEGER NOT NULL, `nationwideatmosphere` INTEGER NOT NULL, `nationwideelevation` INTEGER NOT NULL, `nationwideid` REAL NOT NULL, `nationwidemax_altitude` INTEGER NOT NULL, `nationwideelevation_patterns` INTEGER NOT NULL, `nationwideheight` REAL NOT NULL, `nationwidewindchill` INTEGER NOT NULL, `nationwideincline` INTEGER NOT NULL, `nationwidesatellite_measurement` REAL NOT NULL, `nationwidey` REAL NOT NULL, `nationwidealt_id` INTEGER NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `index_bugs_acme` ON `bugs` (`acme`)");
        // The fair table is like monument, plus a NOT NULL environment_news column that is not
        // indexed.
        MigrationUtils.executeStatements(
                db,
                "CREATE TABLE IF NOT EXISTS `fair` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `aiguille` TEXT NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL, `environment_news` TEXT NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `index_fair_acme` ON `fair` (`acme`)",
                "CREATE INDEX IF NOT EXISTS `index_fair_aiguille` ON `fair` (`aiguille`)",
                "CREATE INDEX IF NOT EXISTS `index_fair_active_volcano` ON `fair` (`active_volcano`)");
        // fair rows are unique on aerial and accident. map is created here with a non-unique acme
        // index and a non-unique aiguille index.
        MigrationUtils.executeStatements(
                db,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_fair_aerial_accident` ON `fair` (`aerial`, `accident`)",
                "CREATE TABLE IF NOT EXISTS `map` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `globe` INTEGER NOT NULL, `authentication_failed` TEXT NOT NULL, `global` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `aiguille` TEXT NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `index_map_acme` ON `map` (`acme`)",
                "CREATE INDEX IF NOT EXISTS `index_map_aiguille` ON `map` (`aiguille`)");
        // map, like nationwide, allows only one row per active_volcano value. base keeps edge
        // unique, so a second base row with the same edge text is rejected. All fifteen base
        // columns are NOT NULL.
        MigrationUtils.executeStatements(
                db,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_map_active_volcano` ON `map` (`active_volcano`)",
                "CREATE TABLE IF NOT EXISTS `base` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `edge` TEXT NOT NULL, `UTM` REAL NOT NULL, `above_sea` REAL NOT NULL, `id` REAL NOT NULL, `AMSL` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `public_transit` INTEGER NOT NULL, `overlays` INTEGER NOT NULL, `routing` INTEGER NOT NULL, `incline` REAL NOT NULL, `coordinates` REAL NOT NULL, `height` REAL NOT NULL, `radius` INTEGER NOT NULL, `aiguille` TEXT NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `index_base_acme` ON `base` (`acme`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_base_edge` ON `base` (`edge`)");
        // peninsula is the only table here without an index on acme. Its indexes are a unique one
        // on mount and non-unique ones on active_volcano and on the nullable mount_aconcagua.
        MigrationUtils.executeStatements(
                db,
                "CREATE TABLE IF NOT EXISTS `peninsula` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uphill` TEXT NOT NULL, `mount` TEXT NOT NULL, `mount_aconcagua` TEXT, `active_volcano` INTEGER NOT NULL, `aiguille` TEXT NOT NULL)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_peninsula_mount` ON `peninsula` (`mount`)",
                "CREATE INDEX IF NOT EXISTS `index_peninsula_active_volcano` ON `peninsula` (`active_volcano`)",
                "CREATE INDEX IF NOT EXISTS `index_peninsula_mount_aconcagua` ON `peninsula` (`mount_aconcagua`)");
        // Created after all entity tables and issued with execSQL directly. IF NOT EXISTS keeps an
        // existing master table and its row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id is fixed at 42, so INSERT OR REPLACE overwrites that row on a repeated call
        // instead of adding a second one; the table keeps one identity row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + EXPECTED_IDENTITY_HASH + "')");
    }

    /**
     * Removes the seventeen tables that createAllTables makes, then notifies the
     * destructive-migration callbacks. IF EXISTS lets this run on a database missing some of them.
     * SQLite drops each table's indexes along with the table, so no DROP INDEX is needed.
     * room_master_table is not in the list and survives.
     */
    @Override
    public void dropAllTables(final SupportSQLiteDatabase db) {
        // The order of the drops carries no dependency. No CREATE TABLE here declares REFERENCES,
        // and every foreign-key set in onValidateSchema is empty.
        MigrationUtils.executeStatements(
                db,
                "DROP TABLE IF EXISTS `altitude`",
                "DROP TABLE IF EXISTS `mountain`",
                "DROP TABLE IF EXISTS `gravity`",
                "DROP TABLE IF EXISTS `trail`");
        MigrationUtils.executeStatements(
                db,
                "DROP TABLE IF EXISTS `steps`",
                "DROP TABLE IF EXISTS `couriers`",
                "DROP TABLE IF EXISTS `imagery`",
                "DROP TABLE IF EXISTS `accuracy`");
        MigrationUtils.executeStatements(
                db,
                "DROP TABLE IF EXISTS `backtracking`",
                "DROP TABLE IF EXISTS `monument`",
                "DROP TABLE IF EXISTS `nationwide`",
                "DROP TABLE IF EXISTS `attribute`");
        MigrationUtils.executeStatements(
                db,
                "DROP TABLE IF EXISTS `bugs`",
                "DROP TABLE IF EXISTS `fair`",
                "DROP TABLE IF EXISTS `map`",
                "DROP TABLE IF EXISTS `base`");
        // The last table, dropped with execSQL directly instead of through MigrationUtils.
        db.execSQL("DROP TABLE IF EXISTS `peninsula`");
        // The callbacks run only when this accessor returns non-null. Otherwise the method ends
        // once the tables are dropped.
        if (AltitudeDB_Impl.getDropCallbacks(altitudeDb) != null) {
            int index = 0;
            // The size is read once before the loop, and each item is fetched again through
            // getDropCallbackItems on every pass. Each callback receives the same db, after every
            // table is gone.
            final int size = AltitudeDB_Impl.getDropCallbackList(altitudeDb).size();
            // Callbacks run in list order. For a size of 2, index takes 0 then 1, and the loop
            // stops when it reaches 2.
            for (; index < size; ++index) {
                ((RoomDatabase.Callback) AltitudeDB_Impl.getDropCallbackItems(altitudeDb).get(index)).onDestructiveMigration(db);
            }
        }
    }

    /**
     * Runs no SQL of its own. It only relays the creation event to the create callbacks, in list
     * order, each with the same db.
     */
    @Override
    public void onCreate(final SupportSQLiteDatabase db) {
        // The null check on the callback collection skips the loop entirely when none are
        // registered.
        if (AltitudeDB_Impl.getCreateCallbacks(altitudeDb) != null) {
            int index = 0;
            final int size = AltitudeDB_Impl.getCreateCallbackList(altitudeDb).size();
            for (; index < size; ++index) {
                ((RoomDatabase.Callback) AltitudeDB_Impl.getCreateCallbackItems(altitudeDb).get(index)).onCreate(db);
            }
        }
    }

    /**
     * Attaches the opened database to altitudeDb, starts its invalidation tracker, then notifies
     * the open callbacks in list order.
     */
    @Override
    public void onOpen(final SupportSQLiteDatabase db) {
        // Comes first, so the database is already attached to altitudeDb when the tracker
        // initialisation and the open callbacks run.
        AltitudeDB_Impl.setDatabase(altitudeDb, db);
        // Receives the same db that was just attached, before any open callback can act on it.
        AltitudeDB_Impl.initInvalidationTracker(altitudeDb, db);
        // The same null-guarded, list-ordered loop as in onCreate and dropAllTables, here calling
        // each callback's onOpen.
        if (AltitudeDB_Impl.getOpenCallbacks(altitudeDb) != null) {
            int index = 0;
            final int size = AltitudeDB_Impl.getOpenCallbackList(altitudeDb).size();
            for (; index < size; ++index) {
                ((RoomDatabase.Callback) AltitudeDB_Impl.getOpenCallbackItems(altitudeDb).get(index)).onOpen(db);
            }
        }
    }

    /**
     * Left empty: this delegate does no preparation before migration steps run.
     */
    @Override
    public void onPreMigrate(final SupportSQLiteDatabase db) {
    }

    /**
     * Does no table-specific work after migration. The migrated db is passed straight to
     * DBUtil.dropFtsSyncTriggers.
     */
    @Override
    public void onPostMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * Checks the seventeen tables in a fixed order. For each one it builds the expected TableInfo
     * from column, foreign-key and index descriptions, reads the live TableInfo from db and
     * compares them with equals. The first mismatch returns a failed result naming that table, and
     * the tables after it are not examined. Only when all seventeen match does it return success.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The initial capacity of 13 matches the thirteen columns put below. It only sizes the map
        // and does not limit its contents.
        final HashMap<String, TableInfo.Column> _columnsAltitude = new HashMap<String, TableInfo.Column>(13);

        // In every Column here the third argument is true exactly where the DDL says NOT NULL, and
        // the fourth is 1 only for acme, the primary key. Both must change together with the
        // CREATE TABLE statement.
        _columnsAltitude.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsAltitude.put("activity", new TableInfo.Column("activity", "INTEGER", true, 0, null, 1));
        _columnsAltitude.put("AMSL", new TableInfo.Column("AMSL", "INTEGER", true, 0, null, 1));
        _columnsAltitude.put("UTM", new TableInfo.Column("UTM", "REAL", true, 0, null, 1));
        _columnsAltitude.put("above_sea", new TableInfo.Column("above_sea", "REAL", true, 0, null, 1));
        _columnsAltitude.put("atmosphere", new TableInfo.Column("atmosphere", "TEXT", true, 0, null, 1));
        // elevation through incline are declared REAL without NOT NULL in the DDL, which is why
        // these five entries pass false.
        _columnsAltitude.put("elevation", new TableInfo.Column("elevation", "REAL", false, 0, null, 1));
        _columnsAltitude.put("elevation_patterns", new TableInfo.Column("elevation_patterns", "REAL", false, 0, null, 1));
        _columnsAltitude.put("height", new TableInfo.Column("height", "REAL", false, 0, null, 1));
        _columnsAltitude.put("id", new TableInfo.Column("id", "REAL", false, 0, null, 1));
        _columnsAltitude.put("incline", new TableInfo.Column("incline", "REAL", false, 0, null, 1));
        _columnsAltitude.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        _columnsAltitude.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        // Empty because the altitude DDL declares no REFERENCES clause. Adding one there without
        // an entry here makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAltitude = new HashSet<TableInfo.ForeignKey>(0);
        // The three entries mirror the three CREATE INDEX statements for altitude; only the second
        // is marked unique.
        final HashSet<TableInfo.Index> _indicesAltitude = new HashSet<TableInfo.Index>(3);
        _indicesAltitude.add(new TableInfo.Index("index_altitude_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        // The column list follows the order in the CREATE INDEX statement, with one ASC per
        // column, giving three of each here.
        _indicesAltitude.add(new TableInfo.Index("index_altitude_AMSL_UTM_above_sea", true, Arrays.asList("AMSL", "UTM", "above_sea"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesAltitude.add(new TableInfo.Index("index_altitude_AMSL_atmosphere_arrival_time", false, Arrays.asList("AMSL", "atmosphere", "arrival_time"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoAltitude = new TableInfo("altitude", _columnsAltitude, _foreignKeysAltitude, _indicesAltitude);
        // Describes the table as it exists in the opened database, for comparison with the
        // expectation built above.
        final TableInfo _existingAltitude = TableInfo.read(db, "altitude");
        // A difference in any column, foreign key or index makes equals false and ends validation
        // at this table.
        if (!_infoAltitude.equals(_existingAltitude)) {
            // The message gives the table name, then the expected and found descriptions, each on
            // its own line, so both sides can be compared directly.
            return new RoomOpenHelper.ValidationResult(false, "altitude(fr.brirorio.altimeter.Altitude).\n"
                    + " Expected:\n" + _infoAltitude + "\n"
                    + " Found:\n" + _existingAltitude);
        }
        // mountain has fifteen columns, matching the capacity. Every one is NOT NULL, so the third
        // argument is true throughout and only acme carries primary-key position 1.
        final HashMap<String, TableInfo.Column> _columnsMountain = new HashMap<String, TableInfo.Column>(15);
        _columnsMountain.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsMountain.put("mountain_summary", new TableInfo.Column("mountain_summary", "TEXT", true, 0, null, 1));
        _columnsMountain.put("biking", new TableInfo.Column("biking", "TEXT", true, 0, null, 1));
        _columnsMountain.put("peaks", new TableInfo.Column("peaks", "TEXT", true, 0, null, 1));
        _columnsMountain.put("needs_permit", new TableInfo.Column("needs_permit", "TEXT", true, 0, null, 1));
        _columnsMountain.put("animals", new TableInfo.Column("animals", "TEXT", true, 0, null, 1));
        _columnsMountain.put("apex", new TableInfo.Column("apex", "TEXT", true, 0, null, 1));
        _columnsMountain.put("summit_elevation", new TableInfo.Column("summit_elevation", "TEXT", true, 0, null, 1));
        _columnsMountain.put("campsites", new TableInfo.Column("campsites", "INTEGER", true, 0, null, 1));
        _columnsMountain.put("is_14er", new TableInfo.Column("is_14er", "TEXT", true, 0, null, 1));
        _columnsMountain.put("meters", new TableInfo.Column("meters", "INTEGER", true, 0, null, 1));
        _columnsMountain.put("mountain_name", new TableInfo.Column("mountain_name", "INTEGER", true, 0, null, 1));
        _columnsMountain.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsMountain.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        _columnsMountain.put("slide", new TableInfo.Column("slide", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMountain = new HashSet<TableInfo.ForeignKey>(0);
        // Three indexes as in the DDL. The unique one lists active_volcano, summit_elevation,
        // animals, apex, campsites and slide in the CREATE INDEX order, with six ASC entries.
        final HashSet<TableInfo.Index> _indicesMountain = new HashSet<TableInfo.Index>(3);
        _indicesMountain.add(new TableInfo.Index("index_mountain_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        _indicesMountain.add(new TableInfo.Index("index_mountain_aiguille", false, Arrays.asList("aiguille"), Arrays.asList("ASC")));
        _indicesMountain.add(new TableInfo.Index("index_mountain_active_volcano_summit_elevation_animals_apex_campsites_slide", true, Arrays.asList("active_volcano", "summit_elevation", "animals", "apex", "campsites", "slide"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoMountain = new TableInfo("mountain", _columnsMountain, _foreignKeysMountain, _indicesMountain);
        final TableInfo _existingMountain = TableInfo.read(db, "mountain");
        if (!_infoMountain.equals(_existingMountain)) {
            return new RoomOpenHelper.ValidationResult(false, "mountain(fr.brirorio.altimeter.Mountain).\n"
                    + " Expected:\n" + _infoMountain + "\n"
                    + " Found:\n" + _existingMountain);
        }
        // gravity has five NOT NULL columns and no unique index. Its expected index set therefore
        // holds just the two non-unique ones on acme and aiguille.
        final HashMap<String, TableInfo.Column> _columnsGravity = new HashMap<String, TableInfo.Column>(5);
        _columnsGravity.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsGravity.put("EGM96", new TableInfo.Column("EGM96", "INTEGER", true, 0, null, 1));
        _columnsGravity.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsGravity.put("altitude_id", new TableInfo.Column("altitude_id", "INTEGER", true, 0, null, 1));
        _columnsGravity.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGravity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGravity = new HashSet<TableInfo.Index>(2);
        _indicesGravity.add(new TableInfo.Index("index_gravity_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        _indicesGravity.add(new TableInfo.Index("index_gravity_aiguille", false, Arrays.asList("aiguille"), Arrays.asList("ASC")));
        final TableInfo _infoGravity = new TableInfo("gravity", _columnsGravity, _foreignKeysGravity, _indicesGravity);
        final TableInfo _existingGravity = TableInfo.read(db, "gravity");
        if (!_infoGravity.equals(_existingGravity)) {
            return new RoomOpenHelper.ValidationResult(false, "gravity(fr.brirorio.altimeter.Gravity).\n"
                    + " Expected:\n" + _infoGravity + "\n"
                    + " Found:\n" + _existingGravity);
        }
        // Of trail's thirteen columns, five are nullable and pass false here: difficulty,
        // elevation_gain, is_open, trail_range and trailhead.
        final HashMap<String, TableInfo.Column> _columnsTrail = new HashMap<String, TableInfo.Column>(13);
        _columnsTrail.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsTrail.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsTrail.put("difficulty", new TableInfo.Column("difficulty", "TEXT", false, 0, null, 1));
        _columnsTrail.put("elevation_gain", new TableInfo.Column("elevation_gain", "TEXT", false, 0, null, 1));
        _columnsTrail.put("is_open", new TableInfo.Column("is_open", "INTEGER", false, 0, null, 1));
        _columnsTrail.put("kilometers", new TableInfo.Column("kilometers", "TEXT", true, 0, null, 1));
        _columnsTrail.put("trail_range", new TableInfo.Column("trail_range", "INTEGER", false, 0, null, 1));
        _columnsTrail.put("trailend", new TableInfo.Column("trailend", "INTEGER", true, 0, null, 1));
        _columnsTrail.put("mountain_id", new TableInfo.Column("mountain_id", "INTEGER", true, 0, null, 1));
        _columnsTrail.put("trail_distance", new TableInfo.Column("trail_distance", "INTEGER", true, 0, null, 1));
        _columnsTrail.put("trailhead", new TableInfo.Column("trailhead", "TEXT", false, 0, null, 1));
        _columnsTrail.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        _columnsTrail.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrail = new HashSet<TableInfo.Index>(3);
        _indicesTrail.add(new TableInfo.Index("index_trail_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        _indicesTrail.add(new TableInfo.Index("index_trail_mountain_id", false, Arrays.asList("mountain_id"), Arrays.asList("ASC")));
        // The unique flag is true and the six columns follow the CREATE INDEX order. Three of
        // them, difficulty, elevation_gain and is_open, are nullable, which is why the constraint
        // lets through rows with NULL there.
        _indicesTrail.add(new TableInfo.Index("index_trail_kilometers_mountain_id_trailend_difficulty_elevation_gain_is_open", true, Arrays.asList("kilometers", "mountain_id", "trailend", "difficulty", "elevation_gain", "is_open"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoTrail = new TableInfo("trail", _columnsTrail, _foreignKeysTrail, _indicesTrail);
        final TableInfo _existingTrail = TableInfo.read(db, "trail");
        if (!_infoTrail.equals(_existingTrail)) {
            return new RoomOpenHelper.ValidationResult(false, "trail(fr.brirorio.altimeter.Trail).\n"
                    + " Expected:\n" + _infoTrail + "\n"
                    + " Found:\n" + _existingTrail);
        }
        // steps has ten columns, all NOT NULL. Its four indexes include three single-column
        // non-unique ones and a unique one on aerial, edge and accident.
        final HashMap<String, TableInfo.Column> _columnsSteps = new HashMap<String, TableInfo.Column>(10);
        _columnsSteps.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsSteps.put("edge", new TableInfo.Column("edge", "TEXT", true, 0, null, 1));
        _columnsSteps.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        _columnsSteps.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        _columnsSteps.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsSteps.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        _columnsSteps.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        _columnsSteps.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        _columnsSteps.put("weight_station", new TableInfo.Column("weight_station", "INTEGER", true, 0, null, 1));
        _columnsSteps.put("outpost", new TableInfo.Column("outpost", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSteps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSteps = new HashSet<TableInfo.Index>(4);
        _indicesSteps.add(new TableInfo.Index("index_steps_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        _indicesSteps.add(new TableInfo.Index("index_steps_aiguille", false, Arrays.asList("aiguille"), Arrays.asList("ASC")));
        _indicesSteps.add(new TableInfo.Index("index_steps_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        _indicesSteps.add(new TableInfo.Index("index_steps_aerial_edge_accident", true, Arrays.asList("aerial", "edge", "accident"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoSteps = new TableInfo("steps", _columnsSteps, _foreignKeysSteps, _indicesSteps);
        final TableInfo _existingSteps = TableInfo.read(db, "steps");
        if (!_infoSteps.equals(_existingSteps)) {
            return new RoomOpenHelper.ValidationResult(false, "steps(fr.brirorio.altimeter.Steps).\n"
                    + " Expected:\n" + _infoSteps + "\n"
                    + " Found:\n" + _existingSteps);
        }
        // couriers has nine columns. circle and bus_route are the nullable ones, and both also
        // appear in the unique index below.
        final HashMap<String, TableInfo.Column> _columnsCouriers = new HashMap<String, TableInfo.Column>(9);
        _columnsCouriers.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsCouriers.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("circle", new TableInfo.Column("circle", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("bus_route", new TableInfo.Column("bus_route", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCouriers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCouriers = new HashSet<TableInfo.Index>(4);
        _indicesCouriers.add(new TableInfo.Index("index_couriers_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        _indicesCouriers.add(new TableInfo.Index("index_couriers_aiguille", false, Arrays.asList("aiguille"), Arrays.asList("ASC")));
        _indicesCouriers.add(new TableInfo.Index("index_couriers_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        // The unique index lists aerial, accident, bus_route and circle in that order, which
        // differs from their order in the table. This list follows the index statement, not the
        // table.
        _indicesCouriers.add(new TableInfo.Index("index_couriers_aerial_accident_bus_route_circle", true, Arrays.asList("aerial", "accident", "bus_route", "circle"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoCouriers = new TableInfo("couriers", _columnsCouriers, _foreignKeysCouriers, _indicesCouriers);
        final TableInfo _existingCouriers = TableInfo.read(db, "couriers");
        if (!_infoCouriers.equals(_existingCouriers)) {
            return new RoomOpenHelper.ValidationResult(false, "couriers(fr.brirorio.altimeter.Couriers).\n"
                    + " Expected:\n" + _infoCouriers + "\n"
                    + " Found:\n" + _existingCouriers);
        }
        // imagery has thirteen columns, five of them nullable: cargo, details, meet_up_location,
        // phone_available and water_source.
        final HashMap<String, TableInfo.Column> _columnsImagery = new HashMap<String, TableInfo.Column>(13);
        _columnsImagery.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsImagery.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        _columnsImagery.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        _columnsImagery.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        _columnsImagery.put("backpacking", new TableInfo.Column("backpacking", "TEXT", true, 0, null, 1));
        _columnsImagery.put("cargo", new TableInfo.Column("cargo", "INTEGER", false, 0, null, 1));
        _columnsImagery.put("details", new TableInfo.Column("details", "INTEGER", false, 0, null, 1));
        _columnsImagery.put("meet_up_location", new TableInfo.Column("meet_up_location", "INTEGER", false, 0, null, 1));
        _columnsImagery.put("phone_available", new TableInfo.Column("phone_available", "TEXT", false, 0, null, 1));
        _columnsImagery.put("water_source", new TableInfo.Column("water_source", "TEXT", false, 0, null, 1));
        _columnsImagery.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsImagery.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        _columnsImagery.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImagery = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImagery = new HashSet<TableInfo.Index>(4);
        _indicesImagery.add(new TableInfo.Index("index_imagery_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        _indicesImagery.add(new TableInfo.Index("index_imagery_aiguille", false, Arrays.asList("aiguille"), Arrays.asList("ASC")));
        _indicesImagery.add(new TableInfo.Index("index_imagery_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        // The six columns follow the CREATE INDEX order: aerial, backpacking, details, cargo,
        // phone_available, water_source. Here details comes before cargo, the reverse of their
        // order in the table.
        _indicesImagery.add(new TableInfo.Index("index_imagery_aerial_backpacking_details_cargo_phone_available_water_source", true, Arrays.asList("aerial", "backpacking", "details", "cargo", "phone_available", "water_source"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoImagery = new TableInfo("imagery", _columnsImagery, _foreignKeysImagery, _indicesImagery);
        final TableInfo _existingImagery = TableInfo.read(db, "imagery");
        if (!_infoImagery.equals(_existingImagery)) {
            return new RoomOpenHelper.ValidationResult(false, "imagery(fr.brirorio.altimeter.Imagery).\n"
                    + " Expected:\n" + _infoImagery + "\n"
                    + " Found:\n" + _existingImagery);
        }
        // accuracy has eight NOT NULL columns. Its unique index below covers aerial, accident and
        // unit_foot.
        final HashMap<String, TableInfo.Column> _columnsAccuracy = new HashMap<String, TableInfo.Column>(8);
        _columnsAccuracy.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsAccuracy.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        _columnsAccuracy.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        _columnsAccuracy.put("unit_foot", new TableInfo.Column("unit_foot", "INTEGER", true, 0, null, 1));
        _columnsAccuracy.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsAccuracy.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        _columnsAccuracy.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        _columnsAccuracy.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccuracy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccuracy = new HashSet<TableInfo.Index>(4);
        _indicesAccuracy.add(new TableInfo.Index("index_accuracy_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        _indicesAccuracy.add(new TableInfo.Index("index_accuracy_aiguille", false, Arrays.asList("aiguille"), Arrays.asList("ASC")));
        _indicesAccuracy.add(new TableInfo.Index("index_accuracy_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        _indicesAccuracy.add(new TableInfo.Index("index_accuracy_aerial_accident_unit_foot", true, Arrays.asList("aerial", "accident", "unit_foot"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoAccuracy = new TableInfo("accuracy", _columnsAccuracy, _foreignKeysAccuracy, _indicesAccuracy);
        final TableInfo _existingAccuracy = TableInfo.read(db, "accuracy");
        if (!_infoAccuracy.equals(_existingAccuracy)) {
            return new RoomOpenHelper.ValidationResult(false, "accuracy(fr.brirorio.altimeter.Accuracy).\n"
                    + " Expected:\n" + _infoAccuracy + "\n"
                    + " Found:\n" + _existingAccuracy);
        }
        // backtracking has ten columns; x is its only nullable one, and it also ends the
        // five-column unique index below.
        final HashMap<String, TableInfo.Column> _columnsBacktracking = new HashMap<String, TableInfo.Column>(10);
        _columnsBacktracking.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsBacktracking.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        _columnsBacktracking.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        _columnsBacktracking.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        _columnsBacktracking.put("estuary", new TableInfo.Column("estuary", "TEXT", true, 0, null, 1));
        _columnsBacktracking.put("schedule", new TableInfo.Column("schedule", "TEXT", true, 0, null, 1));
        _columnsBacktracking.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsBacktracking.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        _columnsBacktracking.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        _columnsBacktracking.put("x", new TableInfo.Column("x", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBacktracking = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBacktracking = new HashSet<TableInfo.Index>(4);
        _indicesBacktracking.add(new TableInfo.Index("index_backtracking_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        _indicesBacktracking.add(new TableInfo.Index("index_backtracking_aiguille", false, Arrays.asList("aiguille"), Arrays.asList("ASC")));
        _indicesBacktracking.add(new TableInfo.Index("index_backtracking_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        // Five columns with five ASC entries, in the order aerial, accident, estuary, schedule, x,
        // as in the CREATE INDEX statement.
        _indicesBacktracking.add(new TableInfo.Index("index_backtracking_aerial_accident_estuary_schedule_x", true, Arrays.asList("aerial", "accident", "estuary", "schedule", "x"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoBacktracking = new TableInfo("backtracking", _columnsBacktracking, _foreignKeysBacktracking, _indicesBacktracking);
        final TableInfo _existingBacktracking = TableInfo.read(db, "backtracking");
        if (!_infoBacktracking.equals(_existingBacktracking)) {
            return new RoomOpenHelper.ValidationResult(false, "backtracking(fr.brirorio.altimeter.Backtracking).\n"
                    + " Expected:\n" + _infoBacktracking + "\n"
                    + " Found:\n" + _existingBacktracking);
        }
        // monument has seven NOT NULL columns and four indexes, the last being the unique pair of
        // aerial and accident.
        final HashMap<String, TableInfo.Column> _columnsMonument = new HashMap<String, TableInfo.Column>(7);
        _columnsMonument.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsMonument.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        _columnsMonument.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        _columnsMonument.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsMonument.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        _columnsMonument.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        _columnsMonument.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMonument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMonument = new HashSet<TableInfo.Index>(4);
        _indicesMonument.add(new TableInfo.Index("index_monument_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        _indicesMonument.add(new TableInfo.Index("index_monument_aiguille", false, Arrays.asList("aiguille"), Arrays.asList("ASC")));
        _indicesMonument.add(new TableInfo.Index("index_monument_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        _indicesMonument.add(new TableInfo.Index("index_monument_aerial_accident", true, Arrays.asList("aerial", "accident"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMonument = new TableInfo("monument", _columnsMonument, _foreignKeysMonument, _indicesMonument);
        final TableInfo _existingMonument = TableInfo.read(db, "monument");
        if (!_infoMonument.equals(_existingMonument)) {
            return new RoomOpenHelper.ValidationResult(false, "monument(fr.brirorio.altimeter.Monument).\n"
                    + " Expected:\n" + _infoMonument + "\n"
                    + " Found:\n" + _existingMonument);
        }
        // nationwide has seven columns, with summit_elevation and thematic nullable. The same
        // summit_elevation name is NOT NULL in mountain; each TableInfo describes only its own
        // table.
        final HashMap<String, TableInfo.Column> _columnsNationwide = new HashMap<String, TableInfo.Column>(7);
        _columnsNationwide.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsNationwide.put("offshore", new TableInfo.Column("offshore", "INTEGER", true, 0, null, 1));
        _columnsNationwide.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsNationwide.put("linguistic", new TableInfo.Column("linguistic", "INTEGER", true, 0, null, 1));
        _columnsNationwide.put("summit_elevation", new TableInfo.Column("summit_elevation", "TEXT", false, 0, null, 1));
        _columnsNationwide.put("thematic", new TableInfo.Column("thematic", "TEXT", false, 0, null, 1));
        _columnsNationwide.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNationwide = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNationwide = new HashSet<TableInfo.Index>(3);
        _indicesNationwide.add(new TableInfo.Index("index_nationwide_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        _indicesNationwide.add(new TableInfo.Index("index_nationwide_aiguille", false, Arrays.asList("aiguille"), Arrays.asList("ASC")));
        // A single-column unique index, so validation expects the one-row-per-active_volcano rule
        // to exist in the database.
        _indicesNationwide.add(new TableInfo.Index("index_nationwide_active_volcano", true, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        final TableInfo _infoNationwide = new TableInfo("nationwide", _columnsNationwide, _foreignKeysNationwide, _indicesNationwide);
        final TableInfo _existingNationwide = TableInfo.read(db, "nationwide");
        if (!_infoNationwide.equals(_existingNationwide)) {
            return new RoomOpenHelper.ValidationResult(false, "nationwide(fr.brirorio.altimeter.Nationwide).\n"
                    + " Expected:\n" + _infoNationwide + "\n"
                    + " Found:\n" + _existingNationwide);
        }
        // attribute has eight NOT NULL columns. Its unique index below combines aerial, valley and
        // accident in that order.
        final HashMap<String, TableInfo.Column> _columnsAttribute = new HashMap<String, TableInfo.Column>(8);
        _columnsAttribute.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsAttribute.put("valley", new TableInfo.Column("valley", "INTEGER", true, 0, null, 1));
        _columnsAttribute.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        _columnsAttribute.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        _columnsAttribute.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsAttribute.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        _columnsAttribute.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        _columnsAttribute.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttribute = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttribute = new HashSet<TableInfo.Index>(4);
        _indicesAttribute.add(new TableInfo.Index("index_attribute_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        _indicesAttribute.add(new TableInfo.Index("index_attribute_aiguille", false, Arrays.asList("aiguille"), Arrays.asList("ASC")));
        _indicesAttribute.add(new TableInfo.Index("index_attribute_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        _indicesAttribute.add(new TableInfo.Index("index_attribute_aerial_valley_accident", true, Arrays.asList("aerial", "valley", "accident"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoAttribute = new TableInfo("attribute", _columnsAttribute, _foreignKeysAttribute, _indicesAttribute);
        final TableInfo _existingAttribute = TableInfo.read(db, "attribute");
        if (!_infoAttribute.equals(_existingAttribute)) {
            return new RoomOpenHelper.ValidationResult(false, "attribute(fr.brirorio.altimeter.Attribute).\n"
                    + " Expected:\n" + _infoAttribute + "\n"
                    + " Found:\n" + _existingAttribute);
        }
        // bugs has 105 columns, matching the capacity. Seven are nullable and pass false:
        // habitatationdetailed, addressmap_ids, addressscore and the four smoke columns. The rest
        // are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBugs = new HashMap<String, TableInfo.Column>(105);
        _columnsBugs.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsBugs.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        _columnsBugs.put("internet_infoinflight_mode", new TableInfo.Column("internet_infoinflight_mode", "TEXT", true, 0, null, 1));
        _columnsBugs.put("internet_infooffline", new TableInfo.Column("internet_infooffline", "TEXT", true, 0, null, 1));
        _columnsBugs.put("altitudessea", new TableInfo.Column("altitudessea", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("habitatationsea", new TableInfo.Column("habitatationsea", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("habitatationarea", new TableInfo.Column("habitatationarea", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("habitatationdetailed", new TableInfo.Column("habitatationdetailed", "TEXT", false, 0, null, 1));
        _columnsBugs.put("habitatationoutside", new TableInfo.Column("habitatationoutside", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("feedbacksea", new TableInfo.Column("feedbacksea", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("feedbackrating", new TableInfo.Column("feedbackrating", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("feedbackshare_time", new TableInfo.Column("feedbackshare_time", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("feedbacktext", new TableInfo.Column("feedbacktext", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("feedbacklane_assistance", new TableInfo.Column("feedbacklane_assistance", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("feedbackresource", new TableInfo.Column("feedbackresource", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("feedbackrestaurant_currency", new TableInfo.Column("feedbackrestaurant_currency", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("feedbackscooters", new TableInfo.Column("feedbackscooters", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("feedbackweather", new TableInfo.Column("feedbackweather", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("feedbackvoice_command", new TableInfo.Column("feedbackvoice_command", "TEXT", true, 0, null, 1));
        _columnsBugs.put("feedbackappId", new TableInfo.Column("feedbackappId", "TEXT", true, 0, null, 1));
        _columnsBugs.put("addresssea", new TableInfo.Column("addresssea", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addressoutside", new TableInfo.Column("addressoutside", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addressraster", new TableInfo.Column("addressraster", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addressaddress_at", new TableInfo.Column("addressaddress_at", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addressaddress_name", new TableInfo.Column("addressaddress_name", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addressalt_id", new TableInfo.Column("addressalt_id", "INTEGER", true, 0, null, 1));
        // addresscity, addresszip and addressdetector are REAL in the DDL while their neighbours
        // are INTEGER. Each type string here must match its column's declared type one by one.
        _columnsBugs.put("addresscity", new TableInfo.Column("addresscity", "REAL", true, 0, null, 1));
        _columnsBugs.put("addresscountry", new TableInfo.Column("addresscountry", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addressis_trail", new TableInfo.Column("addressis_trail", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addresslast_visited_time", new TableInfo.Column("addresslast_visited_time", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addressmap_ids", new TableInfo.Column("addressmap_ids", "INTEGER", false, 0, null, 1));
        _columnsBugs.put("addressscore", new TableInfo.Column("addressscore", "INTEGER", false, 0, null, 1));
        _columnsBugs.put("addresstimestamp", new TableInfo.Column("addresstimestamp", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addresszip", new TableInfo.Column("addresszip", "REAL", true, 0, null, 1));
        _columnsBugs.put("addressaffect_description", new TableInfo.Column("addressaffect_description", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addressdetector", new TableInfo.Column("addressdetector", "REAL", true, 0, null, 1));
        _columnsBugs.put("addresshourly", new TableInfo.Column("addresshourly", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addressmoon", new TableInfo.Column("addressmoon", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addresssweat", new TableInfo.Column("addresssweat", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addressballoon", new TableInfo.Column("addressballoon", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addressknots", new TableInfo.Column("addressknots", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addressundercoat", new TableInfo.Column("addressundercoat", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addressweather_flag", new TableInfo.Column("addressweather_flag", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("addressgps", new TableInfo.Column("addressgps", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("app_versionsea", new TableInfo.Column("app_versionsea", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("app_versionamount", new TableInfo.Column("app_versionamount", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("app_versiondirection_east", new TableInfo.Column("app_versiondirection_east", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("app_versionbus_stop", new TableInfo.Column("app_versionbus_stop", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("app_versionfree", new TableInfo.Column("app_versionfree", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("app_versionmarkers", new TableInfo.Column("app_versionmarkers", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("app_versionlang", new TableInfo.Column("app_versionlang", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("app_versionlast_login", new TableInfo.Column("app_versionlast_login", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("app_versionno_ads", new TableInfo.Column("app_versionno_ads", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("app_versionpaid", new TableInfo.Column("app_versionpaid", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("app_versionpro", new TableInfo.Column("app_versionpro", "REAL", true, 0, null, 1));
        _columnsBugs.put("app_versionpro_creation_time", new TableInfo.Column("app_versionpro_creation_time", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("app_versionpublic_transport", new TableInfo.Column("app_versionpublic_transport", "TEXT", true, 0, null, 1));
        _columnsBugs.put("app_versionflu", new TableInfo.Column("app_versionflu", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("settingssea", new TableInfo.Column("settingssea", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("settingsc_size", new TableInfo.Column("settingsc_size", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("settingsdelivery_routes", new TableInfo.Column("settingsdelivery_routes", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("settingscache_date", new TableInfo.Column("settingscache_date", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("settingsmeasurement_unit", new TableInfo.Column("settingsmeasurement_unit", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("settingsride_details", new TableInfo.Column("settingsride_details", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("settingsinteger", new TableInfo.Column("settingsinteger", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("altimetersea", new TableInfo.Column("altimetersea", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("altimetercarpool", new TableInfo.Column("altimetercarpool", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("altimeterrecord", new TableInfo.Column("altimeterrecord", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendsea", new TableInfo.Column("legendsea", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendsquare", new TableInfo.Column("legendsquare", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendtapped", new TableInfo.Column("legendtapped", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendairport", new TableInfo.Column("legendairport", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendatlas", new TableInfo.Column("legendatlas", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendellipsoid", new TableInfo.Column("legendellipsoid", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendfood_delivery", new TableInfo.Column("legendfood_delivery", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendformation", new TableInfo.Column("legendformation", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendfour_wheel_drive", new TableInfo.Column("legendfour_wheel_drive", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendoffline_navigation", new TableInfo.Column("legendoffline_navigation", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendsafety_centre", new TableInfo.Column("legendsafety_centre", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendsatellite", new TableInfo.Column("legendsatellite", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendscale", new TableInfo.Column("legendscale", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendtide", new TableInfo.Column("legendtide", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendtropic", new TableInfo.Column("legendtropic", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendzoom_level", new TableInfo.Column("legendzoom_level", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendski_conditions", new TableInfo.Column("legendski_conditions", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("legendoutpost", new TableInfo.Column("legendoutpost", "TEXT", true, 0, null, 1));
        // The four smoke columns are the only nullable ones in this block, consistent with their
        // DDL lacking NOT NULL.
        _columnsBugs.put("smokesea", new TableInfo.Column("smokesea", "INTEGER", false, 0, null, 1));
        _columnsBugs.put("smokecollected", new TableInfo.Column("smokecollected", "TEXT", false, 0, null, 1));
        _columnsBugs.put("smokefatigue", new TableInfo.Column("smokefatigue", "TEXT", false, 0, null, 1));
        _columnsBugs.put("smokeforecasts", new TableInfo.Column("smokeforecasts", "TEXT", false, 0, null, 1));
        _columnsBugs.put("nationwidesea", new TableInfo.Column("nationwidesea", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("nationwideUTM", new TableInfo.Column("nationwideUTM", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("nationwideabove_sea", new TableInfo.Column("nationwideabove_sea", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("nationwideatmosphere", new TableInfo.Column("nationwideatmosphere", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("nationwideelevation", new TableInfo.Column("nationwideelevation", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("nationwideid", new TableInfo.Column("nationwideid", "REAL", true, 0, null, 1));
        _columnsBugs.put("nationwidemax_altitude", new TableInfo.Column("nationwidemax_altitude", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("nationwideelevation_patterns", new TableInfo.Column("nationwideelevation_patterns", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("nationwideheight", new TableInfo.Column("nationwideheight", "REAL", true, 0, null, 1));
        _columnsBugs.put("nationwidewindchill", new TableInfo.Column("nationwidewindchill", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("nationwideincline", new TableInfo.Column("nationwideincline", "INTEGER", true, 0, null, 1));
        _columnsBugs.put("nationwidesatellite_measurement", new TableInfo.Column("nationwidesatellite_measurement", "REAL", true, 0, null, 1));
        _columnsBugs.put("nationwidey", new TableInfo.Column("nationwidey", "REAL", true, 0, null, 1));
        _columnsBugs.put("nationwidealt_id", new TableInfo.Column("nationwidealt_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBugs = new HashSet<TableInfo.ForeignKey>(0);
        // bugs has only the acme index, so its expected index set holds a single non-unique entry.
        final HashSet<TableInfo.Index> _indicesBugs = new HashSet<TableInfo.Index>(1);
        _indicesBugs.add(new TableInfo.Index("index_bugs_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        final TableInfo _infoBugs = new TableInfo("bugs", _columnsBugs, _foreignKeysBugs, _indicesBugs);
        final TableInfo _existingBugs = TableInfo.read(db, "bugs");
        if (!_infoBugs.equals(_existingBugs)) {
            return new RoomOpenHelper.ValidationResult(false, "bugs(fr.brirorio.altimeter.Bugs).\n"
                    + " Expected:\n" + _infoBugs + "\n"
                    + " Found:\n" + _existingBugs);
        }
        // fair has eight NOT NULL columns, including environment_news, which no index covers.
        final HashMap<String, TableInfo.Column> _columnsFair = new HashMap<String, TableInfo.Column>(8);
        _columnsFair.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsFair.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        _columnsFair.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        _columnsFair.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsFair.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        _columnsFair.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        _columnsFair.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        _columnsFair.put("environment_news", new TableInfo.Column("environment_news", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFair = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFair = new HashSet<TableInfo.Index>(4);
        _indicesFair.add(new TableInfo.Index("index_fair_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        _indicesFair.add(new TableInfo.Index("index_fair_aiguille", false, Arrays.asList("aiguille"), Arrays.asList("ASC")));
        _indicesFair.add(new TableInfo.Index("index_fair_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        _indicesFair.add(new TableInfo.Index("index_fair_aerial_accident", true, Arrays.asList("aerial", "accident"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoFair = new TableInfo("fair", _columnsFair, _foreignKeysFair, _indicesFair);
        final TableInfo _existingFair = TableInfo.read(db, "fair");
        if (!_infoFair.equals(_existingFair)) {
            return new RoomOpenHelper.ValidationResult(false, "fair(fr.brirorio.altimeter.Fair).\n"
                    + " Expected:\n" + _infoFair + "\n"
                    + " Found:\n" + _existingFair);
        }
        // map has six NOT NULL columns. Its index set below marks only the active_volcano index as
        // unique.
        final HashMap<String, TableInfo.Column> _columnsMap = new HashMap<String, TableInfo.Column>(6);
        _columnsMap.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsMap.put("globe", new TableInfo.Column("globe", "INTEGER", true, 0, null, 1));
        _columnsMap.put("authentication_failed", new TableInfo.Column("authentication_failed", "TEXT", true, 0, null, 1));
        _columnsMap.put("global", new TableInfo.Column("global", "INTEGER", true, 0, null, 1));
        _columnsMap.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsMap.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMap = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMap = new HashSet<TableInfo.Index>(3);
        _indicesMap.add(new TableInfo.Index("index_map_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        _indicesMap.add(new TableInfo.Index("index_map_aiguille", false, Arrays.asList("aiguille"), Arrays.asList("ASC")));
        _indicesMap.add(new TableInfo.Index("index_map_active_volcano", true, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        final TableInfo _infoMap = new TableInfo("map", _columnsMap, _foreignKeysMap, _indicesMap);
        final TableInfo _existingMap = TableInfo.read(db, "map");
        if (!_infoMap.equals(_existingMap)) {
            return new RoomOpenHelper.ValidationResult(false, "map(fr.brirorio.altimeter.Map).\n"
                    + " Expected:\n" + _infoMap + "\n"
                    + " Found:\n" + _existingMap);
        }
        // base has fifteen columns, all NOT NULL, including id and height. Those two columns are
        // nullable in altitude, so these entries pass true where altitude's pass false.
        final HashMap<String, TableInfo.Column> _columnsBase = new HashMap<String, TableInfo.Column>(15);
        _columnsBase.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsBase.put("edge", new TableInfo.Column("edge", "TEXT", true, 0, null, 1));
        _columnsBase.put("UTM", new TableInfo.Column("UTM", "REAL", true, 0, null, 1));
        _columnsBase.put("above_sea", new TableInfo.Column("above_sea", "REAL", true, 0, null, 1));
        _columnsBase.put("id", new TableInfo.Column("id", "REAL", true, 0, null, 1));
        _columnsBase.put("AMSL", new TableInfo.Column("AMSL", "INTEGER", true, 0, null, 1));
        _columnsBase.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsBase.put("public_transit", new TableInfo.Column("public_transit", "INTEGER", true, 0, null, 1));
        _columnsBase.put("overlays", new TableInfo.Column("overlays", "INTEGER", true, 0, null, 1));
        _columnsBase.put("routing", new TableInfo.Column("routing", "INTEGER", true, 0, null, 1));
        _columnsBase.put("incline", new TableInfo.Column("incline", "REAL", true, 0, null, 1));
        _columnsBase.put("coordinates", new TableInfo.Column("coordinates", "REAL", true, 0, null, 1));
        _columnsBase.put("height", new TableInfo.Column("height", "REAL", true, 0, null, 1));
        _columnsBase.put("radius", new TableInfo.Column("radius", "INTEGER", true, 0, null, 1));
        _columnsBase.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBase = new HashSet<TableInfo.Index>(2);
        _indicesBase.add(new TableInfo.Index("index_base_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        // The only unique index on base, so validation expects duplicate edge values to be
        // rejected in the live table.
        _indicesBase.add(new TableInfo.Index("index_base_edge", true, Arrays.asList("edge"), Arrays.asList("ASC")));
        final TableInfo _infoBase = new TableInfo("base", _columnsBase, _foreignKeysBase, _indicesBase);
        final TableInfo _existingBase = TableInfo.read(db, "base");
        if (!_infoBase.equals(_existingBase)) {
            return new RoomOpenHelper.ValidationResult(false, "base(fr.brirorio.altimeter.Base).\n"
                    + " Expected:\n" + _infoBase + "\n"
                    + " Found:\n" + _existingBase);
        }
        // peninsula has six columns; mount_aconcagua is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsPeninsula = new HashMap<String, TableInfo.Column>(6);
        _columnsPeninsula.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        _columnsPeninsula.put("uphill", new TableInfo.Column("uphill", "TEXT", true, 0, null, 1));
        _columnsPeninsula.put("mount", new TableInfo.Column("mount", "TEXT", true, 0, null, 1));
        _columnsPeninsula.put("mount_aconcagua", new TableInfo.Column("mount_aconcagua", "TEXT", false, 0, null, 1));
        _columnsPeninsula.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        _columnsPeninsula.put("aiguille", new TableInfo.Column("aiguille", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPeninsula = new HashSet<TableInfo.ForeignKey>(0);
        // Three expected indexes and, unlike every other table, none on acme, matching the three
        // CREATE INDEX statements for peninsula.
        final HashSet<TableInfo.Index> _indicesPeninsula = new HashSet<TableInfo.Index>(3);
        // Unique on mount alone, so validation expects at most one peninsula row per mount value.
        _indicesPeninsula.add(new TableInfo.Index("index_peninsula_mount", true, Arrays.asList("mount"), Arrays.asList("ASC")));
        _indicesPeninsula.add(new TableInfo.Index("index_peninsula_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        _indicesPeninsula.add(new TableInfo.Index("index_peninsula_mount_aconcagua", false, Arrays.asList("mount_aconcagua"), Arrays.asList("ASC")));
        final TableInfo _infoPeninsula = new TableInfo("peninsula", _columnsPeninsula, _foreignKeysPeninsula, _indicesPeninsula);
        final TableInfo _existingPeninsula = TableInfo.read(db, "peninsula");
        if (!_infoPeninsula.equals(_existingPeninsula)) {
            return new RoomOpenHelper.ValidationResult(false, "peninsula(fr.brirorio.altimeter.Peninsula).\n"
                    + " Expected:\n" + _infoPeninsula + "\n"
                    + " Found:\n" + _existingPeninsula);
        }
        // Reached only after all seventeen comparisons succeed. A successful result carries no
        // message, hence the null.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
