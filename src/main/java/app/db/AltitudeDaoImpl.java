/*
 * Reads and writes Measurement rows in the `base` table through one shared database object. The
 * constructor builds the insert, update and delete helpers from that same database. Each write
 * follows one sequence: database.d(), then database.e(), then the work, then database.y() once the
 * work has returned, and database.i() in a finally block. Each read binds its arguments into a C_2
 * query and runs it through J0.c_2.b. It looks up every column index by name, copies the 15
 * columns of each row into a new Measurement, and closes the cursor and calls k() on the query
 * when it finishes.
 */
package app.db;

import H0.C_2;

import H0.z_2;

import androidx.annotation.NonNull;

import app.db.fair.FairDaoBase;

import app.config.AltitudeEntityWrapper;

import app.config.DelayPolicy;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import metrics.Measurement;

public final class AltitudeDaoImpl extends FairDaoBase {
    /**
     * Every query and write in this class goes through this one instance, and every adapter and
     * statement holder is built from it as well.
     */
    @NonNull
    public final z_2 database;

    @NonNull
    public final BaseInsertIgnoreAdapter insertIgnoreAdapter;

    @NonNull
    public final BaseInsertReplaceAdapter insertReplaceAdapter;

    @NonNull
    public final BaseUpdateAdapter updateAdapter;

    @NonNull
    public final DeleteBelowVolcanoStatement deleteBelowVolcanoStatement;

    @NonNull
    public final DeleteAllStatement deleteAllStatement;

    @NonNull
    public final PruneTopStatement pruneTopStatement;

    @NonNull
    public final DeleteBelowAmslStatement deleteBelowAmslStatement;

    @NonNull
    public final DeleteLowTransitStatement deleteLowTransitStatement;

    /**
     * Builds all helpers from the same database, so they all work on the object held in the
     * database field. The constructor has no other side effects of its own.
     */
    public AltitudeDaoImpl(@NonNull final AltitudeDB_Impl database) {
        this.database = database;
        this.insertIgnoreAdapter = new BaseInsertIgnoreAdapter(database);
        this.insertReplaceAdapter = new BaseInsertReplaceAdapter(database);
        new BaseDeleteAdapter(database);
        this.updateAdapter = new BaseUpdateAdapter(database);
        new DeleteByAcmeStatement(database);
        new DeleteByAiguilleStatement(database);
        this.deleteBelowVolcanoStatement = new DeleteBelowVolcanoStatement(database);
        new DeleteVolcanoInStatement(database);
        this.deleteAllStatement = new DeleteAllStatement(database);
        this.pruneTopStatement = new PruneTopStatement(database);
        this.deleteBelowAmslStatement = new DeleteBelowAmslStatement(database);
        this.deleteLowTransitStatement = new DeleteLowTransitStatement(database);
    }

    /**
     * The argument is cast to Measurement, so any other DelayPolicy throws ClassCastException
     * before any work on the database.
     */
    @Override
    public long insertOrReplace(final DelayPolicy delayPolicy) {
        database.d();
        database.e();
        try {
            // Goes through the adapter whose statement is INSERT OR IGNORE: a row that would break
            // a constraint is skipped, not overwritten. database.y() is reached only when j
            // returns without throwing, and database.i() runs either way.
            final long _result = insertIgnoreAdapter.j((Measurement) delayPolicy);
            database.y();
            return _result;
        } finally {
            database.i();
        }
    }

    /**
     * Follows the same sequence as insertOrReplace, but uses the adapter whose statement is INSERT
     * OR REPLACE.
     */
    @Override
    public long insert(final DelayPolicy delayPolicy) {
        database.d();
        database.e();
        try {
            // With INSERT OR REPLACE, a row that conflicts with the new one is deleted and the new
            // values are stored in its place.
            final long _result = insertReplaceAdapter.j((Measurement) delayPolicy);
            database.y();
            return _result;
        } finally {
            database.i();
        }
    }

    /**
     * Sends the whole list to k inside a single e()/y() bracket. If k throws partway through the
     * list, y() is skipped for the entire batch, and i() still runs.
     */
    @Override
    public List insertOrReplaceAll(final List delayPolicies) {
        database.d();
        database.e();
        try {
            final List _result = insertIgnoreAdapter.k(delayPolicies);
            database.y();
            return _result;
        } finally {
            database.i();
        }
    }

    /**
     * Handles the list like insertOrReplaceAll, but uses the INSERT OR REPLACE adapter.
     */
    @Override
    public List insertAll(final List delayPolicies) {
        database.d();
        database.e();
        try {
            final List _result = insertReplaceAdapter.k(delayPolicies);
            database.y();
            return _result;
        } finally {
            database.i();
        }
    }

    /**
     * The parameter is cast through Object to Measurement, so the call throws ClassCastException
     * unless the object passed in is a Measurement.
     */
    @Override
    public int deleteAllEntries(final AltitudeEntityWrapper altitudeEntityWrapper) {
        database.d();
        database.e();
        try {
            // Passes the entity to the UPDATE OR ABORT adapter, which rewrites the row whose acme
            // equals entity.id, and returns the value of h as the count.
            final int _total = updateAdapter.h((Measurement) (Object) altitudeEntityWrapper);
            database.y();
            return _total;
        } finally {
            database.i();
        }
    }

    @Override
    public int countById(final long volcano) {
        return 0;
    }

    /**
     * Removes rows whose active_volcano is strictly below the argument. For example, an argument
     * of 100 deletes a row holding 99 and keeps a row holding 100.
     */
    @Override
    public int deleteById(final long volcano) {
        database.d();
        // The statement comes from the holder's a() before database.e() is called, and it is
        // handed back through f(_stmt) in the finally block, after database.i().
        final SupportSQLiteStatement _stmt = deleteBelowVolcanoStatement.a();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, volcano);
        database.e();
        try {
            // executeUpdateDelete returns the number of rows it deleted, which is 0 when no row
            // matches.
            final int _result = _stmt.executeUpdateDelete();
            database.y();
            return _result;
        } finally {
            database.i();
            deleteBelowVolcanoStatement.f(_stmt);
        }
    }

    /**
     * Deletes every row whose acme appears in the list, and returns the count of deleted rows from
     * executeUpdateDelete.
     */
    @Override
    public int deleteAllFrom(final List ids) {
        database.d();
        final StringBuilder _stringBuilder = J0.f_2.b();
        _stringBuilder.append("DELETE FROM base WHERE acme IN (");
        final int _inputSize = ids.size();
        // J0.f_2.a writes the text between the parentheses from the element count. The loop below
        // then binds one index per element in list order, so the list must not change between
        // these two steps.
        J0.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.f(_sql);
        int _argIndex = 1;
        // Indices start at 1. For a list of 5, null, 9, the loop binds 5 at index 1, SQL NULL at
        // index 2 and 9 at index 3. Under SQL comparison rules, a NULL in an IN list matches no
        // row.
        for (Long _item : (List<Long>) ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement is built and bound before database.e(), so only its execution falls inside
        // the e()/y()/i() bracket.
        database.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.y();
            return _result;
        } finally {
            database.i();
        }
    }

    @Override
    public int updateAll(final ArrayList ids) {
        return 0;
    }

    /**
     * Removes all rows from `base` with the held DELETE FROM base statement, discards the count,
     * and returns the statement in the finally block.
     */
    @Override
    public void deleteAll() {
        database.d();
        final SupportSQLiteStatement _stmt = deleteAllStatement.a();
        database.e();
        try {
            _stmt.executeUpdateDelete();
            database.y();
        } finally {
            database.i();
            deleteAllStatement.f(_stmt);
        }
    }

    @Override
    public DelayPolicy findByNameAndId(final String category, final long volcano) {
        return null;
    }

    @Override
    public List findFiltered(final int status, final String category) {
        return CollectionsKt.emptyList();
    }

    @Override
    public List findAllByCategory(final int status) {
        return CollectionsKt.emptyList();
    }

    /**
     * Wraps the inherited lookup in the e()/y()/i() bracket without calling database.d() first.
     * The result from super is returned only after y().
     */
    @Override
    public DelayPolicy findByNameAndCategory(final String category, final int status) {
        database.e();
        try {
            final DelayPolicy _result = super.findByNameAndCategory(category, status);
            database.y();
            return _result;
        } finally {
            database.i();
        }
    }

    /**
     * Returns the row whose active_volcano is nearest to the argument, or null when the table is
     * empty. With rows holding 10 and 25 and an argument of 20, the distances are 10 and 5, so the
     * row holding 25 comes back.
     */
    @Override
    public DelayPolicy findById(final long volcano) {
        final String _sql = "SELECT * FROM base ORDER BY ABS(active_volcano - ?) ASC LIMIT 1";
        final C_2 _statement = C_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, volcano);
        database.d();
        final Cursor _cursor = J0.c_2.b(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read, so the code
            // does not depend on the column order of SELECT *.
            final int _cursorIndexOfAcme = J0.b_2.e(_cursor, "acme");
            final int _cursorIndexOfEdge = J0.b_2.e(_cursor, "edge");
            final int _cursorIndexOfUTM = J0.b_2.e(_cursor, "UTM");
            final int _cursorIndexOfAboveSea = J0.b_2.e(_cursor, "above_sea");
            final int _cursorIndexOfId = J0.b_2.e(_cursor, "id");
            final int _cursorIndexOfAMSL = J0.b_2.e(_cursor, "AMSL");
            final int _cursorIndexOfActiveVolcano = J0.b_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfPublicTransit = J0.b_2.e(_cursor, "public_transit");
            final int _cursorIndexOfOverlays = J0.b_2.e(_cursor, "overlays");
            final int _cursorIndexOfRouting = J0.b_2.e(_cursor, "routing");
            final int _cursorIndexOfIncline = J0.b_2.e(_cursor, "incline");
            final int _cursorIndexOfCoordinates = J0.b_2.e(_cursor, "coordinates");
            final int _cursorIndexOfHeight = J0.b_2.e(_cursor, "height");
            final int _cursorIndexOfRadius = J0.b_2.e(_cursor, "radius");
            final int _cursorIndexOfAiguille = J0.b_2.e(_cursor, "aiguille");
            final DelayPolicy _result;
            // moveToFirst returns false on an empty result, and that is the only path that yields
            // null. Because of LIMIT 1, at most one row can exist.
            if (_cursor.moveToFirst()) {
                final long _tmpAcme;
                _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final String _tmpEdge;
                // edge and aiguille are the only two columns checked with isNull. Every other
                // column is read straight into a primitive.
                if (_cursor.isNull(_cursorIndexOfEdge)) {
                    _tmpEdge = null;
                } else {
                    _tmpEdge = _cursor.getString(_cursorIndexOfEdge);
                }
                final double _tmpUTM;
                _tmpUTM = _cursor.getDouble(_cursorIndexOfUTM);
                final double _tmpAboveSea;
                _tmpAboveSea = _cursor.getDouble(_cursorIndexOfAboveSea);
                final double _tmpId;
                _tmpId = _cursor.getDouble(_cursorIndexOfId);
                final long _tmpAMSL;
                _tmpAMSL = _cursor.getLong(_cursorIndexOfAMSL);
                final long _tmpActiveVolcano;
                _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final int _tmpPublicTransit;
                _tmpPublicTransit = _cursor.getInt(_cursorIndexOfPublicTransit);
                final int _tmpOverlays;
                _tmpOverlays = _cursor.getInt(_cursorIndexOfOverlays);
                final int _tmpRouting;
                _tmpRouting = _cursor.getInt(_cursorIndexOfRouting);
                final double _tmpIncline;
                _tmpIncline = _cursor.getDouble(_cursorIndexOfIncline);
                final double _tmpCoordinates;
                _tmpCoordinates = _cursor.getDouble(_cursorIndexOfCoordinates);
                final float _tmpHeight;
                _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
                final long _tmpRadius;
                _tmpRadius = _cursor.getLong(_cursorIndexOfRadius);
                final String _tmpAiguille;
                if (_cursor.isNull(_cursorIndexOfAiguille)) {
                    _tmpAiguille = null;
                } else {
                    _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
                }
                // The constructor arguments follow the order of the table's columns: acme, edge,
                // UTM, above_sea, id, AMSL, active_volcano, public_transit, overlays, routing,
                // incline, coordinates, height, radius, aiguille.
                _result = new Measurement(_tmpAcme,_tmpEdge,_tmpUTM,_tmpAboveSea,_tmpId,_tmpAMSL,_tmpActiveVolcano,_tmpPublicTransit,_tmpOverlays,_tmpRouting,_tmpIncline,_tmpCoordinates,_tmpHeight,_tmpRadius,_tmpAiguille);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and calling k() on the query happen in finally, so both run even
            // when reading a column throws.
            _cursor.close();
            _statement.k();
        }
    }

    /**
     * IN with a single placeholder compares with one value only, so this matches the row whose
     * acme equals the argument. It returns the first such row, or null when none exists.
     */
    @Override
    public DelayPolicy findByIdOrNull(final long acme) {
        final String _sql = "SELECT * FROM base WHERE acme IN (?)";
        final C_2 _statement = C_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, acme);
        database.d();
        final Cursor _cursor = J0.c_2.b(database, _statement, false, null);
        try {
            final int _cursorIndexOfAcme = J0.b_2.e(_cursor, "acme");
            final int _cursorIndexOfEdge = J0.b_2.e(_cursor, "edge");
            final int _cursorIndexOfUTM = J0.b_2.e(_cursor, "UTM");
            final int _cursorIndexOfAboveSea = J0.b_2.e(_cursor, "above_sea");
            final int _cursorIndexOfId = J0.b_2.e(_cursor, "id");
            final int _cursorIndexOfAMSL = J0.b_2.e(_cursor, "AMSL");
            final int _cursorIndexOfActiveVolcano = J0.b_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfPublicTransit = J0.b_2.e(_cursor, "public_transit");
            final int _cursorIndexOfOverlays = J0.b_2.e(_cursor, "overlays");
            final int _cursorIndexOfRouting = J0.b_2.e(_cursor, "routing");
            final int _cursorIndexOfIncline = J0.b_2.e(_cursor, "incline");
            final int _cursorIndexOfCoordinates = J0.b_2.e(_cursor, "coordinates");
            final int _cursorIndexOfHeight = J0.b_2.e(_cursor, "height");
            final int _cursorIndexOfRadius = J0.b_2.e(_cursor, "radius");
            final int _cursorIndexOfAiguille = J0.b_2.e(_cursor, "aiguille");
            final DelayPolicy _result;
            if (_cursor.moveToFirst()) {
                final long _tmpAcme;
                _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final String _tmpEdge;
                if (_cursor.isNull(_cursorIndexOfEdge)) {
                    _tmpEdge = null;
                } else {
                    _tmpEdge = _cursor.getString(_cursorIndexOfEdge);
                }
                final double _tmpUTM;
                _tmpUTM = _cursor.getDouble(_cursorIndexOfUTM);
                final double _tmpAboveSea;
                _tmpAboveSea = _cursor.getDouble(_cursorIndexOfAboveSea);
                final double _tmpId;
                _tmpId = _cursor.getDouble(_cursorIndexOfId);
                final long _tmpAMSL;
                _tmpAMSL = _cursor.getLong(_cursorIndexOfAMSL);
                final long _tmpActiveVolcano;
                _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final int _tmpPublicTransit;
                _tmpPublicTransit = _cursor.getInt(_cursorIndexOfPublicTransit);
                final int _tmpOverlays;
                _tmpOverlays = _cursor.getInt(_cursorIndexOfOverlays);
                final int _tmpRouting;
                _tmpRouting = _cursor.getInt(_cursorIndexOfRouting);
                final double _tmpIncline;
                _tmpIncline = _cursor.getDouble(_cursorIndexOfIncline);
                final double _tmpCoordinates;
                _tmpCoordinates = _cursor.getDouble(_cursorIndexOfCoordinates);
                final float _tmpHeight;
                _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
                final long _tmpRadius;
                _tmpRadius = _cursor.getLong(_cursorIndexOfRadius);
                final String _tmpAiguille;
                if (_cursor.isNull(_cursorIndexOfAiguille)) {
                    _tmpAiguille = null;
                } else {
                    _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
                }
                _result = new Measurement(_tmpAcme,_tmpEdge,_tmpUTM,_tmpAboveSea,_tmpId,_tmpAMSL,_tmpActiveVolcano,_tmpPublicTransit,_tmpOverlays,_tmpRouting,_tmpIncline,_tmpCoordinates,_tmpHeight,_tmpRadius,_tmpAiguille);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.k();
        }
    }

    /**
     * The argument is bound as the LIMIT, not as a filter. It returns up to that many rows,
     * highest active_volcano first: a limit of 3 over 5 rows gives the top 3, and 0 gives an empty
     * list. In SQLite, a negative limit removes the bound.
     */
    @Override
    public List findByCategory(final int volcano) {
        final String _sql = "SELECT * FROM base ORDER BY active_volcano DESC LIMIT ?";
        final C_2 _statement = C_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, volcano);
        database.d();
        final Cursor _cursor = J0.c_2.b(database, _statement, false, null);
        try {
            final int _cursorIndexOfAcme = J0.b_2.e(_cursor, "acme");
            final int _cursorIndexOfEdge = J0.b_2.e(_cursor, "edge");
            final int _cursorIndexOfUTM = J0.b_2.e(_cursor, "UTM");
            final int _cursorIndexOfAboveSea = J0.b_2.e(_cursor, "above_sea");
            final int _cursorIndexOfId = J0.b_2.e(_cursor, "id");
            final int _cursorIndexOfAMSL = J0.b_2.e(_cursor, "AMSL");
            final int _cursorIndexOfActiveVolcano = J0.b_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfPublicTransit = J0.b_2.e(_cursor, "public_transit");
            final int _cursorIndexOfOverlays = J0.b_2.e(_cursor, "overlays");
            final int _cursorIndexOfRouting = J0.b_2.e(_cursor, "routing");
            final int _cursorIndexOfIncline = J0.b_2.e(_cursor, "incline");
            final int _cursorIndexOfCoordinates = J0.b_2.e(_cursor, "coordinates");
            final int _cursorIndexOfHeight = J0.b_2.e(_cursor, "height");
            final int _cursorIndexOfRadius = J0.b_2.e(_cursor, "radius");
            final int _cursorIndexOfAiguille = J0.b_2.e(_cursor, "aiguille");
            // The list is sized from getCount, and moveToNext then walks from before the first row
            // to the last, adding one Measurement per row in the order of the query.
            final List<DelayPolicy> _result = new ArrayList<DelayPolicy>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DelayPolicy _item;
                final long _tmpAcme;
                _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final String _tmpEdge;
                if (_cursor.isNull(_cursorIndexOfEdge)) {
                    _tmpEdge = null;
                } else {
                    _tmpEdge = _cursor.getString(_cursorIndexOfEdge);
                }
                final double _tmpUTM;
                _tmpUTM = _cursor.getDouble(_cursorIndexOfUTM);
                final double _tmpAboveSea;
                _tmpAboveSea = _cursor.getDouble(_cursorIndexOfAboveSea);
                final double _tmpId;
                _tmpId = _cursor.getDouble(_cursorIndexOfId);
                final long _tmpAMSL;
                _tmpAMSL = _cursor.getLong(_cursorIndexOfAMSL);
                final long _tmpActiveVolcano;
                _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final int _tmpPublicTransit;
                _tmpPublicTransit = _cursor.getInt(_cursorIndexOfPublicTransit);
                final int _tmpOverlays;
                _tmpOverlays = _cursor.getInt(_cursorIndexOfOverlays);
                final int _tmpRouting;
                _tmpRouting = _cursor.getInt(_cursorIndexOfRouting);
                final double _tmpIncline;
                _tmpIncline = _cursor.getDouble(_cursorIndexOfIncline);
                final double _tmpCoordinates;
                _tmpCoordinates = _cursor.getDouble(_cursorIndexOfCoordinates);
                final float _tmpHeight;
                _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
                final long _tmpRadius;
                _tmpRadius = _cursor.getLong(_cursorIndexOfRadius);
                final String _tmpAiguille;
                if (_cursor.isNull(_cursorIndexOfAiguille)) {
                    _tmpAiguille = null;
                } else {
                    _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
                }
                _item = new Measurement(_tmpAcme,_tmpEdge,_tmpUTM,_tmpAboveSea,_tmpId,_tmpAMSL,_tmpActiveVolcano,_tmpPublicTransit,_tmpOverlays,_tmpRouting,_tmpIncline,_tmpCoordinates,_tmpHeight,_tmpRadius,_tmpAiguille);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.k();
        }
    }
}
