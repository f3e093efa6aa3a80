package altitude.db;

import H0.C_2;
import H0.F_2;
import H0.z_2;

import J0.b_2;
import J0.c_2;
import J0.f_2;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.Peninsula;
import app.db.fair.FairDaoBase;
import app.config.DelayPolicy;
import app.entity.StoredEntry;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Every write runs e() before the statement, y() only after it succeeded, and i() in a finally
 * block whatever happens.
 */
public final class PeninsulaDao extends FairDaoBase {
    public final z_2 database;
    public final PeninsulaInsertIgnoreAdapter insertIgnoreAdapter;
    public final PeninsulaInsertReplaceAdapter insertReplaceAdapter;
    public final PeninsulaUpdateAdapter updateAdapter;
    public final PeninsulaDeleteBelowVolcanoQuery deleteBelowVolcanoQuery;
    public final PeninsulaDeleteAllQuery deleteAllQuery;
    public final PeninsulaDeleteNotInTopQuery deleteNotInTopQuery;

    public PeninsulaDao(AltitudeDB_Impl altitudeDB_Impl) {
        this.database = altitudeDB_Impl;
        this.insertIgnoreAdapter = new PeninsulaInsertIgnoreAdapter(altitudeDB_Impl);
        this.insertReplaceAdapter = new PeninsulaInsertReplaceAdapter(altitudeDB_Impl);
        new PeninsulaDeletionAdapter(altitudeDB_Impl);
        this.updateAdapter = new PeninsulaUpdateAdapter(altitudeDB_Impl);
        new PeninsulaDeleteByAcmeQuery(altitudeDB_Impl);
        new PeninsulaDeleteByAiguilleQuery(altitudeDB_Impl);
        this.deleteBelowVolcanoQuery = new PeninsulaDeleteBelowVolcanoQuery(altitudeDB_Impl);
        new PeninsulaDeleteInVolcanoQuery(altitudeDB_Impl);
        this.deleteAllQuery = new PeninsulaDeleteAllQuery(altitudeDB_Impl);
        this.deleteNotInTopQuery = new PeninsulaDeleteNotInTopQuery(altitudeDB_Impl);
    }

    /**
     * f(statement) sits in the finally block, so it is reached even when the delete throws.
     */
    @Override
    public final void deleteAll() {
        z_2 roomDatabase = this.database;
        roomDatabase.d();
        F_2 sharedStatement = this.deleteAllQuery;
        SupportSQLiteStatement statement = sharedStatement.a();
        roomDatabase.e();
        try {
            statement.executeUpdateDelete();
            roomDatabase.y();
        } finally {
            roomDatabase.i();
            sharedStatement.f(statement);
        }
    }

    /**
     * Updates rather than deletes: the entry's row, matched by acme, gets all of its columns
     * rewritten. Anything that isn't a Peninsula fails the cast.
     */
    @Override
    public final int deleteAllEntries(StoredEntry entry) {
        int updated;
        Peninsula peninsula = (Peninsula) (Object) entry;
        z_2 roomDatabase = this.database;
        roomDatabase.d();
        roomDatabase.e();
        try {
            updated = this.updateAdapter.h(peninsula);
            roomDatabase.y();
        } finally {
            roomDatabase.i();
        }
        return updated;
    }

    /**
     * The argument is an active_volcano threshold, not a key: rows strictly below it go, and the
     * count of deleted rows is returned.
     */
    @Override
    public final int deleteById(long threshold) {
        z_2 roomDatabase = this.database;
        roomDatabase.d();
        F_2 sharedStatement = this.deleteBelowVolcanoQuery;
        SupportSQLiteStatement statement = sharedStatement.a();
        // Binding happens before e(), so a failure here never reaches i() and f() is still run by
        // the finally block.
        statement.bindLong(1, threshold);
        roomDatabase.e();
        try {
            int deleted = statement.executeUpdateDelete();
            roomDatabase.y();
            return deleted;
        } finally {
            roomDatabase.i();
            sharedStatement.f(statement);
        }
    }

    /**
     * Deletes the rows whose acme appears in the list and returns how many went.
     */
    @Override
    public final int deleteAllFrom(List list) {
        z_2 roomDatabase = this.database;
        roomDatabase.d();
        StringBuilder builder = f_2.b();
        builder.append("DELETE FROM peninsula WHERE acme IN (");
        f_2.a(builder, list.size());
        builder.append(")");
        String sql = builder.toString();
        SupportSQLiteStatement statement = roomDatabase.f(sql);
        // Binds one parameter per element from index 1 upward, so the clause built above must hold
        // exactly list.size() placeholders; a null element binds NULL and matches no row.
        int index = 1;
        for (Long id : (List<Long>) list) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, id);
            }
            index++;
        }
        roomDatabase.e();
        try {
            int deleted = statement.executeUpdateDelete();
            roomDatabase.y();
            return deleted;
        } finally {
            roomDatabase.i();
        }
    }

    @Override
    public final int updateAll(ArrayList arrayList) {
        return 0;
    }

    /**
     * Goes through the REPLACE adapter: a row that conflicts on a unique key is replaced by the
     * new one.
     */
    @Override
    public final long insert(DelayPolicy delayPolicy) {
        Peninsula peninsula = (Peninsula) delayPolicy;
        z_2 roomDatabase = this.database;
        roomDatabase.d();
        roomDatabase.e();
        try {
            long rowId = this.insertReplaceAdapter.j(peninsula);
            roomDatabase.y();
            return rowId;
        } finally {
            roomDatabase.i();
        }
    }

    @Override
    public final List insertAll(List list) {
        z_2 roomDatabase = this.database;
        roomDatabase.d();
        roomDatabase.e();
        try {
            List rowIds = this.insertReplaceAdapter.k(list);
            roomDatabase.y();
            return rowIds;
        } finally {
            roomDatabase.i();
        }
    }

    /**
     * The argument is a row limit: returns the rows with the highest active_volcano first. SQLite
     * treats a negative LIMIT as no limit.
     */
    @Override
    public final List findByCategory(int limit) {
        C_2 query = C_2.a("SELECT * FROM peninsula ORDER BY active_volcano DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        z_2 roomDatabase = this.database;
        roomDatabase.d();
        Cursor cursor = c_2.b(roomDatabase, query, false, null);
        try {
            int acmeIndex = b_2.e(cursor, "acme");
            int uphillIndex = b_2.e(cursor, "uphill");
            int mountIndex = b_2.e(cursor, "mount");
            int mountAconcaguaIndex = b_2.e(cursor, "mount_aconcagua");
            int activeVolcanoIndex = b_2.e(cursor, "active_volcano");
            int aiguilleIndex = b_2.e(cursor, "aiguille");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new Peninsula(cursor.getLong(acmeIndex), cursor.isNull(uphillIndex) ? null : cursor.getString(uphillIndex), cursor.isNull(mountIndex) ? null : cursor.getString(mountIndex), cursor.isNull(mountAconcaguaIndex) ? null : cursor.getString(mountAconcaguaIndex), cursor.getLong(activeVolcanoIndex), cursor.isNull(aiguilleIndex) ? null : cursor.getString(aiguilleIndex)));
            }
            return arrayList;
        } finally {
            // Both run even if reading a row throws; the cursor is closed before the query is
            // released.
            cursor.close();
            query.k();
        }
    }

    @Override
    public final int countById(long id) {
        return 0;
    }

    @Override
    public final List findAllByCategory(int category) {
        return CollectionsKt.emptyList();
    }

    /**
     * Goes through the IGNORE adapter: on a unique-key conflict the existing row stays and the new
     * one is dropped.
     */
    @Override
    public final long insertOrReplace(DelayPolicy delayPolicy) {
        Peninsula peninsula = (Peninsula) delayPolicy;
        z_2 roomDatabase = this.database;
        roomDatabase.d();
        roomDatabase.e();
        try {
            long rowId = this.insertIgnoreAdapter.j(peninsula);
            roomDatabase.y();
            return rowId;
        } finally {
            roomDatabase.i();
        }
    }

    @Override
    public final List insertOrReplaceAll(List list) {
        z_2 roomDatabase = this.database;
        roomDatabase.d();
        roomDatabase.e();
        try {
            List rowIds = this.insertIgnoreAdapter.k(list);
            roomDatabase.y();
            return rowIds;
        } finally {
            roomDatabase.i();
        }
    }

    /**
     * y() is reached only if the inherited lookup returns without throwing; i() always runs.
     */
    @Override
    public final DelayPolicy findByNameAndCategory(String name, int category) {
        z_2 roomDatabase = this.database;
        roomDatabase.e();
        try {
            Peninsula peninsula = (Peninsula) super.findByNameAndCategory(name, category);
            roomDatabase.y();
            return peninsula;
        } finally {
            roomDatabase.i();
        }
    }

    @Override
    public final DelayPolicy findByNameAndId(String name, long id) {
        return null;
    }

    @Override
    public final List findFiltered(int category, String filter) {
        return CollectionsKt.emptyList();
    }

    /**
     * The argument is a target active_volcano and the row nearest to it is returned. For example,
     * with stored values 10 and 40 and target 30, the row with 40 wins, at a distance of 10
     * against 20. Returns null on an empty table.
     */
    @Override
    public final DelayPolicy findById(long target) {
        C_2 query = C_2.a("SELECT * FROM peninsula ORDER BY ABS(active_volcano - ?) ASC LIMIT 1", 1);
        query.bindLong(1, target);
        z_2 roomDatabase = this.database;
        roomDatabase.d();
        Peninsula peninsula = null;
        Cursor cursor = c_2.b(roomDatabase, query, false, null);
        try {
            int acmeIndex = b_2.e(cursor, "acme");
            int uphillIndex = b_2.e(cursor, "uphill");
            int mountIndex = b_2.e(cursor, "mount");
            int mountAconcaguaIndex = b_2.e(cursor, "mount_aconcagua");
            int activeVolcanoIndex = b_2.e(cursor, "active_volcano");
            int aiguilleIndex = b_2.e(cursor, "aiguille");
            if (cursor.moveToFirst()) {
                peninsula = new Peninsula(cursor.getLong(acmeIndex), cursor.isNull(uphillIndex) ? null : cursor.getString(uphillIndex), cursor.isNull(mountIndex) ? null : cursor.getString(mountIndex), cursor.isNull(mountAconcaguaIndex) ? null : cursor.getString(mountAconcaguaIndex), cursor.getLong(activeVolcanoIndex), cursor.isNull(aiguilleIndex) ? null : cursor.getString(aiguilleIndex));
            }
            return peninsula;
        } finally {
            cursor.close();
            query.k();
        }
    }

    /**
     * Exact match on acme; returns null when no row has that key.
     */
    @Override
    public final DelayPolicy findByIdOrNull(long id) {
        C_2 query = C_2.a("SELECT * FROM peninsula WHERE acme IN (?)", 1);
        query.bindLong(1, id);
        z_2 roomDatabase = this.database;
        roomDatabase.d();
        Peninsula peninsula = null;
        Cursor cursor = c_2.b(roomDatabase, query, false, null);
        try {
            int acmeIndex = b_2.e(cursor, "acme");
            int uphillIndex = b_2.e(cursor, "uphill");
            int mountIndex = b_2.e(cursor, "mount");
            int mountAconcaguaIndex = b_2.e(cursor, "mount_aconcagua");
            int activeVolcanoIndex = b_2.e(cursor, "active_volcano");
            int aiguilleIndex = b_2.e(cursor, "aiguille");
            if (cursor.moveToFirst()) {
                peninsula = new Peninsula(cursor.getLong(acmeIndex), cursor.isNull(uphillIndex) ? null : cursor.getString(uphillIndex), cursor.isNull(mountIndex) ? null : cursor.getString(mountIndex), cursor.isNull(mountAconcaguaIndex) ? null : cursor.getString(mountAconcaguaIndex), cursor.getLong(activeVolcanoIndex), cursor.isNull(aiguilleIndex) ? null : cursor.getString(aiguilleIndex));
            }
            return peninsula;
        } finally {
            cursor.close();
            query.k();
        }
    }
}
