/*
 * Implements the data-access methods for the attribute table on a Room database, turning Attribute
 * objects into rows and rows back into objects. Writes go through adapters and shared statements
 * built once in the constructor, or through SQL assembled per call when the argument is a list.
 * Each writing method calls assertNotSuspendingTransaction, then runs in its own transaction that
 * commits only if setTransactionSuccessful is reached and always ends in a finally block. Reads
 * acquire a RoomSQLiteQuery, find the eight column indexes by name and map each cursor row into an
 * Attribute, converting the collision_detection integer through CourierTypeConverter. findFiltered
 * delegates to findByCategory, and findByNameAndCategory wraps the inherited lookup in a
 * transaction.
 */
package app.db.attribute;

import app.config.AltitudeEntityWrapper;
import app.config.DelayPolicy;
import app.collision.CollisionDetection;
import app.db.dao.CourierTypeConverter;
import app.db.fair.FairDaoBase;
import app.session.Attribute;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AttributeDaoImpl extends FairDaoBase {

    /**
     * Database whose transactions wrap the writes below; the same object is handed to each adapter
     * and statement in the constructor.
     */
    public final RoomDatabase database;
    /**
     * Converter shared with the insert and update adapters, which reach it through their dao field
     * while binding.
     */
    public final CourierTypeConverter converters = new CourierTypeConverter();
    /**
     * Used by insertOrReplace and insertOrReplaceAll; with INSERT OR IGNORE a row whose key
     * already exists is left unchanged and the new values are dropped.
     */
    public final InsertIgnoreAttributeAdapter insertIgnoreAdapter;
    /**
     * Used by insert and insertAll; with INSERT OR REPLACE a conflicting row is removed and the
     * new values are written in its place.
     */
    public final InsertReplaceAttributeAdapter insertReplaceAdapter;
    /**
     * Used by deleteAllEntries to rewrite every column of the row matched by its acme.
     */
    public final UpdateAttributeAdapter updateAdapter;
    public final DeleteAllAttributesStatement deleteAllStatement;
    /**
     * Run by countById; deletes only rows with arrival_time 1 below the bound active_volcano.
     */
    public final DeleteOldAttributesStatement deleteOldStatement;
    /**
     * Run by deleteById; deletes rows whose active_volcano is below the bound value.
     */
    public final DeleteBelowActiveVolcanoStatement deleteBelowActiveVolcanoStatement;

    /** @param db: AltitudeDB_Impl */
    public AttributeDaoImpl(AltitudeDB_Impl db) {

        // The adapters get this DAO so their bind methods can read converters, which its field
        // initializer has already set before this body runs.
        this.database = db;
        this.insertIgnoreAdapter = new InsertIgnoreAttributeAdapter(this, db);
        this.insertReplaceAdapter = new InsertReplaceAttributeAdapter(this, db);
        new DeleteAttributeEntityAdapter(db);
        this.updateAdapter = new UpdateAttributeAdapter(this, db);
        new DeleteAttributeByAcmeStatement(db);
        new DeleteAttributeByAiguilleStatement(db);
        this.deleteBelowActiveVolcanoStatement = new DeleteBelowActiveVolcanoStatement(db);
        new DeleteByActiveVolcanoInStatement(db);
        this.deleteAllStatement = new DeleteAllAttributesStatement(db);
        this.deleteOldStatement = new DeleteOldAttributesStatement(db);
    }

    /**
     * Removes every row of the table. The shared statement is acquired before the transaction and
     * released in finally after endTransaction, so it returns to Room's pool even if execution
     * throws.
     */
    @Override
    public final void deleteAll() {

        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    /**
     * Sets arrival_time to 1 on every row whose acme is in idList and returns the number of rows
     * changed. Three ids yield "UPDATE attribute SET arrival_time = ? WHERE acme in (?,?,?)", with
     * the constant at index 1 and the ids at 2, 3 and 4.
     */
    @Override
    public final int updateAll(ArrayList idList) {

        database.assertNotSuspendingTransaction();
        StringBuilder queryBuilder = StringUtil.newStringBuilder();
        queryBuilder.append("UPDATE attribute SET arrival_time = ");
        queryBuilder.append("?");
        queryBuilder.append(" WHERE acme in (");
        StringUtil.appendPlaceholders(queryBuilder, idList.size());
        queryBuilder.append(")");
        String sql = queryBuilder.toString();
        // Compiled per call because the placeholder count depends on the list size, so it is not
        // taken from a shared pool.
        SupportSQLiteStatement statement = database.compileStatement(sql);
        // Index 1 is the SET value; arrival_time is read back as a boolean, so this marks the rows
        // true.
        statement.bindLong(1, 1);
        int index = 2;
        for (Object id : idList) {
            // A null element binds SQL NULL, which never matches under IN, so it changes no row; a
            // non-null element that is not a Long throws ClassCastException at the cast.
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, (long) id);
            }
            ++index;
        }
        database.beginTransaction();
        try {
            int updatedCount = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return updatedCount;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Stores one Attribute through the replace adapter and returns its row id. The adapter binds
     * acme through nullif(?, 0), so an acme of 0 reaches the table as NULL while a nonzero acme
     * that already exists replaces that row.
     */
    @Override
    public final long insert(DelayPolicy entity) {

        // The cast comes before the transaction opens, so a DelayPolicy that is not an Attribute
        // fails without touching the database.
        Attribute attribute = (Attribute) entity;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long insertedId = insertReplaceAdapter.insertAndReturnId(attribute);
            database.setTransactionSuccessful();
            return insertedId;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes every row whose active_volcano is less than id and returns how many went; for id 100
     * a row at 99 is deleted and a row at exactly 100 stays.
     */
    @Override
    public final int deleteById(long id) {

        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteBelowActiveVolcanoStatement.acquire();
        statement.bindLong(1, id);
        database.beginTransaction();
        try {
            int deletedCount = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return deletedCount;
        } finally {
            database.endTransaction();
            deleteBelowActiveVolcanoStatement.release(statement);
        }
    }

    /**
     * Rewrites all columns of the stored row that has the same acme as the given object and
     * returns the number of rows updated, 0 when no row has that acme. Because the statement is
     * UPDATE OR ABORT, a constraint violation throws and the transaction ends without commit.
     */
    @Override
    public final int deleteAllEntries(AltitudeEntityWrapper eventAttributes) {

        // At run time the argument must be an Attribute or this cast throws ClassCastException.
        Attribute attribute = (Attribute) (Object) eventAttributes;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int lastLong = updateAdapter.handle(attribute);
            database.setTransactionSuccessful();
            return lastLong;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the single row whose aerial is nearest the given value, or null when the table is
     * empty. ABS(aerial - ?) is the distance: with rows at aerial 90 and 120 and an argument of
     * 100, the row at 90 wins with 10 against 20; between rows at equal distance this query fixes
     * no order.
     */
    @Override
    public final DelayPolicy findById(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM attribute ORDER BY ABS(aerial - ?) ASC LIMIT 1", 1);

        query.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        RoomDatabase database = this.database;
        CancellationSignal cancellationSignal = null;
        // false tells DBUtil not to copy the cursor into memory, and the null signal means the
        // query cannot be cancelled.
        Cursor cursor = DBUtil.query(database, query, false, cancellationSignal);
        try {
            // Indexes are looked up by name once before reading and throw if the result lacks the
            // column, so a renamed column fails here instead of mapping the wrong values.
            int columnIndexAcme = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            int columnIndexValley = CursorUtil.getColumnIndexOrThrow(cursor, "valley");
            int columnIndexAccident = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            int columnIndexAerial = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            int columnIndexActionVolcano = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            int columnIndexAiguille = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            int columnIndexArrivalTime = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            int columnIndexCollisionDetection = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            Attribute attribute = null;
            // moveToFirst is false on an empty result, which leaves attribute null; any rows past
            // the first are ignored.
            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(columnIndexAcme);
                int valley = cursor.getInt(columnIndexValley);
                // Only the two text columns are checked for NULL, mapping to a null field in the
                // Attribute.
                String accident = cursor.isNull(columnIndexAccident) ? null : cursor.getString(columnIndexAccident);
                long aerial = cursor.getLong(columnIndexAerial);
                long activeVolcano = cursor.getLong(columnIndexActionVolcano);
                String aiguille = cursor.isNull(columnIndexAiguille) ? null : cursor.getString(columnIndexAiguille);
                // arrival_time is stored as an integer; any nonzero value reads as true.
                boolean arrivalTimeBoolean = cursor.getInt(columnIndexArrivalTime) != 0;
                int collisionDetectionType = cursor.getInt(columnIndexCollisionDetection);
                converters.getClass();
                // Turns the stored integer back into a CollisionDetection, the inverse of the code
                // value the adapters write.
                CollisionDetection collisionDetection = CourierTypeConverter.toCourierType(collisionDetectionType);
                attribute = new Attribute(acme, valley, accident, aerial, activeVolcano, aiguille, arrivalTimeBoolean, collisionDetection);
            }
            return attribute;
        } finally {
            // Cursor and query are freed in finally so the query goes back to Room's pool even if
            // mapping throws; it must not be used after release.
            cursor.close();
            query.release();
        }
    }

    /**
     * Both arguments are ignored; the result is findByCategory(1), the single row with the highest
     * active_volcano, or an empty list.
     */
    @Override
    public final List findFiltered(int num, String name) {
        return findByCategory(1);
    }

    /**
     * Returns the row whose acme equals id, or null if there is none; the IN list holds one
     * placeholder, so it matches like acme = ?.
     */
    @Override
    public final DelayPolicy findByIdOrNull(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM attribute WHERE acme IN (?)", 1);

        query.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        RoomDatabase database = this.database;
        CancellationSignal cancellationSignal = null;
        Cursor cursor = DBUtil.query(database, query, false, cancellationSignal);
        try {
            int columnIndexAcme = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            int columnIndexValley = CursorUtil.getColumnIndexOrThrow(cursor, "valley");
            int columnIndexAccident = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            int columnIndexAerial = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            int columnIndexActionVolcano = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            int columnIndexAiguille = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            int columnIndexArrivalTime = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            int columnIndexCollisionDetection = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            Attribute attribute = null;
            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(columnIndexAcme);
                int valley = cursor.getInt(columnIndexValley);
                String accident = cursor.isNull(columnIndexAccident) ? null : cursor.getString(columnIndexAccident);
                long aerial = cursor.getLong(columnIndexAerial);
                long activeVolcano = cursor.getLong(columnIndexActionVolcano);
                String aiguille = cursor.isNull(columnIndexAiguille) ? null : cursor.getString(columnIndexAiguille);
                boolean arrivalTimeBoolean = cursor.getInt(columnIndexArrivalTime) != 0;
                int collisionDetectionType = cursor.getInt(columnIndexCollisionDetection);
                converters.getClass();
                CollisionDetection collisionDetection = CourierTypeConverter.toCourierType(collisionDetectionType);
                attribute = new Attribute(acme, valley, accident, aerial, activeVolcano, aiguille, arrivalTimeBoolean, collisionDetection);
            }
            return attribute;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns up to limit rows, highest active_volcano first. With values 5, 9 and 7 stored and
     * limit 2, the list holds the rows at 9 and then 7; limit 0 gives an empty list, and SQLite
     * treats a negative limit as no limit.
     */
    @Override
    public final List findByCategory(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM attribute ORDER BY active_volcano DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List list;

        try {
            int columnIndexAcme = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            int columnIndexValley = CursorUtil.getColumnIndexOrThrow(cursor, "valley");

            int columnIndexAccident = CursorUtil.getColumnIndexOrThrow(cursor, "accident");

            int columnIndexAerial = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");

            int columnIndexActiveVolcano = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");

            int index6 = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");

            int columnIndexArrivalTime = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            int index8 = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");

            // Sized to the row count so the list does not regrow while it fills.
            list = new ArrayList(cursor.getCount());

            // The cursor starts before the first row, so moveToNext visits each row once and an
            // empty result leaves the list empty.
            while (cursor.moveToNext()) {
                long acme = cursor.getLong(columnIndexAcme);
                int valley = cursor.getInt(columnIndexValley);
                String str = cursor.isNull(columnIndexAccident) ? (String) null : cursor.getString(columnIndexAccident);
                long aerial = cursor.getLong(columnIndexAerial);
                long activeVolcano = cursor.getLong(columnIndexActiveVolcano);
                String str3 = cursor.isNull(index6) ? (String) null : cursor.getString(index6);
                boolean _tmp_arrivalTime = cursor.getInt(columnIndexArrivalTime) != 0;

                int collisionDetectionIndex = cursor.getInt(index8);
                converters.getClass();
                CollisionDetection collisionDetection = CourierTypeConverter.toCourierType(collisionDetectionIndex);

                (list).add(new Attribute(acme, valley, str, aerial, activeVolcano, str3, _tmp_arrivalTime, collisionDetection));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Inserts every object with INSERT OR REPLACE in one transaction and returns their row ids in
     * input order; if any insert throws, none of them is committed.
     */
    @Override
    public final List insertAll(List objectList) {

        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            List idsList = insertReplaceAdapter.insertAndReturnIdsList(objectList);
            database.setTransactionSuccessful();
            return idsList;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Like findByCategory but only over rows whose arrival_time is 0, the rows updateAll has not
     * set to 1.
     */
    @Override
    public final List findAllByCategory(int limit) {

        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM attribute WHERE arrival_time = ? ORDER BY active_volcano DESC LIMIT ?", 2);
        // Index 1 is the flag value and index 2 the limit, in the order the placeholders appear in
        // the SQL.
        query.bindLong(1, 0);
        query.bindLong(2, limit);

        database.assertNotSuspendingTransaction();
        List attributes;

        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int columnIndexAcme = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            int columnIndexValley = CursorUtil.getColumnIndexOrThrow(cursor, "valley");
            int columnIndexAccident = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            int columnIndexAerial = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            int columnIndexActiveVolcano = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            int columnIndexAiguille = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            int columnIndexArrivalTime = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            int columnIndexCollisionDetection = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            attributes = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long acme = cursor.getLong(columnIndexAcme);
                int valley = cursor.getInt(columnIndexValley);
                String accident = cursor.isNull(columnIndexAccident) ? null : cursor.getString(columnIndexAccident);
                long aerial = cursor.getLong(columnIndexAerial);
                long activeVolcano = cursor.getLong(columnIndexActiveVolcano);
                String aiguille = cursor.isNull(columnIndexAiguille) ? null : cursor.getString(columnIndexAiguille);
                boolean arrivalTimeBoolean = cursor.getInt(columnIndexArrivalTime) != 0;
                int collisionDetectionType = cursor.getInt(columnIndexCollisionDetection);
                converters.getClass();
                CollisionDetection collisionDetection = CourierTypeConverter.toCourierType(collisionDetectionType);
                Attribute attribute = new Attribute(acme, valley, accident, aerial, activeVolcano, aiguille, arrivalTimeBoolean, collisionDetection);
                attributes.add(attribute);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return attributes;
    }

    /**
     * Among rows whose accident equals the given text, returns the one whose aerial is nearest id,
     * or null when none match. A null accident binds SQL NULL, and accident = NULL is never true,
     * so a null argument always returns null.
     */
    @Override
    public final DelayPolicy findByNameAndId(String accident, long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM attribute WHERE accident = ? ORDER BY ABS(aerial - ?) ASC LIMIT 1", 2);

        if (accident == null)
            query.bindNull(1);
        else
            query.bindString(1, accident);

        query.bindLong(2, id);
        database.assertNotSuspendingTransaction();
        RoomDatabase database = this.database;
        CancellationSignal cancellationSignal = null;
        // Declared before the try so the result can be returned after the finally block closes the
        // cursor.
        Attribute attribute = null;
        Cursor cursor = DBUtil.query(database, query, false, cancellationSignal);
        try {
            int columnIndexAcme = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            int columnIndexValley = CursorUtil.getColumnIndexOrThrow(cursor, "valley");
            int columnIndexAccident = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            int columnIndexAerial = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            int columnIndexActionVolcano = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            int columnIndexAiguille = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            int columnIndexArrivalTime = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            int columnIndexCollisionDetection = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(columnIndexAcme);
                int valley = cursor.getInt(columnIndexValley);
                String accidentString = cursor.isNull(columnIndexAccident) ? null : cursor.getString(columnIndexAccident);
                long aerial = cursor.getLong(columnIndexAerial);
                long activeVolcano = cursor.getLong(columnIndexActionVolcano);
                String aiguille = cursor.isNull(columnIndexAiguille) ? null : cursor.getString(columnIndexAiguille);
                boolean arrivalTimeBoolean = cursor.getInt(columnIndexArrivalTime) != 0;
                int collisionDetectionType = cursor.getInt(columnIndexCollisionDetection);
                converters.getClass();
                CollisionDetection collisionDetection = CourierTypeConverter.toCourierType(collisionDetectionType);
                attribute = new Attribute(acme, valley, accidentString, aerial, activeVolcano, aiguille, arrivalTimeBoolean, collisionDetection);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return attribute;
    }

    /**
     * Runs the inherited lookup inside a transaction that commits when it returns normally and
     * ends without commit if it throws. A non-null result that is not an Attribute fails the cast
     * with ClassCastException.
     */
    @Override
    public final DelayPolicy findByNameAndCategory(String accident, int category) {

        database.beginTransaction();
        try {
            DelayPolicy delayPolicy = super.findByNameAndCategory(accident, category);
            database.setTransactionSuccessful();
            return (Attribute) delayPolicy;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts one Attribute with INSERT OR IGNORE: when a row with that key already exists it is
     * kept unchanged, nothing is written, and SQLite reports -1 as the inserted row id.
     */
    @Override
    public final long insertOrReplace(DelayPolicy entity) {

        Attribute attribute = (Attribute) entity;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long insertedId = insertIgnoreAdapter.insertAndReturnId(attribute);
            database.setTransactionSuccessful();
            return insertedId;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes rows that have arrival_time 1 and active_volcano below id and returns how many were
     * removed. For id 50, a row with arrival_time 1 and active_volcano 40 is deleted, while a row
     * with arrival_time 0 stays whatever its active_volcano.
     */
    @Override
    public final int countById(long id) {

        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteOldStatement.acquire();
        statement.bindLong(1, id);
        database.beginTransaction();
        try {
            int deleteCount = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return deleteCount;
        } finally {
            database.endTransaction();
            deleteOldStatement.release(statement);
        }
    }

    /**
     * Batch form of insertOrReplace: every object goes through INSERT OR IGNORE in one
     * transaction, and the returned list has one id per input, in order.
     */
    @Override
    public final List insertOrReplaceAll(List objectList) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            List idsList = insertIgnoreAdapter.insertAndReturnIdsList(objectList);
            database.setTransactionSuccessful();
            return idsList;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the rows whose acme is in the list and returns the number removed. Placeholders
     * start at index 1 because nothing precedes them; for [4, 7] the SQL ends "IN (?,?)" with 4
     * bound at 1 and 7 at 2.
     */
    @Override
    public final int deleteAllFrom(List bigIntegers) {
        database.assertNotSuspendingTransaction();
        StringBuilder queryBuilder = StringUtil.newStringBuilder();
        queryBuilder.append("DELETE FROM attribute WHERE acme IN (");
        StringUtil.appendPlaceholders(queryBuilder, bigIntegers.size());
        queryBuilder.append(")");
        String sql = queryBuilder.toString();

        SupportSQLiteStatement statement = database.compileStatement(sql);

        int aberrant = 1;

        for (Object id : bigIntegers) {
            // A null element binds SQL NULL, which matches no row under IN; other elements must be
            // Long values or the cast throws.
            if (id == null) {
                statement.bindNull(aberrant);
            } else {
                statement.bindLong(aberrant, (long) id);
            }
            ++aberrant;
        }

        database.beginTransaction();
        try {
            int deletionCount = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return deletionCount;
        } finally {
            database.endTransaction();
        }
    }
}
