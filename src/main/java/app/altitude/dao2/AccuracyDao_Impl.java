/*
 * Reads and writes the accuracy table through Room on the database given to the constructor, and
 * converts each row to or from a RoutingRecord. Every write method follows one order:
 * assertNotSuspendingTransaction, beginTransaction, execute, setTransactionSuccessful, then
 * endTransaction in a finally block, so an exception rolls the change back. Shared statements are
 * acquired from their holder and released only after endTransaction, so they can be reused. Read
 * methods take a pooled RoomSQLiteQuery, bind it, run it through DBUtil.query and map rows by
 * column name. They close the cursor and release the query in finally.
 */
package app.altitude.dao2;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import androidx.room.util.StringUtil;

import converter.UnitConverter;

import app.config.AltitudeEntityWrapper;

import app.config.DelayPolicy;

import app.db.dao.CourierTypeConverter;

import app.db.fair.FairDaoBase;

import app.sync.RoutingRecord;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import model.EventKind;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends FairDaoBase. findByNameAndCategory runs the base class logic inside a transaction opened
 * here.
 */
public final class AccuracyDao_Impl extends FairDaoBase {
    /**
     * Backs insertOrReplace and insertOrReplaceAll, which use INSERT OR IGNORE: a row that
     * conflicts is skipped and the stored row stays as it was.
     */
    public final InsertIgnoreAdapter insertIgnoreAdapter;
    /**
     * Backs insert and insertAll, which use INSERT OR REPLACE: a row that conflicts replaces the
     * stored one.
     */
    public final InsertReplaceAdapter insertReplaceAdapter;
    /**
     * Backs deleteAllEntries, which runs an UPDATE keyed on acme.
     */
    public final AccuracyUpdateAdapter updateAdapter;
    public final DeleteAllQuery deleteAllQuery;
    public final DeleteArrivedBeforeQuery deleteArrivedBeforeQuery;
    public final DeleteBelowVolcanoQuery deleteBelowVolcanoQuery;
    /**
     * The single database that every statement, query and transaction in this class runs on.
     */
    public final RoomDatabase database;
    public final CourierTypeConverter modeConverter;
    public final UnitConverter unitConverter;

    /**
     * Every adapter and shared statement is bound to the same database, so their work joins the
     * transactions that these methods open.
     */
    public AccuracyDao_Impl(final AltitudeDB_Impl database) {
        this.unitConverter = new UnitConverter();
        this.modeConverter = new CourierTypeConverter();
        this.database = database;
        this.insertIgnoreAdapter = new InsertIgnoreAdapter(this, database);
        this.insertReplaceAdapter = new InsertReplaceAdapter(this, database);
        new AccuracyDeleteAdapter(database);
        this.updateAdapter = new AccuracyUpdateAdapter(this, database);
        new DeleteByAcmeQuery(database);
        new DeleteByAiguilleQuery(database);
        this.deleteBelowVolcanoQuery = new DeleteBelowVolcanoQuery(database);
        new DeleteByVolcanoInQuery(database);
        this.deleteAllQuery = new DeleteAllQuery(database);
        this.deleteArrivedBeforeQuery = new DeleteArrivedBeforeQuery(database);
    }

    @Override
    public final void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.deleteAllQuery.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteAllQuery.release(statement);
        }
    }

    @Override
    public final int updateAll(final ArrayList list) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE accuracy SET arrival_time = ");
        builder.append("?");
        builder.append(" WHERE acme in (");
        // The placeholder count must match the number of bind calls in the loop below, or binding
        // fails or leaves parameters unset.
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        final SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        int updated;
        // Parameter 1 is the new arrival_time value. Readers treat any non-zero value as true.
        statement.bindLong(1, 1L);
        // The ids follow the arrival_time parameter
        int index = 2;
        // The list must hold Long values; any other element type throws ClassCastException during
        // the loop.
        for (final Long value : (ArrayList<Long>) list) {
            // A null id is bound as NULL, and NULL never matches in an IN list, so it updates no
            // row.
            if (value == null) {
                statement.bindNull(index);
            }
            else {
                statement.bindLong(index, value);
            }
            ++index;
        }
        this.database.beginTransaction();
        try {
            updated = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
        return updated;
    }

    @Override
    public final long insert(final DelayPolicy delayPolicy) {
        final RoutingRecord routingRecord = (RoutingRecord)delayPolicy;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // An id of 0 reaches the table as NULL through the adapter's nullif(?, 0).
            final long rowId = this.insertReplaceAdapter.insertAndReturnId(routingRecord);
            this.database.setTransactionSuccessful();
            return rowId;
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int deleteById(final long deadline) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.deleteBelowVolcanoQuery.acquire();
        statement.bindLong(1, deadline);
        this.database.beginTransaction();
        try {
            final int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.database.endTransaction();
            this.deleteBelowVolcanoQuery.release(statement);
        }
    }

    @Override
    public final int deleteAllEntries(final AltitudeEntityWrapper altitudeEntityWrapper) {
        final RoutingRecord routingRecord = (RoutingRecord)(Object)altitudeEntityWrapper;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final int updated = this.updateAdapter.handle(routingRecord);
            this.database.setTransactionSuccessful();
            return updated;
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final DelayPolicy findById(final long nearTimestamp) {
        // Takes a query from Room's pool sized for one argument. It must be released in finally so
        // the pool can reuse it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM accuracy ORDER BY ABS(aerial - ?) ASC LIMIT 1", 1);
        query.bindLong(1, nearTimestamp);
        this.database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are looked up by name, so SELECT * column order does not matter. A missing
            // column throws IllegalArgumentException before any row is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            final int routeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unit_foot");
            final int deadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            final int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            final int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            RoutingRecord routingRecord;
            // moveToFirst is false when no row matched, which is how the null result arises.
            if (cursor.moveToFirst()) {
                final long id = cursor.getLong(idIndex);
                final String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                final long timestamp = cursor.getLong(timestampIndex);
                final int routeValue = cursor.getInt(routeIndex);
                // unit_foot holds the integer code of the route. The adapters write route.code, so
                // this converter and that field must stay in agreement.
                final EventKind route = UnitConverter.toEventKind(routeValue);
                final long deadline = cursor.getLong(deadlineIndex);
                String label;
                if (cursor.isNull(labelIndex)) {
                    label = null;
                }
                else {
                    label = cursor.getString(labelIndex);
                }
                // arrival_time is stored as an integer. 0 reads as false and any other value as
                // true, matching the 1 or 0 written by the adapters.
                final boolean enabled = cursor.getInt(enabledIndex) != 0;
                final int sourceValue = cursor.getInt(sourceIndex);
                // collision_detection holds source.code as written by the adapters, converted back
                // by the static converter.
                routingRecord = new RoutingRecord(id, title, timestamp, route, deadline, label, enabled, CourierTypeConverter.toCourierType(sourceValue));
            }
            else {
                routingRecord = null;
            }
            return routingRecord;
        }
        finally {
            // The cursor is closed before the query returns to the pool, on both the normal and
            // the exception path.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final List findFiltered(final int sourceCode, final String name) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM accuracy WHERE accident = ? AND collision_detection = ? ORDER BY active_volcano DESC LIMIT ?", 3);
        // In SQL, "accident = NULL" is never true, so a null name always yields an empty list.
        if (name == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, name);
        }
        query.bindLong(2, sourceCode);
        query.bindLong(3, 1L);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            final int routeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unit_foot");
            final int deadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            final int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            final int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            // Capacity comes from the cursor's row count, so the list never needs to grow.
            final ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(idIndex);
                String title;
                if (cursor.isNull(titleIndex)) {
                    title = null;
                }
                else {
                    title = cursor.getString(titleIndex);
                }
                final long timestamp = cursor.getLong(timestampIndex);
                final int routeValue = cursor.getInt(routeIndex);
                final EventKind route = UnitConverter.toEventKind(routeValue);
                final long deadline = cursor.getLong(deadlineIndex);
                String label;
                if (cursor.isNull(labelIndex)) {
                    label = null;
                }
                else {
                    label = cursor.getString(labelIndex);
                }
                final boolean enabled = cursor.getInt(enabledIndex) != 0;
                final int sourceValue = cursor.getInt(sourceIndex);
                list.add(new RoutingRecord(id, title, timestamp, route, deadline, label, enabled, CourierTypeConverter.toCourierType(sourceValue)));
            }
            return list;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final DelayPolicy findByIdOrNull(final long recordId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM accuracy WHERE acme IN (?)", 1);
        query.bindLong(1, recordId);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            final int routeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unit_foot");
            final int deadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            final int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            final int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            RoutingRecord routingRecord;
            if (cursor.moveToFirst()) {
                final long id = cursor.getLong(idIndex);
                final String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                final long timestamp = cursor.getLong(timestampIndex);
                final int routeValue = cursor.getInt(routeIndex);
                final EventKind route = UnitConverter.toEventKind(routeValue);
                final long deadline = cursor.getLong(deadlineIndex);
                String label;
                if (cursor.isNull(labelIndex)) {
                    label = null;
                }
                else {
                    label = cursor.getString(labelIndex);
                }
                final boolean enabled = cursor.getInt(enabledIndex) != 0;
                final int sourceValue = cursor.getInt(sourceIndex);
                routingRecord = new RoutingRecord(id, title, timestamp, route, deadline, label, enabled, CourierTypeConverter.toCourierType(sourceValue));
            }
            else {
                routingRecord = null;
            }
            return routingRecord;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final List findByCategory(final int limit) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM accuracy ORDER BY active_volcano DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            final int routeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unit_foot");
            final int deadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            final int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            final int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            final ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(idIndex);
                String title;
                if (cursor.isNull(titleIndex)) {
                    title = null;
                }
                else {
                    title = cursor.getString(titleIndex);
                }
                final long timestamp = cursor.getLong(timestampIndex);
                final int routeValue = cursor.getInt(routeIndex);
                final EventKind route = UnitConverter.toEventKind(routeValue);
                final long deadline = cursor.getLong(deadlineIndex);
                String label;
                if (cursor.isNull(labelIndex)) {
                    label = null;
                }
                else {
                    label = cursor.getString(labelIndex);
                }
                final boolean enabled = cursor.getInt(enabledIndex) != 0;
                final int sourceValue = cursor.getInt(sourceIndex);
                list.add(new RoutingRecord(id, title, timestamp, route, deadline, label, enabled, CourierTypeConverter.toCourierType(sourceValue)));
            }
            return list;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final List insertAll(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final List rowIds = this.insertReplaceAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return rowIds;
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List findAllByCategory(final int limit) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM accuracy WHERE arrival_time = ? ORDER BY active_volcano DESC LIMIT ?", 2);
        // Parameter 1 fixes the filter to arrival_time 0 on every call; only the limit varies.
        query.bindLong(1, 0L);
        query.bindLong(2, limit);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            final int routeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unit_foot");
            final int deadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            final int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            final int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            final ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(idIndex);
                String title;
                if (cursor.isNull(titleIndex)) {
                    title = null;
                }
                else {
                    title = cursor.getString(titleIndex);
                }
                final long timestamp = cursor.getLong(timestampIndex);
                final int routeValue = cursor.getInt(routeIndex);
                final EventKind route = UnitConverter.toEventKind(routeValue);
                final long deadline = cursor.getLong(deadlineIndex);
                String label;
                if (cursor.isNull(labelIndex)) {
                    label = null;
                }
                else {
                    label = cursor.getString(labelIndex);
                }
                final boolean enabled = cursor.getInt(enabledIndex) != 0;
                final int sourceValue = cursor.getInt(sourceIndex);
                list.add(new RoutingRecord(id, title, timestamp, route, deadline, label, enabled, CourierTypeConverter.toCourierType(sourceValue)));
            }
            return list;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final DelayPolicy findByNameAndId(final String name, final long nearTimestamp) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM accuracy WHERE accident = ? ORDER BY ABS(aerial - ?) ASC LIMIT 1", 2);
        if (name == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, name);
        }
        query.bindLong(2, nearTimestamp);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accident");
            final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aerial");
            final int routeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unit_foot");
            final int deadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
            final int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_time");
            final int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collision_detection");
            RoutingRecord routingRecord;
            if (cursor.moveToFirst()) {
                final long id = cursor.getLong(idIndex);
                final String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                final long timestamp = cursor.getLong(timestampIndex);
                final int routeValue = cursor.getInt(routeIndex);
                final EventKind route = UnitConverter.toEventKind(routeValue);
                final long deadline = cursor.getLong(deadlineIndex);
                String label;
                if (cursor.isNull(labelIndex)) {
                    label = null;
                }
                else {
                    label = cursor.getString(labelIndex);
                }
                final boolean enabled = cursor.getInt(enabledIndex) != 0;
                final int sourceValue = cursor.getInt(sourceIndex);
                routingRecord = new RoutingRecord(id, title, timestamp, route, deadline, label, enabled, CourierTypeConverter.toCourierType(sourceValue));
            }
            else {
                routingRecord = null;
            }
            return routingRecord;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final DelayPolicy findByNameAndCategory(final String name, final int category) {
        this.database.beginTransaction();
        try {
            final RoutingRecord routingRecord = (RoutingRecord)super.findByNameAndCategory(name, category);
            this.database.setTransactionSuccessful();
            return routingRecord;
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long insertOrReplace(final DelayPolicy delayPolicy) {
        final RoutingRecord routingRecord = (RoutingRecord)delayPolicy;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long rowId = this.insertIgnoreAdapter.insertAndReturnId(routingRecord);
            this.database.setTransactionSuccessful();
            return rowId;
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int countById(final long deadline) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.deleteArrivedBeforeQuery.acquire();
        statement.bindLong(1, deadline);
        this.database.beginTransaction();
        try {
            final int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.database.endTransaction();
            this.deleteArrivedBeforeQuery.release(statement);
        }
    }

    @Override
    public final List insertOrReplaceAll(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final List rowIds = this.insertIgnoreAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return rowIds;
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int deleteAllFrom(final List list) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM accuracy WHERE acme IN (");
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        final SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        int index = 1;
        // Elements must be Long. A null element is bound as NULL and removes nothing.
        for (final Long value : (List<Long>) list) {
            if (value == null) {
                statement.bindNull(index);
            }
            else {
                statement.bindLong(index, value);
            }
            ++index;
        }
        this.database.beginTransaction();
        try {
            final int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.database.endTransaction();
        }
    }
}
