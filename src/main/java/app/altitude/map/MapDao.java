/*
 * Reads and writes rows of the map table, turning each row's six columns into a MapEntity. Writes
 * go through the adapters and delete statements built in the constructor, and every write that
 * touches the database runs inside begin, mark-successful and end, so a throw skips the success
 * mark. The two methods that take statement holders release them in finally. Reads bind a query,
 * resolve column indexes by name and parse authentication_failed through Converters.fromString.
 * findFiltered, findAllByCategory and findByNameAndId reuse findByCategory or findById inside a
 * transaction of their own.
 */
package app.altitude.map;

import storage.RoomSqlQuery;
import storage.SqlDatabase;

import app.cache.Converters;

import app.config.AltitudeEntityWrapper;
import app.config.DelayPolicy;

import app.db.fair.FairDaoBase;

import storageutil.CursorColumns;
import storageutil.CursorQuery;
import storageutil.SqlStrings;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MapDao extends FairDaoBase {
    public final Converters converter = new Converters();
    /**
     * The same handle every adapter and statement below is built on, so all their work shares its
     * transactions.
     */
    public final SqlDatabase database;
    public final InsertOrIgnoreAdapter insertAdapter;
    public final MapDeleteAllStatement deleteAllStatement;
    public final MapDeleteBelowVolcanoStatement deleteBelowVolcanoStatement;
    public final InsertOrReplaceAdapter upsertAdapter;
    public final UpdateAdapter updateAdapter;

    /**
     * The insert, upsert and update adapters receive this DAO as well as the database, while the
     * statement holders get only the database.
     */
    public MapDao(AltitudeDB_Impl altitudeDB_Impl) {
        this.database = altitudeDB_Impl;
        this.insertAdapter = new InsertOrIgnoreAdapter(this, altitudeDB_Impl);
        this.upsertAdapter = new InsertOrReplaceAdapter(this, altitudeDB_Impl);
        new MapEntityDeleter(altitudeDB_Impl);
        this.updateAdapter = new UpdateAdapter(this, altitudeDB_Impl);
        new MapDeleteByAcmeStatement(altitudeDB_Impl);
        new MapDeleteByAiguilleStatement(altitudeDB_Impl);
        this.deleteBelowVolcanoStatement = new MapDeleteBelowVolcanoStatement(altitudeDB_Impl);
        new MapDeleteByVolcanoInStatement(altitudeDB_Impl);
        this.deleteAllStatement = new MapDeleteAllStatement(altitudeDB_Impl);
    }

    @Override
    public final void deleteAll() {
        MapDeleteAllStatement mapDeleteAllStatement = this.deleteAllStatement;
        SqlDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SupportSQLiteStatement roomSQLiteStatement = mapDeleteAllStatement.acquire();
        roomDatabase.beginTransaction();
        try {
            roomSQLiteStatement.executeUpdateDelete();
            // Reached only when the delete did not throw, so a failure leaves the transaction
            // unmarked when endTransaction runs.
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            mapDeleteAllStatement.release(roomSQLiteStatement);
        }
    }

    @Override
    public final int updateAll(ArrayList arrayList) {
        return 0;
    }

    @Override
    public final long insert(DelayPolicy delayPolicy) {
        MapEntity point = (MapEntity) delayPolicy;
        SqlDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            long insertAndReturnId = this.upsertAdapter.insertAndReturnId(point);
            roomDatabase.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final int deleteById(long threshold) {
        MapDeleteBelowVolcanoStatement mapDeleteBelowVolcanoStatement = this.deleteBelowVolcanoStatement;
        SqlDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SupportSQLiteStatement roomSQLiteStatement = mapDeleteBelowVolcanoStatement.acquire();
        // Binding happens before the transaction opens; index 1 is the only placeholder in the
        // holder's SQL.
        roomSQLiteStatement.bindLong(1, threshold);
        roomDatabase.beginTransaction();
        try {
            int executeUpdateDelete = roomSQLiteStatement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            roomDatabase.endTransaction();
            mapDeleteBelowVolcanoStatement.release(roomSQLiteStatement);
        }
    }

    @Override
    public final int deleteAllEntries(AltitudeEntityWrapper altitudeEntityWrapper) {
        MapEntity mapEntity = (MapEntity) (Object) altitudeEntityWrapper;
        SqlDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            int handle = this.updateAdapter.handle(mapEntity);
            roomDatabase.setTransactionSuccessful();
            return handle;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final List findFiltered(int limit, String filter) {
        SqlDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            List findByCategory = findByCategory(1);
            roomDatabase.setTransactionSuccessful();
            return findByCategory;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final DelayPolicy findByIdOrNull(long id) {
        MapEntity mapEntity;
        RoomSqlQuery query = RoomSqlQuery.acquire("SELECT * FROM map WHERE acme IN (?)", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = CursorQuery.query(this.database, query, false, null);
        try {
            // Indexes are looked up by name once, before any row is read, so the code does not
            // depend on column order.
            int acmeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "acme");
            int globeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "globe");
            int authenticationFailedIndex = CursorColumns.getColumnIndexOrThrow(cursor, "authentication_failed");
            int globalIndex = CursorColumns.getColumnIndexOrThrow(cursor, "global");
            int activeVolcanoIndex = CursorColumns.getColumnIndexOrThrow(cursor, "active_volcano");
            int aiguilleIndex = CursorColumns.getColumnIndexOrThrow(cursor, "aiguille");
            mapEntity = null;
            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(acmeIndex);
                int globe = cursor.getInt(globeIndex);
                // Null text stays null instead of going through getString, and is then handed to
                // Converters.fromString to become the entity's list.
                String authenticationFailed = cursor.isNull(authenticationFailedIndex) ? null : cursor.getString(authenticationFailedIndex);
                this.converter.getClass();
                ArrayList authenticationFailedList = Converters.fromString(authenticationFailed);
                long global = cursor.getLong(globalIndex);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                String aiguille = cursor.isNull(aiguilleIndex) ? null : cursor.getString(aiguilleIndex);
                mapEntity = new MapEntity(acme, globe, authenticationFailedList, global, activeVolcano, aiguille);
            }
            return mapEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final List findByCategory(int limit) {
        MapEntity mapEntity;
        RoomSqlQuery query = RoomSqlQuery.acquire("SELECT * FROM map LIMIT ?", 1);
        query.bindLong(1, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = CursorQuery.query(this.database, query, false, null);
        try {
            int acmeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "acme");
            int globeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "globe");
            int authenticationFailedIndex = CursorColumns.getColumnIndexOrThrow(cursor, "authentication_failed");
            int globalIndex = CursorColumns.getColumnIndexOrThrow(cursor, "global");
            int activeVolcanoIndex = CursorColumns.getColumnIndexOrThrow(cursor, "active_volcano");
            int aiguilleIndex = CursorColumns.getColumnIndexOrThrow(cursor, "aiguille");
            // getCount presizes the list, and moveToNext starts before the first row, so each row
            // is visited once and an empty table yields an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long acme = cursor.getLong(acmeIndex);
                int globe = cursor.getInt(globeIndex);
                String authenticationFailed = cursor.isNull(authenticationFailedIndex) ? null : cursor.getString(authenticationFailedIndex);
                this.converter.getClass();
                ArrayList authenticationFailedList = Converters.fromString(authenticationFailed);
                long global = cursor.getLong(globalIndex);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                String aiguille = cursor.isNull(aiguilleIndex) ? null : cursor.getString(aiguilleIndex);
                mapEntity = new MapEntity(acme, globe, authenticationFailedList, global, activeVolcano, aiguille);
                arrayList.add(mapEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final List insertAll(List list) {
        SqlDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            List insertAndReturnIdsList = this.upsertAdapter.insertAndReturnIdsList(list);
            roomDatabase.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final List findAllByCategory(int limit) {
        SqlDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            List findByCategory = findByCategory(limit);
            roomDatabase.setTransactionSuccessful();
            return findByCategory;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final DelayPolicy findByNameAndId(String name, long id) {
        SqlDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            MapEntity findById = findById(id);
            roomDatabase.setTransactionSuccessful();
            return findById;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final DelayPolicy findByNameAndCategory(String name, int category) {
        SqlDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            MapEntity mapEntity = (MapEntity) super.findByNameAndCategory(name, category);
            roomDatabase.setTransactionSuccessful();
            return mapEntity;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final long insertOrReplace(DelayPolicy delayPolicy) {
        MapEntity point = (MapEntity) delayPolicy;
        SqlDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(point);
            roomDatabase.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final int countById(long id) {
        SqlDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            roomDatabase.setTransactionSuccessful();
            return 0;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final List insertOrReplaceAll(List list) {
        SqlDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            List insertAndReturnIdsList = this.insertAdapter.insertAndReturnIdsList(list);
            roomDatabase.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final int deleteAllFrom(List list) {
        SqlDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = SqlStrings.newStringBuilder();
        newStringBuilder.append("DELETE FROM map WHERE acme IN (");
        int size = list.size();
        SqlStrings.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        String sql = newStringBuilder.toString();
        // Compiled on each call instead of taken from a holder, because the SQL text changes with
        // the list size.
        SupportSQLiteStatement compileStatement = roomDatabase.compileStatement(sql);
        // Parameters are 1-based and follow the list's iteration order.
        int i = 1;
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Long id = (Long) it.next();
            if (id == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, id.longValue());
            }
            i++;
        }
        // The transaction covers only execution; the binding above happens outside it.
        roomDatabase.beginTransaction();
        try {
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final MapEntity findById(long id) {
        MapEntity mapEntity;
        RoomSqlQuery query = RoomSqlQuery.acquire("SELECT * FROM map ORDER BY ABS(active_volcano - ?) ASC LIMIT 1", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = CursorQuery.query(this.database, query, false, null);
        try {
            int acmeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "acme");
            int globeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "globe");
            int authenticationFailedIndex = CursorColumns.getColumnIndexOrThrow(cursor, "authentication_failed");
            int globalIndex = CursorColumns.getColumnIndexOrThrow(cursor, "global");
            int activeVolcanoIndex = CursorColumns.getColumnIndexOrThrow(cursor, "active_volcano");
            int aiguilleIndex = CursorColumns.getColumnIndexOrThrow(cursor, "aiguille");
            mapEntity = null;
            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(acmeIndex);
                int globe = cursor.getInt(globeIndex);
                String authenticationFailed = cursor.isNull(authenticationFailedIndex) ? null : cursor.getString(authenticationFailedIndex);
                this.converter.getClass();
                ArrayList authenticationFailedList = Converters.fromString(authenticationFailed);
                long global = cursor.getLong(globalIndex);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                String aiguille = cursor.isNull(aiguilleIndex) ? null : cursor.getString(aiguilleIndex);
                mapEntity = new MapEntity(acme, globe, authenticationFailedList, global, activeVolcano, aiguille);
            }
            return mapEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
