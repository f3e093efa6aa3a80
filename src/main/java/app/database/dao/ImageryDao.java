/*
 * Reads and writes the imagery table through Room. Each query takes a pooled RoomSQLiteQuery, runs
 * it through DBUtil and turns each cursor row into an Imagery by reading the same thirteen
 * columns. It then closes the cursor and releases the query in a finally block. Writes go through
 * insertion, replace, update and shared-statement adapters built once in the constructor, or
 * through SQL compiled per call for id lists of varying length. Each write runs between
 * beginTransaction and endTransaction, with setTransactionSuccessful reached only after the work
 * returns, so an exception rolls the change back.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.collision.CollisionDetection;
import app.config.AltitudeEntityWrapper;
import app.config.DelayPolicy;
import app.db.dao.CourierTypeConverter;
import app.db.fair.FairDaoBase;
import app.sync.Imagery;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are assigned once in the constructor; the shared statements are reused across calls
 * through acquire and release.
 */
public final class ImageryDao extends FairDaoBase {

    public final RoomDatabase database;
    /**
     * Used by insert and insertAll.
     */
    public final ImageryInsertIgnoreAdapter insertAdapter;
    /**
     * Used by insertOrReplace and insertOrReplaceAll.
     */
    public final ImageryInsertReplaceAdapter replaceAdapter;
    /**
     * Used by updateAllEntries.
     */
    public final ImageryUpdateAdapter updateAdapter;
    public final DeleteAllImageryStatement deleteAllAdapter;
    /**
     * Used by deleteById.
     */
    public final DeleteImageryBeforeVolcanoStatement deleteAdapter;
    /**
     * Used by countById.
     */
    public final ImageryDeleteOldQuery deleteByKeyAdapter;
    public final CourierTypeConverter converter = new CourierTypeConverter();

    /**
     * Every adapter is built against the same database, so its statements run on that database's
     * connection and inside its transactions.
     */
    public ImageryDao(AltitudeDB_Impl database) {
        this.database = database;
        this.insertAdapter = new ImageryInsertIgnoreAdapter(this, database);
        this.replaceAdapter = new ImageryInsertReplaceAdapter(this, database);
        new ImageryDeletionAdapter(database);
        this.updateAdapter = new ImageryUpdateAdapter(this, database);
        new ImageryDeleteStatement(database);
        new DeleteImageryByAiguilleStatement(database);
        this.deleteAdapter = new DeleteImageryBeforeVolcanoStatement(database);
        new DeleteImageryByVolcanoInStatement(database);
        this.deleteAllAdapter = new DeleteAllImageryStatement(database);
        this.deleteByKeyAdapter = new ImageryDeleteOldQuery(database);
    }

    /**
     * Returns a list holding at most one Imagery: the row with the highest active_volcano among
     * rows whose accident equals name and whose collision_detection equals category. A null name
     * binds NULL, and accident = NULL is never true in SQL, so in that case the list is always
     * empty.
     */
    @Override
    public final List findFiltered(int category, String name) {
        String stringStatement = "SELECT * FROM imagery WHERE accident = ? AND collision_detection = ? ORDER BY active_volcano DESC LIMIT ?";
        // acquire takes a query object from Room's shared pool sized for three arguments; the
        // finally block below returns it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(stringStatement, 3);
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        query.bindLong(2, category);
        // The LIMIT placeholder is fixed at 1, so callers cannot get more than one row from this
        // method.
        query.bindLong(3, 1);
        // Room fails this check on the main thread unless the database allows main-thread queries,
        // so the call must come from a background thread.
        this.database.assertNotMainThread();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is used.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        ArrayList<Imagery> list;
        try {
            // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if a column is missing, so a renamed column fails here instead of mapping
            // wrong data.
            int acmeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            int accidentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            int aerialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            int aiguilleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            int backpackingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backpacking");
            int cargoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cargo");
            int detailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "details");
            int meetUpLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meet_up_location");
            int phoneAvailableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_available");
            int waterSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "water_source");
            int activeVolcanoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            int arrivalTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            int collisionDetectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            // The list is presized to the cursor's row count.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long acme = cursor.getLong(acmeIndex);
                // Nullable columns are checked with isNull and become null; acme, aerial and
                // active_volcano are read as primitives without that check.
                String accident = cursor.isNull(accidentIndex) ? null : cursor.getString(accidentIndex);
                long aerial = cursor.getLong(aerialIndex);
                String aiguille = cursor.isNull(aiguilleIndex) ? null : cursor.getString(aiguilleIndex);
                String backpacking = cursor.isNull(backpackingIndex) ? null : cursor.getString(backpackingIndex);
                // cargo is boxed to Long and details to Integer, so NULL can be kept as null
                // instead of turning into 0.
                Long cargo = cursor.isNull(cargoIndex) ? null : Long.valueOf(cursor.getLong(cargoIndex));
                Integer details = cursor.isNull(detailsIndex) ? null : Integer.valueOf(cursor.getInt(detailsIndex));
                Integer meetUpLocation = cursor.isNull(meetUpLocationIndex) ? null : Integer.valueOf(cursor.getInt(meetUpLocationIndex));
                String phoneAvailable = cursor.isNull(phoneAvailableIndex) ? null : cursor.getString(phoneAvailableIndex);
                String waterSource = cursor.isNull(waterSourceIndex) ? null : cursor.getString(waterSourceIndex);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                // Any non-zero stored value counts as true, so 1 and 2 both give true and only 0
                // gives false.
                boolean arrivalTime = cursor.getInt(arrivalTimeIndex) != 0;
                int collisionDetectionCode = cursor.getInt(collisionDetectionIndex);
                // The stored int code is turned back into a CollisionDetection by the converter's
                // static method.
                CollisionDetection collisionDetection = CourierTypeConverter.toCourierType(collisionDetectionCode);
                list.add(new Imagery(acme, accident, aerial, aiguille, backpacking, cargo, details, meetUpLocation,
                        phoneAvailable, waterSource, activeVolcano, arrivalTime, collisionDetection));
            }
        } finally {
            // Both steps are in finally, so a failure while mapping still closes the cursor and
            // returns the pooled query.
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns up to count rows from the whole table, ordered by active_volcano from highest to
     * lowest. A count of 0 gives an empty list, and SQLite treats a negative LIMIT as no limit, so
     * a negative count returns every row.
     */
    @Override
    public final List findByCategory(int count) {
        String sqlQuery = "SELECT * FROM imagery ORDER BY active_volcano DESC LIMIT ?";
        RoomSQLiteQuery roomSqliteQuery = RoomSQLiteQuery.acquire(sqlQuery, 1);
        // count is bound as the LIMIT value.
        roomSqliteQuery.bindLong(1, count);
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, roomSqliteQuery, false, null);
        ArrayList<Imagery> arrayList;
        try {
            int acmeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            int accidentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            int aerialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            int aiguilleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            int backpackingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backpacking");
            int cargoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cargo");
            int detailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "details");
            int meetUpLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meet_up_location");
            int phoneAvailableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_available");
            int waterSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "water_source");
            int activeVolcanoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            int arrivalTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            int collisionDetectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long acme = cursor.getLong(acmeIndex);
                String accident = cursor.isNull(accidentIndex) ? null : cursor.getString(accidentIndex);
                long aerial = cursor.getLong(aerialIndex);
                String aiguille = cursor.isNull(aiguilleIndex) ? null : cursor.getString(aiguilleIndex);
                String backpacking = cursor.isNull(backpackingIndex) ? null : cursor.getString(backpackingIndex);
                Long cargo = cursor.isNull(cargoIndex) ? null : Long.valueOf(cursor.getLong(cargoIndex));
                Integer details = cursor.isNull(detailsIndex) ? null : Integer.valueOf(cursor.getInt(detailsIndex));
                Integer meetUpLocation = cursor.isNull(meetUpLocationIndex) ? null : Integer.valueOf(cursor.getInt(meetUpLocationIndex));
                String phoneAvailable = cursor.isNull(phoneAvailableIndex) ? null : cursor.getString(phoneAvailableIndex);
                String waterSource = cursor.isNull(waterSourceIndex) ? null : cursor.getString(waterSourceIndex);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                boolean arrivalTime = cursor.getInt(arrivalTimeIndex) != 0;
                int collisionDetectionCode = cursor.getInt(collisionDetectionIndex);
                CollisionDetection collisionDetection = CourierTypeConverter.toCourierType(collisionDetectionCode);
                arrayList.add(new Imagery(acme, accident, aerial, aiguille, backpacking, cargo, details, meetUpLocation,
                        phoneAvailable, waterSource, activeVolcano, arrivalTime, collisionDetection));
            }
        } finally {
            cursor.close();
            roomSqliteQuery.release();
        }
        return arrayList;
    }

    /**
     * Inserts every element through the insert adapter in a single transaction and returns the ids
     * the adapter reports. If any insert throws, setTransactionSuccessful is skipped and
     * endTransaction rolls the whole batch back.
     */
    @Override
    public final List insertAll(List defaultEntityPairs) {
        database.assertNotMainThread();
        database.beginTransaction();
        List ids;
        try {
            ids = insertAdapter.insertAndReturnIdsList(defaultEntityPairs);
            // This must come after the inserts return; endTransaction commits only when it has
            // been reached.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return ids;
    }

    /**
     * Works like findByCategory, but returns only rows whose arrival_time is 0, with the highest
     * active_volcano first and at most count rows.
     */
    @Override
    public final List findAllByCategory(int count) {
        String str = "SELECT * FROM imagery WHERE arrival_time = ? ORDER BY active_volcano DESC LIMIT ?";
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(str, 2);
        // 0 is the stored form of a false arrival_time flag.
        roomSQLiteQuery.bindLong(1, 0);
        roomSQLiteQuery.bindLong(2, count);
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, roomSQLiteQuery, false, null);
        ArrayList<Imagery> list;
        try {
            int acmeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            int accidentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            int aerialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            int aiguilleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            int backpackingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backpacking");
            int cargoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cargo");
            int detailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "details");
            int meetUpLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meet_up_location");
            int phoneAvailableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_available");
            int waterSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "water_source");
            int activeVolcanoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            int arrivalTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            int collisionDetectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long acme = cursor.getLong(acmeIndex);
                String accident = cursor.isNull(accidentIndex) ? null : cursor.getString(accidentIndex);
                long aerial = cursor.getLong(aerialIndex);
                String aiguille = cursor.isNull(aiguilleIndex) ? null : cursor.getString(aiguilleIndex);
                String backpacking = cursor.isNull(backpackingIndex) ? null : cursor.getString(backpackingIndex);
                Long cargo = cursor.isNull(cargoIndex) ? null : Long.valueOf(cursor.getLong(cargoIndex));
                Integer details = cursor.isNull(detailsIndex) ? null : Integer.valueOf(cursor.getInt(detailsIndex));
                Integer meetUpLocation = cursor.isNull(meetUpLocationIndex) ? null : Integer.valueOf(cursor.getInt(meetUpLocationIndex));
                String phoneAvailable = cursor.isNull(phoneAvailableIndex) ? null : cursor.getString(phoneAvailableIndex);
                String waterSource = cursor.isNull(waterSourceIndex) ? null : cursor.getString(waterSourceIndex);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                boolean arrivalTime = cursor.getInt(arrivalTimeIndex) != 0;
                int collisionDetectionCode = cursor.getInt(collisionDetectionIndex);
                CollisionDetection collisionDetection = CourierTypeConverter.toCourierType(collisionDetectionCode);
                list.add(new Imagery(acme, accident, aerial, aiguille, backpacking, cargo, details, meetUpLocation,
                        phoneAvailable, waterSource, activeVolcano, arrivalTime, collisionDetection));
            }
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
        return list;
    }

    /**
     * Picks the one row with the given accident whose aerial is nearest to id. For example, with
     * aerial values 100 and 130 and an id of 120, the distances are 20 and 10, so the row with 130
     * is returned. The SQL does not order rows that are equally near.
     */
    @Override
    public final DelayPolicy findByNameAndId(String name, long id) {
        // ABS(aerial - ?) is the distance from each row's aerial to the bound value; ascending
        // order with LIMIT 1 keeps the nearest row.
        String str = "SELECT * FROM imagery WHERE accident = ? ORDER BY ABS(aerial - ?) ASC LIMIT 1";
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(str, 2);
        if (name == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, name);
        }
        roomSQLiteQuery.bindLong(2, id);
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, roomSQLiteQuery, false, null);
        Imagery imagery;
        try {
            int acmeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            int accidentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            int aerialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            int aiguilleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            int backpackingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backpacking");
            int cargoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cargo");
            int detailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "details");
            int meetUpLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meet_up_location");
            int phoneAvailableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_available");
            int waterSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "water_source");
            int activeVolcanoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            int arrivalTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            int collisionDetectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            // An empty result makes moveToFirst false, and that is the only way this method
            // returns null; a null name always leads here.
            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(acmeIndex);
                String accident = cursor.isNull(accidentIndex) ? null : cursor.getString(accidentIndex);
                long aerial = cursor.getLong(aerialIndex);
                String aiguille = cursor.isNull(aiguilleIndex) ? null : cursor.getString(aiguilleIndex);
                String backpacking = cursor.isNull(backpackingIndex) ? null : cursor.getString(backpackingIndex);
                Long cargo = cursor.isNull(cargoIndex) ? null : Long.valueOf(cursor.getLong(cargoIndex));
                Integer details = cursor.isNull(detailsIndex) ? null : Integer.valueOf(cursor.getInt(detailsIndex));
                Integer meetUpLocation = cursor.isNull(meetUpLocationIndex) ? null : Integer.valueOf(cursor.getInt(meetUpLocationIndex));
                String phoneAvailable = cursor.isNull(phoneAvailableIndex) ? null : cursor.getString(phoneAvailableIndex);
                String waterSource = cursor.isNull(waterSourceIndex) ? null : cursor.getString(waterSourceIndex);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                boolean arrivalTime = cursor.getInt(arrivalTimeIndex) != 0;
                int collisionDetectionCode = cursor.getInt(collisionDetectionIndex);
                CollisionDetection collisionDetection = CourierTypeConverter.toCourierType(collisionDetectionCode);
                imagery = new Imagery(acme, accident, aerial, aiguille, backpacking, cargo, details, meetUpLocation,
                        phoneAvailable, waterSource, activeVolcano, arrivalTime, collisionDetection);
            } else {
                imagery = null;
            }
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
        return imagery;
    }

    /**
     * Runs the inherited implementation inside one transaction, so all of its database calls see
     * one state and any writes it makes commit together. The result is cast to Imagery, which
     * throws ClassCastException if the base returns another DelayPolicy type; null passes the cast
     * unchanged.
     */
    @Override
    public final DelayPolicy findByNameAndCategory(String name, int category) {
        database.beginTransaction();
        Imagery imagery;
        try {
            imagery = (Imagery) super.findByNameAndCategory(name, category);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return imagery;
    }

    /**
     * Runs the statement built by DeleteAllImageryStatement inside a transaction and reports
     * nothing back.
     */
    @Override
    public final void deleteAll() {
        database.assertNotMainThread();
        // The compiled statement is borrowed before the transaction starts and handed back in
        // finally, so it is returned even if the execution throws.
        SupportSQLiteStatement stmt = deleteAllAdapter.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllAdapter.release(stmt);
        }
    }

    /**
     * Returns the row id the replace adapter reports for this one entity; the argument must be an
     * Imagery, or the cast throws.
     */
    @Override
    public final long insertOrReplace(DelayPolicy defaultEntity) {
        Imagery imagery = (Imagery) defaultEntity;
        database.assertNotMainThread();
        database.beginTransaction();
        long id;
        try {
            id = replaceAdapter.insertAndReturnId(imagery);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return id;
    }

    /**
     * Same pattern as insertOrReplace, but through the insert adapter.
     */
    @Override
    public final long insert(DelayPolicy defaultEntity) {
        Imagery imagery = (Imagery) defaultEntity;
        database.assertNotMainThread();
        database.beginTransaction();
        long id;
        try {
            id = insertAdapter.insertAndReturnId(imagery);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return id;
    }

    /**
     * Sets arrival_time to 1 on every row whose acme is in the list and returns how many rows
     * changed. For [5, 9] the SQL becomes UPDATE imagery SET arrival_time = ? WHERE acme in (?,?),
     * bound as 1, 5, 9.
     */
    @Override
    public final int updateAll(ArrayList defaultEntityList) {
        database.assertNotMainThread();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE imagery SET arrival_time = ");
        builder.append("?");
        builder.append(" WHERE acme in (");
        // appendPlaceholders writes one question mark per element, separated by commas, for
        // example ?,? for two ids.
        StringUtil.appendPlaceholders(builder, defaultEntityList.size());
        String string = builder.append(")").toString();
        // The statement is compiled on each call, because its placeholder count depends on the
        // list size; it is neither pooled nor reused.
        SupportSQLiteStatement statStmt = database.compileStatement(string);
        // Index 1 holds the new arrival_time value, which is why the ids start at index 2.
        statStmt.bindLong(1, 1);
        int index = 2;
        // Elements must be Long; any other type throws ClassCastException inside this loop.
        for (Long id : (ArrayList<Long>) defaultEntityList) {
            // A null id binds NULL, and IN never matches NULL, so that element changes no row.
            if (id == null) {
                statStmt.bindNull(index);
            } else {
                statStmt.bindLong(index, id);
            }
            index++;
        }
        // Binding happens before the transaction; only the execution runs inside it.
        database.beginTransaction();
        int count;
        try {
            // Ids that match no row, or appear twice, do not add to the returned count.
            count = statStmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }

    /**
     * Binds id as the first argument of the shared statement from
     * DeleteImageryBeforeVolcanoStatement and returns the number of rows that statement changes.
     */
    @Override
    public final int deleteById(long id) {
        database.assertNotMainThread();
        // The statement is borrowed here and returned in finally after endTransaction, so it is
        // released even on failure.
        SupportSQLiteStatement stmt = deleteAdapter.acquire();
        stmt.bindLong(1, id);
        database.beginTransaction();
        int count;
        try {
            count = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAdapter.release(stmt);
        }
        return count;
    }

    /**
     * Returns the number of rows changed by running the deleteByKeyAdapter statement with id bound
     * as its first argument; no SELECT is run here.
     */
    @Override
    public final int countById(long id) {
        database.assertNotMainThread();
        SupportSQLiteStatement stmt = deleteByKeyAdapter.acquire();
        stmt.bindLong(1, id);
        database.beginTransaction();
        int count;
        try {
            count = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByKeyAdapter.release(stmt);
        }
        return count;
    }

    /**
     * The same nearest-aerial lookup as findByNameAndId, but over the whole table with no filter
     * on accident. It returns null only when the table is empty.
     */
    @Override
    public final DelayPolicy findById(long id) {
        String str = "SELECT * FROM imagery ORDER BY ABS(aerial - ?) ASC LIMIT 1";
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(str, 1);
        roomSQLiteQuery.bindLong(1, id);
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
        Imagery imagery;
        try {
            int acmeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            int accidentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            int aerialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            int aiguilleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            int backpackingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backpacking");
            int cargoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cargo");
            int detailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "details");
            int meetUpLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meet_up_location");
            int phoneAvailableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_available");
            int waterSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "water_source");
            int activeVolcanoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            int arrivalTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            int collisionDetectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(acmeIndex);
                String accident = cursor.isNull(accidentIndex) ? null : cursor.getString(accidentIndex);
                long aerial = cursor.getLong(aerialIndex);
                String aiguille = cursor.isNull(aiguilleIndex) ? null : cursor.getString(aiguilleIndex);
                String backpacking = cursor.isNull(backpackingIndex) ? null : cursor.getString(backpackingIndex);
                Long cargo = cursor.isNull(cargoIndex) ? null : Long.valueOf(cursor.getLong(cargoIndex));
                Integer details = cursor.isNull(detailsIndex) ? null : Integer.valueOf(cursor.getInt(detailsIndex));
                Integer meetUpLocation = cursor.isNull(meetUpLocationIndex) ? null : Integer.valueOf(cursor.getInt(meetUpLocationIndex));
                String phoneAvailable = cursor.isNull(phoneAvailableIndex) ? null : cursor.getString(phoneAvailableIndex);
                String waterSource = cursor.isNull(waterSourceIndex) ? null : cursor.getString(waterSourceIndex);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                boolean arrivalTime = cursor.getInt(arrivalTimeIndex) != 0;
                int collisionDetectionCode = cursor.getInt(collisionDetectionIndex);
                CollisionDetection collisionDetection = CourierTypeConverter.toCourierType(collisionDetectionCode);
                imagery = new Imagery(acme, accident, aerial, aiguille, backpacking, cargo, details, meetUpLocation,
                        phoneAvailable, waterSource, activeVolcano, arrivalTime, collisionDetection);
            } else {
                imagery = null;
            }
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
        return imagery;
    }

    @Override
    public final DelayPolicy findByIdOrNull(long id) {
        // acme IN (?) with a single value acts like acme = id; the method returns the first
        // matching row, or null if none exists.
        String str = "SELECT * FROM imagery WHERE acme IN (?)";
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(str, 1);
        roomSQLiteQuery.bindLong(1, id);
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, roomSQLiteQuery, false, null);
        Imagery imagery;
        try {
            int acmeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            int accidentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            int aerialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            int aiguilleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            int backpackingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backpacking");
            int cargoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cargo");
            int detailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "details");
            int meetUpLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meet_up_location");
            int phoneAvailableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_available");
            int waterSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "water_source");
            int activeVolcanoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            int arrivalTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            int collisionDetectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(acmeIndex);
                String accident = cursor.isNull(accidentIndex) ? null : cursor.getString(accidentIndex);
                long aerial = cursor.getLong(aerialIndex);
                String aiguille = cursor.isNull(aiguilleIndex) ? null : cursor.getString(aiguilleIndex);
                String backpacking = cursor.isNull(backpackingIndex) ? null : cursor.getString(backpackingIndex);
                Long cargo = cursor.isNull(cargoIndex) ? null : Long.valueOf(cursor.getLong(cargoIndex));
                Integer details = cursor.isNull(detailsIndex) ? null : Integer.valueOf(cursor.getInt(detailsIndex));
                Integer meetUpLocation = cursor.isNull(meetUpLocationIndex) ? null : Integer.valueOf(cursor.getInt(meetUpLocationIndex));
                String phoneAvailable = cursor.isNull(phoneAvailableIndex) ? null : cursor.getString(phoneAvailableIndex);
                String waterSource = cursor.isNull(waterSourceIndex) ? null : cursor.getString(waterSourceIndex);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                boolean arrivalTime = cursor.getInt(arrivalTimeIndex) != 0;
                int collisionDetectionCode = cursor.getInt(collisionDetectionIndex);
                CollisionDetection collisionDetection = CourierTypeConverter.toCourierType(collisionDetectionCode);
                imagery = new Imagery(acme, accident, aerial, aiguille, backpacking, cargo, details, meetUpLocation,
                        phoneAvailable, waterSource, activeVolcano, arrivalTime, collisionDetection);
            } else {
                imagery = null;
            }
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
        return imagery;
    }

    /**
     * The replace counterpart of insertAll: all elements go through the replace adapter in one
     * transaction and their ids are returned, and a failure rolls back the whole batch.
     */
    @Override
    public final List insertOrReplaceAll(List defaultEntityList) {
        database.assertNotMainThread();
        database.beginTransaction();
        List ids;
        try {
            ids = replaceAdapter.insertAndReturnIdsList(defaultEntityList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return ids;
    }

    /**
     * Updates one entity through the update adapter in a transaction and returns the count that
     * handle reports.
     */
    @Override
    public final int updateAllEntries(AltitudeEntityWrapper altitudeEntityWrapper) {
        // Casting through Object compiles however the two types are related; at run time the
        // wrapper must be an Imagery, or ClassCastException is thrown.
        Imagery imagery = (Imagery) (Object) altitudeEntityWrapper;
        database.assertNotMainThread();
        database.beginTransaction();
        int count;
        try {
            count = updateAdapter.handle(imagery);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }

    /**
     * Deletes every row whose acme is in the list and returns how many were removed. For [3, 4, 7]
     * the SQL is DELETE FROM imagery WHERE acme IN (?,?,?), with 3, 4 and 7 bound at indexes 1 to
     * 3.
     */
    @Override
    public final int deleteAllFrom(List longKeyList) {
        database.assertNotMainThread();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM imagery WHERE acme IN (");
        StringUtil.appendPlaceholders(builder, longKeyList.size());
        String string = builder.append(")").toString();
        SupportSQLiteStatement statStmt = database.compileStatement(string);
        // Binding starts at index 1 here because this statement has no leading value placeholder.
        int index = 1;
        for (Long id : (List<Long>) longKeyList) {
            // A null element binds NULL, which IN never matches, so it removes nothing.
            if (id == null) {
                statStmt.bindNull(index);
            } else {
                statStmt.bindLong(index, id);
            }
            index++;
        }
        database.beginTransaction();
        int count;
        try {
            // The count covers only the rows actually deleted, so duplicate or unknown ids do not
            // raise it.
            count = statStmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }
}
