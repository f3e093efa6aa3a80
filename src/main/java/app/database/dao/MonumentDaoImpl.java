/*
 * Reads and writes rows of the monument table and turns them into Monument objects, using held
 * statements, adapters, and SQL built on the fly against the shared database field. The methods
 * that run inserts, updates or deletes follow one order: d() on the database, e() before the work,
 * y() only after the work returns without throwing, and i() in a finally block. A statement taken
 * from a held statement object with a() goes back through f() in that same finally. The read
 * methods bind an H0.C_2 query, walk the cursor, map seven columns into a Monument, then close the
 * cursor and call k(). The integer collision_detection column passes through the shared
 * CourierTypeConverter.
 */
package app.database.dao;

import app.db.dao.CourierTypeConverter;

import app.db.fair.FairDaoBase;

import app.session.Monument;

import app.config.AltitudeEntityWrapper;

import app.config.DelayPolicy;

import collision.CollisionDetection;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MonumentDaoImpl extends FairDaoBase {

    /**
     * Typed as H0.z_2 although the constructor receives an AltitudeDB_Impl; every method below
     * calls d(), e(), y(), i() or f() on it.
     */
    public final H0.z_2 database;
    /**
     * Adapter used by insertOrReplace and insertOrReplaceAll; it is built with this DAO and the
     * database.
     */
    public final MonumentInsertIgnoreAdapter insertionAdapter;
    /**
     * Adapter used by insert and insertAll, built the same way as insertionAdapter.
     */
    public final MonumentInsertReplaceAdapter upsertAdapter;
    /**
     * Used only by deleteAllEntries, whose int result is the value of its h() call.
     */
    public final MonumentUpdateAdapter updateAdapter;
    /**
     * Run by deleteById; on each call it is taken with a() and handed back with f() once the
     * delete finishes.
     */
    public final DeleteMonumentBeforeVolcanoStatement deleteBeforeVolcanoStatement;
    public final DeleteAllMonumentsStatement deleteAllStatement;
    /**
     * Run by countById, which binds its id as this statement's first parameter.
     */
    public final MonumentDeleteOldQuery deleteByIdStatement;

    /**
     * Maps the integer collision_detection column to a CollisionDetection for every Monument the
     * read methods build.
     */
    public final CourierTypeConverter converter = new CourierTypeConverter();

    /**
     * Builds each adapter and statement once, all against the given database, so they act on the
     * same database the query methods use.
     */
    public MonumentDaoImpl(AltitudeDB_Impl database) {
        this.database = database;
        this.insertionAdapter = new MonumentInsertIgnoreAdapter(this, database);
        this.upsertAdapter = new MonumentInsertReplaceAdapter(this, database);
        // Some adapters and statements are created without being kept.
        new MonumentDeletionAdapter(database);
        this.updateAdapter = new MonumentUpdateAdapter(this, database);
        new MonumentDeleteStatement(database);
        new DeleteMonumentByAiguilleStatement(database);
        this.deleteBeforeVolcanoStatement = new DeleteMonumentBeforeVolcanoStatement(database);
        new DeleteMonumentByVolcanoInStatement(database);
        this.deleteAllStatement = new DeleteAllMonumentsStatement(database);
        this.deleteByIdStatement = new MonumentDeleteOldQuery(database);
    }

    /**
     * Clears the monument table and returns nothing; i() and f(stmt) sit in finally, so a throwing
     * delete still reaches both, while y() runs only after success.
     */
    @Override
    public void deleteAll() {
        database.d();
        SupportSQLiteStatement stmt = deleteAllStatement.a();

        this.database.e();
        try {
            stmt.executeUpdateDelete();
            this.database.y();
        } finally {
            this.database.i();
            deleteAllStatement.f(stmt);
        }
    }

    /**
     * Sets arrival_time to 1 on each row whose acme is in entries and returns how many rows
     * changed; for entries [5, 9] the SQL gets two IN placeholders, 1 is bound at index 1, and 5
     * and 9 at indexes 2 and 3.
     */
    @Override
    public int updateAll(ArrayList entries) {
        database.d();
        StringBuilder sb = J0.f_2.b();
        sb.append("UPDATE monument SET arrival_time = ");
        sb.append("?");
        sb.append(" WHERE acme in (");
        // The IN list is sized from entries.size(), and the loop below binds one value per entry
        // from index 2, so the two must stay in step.
        J0.f_2.a(sb, entries.size());
        sb.append(")");
        String sql = sb.toString();
        SupportSQLiteStatement stmt = database.f(sql);
        
        // Index 1 is the arrival_time value; the read methods turn this stored 1 back into true.
        stmt.bindLong(1, 1);

        int index = 2;
        Iterator it3 = entries.iterator();
        while (it3.hasNext()) {
            Long val = (Long) it3.next();
            // A null id is bound as SQL NULL, which an IN test never matches, so it changes no
            // row.
            if (val == null) {
                stmt.bindNull(index);
            } else {
                stmt.bindLong(index, val);
            }
            index++;
        }
        
        // All binding is done before e(), so only the execute sits between e() and i().
        database.e();
        try {
            int updates = stmt.executeUpdateDelete();
            database.y();
            return updates;
        } finally {
            database.i();
        }
    }

    /**
     * Stores one Monument through upsertAdapter.j and returns the long it yields; an argument that
     * is not a Monument throws ClassCastException before d() is called.
     */
    @Override
    public long insert(DelayPolicy entity) {
        Monument monument = (Monument) entity;
        this.database.d();
        this.database.e();
        try {
            long id = upsertAdapter.j(monument);
            this.database.y();
            return id;
        } finally {
            this.database.i();
        }
    }

    /**
     * Runs DELETE FROM monument WHERE active_volcano < ? with id bound, so with id 50 rows at 10
     * and 49 are removed and a row at 50 stays; returns the number removed.
     */
    @Override
    public int deleteById(long id) {
        this.database.d();
        SupportSQLiteStatement stmt = deleteBeforeVolcanoStatement.a();
        stmt.bindLong(1, id);

        this.database.e();
        try {
            int updates = stmt.executeUpdateDelete();
            this.database.y();
            return updates;
        } finally {
            this.database.i();
            deleteBeforeVolcanoStatement.f(stmt);
        }
    }

    /**
     * Passes the wrapper, cast to Monument, to updateAdapter.h and returns its int; the cast
     * through Object compiles for any wrapper but throws ClassCastException at run time unless it
     * is a Monument.
     */
    @Override
    public int deleteAllEntries(AltitudeEntityWrapper wrapper) {
        Monument monument = (Monument) (Object) wrapper;
        this.database.d();
        this.database.e();

        try {
            int m = updateAdapter.h(monument);
            this.database.y();
            return m;
        } finally {
            this.database.i();
        }
    }

    /**
     * Returns the one monument whose aerial is closest to id, or null for an empty table; with
     * aerial values 100 and 140 and id 130 the distances are 30 and 10, so the 140 row is
     * returned, and ties have no set order.
     */
    @Override
    public DelayPolicy findById(long id) {
        String sql = "SELECT * FROM monument ORDER BY ABS(aerial - ?) ASC LIMIT 1";
        H0.C_2 acquire = H0.C_2.a(sql, 1);
        acquire.bindLong(1, id);
        this.database.d();
        
        Monument monument = null;
        Cursor b = J0.c_2.b(database, acquire, false, null);
        try {
            // Column positions are looked up by name once, before any row is read.
            int acmeIdx = J0.b_2.e(b, "acme");
            int nameIdx = J0.b_2.e(b, "accident");
            int addressIdx = J0.b_2.e(b, "aerial");
            int volcanoIdx = J0.b_2.e(b, "active_volcano");
            int subnetIdx = J0.b_2.e(b, "aiguille");
            int activeIdx = J0.b_2.e(b, "arrival_time");
            int courierIdx = J0.b_2.e(b, "collision_detection");

            if (b.moveToFirst()) {
                long c_acme = b.getLong(acmeIdx);
                String c_name = b.isNull(nameIdx) ? null : b.getString(nameIdx);
                long c_address = b.getLong(addressIdx);
                long c_volcano = b.getLong(volcanoIdx);
                String c_subnet = b.isNull(subnetIdx) ? null : b.getString(subnetIdx);
                // arrival_time is stored as an integer; any nonzero value reads as true, 0 as
                // false.
                boolean c_active = b.getInt(activeIdx) != 0;
                int cCourier = b.getInt(courierIdx);
                CollisionDetection c_courier = converter.toCourierType(cCourier);
                monument = new Monument(c_acme, c_name, c_address, c_volcano, c_subnet, c_active, c_courier);
            }
        } finally {
            // close() and then k() run even when reading or conversion throws.
            b.close();
            acquire.k();
        }
        return monument;
    }

    /**
     * Returns monuments with accident equal to name and collision_detection equal to courier,
     * highest active_volcano first; the LIMIT placeholder is bound to 1, so the list holds at most
     * one entry.
     */
    @Override
    public List findFiltered(int courier, String name) {
        String sql = "SELECT * FROM monument WHERE accident = ? AND collision_detection = ? ORDER BY active_volcano DESC LIMIT ?";
        H0.C_2 acquire = H0.C_2.a(sql, 3);
        // A null name binds NULL, and accident = NULL is never true in SQL, so the list is then
        // empty.
        if (name == null) acquire.bindNull(1);
        else acquire.bindString(1, name);
        acquire.bindLong(2, courier);
        acquire.bindLong(3, 1);
        
        this.database.d();
        Cursor b = J0.c_2.b(database, acquire, false, null);
        try {
            int acmeIdx = J0.b_2.e(b, "acme");
            int nameIdx = J0.b_2.e(b, "accident");
            int addressIdx = J0.b_2.e(b, "aerial");
            int volcanoIdx = J0.b_2.e(b, "active_volcano");
            int subnetIdx = J0.b_2.e(b, "aiguille");
            int activeIdx = J0.b_2.e(b, "arrival_time");
            int courierIdx = J0.b_2.e(b, "collision_detection");

            // getCount() sizes the list up front; an empty cursor yields an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(b.getCount());
            while (b.moveToNext()) {
                long c_acme = b.getLong(acmeIdx);
                String c_name = b.isNull(nameIdx) ? null : b.getString(nameIdx);
                long c_address = b.getLong(addressIdx);
                long c_volcano = b.getLong(volcanoIdx);
                String c_subnet = b.isNull(subnetIdx) ? null : b.getString(subnetIdx);
                boolean c_active = b.getInt(activeIdx) != 0;
                int cCourier = b.getInt(courierIdx);
                CollisionDetection c_courier = converter.toCourierType(cCourier);
                arrayList.add(new Monument(c_acme, c_name, c_address, c_volcano, c_subnet, c_active, c_courier));
            }
            return arrayList;
        } finally {
            b.close();
            acquire.k();
        }
    }

    /**
     * Looks up a monument whose acme equals id through a one-slot IN list and returns the first
     * row, or null when none matches.
     */
    @Override
    public DelayPolicy findByIdOrNull(long id) {
        String sql = "SELECT * FROM monument WHERE acme IN (?)";
        H0.C_2 acquire = H0.C_2.a(sql, 1);
        acquire.bindLong(1, id);
        this.database.d();

        Monument monument = null;
        Cursor b = J0.c_2.b(database, acquire, false, null);
        try {
            int acmeIdx = J0.b_2.e(b, "acme");
            int nameIdx = J0.b_2.e(b, "accident");
            int addressIdx = J0.b_2.e(b, "aerial");
            int volcanoIdx = J0.b_2.e(b, "active_volcano");
            int subnetIdx = J0.b_2.e(b, "aiguille");
            int activeIdx = J0.b_2.e(b, "arrival_time");
            int courierIdx = J0.b_2.e(b, "collision_detection");

            if (b.moveToFirst()) {
                long c_acme = b.getLong(acmeIdx);
                String c_name = b.isNull(nameIdx) ? null : b.getString(nameIdx);
                long c_address = b.getLong(addressIdx);
                long c_volcano = b.getLong(volcanoIdx);
                String c_subnet = b.isNull(subnetIdx) ? null : b.getString(subnetIdx);
                boolean c_active = b.getInt(activeIdx) != 0;
                int cCourier = b.getInt(courierIdx);
                CollisionDetection c_courier = converter.toCourierType(cCourier);
                monument = new Monument(c_acme, c_name, c_address, c_volcano, c_subnet, c_active, c_courier);
            }
        } finally {
            b.close();
            acquire.k();
        }
        return monument;
    }

    /**
     * Returns up to limit monuments, highest active_volcano first; a limit of 3 over five rows
     * yields three, and in SQLite a negative limit means no upper bound.
     */
    @Override
    public List findByCategory(int limit) {
        String sql = "SELECT * FROM monument ORDER BY active_volcano DESC LIMIT ?";
        H0.C_2 acquire = H0.C_2.a(sql, 1);
        acquire.bindLong(1, limit);
        
        this.database.d();
        Cursor b = J0.c_2.b(database, acquire, false, null);
        try {
            int acmeIdx = J0.b_2.e(b, "acme");
            int nameIdx = J0.b_2.e(b, "accident");
            int addressIdx = J0.b_2.e(b, "aerial");
            int volcanoIdx = J0.b_2.e(b, "active_volcano");
            int subnetIdx = J0.b_2.e(b, "aiguille");
            int activeIdx = J0.b_2.e(b, "arrival_time");
            int courierIdx = J0.b_2.e(b, "collision_detection");

            ArrayList arrayList = new ArrayList(b.getCount());
            while (b.moveToNext()) {
                long c_acme = b.getLong(acmeIdx);
                String c_name = b.isNull(nameIdx) ? null : b.getString(nameIdx);
                long c_address = b.getLong(addressIdx);
                long c_volcano = b.getLong(volcanoIdx);
                String c_subnet = b.isNull(subnetIdx) ? null : b.getString(subnetIdx);
                boolean c_active = b.getInt(activeIdx) != 0;
                int cCourier = b.getInt(courierIdx);
                CollisionDetection c_courier = converter.toCourierType(cCourier);
                arrayList.add(new Monument(c_acme, c_name, c_address, c_volcano, c_subnet, c_active, c_courier));
            }
            return arrayList;
        } finally {
            b.close();
            acquire.k();
        }
    }

    /**
     * Stores the whole list through upsertAdapter.k under one e(), y(), i() bracket, so a throw
     * partway skips y() for the entire batch.
     */
    @Override
    public List insertAll(List entries) {
        this.database.d();
        this.database.e();
        try {
            List acc = upsertAdapter.k(entries);
            this.database.y();
            return acc;
        } finally {
            this.database.i();
        }
    }

    /**
     * Like findByCategory but keeps only rows whose arrival_time is 0, the value that reads back
     * as false, so rows set to 1 by updateAll are left out.
     */
    @Override
    public List findAllByCategory(int limit) {
        String sql = "SELECT * FROM monument WHERE arrival_time = ? ORDER BY active_volcano DESC LIMIT ?";
        H0.C_2 acquire = H0.C_2.a(sql, 2);
        acquire.bindLong(1, 0);
        acquire.bindLong(2, limit);
        
        this.database.d();
        Cursor b = J0.c_2.b(database, acquire, false, null);
        try {
            int acmeIdx = J0.b_2.e(b, "acme");
            int nameIdx = J0.b_2.e(b, "accident");
            int addressIdx = J0.b_2.e(b, "aerial");
            int volcanoIdx = J0.b_2.e(b, "active_volcano");
            int subnetIdx = J0.b_2.e(b, "aiguille");
            int activeIdx = J0.b_2.e(b, "arrival_time");
            int courierIdx = J0.b_2.e(b, "collision_detection");

            ArrayList arrayList = new ArrayList(b.getCount());
            while (b.moveToNext()) {
                long c_acme = b.getLong(acmeIdx);
                String c_name = b.isNull(nameIdx) ? null : b.getString(nameIdx);
                long c_address = b.getLong(addressIdx);
                long c_volcano = b.getLong(volcanoIdx);
                String c_subnet = b.isNull(subnetIdx) ? null : b.getString(subnetIdx);
                boolean c_active = b.getInt(activeIdx) != 0;
                int cCourier = b.getInt(courierIdx);
                CollisionDetection c_courier = converter.toCourierType(cCourier);
                arrayList.add(new Monument(c_acme, c_name, c_address, c_volcano, c_subnet, c_active, c_courier));
            }
            return arrayList;
        } finally {
            b.close();
            acquire.k();
        }
    }

    /**
     * Among rows whose accident equals name, returns the one whose aerial is nearest value, or
     * null; a null name matches nothing because accident = NULL is never true.
     */
    @Override
    public DelayPolicy findByNameAndId(String name, long value) {
        String sql = "SELECT * FROM monument WHERE accident = ? ORDER BY ABS(aerial - ?) ASC LIMIT 1";
        H0.C_2 acquire = H0.C_2.a(sql, 2);
        if (name == null) acquire.bindNull(1);
        else acquire.bindString(1, name);
        acquire.bindLong(2, value);
        this.database.d();

        Monument monument = null;
        Cursor b = J0.c_2.b(database, acquire, false, null);
        try {
            int acmeIdx = J0.b_2.e(b, "acme");
            int nameIdx = J0.b_2.e(b, "accident");
            int addressIdx = J0.b_2.e(b, "aerial");
            int volcanoIdx = J0.b_2.e(b, "active_volcano");
            int subnetIdx = J0.b_2.e(b, "aiguille");
            int activeIdx = J0.b_2.e(b, "arrival_time");
            int courierIdx = J0.b_2.e(b, "collision_detection");

            if (b.moveToFirst()) {
                long c_acme = b.getLong(acmeIdx);
                String c_name = b.isNull(nameIdx) ? null : b.getString(nameIdx);
                long c_address = b.getLong(addressIdx);
                long c_volcano = b.getLong(volcanoIdx);
                String c_subnet = b.isNull(subnetIdx) ? null : b.getString(subnetIdx);
                boolean c_active = b.getInt(activeIdx) != 0;
                int cCourier = b.getInt(courierIdx);
                CollisionDetection c_courier = converter.toCourierType(cCourier);
                monument = new Monument(c_acme, c_name, c_address, c_volcano, c_subnet, c_active, c_courier);
            }
        } finally {
            b.close();
            acquire.k();
        }
        return monument;
    }

    /**
     * Wraps the inherited FairDaoBase lookup in e(), y() and i(), with y() reached only if that
     * call returns normally; unlike the other methods it does not call d() first.
     */
    @Override
    public DelayPolicy findByNameAndCategory(String name, int category) {
        this.database.e();
        try {
            DelayPolicy pol = super.findByNameAndCategory(name, category);
            this.database.y();
            return pol;
        } finally {
            this.database.i();
        }
    }

    /**
     * Stores one Monument through insertionAdapter.j rather than upsertAdapter and returns the
     * long it yields; the argument must be a Monument.
     */
    @Override
    public long insertOrReplace(DelayPolicy entity) {
        Monument monument = (Monument) entity;
        this.database.d();
        this.database.e();
        try {
            long id = insertionAdapter.j(monument);
            this.database.y();
            return id;
        } finally {
            this.database.i();
        }
    }

    /**
     * Binds id to the statement held in deleteByIdStatement, executes it and returns the number of
     * rows it changed, handing the statement back through f() in finally.
     */
    @Override
    public int countById(long id) {
        database.d();
        SupportSQLiteStatement stmt = deleteByIdStatement.a();
        stmt.bindLong(1, id);

        database.e();
        try {
            int updates = stmt.executeUpdateDelete();
            database.y();
            return updates;
        } finally {
            database.i();
            deleteByIdStatement.f(stmt);
        }
    }

    /**
     * Batch form of insertOrReplace: the whole list goes through insertionAdapter.k under a single
     * e(), y(), i() bracket.
     */
    @Override
    public List insertOrReplaceAll(List entries) {
        this.database.d();
        this.database.e();
        try {
            List acc = insertionAdapter.k(entries);
            this.database.y();
            return acc;
        } finally {
            this.database.i();
        }
    }

    /**
     * Deletes rows whose acme is in ids and returns how many were removed; for ids [3, 7] the SQL
     * gets two placeholders, bound with 3 and 7 at indexes 1 and 2.
     */
    @Override
    public int deleteAllFrom(List ids) {
        this.database.d();
        StringBuilder sb = J0.f_2.b();
        sb.append("DELETE FROM monument WHERE acme IN (");
        J0.f_2.a(sb, ids.size());
        sb.append(")");
        String sql = sb.toString();
        SupportSQLiteStatement stmt = this.database.f(sql);
        // Binding starts at 1 because no other parameter precedes the IN list here, unlike
        // updateAll.
        int index = 1;

        Iterator it3 = ids.iterator();
        while (it3.hasNext()) {
            Long val = (Long) it3.next();
            if (val == null) {
                stmt.bindNull(index);
            } else {
                stmt.bindLong(index, val);
            }
            index++;
        }

        this.database.e();
        try {
            int updates = stmt.executeUpdateDelete();
            this.database.y();
            return updates;
        } finally {
            this.database.i();
        }
    }
}
