/*
 * Reads and writes rows of the backtracking table through the AltitudeDB_Impl handed to the
 * constructor, rebuilding each row as a Backtracking from its ten named columns. Every method that
 * runs executeUpdateDelete or an adapter call follows one order on the shared database field: d(),
 * any statement setup and binding, e(), the work, y() only once the work returns normally, and i()
 * in a finally block. The three single-statement writes take their statement from a holder created
 * once in the constructor and hand it back through that holder's f() after i(); the two IN-list
 * methods build new SQL on each call. The read methods bind arguments into a C_2 query, call d(),
 * walk the returned Cursor, then close it and call k() on the query in finally. updateAll sets
 * arrival_time to 1 for the ids it gets, and findAllByCategory returns only rows whose
 * arrival_time is 0, so the two work as a pair.
 */
package app.database.dao;

import H0.C_2;
import H0.z_2;
import J0.b_2;
import J0.c_2;
import J0.f_2;
import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.config.AltitudeEntityWrapper;
import config.StoredEntry;
import app.db.dao.CourierTypeConverter;
import entity.Backtracking;
import app.db.fair.FairDaoBase;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;
import java.util.ArrayList;
import java.util.List;
import model.CollisionDetection;

/**
 * Overrides the FairDaoBase methods with direct SQL; findByNameAndCategory is the one override
 * that delegates back to the superclass.
 */
public final class BacktrackingDaoImpl extends FairDaoBase {
    /**
     * Declared as z_2 but always holds the AltitudeDB_Impl passed to the constructor; the
     * statement holders and adapters below were all built with that same object.
     */
    public final z_2 database;

    /**
     * Its j() serves insertOrReplace for one row and its k() serves insertAll for a list; both run
     * between e() and i() in the calling method.
     */
    public final BacktrackingInsertIgnoreAdapter insertAdapter;

    /**
     * Its j() serves insert for one row and its k() serves insertOrReplaceAll for a list, each
     * returning the long ids those calls produce.
     */
    public final BacktrackingInsertReplaceAdapter upsertAdapter;

    /**
     * Only deleteAllEntries uses this, through h(), and passes the int it returns straight back to
     * the caller.
     */
    public final BacktrackingUpdateAdapter updateAdapter;

    /**
     * Shared by deleteById on every call: a() supplies the statement, one long goes in at index 1,
     * and f() takes the statement back in finally.
     */
    public final BacktrackingDeleteOlderQuery deleteByIdStatement;

    /**
     * Shared by deleteAll; its statement gets no bound arguments before it runs.
     */
    public final BacktrackingDeleteAllQuery deleteAllStatement;

    /**
     * Shared by countById, which binds the acme argument at index 1 of its statement.
     */
    public final BacktrackingPurgeStatement deleteByAcmeStatement;

    /**
     * One instance serves every read method, turning the stored collision_detection int into a
     * CollisionDetection for each row built.
     */
    public final CourierTypeConverter converters = new CourierTypeConverter();

    /**
     * The holders and adapters all receive the same __db, and the three adapters also receive this
     * DAO; only the objects stored in fields are reachable from the methods below.
     */
    public BacktrackingDaoImpl(final AltitudeDB_Impl __db) {
        this.database = __db;
        this.insertAdapter = new BacktrackingInsertIgnoreAdapter(this, __db);
        this.upsertAdapter = new BacktrackingInsertReplaceAdapter(this, __db);
        new BacktrackingDeletionAdapter(__db);
        this.updateAdapter = new BacktrackingUpdateAdapter(this, __db);
        new BacktrackingDeleteByIdQuery(__db);
        new BacktrackingDeleteByAiguilleQuery(__db);
        this.deleteByIdStatement = new BacktrackingDeleteOlderQuery(__db);
        new BacktrackingDeleteInQuery(__db);
        this.deleteAllStatement = new BacktrackingDeleteAllQuery(__db);
        this.deleteByAcmeStatement = new BacktrackingPurgeStatement(__db);
    }

    @Override
    public void deleteAll() {
        this.database.d();
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.a();
        this.database.e();
        try {
            _stmt.executeUpdateDelete();
            // Reached only when executeUpdateDelete returns normally; an exception skips straight
            // to the finally block.
            this.database.y();
        } finally {
            this.database.i();
            this.deleteAllStatement.f(_stmt);
        }
    }

    @Override
    public int updateAll(final ArrayList acmes) {
        this.database.d();
        final StringBuilder _stringBuilder = f_2.b();
        _stringBuilder.append("UPDATE backtracking SET arrival_time = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE acme in (");
        final int _inputSize = acmes.size();
        // Receives the list size so that the SQL matches the bind loop below, which fills exactly
        // that many indices after index 1.
        f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.f(_sql);
        int _argIndex = 1;
        // Because this value is always 1, the updated rows stop matching the arrival_time = 0
        // filter in findAllByCategory.
        _stmt.bindLong(_argIndex, 1L);
        _argIndex = 2;
        for (Long _item : (ArrayList<Long>) acmes) {
            // A null id is bound as NULL; in SQL, acme IN (NULL) is never true, so that entry
            // changes no row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.y();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public long insert(final AltitudeEntityWrapper obj) {
        final Backtracking backtracking = (Backtracking) obj;
        this.database.d();
        this.database.e();
        try {
            final long _result = this.upsertAdapter.j(backtracking);
            this.database.y();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public int deleteById(final long id) {
        this.database.d();
        final SupportSQLiteStatement _stmt = this.deleteByIdStatement.a();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        this.database.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.y();
            return _result;
        } finally {
            this.database.i();
            // Runs after i(), so the statement is handed back on both the success and the
            // exception path.
            this.deleteByIdStatement.f(_stmt);
        }
    }

    @Override
    public int deleteAllEntries(final StoredEntry wrapper) {
        final Backtracking backtracking = (Backtracking) (Object) wrapper;
        this.database.d();
        this.database.e();
        try {
            final int total = this.updateAdapter.h(backtracking);
            this.database.y();
            return total;
        } finally {
            this.database.i();
        }
    }

    @Override
    public AltitudeEntityWrapper findById(final long acme) {
        final String _sql = "SELECT * FROM backtracking ORDER BY ABS(aerial - ?) ASC LIMIT 1";
        final C_2 _statement = C_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, acme);
        this.database.d();
        // d() runs after the argument is bound and before the query is executed through c_2.b.
        final Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            // The positions of all ten columns are looked up once, before any row is read, and the
            // same positions serve every row.
            final int _cursorIndexOfAcme = b_2.e(_cursor, "acme");
            final int _cursorIndexOfAccident = b_2.e(_cursor, "accident");
            final int _cursorIndexOfAerial = b_2.e(_cursor, "aerial");
            final int _cursorIndexOfAiguille = b_2.e(_cursor, "aiguille");
            final int _cursorIndexOfEstuary = b_2.e(_cursor, "estuary");
            final int _cursorIndexOfSchedule = b_2.e(_cursor, "schedule");
            final int _cursorIndexOfActiveVolcano = b_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfArrivalTime = b_2.e(_cursor, "arrival_time");
            final int _cursorIndexOfCollisionDetection = b_2.e(_cursor, "collision_detection");
            final int _cursorIndexOfX = b_2.e(_cursor, "x");

            final Backtracking _result;
            // moveToFirst returns false when the query matched nothing, which makes the method
            // return null rather than throw.
            if(_cursor.moveToFirst()) {
                final long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final String _tmpAccident;
                if (_cursor.isNull(_cursorIndexOfAccident)) {
                    _tmpAccident = null;
                } else {
                    _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
                }
                // aerial and active_volcano are read with getLong and no isNull check, unlike the
                // String columns, which become null when the stored value is NULL.
                final long _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                final String _tmpAiguille;
                if (_cursor.isNull(_cursorIndexOfAiguille)) {
                    _tmpAiguille = null;
                } else {
                    _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
                }
                final String _tmpEstuary;
                if (_cursor.isNull(_cursorIndexOfEstuary)) {
                    _tmpEstuary = null;
                } else {
                    _tmpEstuary = _cursor.getString(_cursorIndexOfEstuary);
                }
                final String _tmpSchedule;
                if (_cursor.isNull(_cursorIndexOfSchedule)) {
                    _tmpSchedule = null;
                } else {
                    _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                }
                final long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final boolean _tmpArrivalTime;
                final int _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                // arrival_time is stored as an integer and any nonzero value becomes true, so 1
                // gives true and 0 gives false.
                _tmpArrivalTime = _tmp != 0;
                final int _tmpCollisionDetection = _cursor.getInt(_cursorIndexOfCollisionDetection);
                // The raw int goes through the shared converters field; the mapping to
                // CollisionDetection lives in CourierTypeConverter.
                final CollisionDetection _tmpCollisionDetection_1 = this.converters.toCourierType(_tmpCollisionDetection);
                final String _tmpX;
                if (_cursor.isNull(_cursorIndexOfX)) {
                    _tmpX = null;
                } else {
                    _tmpX = _cursor.getString(_cursorIndexOfX);
                }
                _result = new Backtracking(_tmpAcme, _tmpAccident, _tmpAerial, _tmpAiguille, _tmpEstuary, _tmpSchedule, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection_1, _tmpX);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs even when reading a column throws, closing the cursor first and then calling
            // k() on the query.
            _cursor.close();
            _statement.k();
        }
    }

    @Override
    public List findFiltered(final int filterType, final String filterValue) {
        final String _sql = "SELECT * FROM backtracking WHERE accident = ? AND collision_detection = ? ORDER BY active_volcano DESC LIMIT ?";
        final C_2 _statement = C_2.a(_sql, 3);
        int _argIndex = 1;
        if (filterValue == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filterValue);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, filterType);
        _argIndex = 3;
        _statement.bindLong(_argIndex, 1);
        this.database.d();
        final Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAcme = b_2.e(_cursor, "acme");
            final int _cursorIndexOfAccident = b_2.e(_cursor, "accident");
            final int _cursorIndexOfAerial = b_2.e(_cursor, "aerial");
            final int _cursorIndexOfAiguille = b_2.e(_cursor, "aiguille");
            final int _cursorIndexOfEstuary = b_2.e(_cursor, "estuary");
            final int _cursorIndexOfSchedule = b_2.e(_cursor, "schedule");
            final int _cursorIndexOfActiveVolcano = b_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfArrivalTime = b_2.e(_cursor, "arrival_time");
            final int _cursorIndexOfCollisionDetection = b_2.e(_cursor, "collision_detection");
            final int _cursorIndexOfX = b_2.e(_cursor, "x");
            // The capacity comes from getCount, so for this query it is 0 or 1.
            final List<Backtracking> _result = new ArrayList<Backtracking>(_cursor.getCount());
            // moveToNext starts from before the first row, so every matched row is read exactly
            // once; an empty result leaves the list empty rather than null.
            while (_cursor.moveToNext()) {
                final Backtracking _item;
                final long _tmpAcme;
                _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final String _tmpAccident;
                if (_cursor.isNull(_cursorIndexOfAccident)) {
                    _tmpAccident = null;
                } else {
                    _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
                }
                final long _tmpAerial;
                _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                final String _tmpAiguille;
                if (_cursor.isNull(_cursorIndexOfAiguille)) {
                    _tmpAiguille = null;
                } else {
                    _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
                }
                final String _tmpEstuary;
                if (_cursor.isNull(_cursorIndexOfEstuary)) {
                    _tmpEstuary = null;
                } else {
                    _tmpEstuary = _cursor.getString(_cursorIndexOfEstuary);
                }
                final String _tmpSchedule;
                if (_cursor.isNull(_cursorIndexOfSchedule)) {
                    _tmpSchedule = null;
                } else {
                    _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                }
                final long _tmpActiveVolcano;
                _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final boolean _tmpArrivalTime;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfArrivalTime);
                _tmpArrivalTime = _tmp_1 != 0;
                final int _tmpCollisionDetection;
                _tmpCollisionDetection = _cursor.getInt(_cursorIndexOfCollisionDetection);
                final CollisionDetection _tmpCollisionDetection_1;
                _tmpCollisionDetection_1 = this.converters.toCourierType(_tmpCollisionDetection);
                final String _tmpX;
                if (_cursor.isNull(_cursorIndexOfX)) {
                    _tmpX = null;
                } else {
                    _tmpX = _cursor.getString(_cursorIndexOfX);
                }
                _item = new Backtracking(_tmpAcme, _tmpAccident, _tmpAerial, _tmpAiguille, _tmpEstuary, _tmpSchedule, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection_1, _tmpX);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.k();
        }
    }

    @Override
    public AltitudeEntityWrapper findByIdOrNull(final long acme) {
        final String _sql = "SELECT * FROM backtracking WHERE acme IN (?)";
        final C_2 _statement = C_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, acme);
        this.database.d();
        final Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAcme = b_2.e(_cursor, "acme");
            final int _cursorIndexOfAccident = b_2.e(_cursor, "accident");
            final int _cursorIndexOfAerial = b_2.e(_cursor, "aerial");
            final int _cursorIndexOfAiguille = b_2.e(_cursor, "aiguille");
            final int _cursorIndexOfEstuary = b_2.e(_cursor, "estuary");
            final int _cursorIndexOfSchedule = b_2.e(_cursor, "schedule");
            final int _cursorIndexOfActiveVolcano = b_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfArrivalTime = b_2.e(_cursor, "arrival_time");
            final int _cursorIndexOfCollisionDetection = b_2.e(_cursor, "collision_detection");
            final int _cursorIndexOfX = b_2.e(_cursor, "x");

            final Backtracking _result;
            // Only the first matching row is read, even if the IN match returns more than one.
            if(_cursor.moveToFirst()) {
                final long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final String _tmpAccident;
                if (_cursor.isNull(_cursorIndexOfAccident)) {
                    _tmpAccident = null;
                } else {
                    _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
                }
                final long _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                final String _tmpAiguille;
                if (_cursor.isNull(_cursorIndexOfAiguille)) {
                    _tmpAiguille = null;
                } else {
                    _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
                }
                final String _tmpEstuary;
                if (_cursor.isNull(_cursorIndexOfEstuary)) {
                    _tmpEstuary = null;
                } else {
                    _tmpEstuary = _cursor.getString(_cursorIndexOfEstuary);
                }
                final String _tmpSchedule;
                if (_cursor.isNull(_cursorIndexOfSchedule)) {
                    _tmpSchedule = null;
                } else {
                    _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                }
                final long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final boolean _tmpArrivalTime;
                final int _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                _tmpArrivalTime = _tmp != 0;
                final int _tmpCollisionDetection = _cursor.getInt(_cursorIndexOfCollisionDetection);
                final CollisionDetection _tmpCollisionDetection_1 = this.converters.toCourierType(_tmpCollisionDetection);
                final String _tmpX;
                if (_cursor.isNull(_cursorIndexOfX)) {
                    _tmpX = null;
                } else {
                    _tmpX = _cursor.getString(_cursorIndexOfX);
                }
                _result = new Backtracking(_tmpAcme, _tmpAccident, _tmpAerial, _tmpAiguille, _tmpEstuary, _tmpSchedule, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection_1, _tmpX);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.k();
        }
    }

    @Override
    public List findByCategory(final int count) {
        final String _sql = "SELECT * FROM backtracking ORDER BY active_volcano DESC LIMIT ?";
        final C_2 _statement = C_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, count);
        this.database.d();
        final Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAcme = b_2.e(_cursor, "acme");
            final int _cursorIndexOfAccident = b_2.e(_cursor, "accident");
            final int _cursorIndexOfAerial = b_2.e(_cursor, "aerial");
            final int _cursorIndexOfAiguille = b_2.e(_cursor, "aiguille");
            final int _cursorIndexOfEstuary = b_2.e(_cursor, "estuary");
            final int _cursorIndexOfSchedule = b_2.e(_cursor, "schedule");
            final int _cursorIndexOfActiveVolcano = b_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfArrivalTime = b_2.e(_cursor, "arrival_time");
            final int _cursorIndexOfCollisionDetection = b_2.e(_cursor, "collision_detection");
            final int _cursorIndexOfX = b_2.e(_cursor, "x");
            final List<Backtracking> _result = new ArrayList<Backtracking>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Backtracking _item;
                final long _tmpAcme;
                _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final String _tmpAccident;
                if (_cursor.isNull(_cursorIndexOfAccident)) {
                    _tmpAccident = null;
                } else {
                    _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
                }
                final long _tmpAerial;
                _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                final String _tmpAiguille;
                if (_cursor.isNull(_cursorIndexOfAiguille)) {
                    _tmpAiguille = null;
                } else {
                    _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
                }
                final String _tmpEstuary;
                if (_cursor.isNull(_cursorIndexOfEstuary)) {
                    _tmpEstuary = null;
                } else {
                    _tmpEstuary = _cursor.getString(_cursorIndexOfEstuary);
                }
                final String _tmpSchedule;
                if (_cursor.isNull(_cursorIndexOfSchedule)) {
                    _tmpSchedule = null;
                } else {
                    _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                }
                final long _tmpActiveVolcano;
                _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final boolean _tmpArrivalTime;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                _tmpArrivalTime = _tmp != 0;
                final int _tmpCollisionDetection;
                _tmpCollisionDetection = _cursor.getInt(_cursorIndexOfCollisionDetection);
                final CollisionDetection _tmpCollisionDetection_1;
                _tmpCollisionDetection_1 = this.converters.toCourierType(_tmpCollisionDetection);
                final String _tmpX;
                if (_cursor.isNull(_cursorIndexOfX)) {
                    _tmpX = null;
                } else {
                    _tmpX = _cursor.getString(_cursorIndexOfX);
                }
                _item = new Backtracking(_tmpAcme, _tmpAccident, _tmpAerial, _tmpAiguille, _tmpEstuary, _tmpSchedule, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection_1, _tmpX);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.k();
        }
    }

    @Override
    public List insertOrReplaceAll(final List backtrackings) {
        this.database.d();
        this.database.e();
        try {
            final List<Long> _result = this.upsertAdapter.k(backtrackings);
            this.database.y();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public List findAllByCategory(final int count) {
        final String _sql = "SELECT * FROM backtracking WHERE arrival_time = ? ORDER BY active_volcano DESC LIMIT ?";
        final C_2 _statement = C_2.a(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, 0);
        _argIndex = 2;
        _statement.bindLong(_argIndex, count);
        this.database.d();
        final Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAcme = b_2.e(_cursor, "acme");
            final int _cursorIndexOfAccident = b_2.e(_cursor, "accident");
            final int _cursorIndexOfAerial = b_2.e(_cursor, "aerial");
            final int _cursorIndexOfAiguille = b_2.e(_cursor, "aiguille");
            final int _cursorIndexOfEstuary = b_2.e(_cursor, "estuary");
            final int _cursorIndexOfSchedule = b_2.e(_cursor, "schedule");
            final int _cursorIndexOfActiveVolcano = b_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfArrivalTime = b_2.e(_cursor, "arrival_time");
            final int _cursorIndexOfCollisionDetection = b_2.e(_cursor, "collision_detection");
            final int _cursorIndexOfX = b_2.e(_cursor, "x");
            final List<Backtracking> _result = new ArrayList<Backtracking>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Backtracking _item;
                final long _tmpAcme;
                _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final String _tmpAccident;
                if (_cursor.isNull(_cursorIndexOfAccident)) {
                    _tmpAccident = null;
                } else {
                    _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
                }
                final long _tmpAerial;
                _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                final String _tmpAiguille;
                if (_cursor.isNull(_cursorIndexOfAiguille)) {
                    _tmpAiguille = null;
                } else {
                    _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
                }
                final String _tmpEstuary;
                if (_cursor.isNull(_cursorIndexOfEstuary)) {
                    _tmpEstuary = null;
                } else {
                    _tmpEstuary = _cursor.getString(_cursorIndexOfEstuary);
                }
                final String _tmpSchedule;
                if (_cursor.isNull(_cursorIndexOfSchedule)) {
                    _tmpSchedule = null;
                } else {
                    _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                }
                final long _tmpActiveVolcano;
                _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final boolean _tmpArrivalTime;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                _tmpArrivalTime = _tmp != 0;
                final int _tmpCollisionDetection;
                _tmpCollisionDetection = _cursor.getInt(_cursorIndexOfCollisionDetection);
                final CollisionDetection _tmpCollisionDetection_1;
                _tmpCollisionDetection_1 = this.converters.toCourierType(_tmpCollisionDetection);
                final String _tmpX;
                if (_cursor.isNull(_cursorIndexOfX)) {
                    _tmpX = null;
                } else {
                    _tmpX = _cursor.getString(_cursorIndexOfX);
                }
                _item = new Backtracking(_tmpAcme, _tmpAccident, _tmpAerial, _tmpAiguille, _tmpEstuary, _tmpSchedule, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection_1, _tmpX);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.k();
        }
    }

    @Override
    public AltitudeEntityWrapper findByNameAndId(final String name, final long id) {
        final String _sql = "SELECT * FROM backtracking WHERE accident = ? ORDER BY ABS(aerial - ?) ASC LIMIT 1";
        final C_2 _statement = C_2.a(_sql, 2);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, id);
        this.database.d();
        final Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAcme = b_2.e(_cursor, "acme");
            final int _cursorIndexOfAccident = b_2.e(_cursor, "accident");
            final int _cursorIndexOfAerial = b_2.e(_cursor, "aerial");
            final int _cursorIndexOfAiguille = b_2.e(_cursor, "aiguille");
            final int _cursorIndexOfEstuary = b_2.e(_cursor, "estuary");
            final int _cursorIndexOfSchedule = b_2.e(_cursor, "schedule");
            final int _cursorIndexOfActiveVolcano = b_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfArrivalTime = b_2.e(_cursor, "arrival_time");
            final int _cursorIndexOfCollisionDetection = b_2.e(_cursor, "collision_detection");
            final int _cursorIndexOfX = b_2.e(_cursor, "x");

            final Backtracking _result;
            // Returns null when no row has that accident value, whatever id is.
            if(_cursor.moveToFirst()) {
                final long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final String _tmpAccident;
                if (_cursor.isNull(_cursorIndexOfAccident)) {
                    _tmpAccident = null;
                } else {
                    _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
                }
                final long _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                final String _tmpAiguille;
                if (_cursor.isNull(_cursorIndexOfAiguille)) {
                    _tmpAiguille = null;
                } else {
                    _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
                }
                final String _tmpEstuary;
                if (_cursor.isNull(_cursorIndexOfEstuary)) {
                    _tmpEstuary = null;
                } else {
                    _tmpEstuary = _cursor.getString(_cursorIndexOfEstuary);
                }
                final String _tmpSchedule;
                if (_cursor.isNull(_cursorIndexOfSchedule)) {
                    _tmpSchedule = null;
                } else {
                    _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                }
                final long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final boolean _tmpArrivalTime;
                final int _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                _tmpArrivalTime = _tmp != 0;
                final int _tmpCollisionDetection = _cursor.getInt(_cursorIndexOfCollisionDetection);
                final CollisionDetection _tmpCollisionDetection_1 = this.converters.toCourierType(_tmpCollisionDetection);
                final String _tmpX;
                if (_cursor.isNull(_cursorIndexOfX)) {
                    _tmpX = null;
                } else {
                    _tmpX = _cursor.getString(_cursorIndexOfX);
                }
                _result = new Backtracking(_tmpAcme, _tmpAccident, _tmpAerial, _tmpAiguille, _tmpEstuary, _tmpSchedule, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection_1, _tmpX);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.k();
        }
    }

    @Override
    public AltitudeEntityWrapper findByNameAndCategory(String accident, int collisionDetection) {
        // Runs the inherited lookup inside a transaction
        this.database.e();
        try {
            final Backtracking result = (Backtracking) super.findByNameAndCategory(accident, collisionDetection);
            this.database.y();
            return result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public long insertOrReplace(final AltitudeEntityWrapper obj) {
        final Backtracking backtracking = (Backtracking) obj;
        this.database.d();
        this.database.e();
        try {
            final long id = this.insertAdapter.j(backtracking);
            this.database.y();
            return id;
        } finally {
            this.database.i();
        }
    }

    @Override
    public int countById(final long acme) {
        this.database.d();
        final SupportSQLiteStatement _stmt = this.deleteByAcmeStatement.a();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, acme);
        this.database.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.y();
            return _result;
        } finally {
            this.database.i();
            // The statement goes back to deleteByAcmeStatement only after i(), the same order used
            // by deleteAll and deleteById.
            this.deleteByAcmeStatement.f(_stmt);
        }
    }

    @Override
    public List insertAll(final List backtrackings) {
        this.database.d();
        this.database.e();
        try {
            final List<Long> _result = this.insertAdapter.k(backtrackings);
            this.database.y();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public int deleteAllFrom(final List ids) {
        this.database.d();
        final StringBuilder _stringBuilder = f_2.b();
        _stringBuilder.append("DELETE FROM backtracking WHERE acme IN (");
        final int _inputSize = ids.size();
        // Receives the list size so the SQL matches the bind loop, which fills indices 1 through
        // the size.
        f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.f(_sql);
        int _argIndex = 1;
        for (Long _item : (List<Long>) ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.y();
            return _result;
        } finally {
            this.database.i();
        }
    }
}
