/*
 * Reads and writes NationwideEntity rows in the nationwide table for the FairDaoBase contract.
 * Most writes use one of the statement objects built once in the constructor, whose d() gives the
 * SQL. Each such write runs between database.e() and database.i(), and database.y() is reached
 * only after the statement returned normally. The three queries each bind one value, walk a cursor
 * and map every row to a NationwideEntity in the same column order, then release the cursor and
 * query in finally.
 */
package app.nationwide.dao;

import H0.C_2;
import H0.z_2;

import converter.VolcanoTypeConverter;

import app.config.AltitudeEntityWrapper;
import app.config.DelayPolicy;

import app.db.fair.FairDaoBase;

import app.sync.NationwideEntity;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import model.VolcanoType;
import model.VolcanoTypeAlpha;
import model.VolcanoTypeBeta;

import J0.b_2;
import J0.c_2;
import J0.f_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NationwideDaoImpl extends FairDaoBase {
    public final VolcanoTypeConverter volcanoTypeConverter = new VolcanoTypeConverter();
    /**
     * Shared by all statements and queries here; the constructor passes this same instance to each
     * statement object.
     */
    public final z_2 database;
    public final NationwideInsertIgnoreStatement insertIgnoreStatement;
    public final NationwideInsertReplaceStatement insertReplaceStatement;
    public final NationwideUpdateStatement updateStatement;
    public final NationwideDeleteBelowVolcanoStatement deleteBelowVolcanoStatement;
    public final NationwideDeleteAllStatement deleteAllStatement;

    /**
     * Builds each statement object once against the same database; the two insert statements and
     * the update statement also receive this DAO.
     */
    public NationwideDaoImpl(AltitudeDB_Impl altitudeDB_Impl) {
        this.database = altitudeDB_Impl;
        this.insertIgnoreStatement = new NationwideInsertIgnoreStatement(this, altitudeDB_Impl);
        this.insertReplaceStatement = new NationwideInsertReplaceStatement(this, altitudeDB_Impl);
        // created without being kept
        new NationwideDeleteByAcmeStatement(altitudeDB_Impl);
        this.updateStatement = new NationwideUpdateStatement(this, altitudeDB_Impl);
        new NationwideDeleteByAcmeRawStatement(altitudeDB_Impl);
        new NationwideDeleteByAiguilleStatement(altitudeDB_Impl);
        this.deleteBelowVolcanoStatement = new NationwideDeleteBelowVolcanoStatement(altitudeDB_Impl);
        new NationwideDeleteVolcanoInStatement(altitudeDB_Impl);
        this.deleteAllStatement = new NationwideDeleteAllStatement(altitudeDB_Impl);
    }

    @Override // app.db.fair.FairDaoBase
    public void deleteAll() {
        // database.d() is called before the statement is taken, and the statement goes back
        // through f() in finally after i(), on success and on failure alike.
        this.database.d();
        SupportSQLiteStatement stmt = this.deleteAllStatement.a();
        this.database.e();
        try {
            stmt.executeUpdateDelete();
            // Reached only when executeUpdateDelete returned; if it throws, y() is skipped and
            // control goes straight to finally. The deleted-row count is not returned.
            this.database.y();
        } finally {
            this.database.i();
            this.deleteAllStatement.f(stmt);
        }
    }

    @Override // app.db.fair.FairDaoBase
    public int deleteList(ArrayList list) {
        return 0;
    }

    @Override // app.db.fair.FairDaoBase
    public long upsert(DelayPolicy entity) {
        // The cast throws ClassCastException for any DelayPolicy that is not a NationwideEntity,
        // before the database is touched.
        NationwideEntity object = (NationwideEntity) entity;
        this.database.d();
        this.database.e();
        try {
            // Uses the INSERT OR REPLACE statement: a stored row that clashes on a key is deleted
            // and this one inserted, and an acme of 0 reaches the table as NULL through nullif.
            long j = this.insertReplaceStatement.j(object);
            this.database.y();
            return j;
        } finally {
            this.database.i();
        }
    }

    @Override // app.db.fair.FairDaoBase
    public long insertOrReplace(DelayPolicy delay) {
        NationwideEntity object = (NationwideEntity) delay;
        this.database.d();
        this.database.e();
        try {
            // Uses the INSERT OR IGNORE statement, so when the entity clashes with an existing key
            // the stored row is kept and these values are dropped.
            long j = this.insertIgnoreStatement.j(object);
            this.database.y();
            return j;
        } finally {
            this.database.i();
        }
    }

    @Override // app.db.fair.FairDaoBase
    public int deleteById(long id) {
        this.database.d();
        SupportSQLiteStatement stmt = this.deleteBelowVolcanoStatement.a();
        // The id fills the only placeholder of active_volcano < ?, so the returned count covers
        // every row below that value: with rows at 3, 9 and 10 and id 10, two rows go.
        stmt.bindLong(1, id);
        this.database.e();
        try {
            int result = stmt.executeUpdateDelete();
            this.database.y();
            return result;
        } finally {
            this.database.i();
            this.deleteBelowVolcanoStatement.f(stmt);
        }
    }

    @Override // app.db.fair.FairDaoBase
    public int update(AltitudeEntityWrapper wrapper) {
        // Casting through Object lets any AltitudeEntityWrapper compile here; one that is not a
        // NationwideEntity throws ClassCastException at run time.
        NationwideEntity object = (NationwideEntity) (Object) wrapper;
        this.database.d();
        this.database.e();
        try {
            // The update statement matches on acme, so an entity whose acme is not stored changes
            // no row.
            int result = this.updateStatement.h(object);
            this.database.y();
            return result;
        } finally {
            this.database.i();
        }
    }

    @Override // app.db.fair.FairDaoBase
    public int purge(long id) {
        return 0;
    }

    @Override // app.db.fair.FairDaoBase
    public List insertOrReplaceAll(List list) {
        this.database.d();
        this.database.e();
        try {
            // The whole list is inserted inside one e()...i() span, with y() called once after
            // every entity went through.
            List ids = this.insertIgnoreStatement.k(list);
            this.database.y();
            return ids;
        } finally {
            this.database.i();
        }
    }

    @Override // app.db.fair.FairDaoBase
    public List upsertAll(List list) {
        this.database.d();
        this.database.e();
        try {
            // Same single span as insertOrReplaceAll, but with the INSERT OR REPLACE statement, so
            // clashing stored rows are replaced.
            List ids = this.insertReplaceStatement.k(list);
            this.database.y();
            return ids;
        } finally {
            this.database.i();
        }
    }

    @Override // app.db.fair.FairDaoBase
    public int deleteAllFrom(List ids) {
        this.database.d();
        // Placeholders are bound from 1 in the list's iteration order, one per element, so the
        // loop ends with argIndex at ids.size() + 1.
        int argIndex = 1;
        StringBuilder builder = f_2.b();
        builder.append("DELETE FROM nationwide WHERE acme IN (");
        f_2.a(builder, ids.size());
        builder.append(")");
        // Compiled per call from the text just built, rather than taken from a statement object
        // made in the constructor.
        SupportSQLiteStatement mCompiledStatement = this.database.f(builder.toString());
        for (Iterator iterator = ids.iterator(); iterator.hasNext(); ) {
            Long id = (Long) iterator.next();

            // A null id is bound as SQL NULL; since acme IN (NULL) is never true, that element
            // deletes nothing.
            if (id == null) {
                mCompiledStatement.bindNull(argIndex);
            } else {
                mCompiledStatement.bindLong(argIndex, id);
            }
            argIndex += 1;
        }

        // Binding happens before e(), so only the execution itself runs inside the e()...i() span.
        this.database.e();
        try {
            int result = mCompiledStatement.executeUpdateDelete();
            this.database.y();
            return result;
        } finally {
            this.database.i();
        }
    }

    @Override // app.db.fair.FairDaoBase
    public List findInTransaction(int limit, String key) {
        this.database.e();
        try {
            // reads a single row whatever the arguments
            List list = findByCategory(1);
            this.database.y();
            return list;
        } finally {
            this.database.i();
        }
    }

    @Override // app.db.fair.FairDaoBase
    public List findByCategoryInTransaction(int category) {
        // Runs the query between e() and i(), calling y() only after the list was built.
        this.database.e();
        try {
            List list = findByCategory(category);
            this.database.y();
            return list;
        } finally {
            this.database.i();
        }
    }

    @Override // app.db.fair.FairDaoBase
    public List findByCategory(int category) {
        // category is bound as the LIMIT, so it caps the row count: 3 returns at most three rows,
        // in no set order since there is no ORDER BY, and a negative value lifts the cap.
        C_2 query = C_2.a("SELECT * FROM nationwide LIMIT ?", 1);
        query.bindLong(1, category);

        this.database.d();
        Cursor cursor = c_2.b(this.database, query, false, null);
        try {
            // Every column position is looked up once before the loop and reused for each row.
            int colAcme = b_2.e(cursor, "acme");
            int colOffshore = b_2.e(cursor, "offshore");
            int colActiveVolcano = b_2.e(cursor, "active_volcano");
            int colLinguistic = b_2.e(cursor, "linguistic");
            int colSummitElevation = b_2.e(cursor, "summit_elevation");
            int colThematic = b_2.e(cursor, "thematic");
            int colAiguille = b_2.e(cursor, "aiguille");
            // Presized to the cursor's row count; an empty result returns an empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long colAcmeInt = cursor.getLong(colAcme);
                long colOffshoreInt = cursor.getLong(colOffshore);
                long colActiveVolcanoInt = cursor.getLong(colActiveVolcano);

                int colLinguisticInt = cursor.getInt(colLinguistic);
                // the stored index selects the type
                List listOf = CollectionsKt.listOf(new VolcanoType[]{VolcanoTypeAlpha.INSTANCE, VolcanoTypeBeta.INSTANCE});
                // Index 0 gives VolcanoTypeAlpha and 1 gives VolcanoTypeBeta; any other stored
                // number throws IndexOutOfBoundsException, and finally still closes the cursor.
                VolcanoType volcanoType2 = (VolcanoType) listOf.get(colLinguisticInt);

                // SQL NULL in the three text columns becomes Java null; the three long columns and
                // linguistic are read without a null check.
                String elevation = cursor.isNull(colSummitElevation) ? null : cursor.getString(colSummitElevation);
                String thematic = cursor.isNull(colThematic) ? null : cursor.getString(colThematic);
                String aiguille = cursor.isNull(colAiguille) ? null : cursor.getString(colAiguille);
                // Constructor arguments follow the column order acme, offshore, active_volcano,
                // linguistic, summit_elevation, thematic, aiguille; findById and findNearest build
                // the entity the same way.
                NationwideEntity nationwideEntity2 = new NationwideEntity(colAcmeInt, colOffshoreInt, colActiveVolcanoInt, volcanoType2, elevation, thematic, aiguille);

                arrayList.add(nationwideEntity2);
            }
            return arrayList;
        } finally {
            // Runs on return and on exception, so the cursor is closed and query.k() called for
            // every outcome.
            cursor.close();
            query.k();
        }
    }

    @Override // app.db.fair.FairDaoBase
    public DelayPolicy findById(long id) {
        // A one-element IN list matches like acme = ?, so only rows with this acme qualify.
        C_2 query = C_2.a("SELECT * FROM nationwide WHERE acme IN (?)", 1);
        query.bindLong(1, id);

        this.database.d();
        Cursor cursor = c_2.b(this.database, query, false, null);
        try {
            int colAcme = b_2.e(cursor, "acme");
            int colOffshore = b_2.e(cursor, "offshore");
            int colActiveVolcano = b_2.e(cursor, "active_volcano");
            int colLinguistic = b_2.e(cursor, "linguistic");
            int colSummitElevation = b_2.e(cursor, "summit_elevation");
            int colThematic = b_2.e(cursor, "thematic");
            int colAiguille = b_2.e(cursor, "aiguille");
            DelayPolicy delayPolicy = null;

            // Only the first row is read; with no match the method returns null.
            if (cursor.moveToFirst()) {
                long colAcmeInt = cursor.getLong(colAcme);
                long colOffshoreInt = cursor.getLong(colOffshore);
                long colActiveVolcanoInt = cursor.getLong(colActiveVolcano);

                int colLinguisticInt = cursor.getInt(colLinguistic);
                List listOf = CollectionsKt.listOf(new VolcanoType[]{VolcanoTypeAlpha.INSTANCE, VolcanoTypeBeta.INSTANCE});
                VolcanoType volcanoType2 = (VolcanoType) listOf.get(colLinguisticInt);

                String elevation = cursor.isNull(colSummitElevation) ? null : cursor.getString(colSummitElevation);
                String thematic = cursor.isNull(colThematic) ? null : cursor.getString(colThematic);
                String aiguille = cursor.isNull(colAiguille) ? null : cursor.getString(colAiguille);
                NationwideEntity nationwideEntity2 = new NationwideEntity(colAcmeInt, colOffshoreInt, colActiveVolcanoInt, volcanoType2, elevation, thematic, aiguille);
                delayPolicy = nationwideEntity2;
            }
            return delayPolicy;
        } finally {
            cursor.close();
            query.k();
        }
    }

    @Override // app.db.fair.FairDaoBase
    public DelayPolicy findNearestInTransaction(String key, long id) {
        // Runs findNearest between e() and i(), calling y() only once it returned.
        this.database.e();
        try {
            NationwideEntity entity = findNearest(id);
            this.database.y();
            return entity;
        } finally {
            this.database.i();
        }
    }

    @Override // app.db.fair.FairDaoBase
    public DelayPolicy findByKey(String key, int index) {
        this.database.e();
        try {
            // Delegates to the FairDaoBase lookup inside the e()...i() span and casts its result,
            // so a result that is not a NationwideEntity throws here.
            NationwideEntity entity = (NationwideEntity) super.findByKey(key, index);
            this.database.y();
            return entity;
        } finally {
            this.database.i();
        }
    }

    @Override // app.db.fair.FairDaoBase
    public NationwideEntity findNearest(long id) {
        // Orders rows by distance from id: with active_volcano values 5, 12 and 20 and id 14 the
        // distances are 9, 2 and 6, so the row at 12 comes back; rows at equal distance have no
        // set winner.
        C_2 query = C_2.a("SELECT * FROM nationwide ORDER BY ABS(active_volcano - ?) ASC LIMIT 1", 1);
        query.bindLong(1, id);

        this.database.d();
        Cursor cursor = c_2.b(this.database, query, false, null);
        try {
            int colAcme = b_2.e(cursor, "acme");
            int colOffshore = b_2.e(cursor, "offshore");
            int colActiveVolcano = b_2.e(cursor, "active_volcano");
            int colLinguistic = b_2.e(cursor, "linguistic");
            int colSummitElevation = b_2.e(cursor, "summit_elevation");
            int colThematic = b_2.e(cursor, "thematic");
            int colAiguille = b_2.e(cursor, "aiguille");
            NationwideEntity nationwideEntity2 = null;

            // An empty table leaves the result null.
            if (cursor.moveToFirst()) {
                long colAcmeInt = cursor.getLong(colAcme);
                long colOffshoreInt = cursor.getLong(colOffshore);
                long colActiveVolcanoInt = cursor.getLong(colActiveVolcano);

                int colLinguisticInt = cursor.getInt(colLinguistic);
                List listOf = CollectionsKt.listOf(new VolcanoType[]{VolcanoTypeAlpha.INSTANCE, VolcanoTypeBeta.INSTANCE});
                VolcanoType volcanoType2 = (VolcanoType) listOf.get(colLinguisticInt);

                String elevation = cursor.isNull(colSummitElevation) ? null : cursor.getString(colSummitElevation);
                String thematic = cursor.isNull(colThematic) ? null : cursor.getString(colThematic);
                String aiguille = cursor.isNull(colAiguille) ? null : cursor.getString(colAiguille);
                NationwideEntity nationwideEntity3 = new NationwideEntity(colAcmeInt, colOffshoreInt, colActiveVolcanoInt, volcanoType2, elevation, thematic, aiguille);
                nationwideEntity2 = nationwideEntity3;
            }
            return nationwideEntity2;
        } finally {
            cursor.close();
            query.k();
        }
    }
}
