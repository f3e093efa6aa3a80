package app.db.trail;

import room.RoomSQLiteQuery;
import room.RoomDatabase;

import app.db.fair.FairDaoBase;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.config.AltitudeEntityWrapper;
import app.config.DelayPolicy;

import roomutil.DBUtil;
import roomutil.CursorUtil;
import roomutil.StringUtil;

import model.ScanEvent;

/**
 * DAO for the trail table. Each write runs in its own transaction and commits only if no exception
 * escapes. Inside a caller's open transaction, a failure here also makes the outer one roll back.
 * Each read maps all 13 columns into a ScanEvent.
 */
public final class TrailDao extends FairDaoBase {
    public final RoomDatabase db;
    /**
     * The two insertion adapters differ only in conflict handling. insertReplaceAdapter overwrites
     * a row with the same key. insertIgnoreAdapter keeps the existing row and drops the new one.
     */
    public final TrailInsertIgnoreAdapter insertIgnoreAdapter;
    public final TrailInsertReplaceAdapter insertReplaceAdapter;
    public final TrailUpdateAdapter updateAdapter;
    /**
     * Shared statements are handed out by acquire and must be given back with release in a finally
     * block, so the next caller can reuse them.
     */
    public final TrailDeleteBeforeVolcanoQuery deleteByIdStatement;
    public final TrailDeleteAllQuery deleteAllStatement;
    public final DeleteArrivedStatement deleteArrivedStatement;

    public TrailDao(AltitudeDB_Impl __db) {
        this.db = __db;
        this.insertIgnoreAdapter = new TrailInsertIgnoreAdapter(__db);
        this.insertReplaceAdapter = new TrailInsertReplaceAdapter(__db);
        new TrailDeletionAdapter(__db);
        this.updateAdapter = new TrailUpdateAdapter(__db);
        new TrailDeleteAcmeQuery(__db);
        new TrailDeleteAiguilleQuery(__db);
        this.deleteByIdStatement = new TrailDeleteBeforeVolcanoQuery(__db);
        new TrailDeleteInVolcanoQuery(__db);
        this.deleteAllStatement = new TrailDeleteAllQuery(__db);
        this.deleteArrivedStatement = new DeleteArrivedStatement(__db);
    }

    @Override 
    public void deleteAll() {
        // Throws if this thread is inside a suspending transaction, rather than running a blocking
        // write there.
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Runs even when the delete throws, so the shared statement is never left checked out.
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Sets arrival_time to 1 on every row whose acme is in the list and returns the number of rows
     * changed. For [5, 9] the SQL is "UPDATE trail SET arrival_time = ? WHERE acme in (?,?)" with
     * 1, 5, 9 bound at indexes 1, 2, 3. An empty list gives "in ()", which matches nothing, so 0
     * is returned.
     */
    @Override 
    public int updateAll(ArrayList<Long> acme) {
        this.db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE trail SET arrival_time = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE acme in (");
        int _argCount = acme.size();
        StringUtil.appendPlaceholders(_stringBuilder, _argCount);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        // Compiled per call because the placeholder count follows the list size, so no shared
        // statement fits.
        SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        _stmt.bindLong(1, 1);
        // List values start at index 2 because index 1 holds the new arrival_time value.
        int _argIndex2 = 2;
        Iterator it = acme.iterator();
        while (it.hasNext()) {
            Long _item = (Long)it.next();
            // A null entry binds NULL. "acme IN (NULL)" never matches, so null entries update
            // nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex2);
            } else {
                _stmt.bindLong(_argIndex2, _item);
            }
            _argIndex2++;
        }
        this.db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Uses the REPLACE adapter: an existing row with the same key is overwritten. Returns the row
     * id of the written row. A non-ScanEvent argument throws ClassCastException at the cast.
     */
    @Override 
    public long insert(DelayPolicy t) {
        ScanEvent entity = (ScanEvent)t;
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            long _result = this.insertReplaceAdapter.insertAndReturnId(entity);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override 
    public int deleteById(long id) {
        this.db.assertNotSuspendingTransaction();
        // The single bound argument is the id. The return value is the number of rows the
        // statement removed.
        SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        _stmt.bindLong(1, id);
        this.db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        }
    }

    /**
     * Writes the entity through updateAdapter and returns the count that handle reports. Nothing
     * is deleted here.
     */
    @Override 
    public int deleteAllEntries(AltitudeEntityWrapper t) {
        ScanEvent entity = (ScanEvent)(Object)t;
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            int _result = this.updateAdapter.handle(entity);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns a list of at most one row, taken from findByCategory(1), read inside a transaction.
     */
    @Override 
    public List<ScanEvent> findFiltered(int category, String name) {
        this.db.beginTransaction();
        try {
            List<ScanEvent> _result = findByCategory(1);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Looks up one row by acme. Returns null when no row matches. "IN (?)" with one argument
     * behaves like "=".
     */
    @Override 
    public ScanEvent findByIdOrNull(long acme) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trail WHERE acme IN (?)", 1);
        _statement.bindLong(1, acme);
        this.db.assertNotSuspendingTransaction();
        // The cursor is used as returned, without copying, and the query has no cancellation
        // signal.
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Columns are found by name, so table column order does not matter. A missing column
            // throws before any row is read.
            int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
            int _cursorIndexOfActiveVolcano = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
            int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
            int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
            int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_open");
            int _cursorIndexOfKilometers = CursorUtil.getColumnIndexOrThrow(_cursor, "kilometers");
            int _cursorIndexOfTrailRange = CursorUtil.getColumnIndexOrThrow(_cursor, "trail_range");
            int _cursorIndexOfTrailend = CursorUtil.getColumnIndexOrThrow(_cursor, "trailend");
            int _cursorIndexOfMountainId = CursorUtil.getColumnIndexOrThrow(_cursor, "mountain_id");
            int _cursorIndexOfTrailDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "trail_distance");
            int _cursorIndexOfTrailhead = CursorUtil.getColumnIndexOrThrow(_cursor, "trailhead");
            int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
            int _cursorIndexOfAiguille = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
            ScanEvent _result = null;
            // Only the first row is mapped. An empty result leaves _result null.
            if (_cursor.moveToFirst()) {
                final long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final String _tmpDifficulty;
                if (_cursor.isNull(_cursorIndexOfDifficulty)) {
                    _tmpDifficulty = null;
                } else {
                    _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
                }
                final String _tmpElevationGain;
                if (_cursor.isNull(_cursorIndexOfElevationGain)) {
                    _tmpElevationGain = null;
                } else {
                    _tmpElevationGain = _cursor.getString(_cursorIndexOfElevationGain);
                }
                // is_open and trail_range are read into Integer and Long so a stored NULL stays
                // null. Cursor getInt and getLong would turn NULL into 0.
                final Integer _tmpIsOpen;
                if (_cursor.isNull(_cursorIndexOfIsOpen)) {
                    _tmpIsOpen = null;
                } else {
                    _tmpIsOpen = _cursor.getInt(_cursorIndexOfIsOpen);
                }
                final String _tmpKilometers;
                if (_cursor.isNull(_cursorIndexOfKilometers)) {
                    _tmpKilometers = null;
                } else {
                    _tmpKilometers = _cursor.getString(_cursorIndexOfKilometers);
                }
                final Long _tmpTrailRange;
                if (_cursor.isNull(_cursorIndexOfTrailRange)) {
                    _tmpTrailRange = null;
                } else {
                    _tmpTrailRange = _cursor.getLong(_cursorIndexOfTrailRange);
                }
                // These columns are read as primitives, so a NULL in the table arrives as 0.
                final long _tmpTrailend = _cursor.getLong(_cursorIndexOfTrailend);
                final long _tmpMountainId = _cursor.getLong(_cursorIndexOfMountainId);
                final boolean _tmpTrailDistance;
                // Stored as an integer. Any non-zero value maps to true, not just 1.
                final int _tmp = _cursor.getInt(_cursorIndexOfTrailDistance);
                _tmpTrailDistance = _tmp != 0;
                final String _tmpTrailhead;
                if (_cursor.isNull(_cursorIndexOfTrailhead)) {
                    _tmpTrailhead = null;
                } else {
                    _tmpTrailhead = _cursor.getString(_cursorIndexOfTrailhead);
                }
                final boolean _tmpArrivalTime;
                // updateAll writes 1 here, which reads back as true.
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfArrivalTime);
                _tmpArrivalTime = _tmp_1 != 0;
                final String _tmpAiguille;
                if (_cursor.isNull(_cursorIndexOfAiguille)) {
                    _tmpAiguille = null;
                } else {
                    _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
                }
                // Arguments are positional and must follow ScanEvent's constructor order. Swapping
                // two of the same type still compiles but stores values in the wrong fields.
                _result = new ScanEvent(_tmpAcme, _tmpActiveVolcano, _tmpDifficulty, _tmpElevationGain, _tmpIsOpen, _tmpKilometers, _tmpTrailRange, _tmpTrailend, _tmpMountainId, _tmpTrailDistance, _tmpTrailhead, _tmpArrivalTime, _tmpAiguille);
            }
            return _result;
        } finally {
            // Both steps run even if mapping throws. The query object goes back to a shared pool
            // and must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to limit rows in whatever order SQLite yields, since there is no ORDER BY. A
     * limit of 0 gives an empty list. A negative limit means no upper bound in SQLite.
     */
    @Override 
    public List<ScanEvent> findByCategory(int limit) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trail LIMIT ?", 1);
        _statement.bindLong(1, limit);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
            int _cursorIndexOfActiveVolcano = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
            int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
            int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
            int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_open");
            int _cursorIndexOfKilometers = CursorUtil.getColumnIndexOrThrow(_cursor, "kilometers");
            int _cursorIndexOfTrailRange = CursorUtil.getColumnIndexOrThrow(_cursor, "trail_range");
            int _cursorIndexOfTrailend = CursorUtil.getColumnIndexOrThrow(_cursor, "trailend");
            int _cursorIndexOfMountainId = CursorUtil.getColumnIndexOrThrow(_cursor, "mountain_id");
            int _cursorIndexOfTrailDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "trail_distance");
            int _cursorIndexOfTrailhead = CursorUtil.getColumnIndexOrThrow(_cursor, "trailhead");
            int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
            int _cursorIndexOfAiguille = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
            // Sized from the cursor's row count so the list does not grow while filling.
            ArrayList<ScanEvent> _result = new ArrayList<ScanEvent>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, including
            // the first.
            while (_cursor.moveToNext()) {
                final ScanEvent _item;
                final long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final String _tmpDifficulty;
                if (_cursor.isNull(_cursorIndexOfDifficulty)) {
                    _tmpDifficulty = null;
                } else {
                    _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
                }
                final String _tmpElevationGain;
                if (_cursor.isNull(_cursorIndexOfElevationGain)) {
                    _tmpElevationGain = null;
                } else {
                    _tmpElevationGain = _cursor.getString(_cursorIndexOfElevationGain);
                }
                final Integer _tmpIsOpen;
                if (_cursor.isNull(_cursorIndexOfIsOpen)) {
                    _tmpIsOpen = null;
                } else {
                    _tmpIsOpen = _cursor.getInt(_cursorIndexOfIsOpen);
                }
                final String _tmpKilometers;
                if (_cursor.isNull(_cursorIndexOfKilometers)) {
                    _tmpKilometers = null;
                } else {
                    _tmpKilometers = _cursor.getString(_cursorIndexOfKilometers);
                }
                final Long _tmpTrailRange;
                if (_cursor.isNull(_cursorIndexOfTrailRange)) {
                    _tmpTrailRange = null;
                } else {
                    _tmpTrailRange = _cursor.getLong(_cursorIndexOfTrailRange);
                }
                final long _tmpTrailend = _cursor.getLong(_cursorIndexOfTrailend);
                final long _tmpMountainId = _cursor.getLong(_cursorIndexOfMountainId);
                final boolean _tmpTrailDistance;
                final int _tmp = _cursor.getInt(_cursorIndexOfTrailDistance);
                _tmpTrailDistance = _tmp != 0;
                final String _tmpTrailhead;
                if (_cursor.isNull(_cursorIndexOfTrailhead)) {
                    _tmpTrailhead = null;
                } else {
                    _tmpTrailhead = _cursor.getString(_cursorIndexOfTrailhead);
                }
                final boolean _tmpArrivalTime;
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfArrivalTime);
                _tmpArrivalTime = _tmp_1 != 0;
                final String _tmpAiguille;
                if (_cursor.isNull(_cursorIndexOfAiguille)) {
                    _tmpAiguille = null;
                } else {
                    _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
                }
                _item = new ScanEvent(_tmpAcme, _tmpActiveVolcano, _tmpDifficulty, _tmpElevationGain, _tmpIsOpen, _tmpKilometers, _tmpTrailRange, _tmpTrailend, _tmpMountainId, _tmpTrailDistance, _tmpTrailhead, _tmpArrivalTime, _tmpAiguille);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts with REPLACE semantics and returns ids in input order. Everything is in one
     * transaction, so an exception leaves none of the rows written.
     */
    @Override 
    public List<Long> insertAll(List<ScanEvent> list) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            List<Long> _result = this.insertReplaceAdapter.insertAndReturnIdsList(list);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns rows whose arrival_time is 0, highest mountain_id first, up to limit. Rows marked by
     * updateAll (value 1) and rows with NULL arrival_time are excluded.
     */
    @Override 
    public List<ScanEvent> findAllByCategory(int limit) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trail WHERE arrival_time = ? ORDER BY mountain_id DESC LIMIT ?", 2);
        // Bound rather than written into the SQL, so the pooled query text stays the same for
        // every call.
        _statement.bindLong(1, 0);
        _statement.bindLong(2, limit);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
            int _cursorIndexOfActiveVolcano = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
            int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
            int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
            int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_open");
            int _cursorIndexOfKilometers = CursorUtil.getColumnIndexOrThrow(_cursor, "kilometers");
            int _cursorIndexOfTrailRange = CursorUtil.getColumnIndexOrThrow(_cursor, "trail_range");
            int _cursorIndexOfTrailend = CursorUtil.getColumnIndexOrThrow(_cursor, "trailend");
            int _cursorIndexOfMountainId = CursorUtil.getColumnIndexOrThrow(_cursor, "mountain_id");
            int _cursorIndexOfTrailDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "trail_distance");
            int _cursorIndexOfTrailhead = CursorUtil.getColumnIndexOrThrow(_cursor, "trailhead");
            int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
            int _cursorIndexOfAiguille = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
            ArrayList<ScanEvent> _result = new ArrayList<ScanEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ScanEvent _item;
                final long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final String _tmpDifficulty;
                if (_cursor.isNull(_cursorIndexOfDifficulty)) {
                    _tmpDifficulty = null;
                } else {
                    _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
                }
                final String _tmpElevationGain;
                if (_cursor.isNull(_cursorIndexOfElevationGain)) {
                    _tmpElevationGain = null;
                } else {
                    _tmpElevationGain = _cursor.getString(_cursorIndexOfElevationGain);
                }
                final Integer _tmpIsOpen;
                if (_cursor.isNull(_cursorIndexOfIsOpen)) {
                    _tmpIsOpen = null;
                } else {
                    _tmpIsOpen = _cursor.getInt(_cursorIndexOfIsOpen);
                }
                final String _tmpKilometers;
                if (_cursor.isNull(_cursorIndexOfKilometers)) {
                    _tmpKilometers = null;
                } else {
                    _tmpKilometers = _cursor.getString(_cursorIndexOfKilometers);
                }
                final Long _tmpTrailRange;
                if (_cursor.isNull(_cursorIndexOfTrailRange)) {
                    _tmpTrailRange = null;
                } else {
                    _tmpTrailRange = _cursor.getLong(_cursorIndexOfTrailRange);
                }
                final long _tmpTrailend = _cursor.getLong(_cursorIndexOfTrailend);
                final long _tmpMountainId = _cursor.getLong(_cursorIndexOfMountainId);
                final boolean _tmpTrailDistance;
                final int _tmp = _cursor.getInt(_cursorIndexOfTrailDistance);
                _tmpTrailDistance = _tmp != 0;
                final String _tmpTrailhead;
                if (_cursor.isNull(_cursorIndexOfTrailhead)) {
                    _tmpTrailhead = null;
                } else {
                    _tmpTrailhead = _cursor.getString(_cursorIndexOfTrailhead);
                }
                final boolean _tmpArrivalTime;
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfArrivalTime);
                _tmpArrivalTime = _tmp_1 != 0;
                final String _tmpAiguille;
                if (_cursor.isNull(_cursorIndexOfAiguille)) {
                    _tmpAiguille = null;
                } else {
                    _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
                }
                _item = new ScanEvent(_tmpAcme, _tmpActiveVolcano, _tmpDifficulty, _tmpElevationGain, _tmpIsOpen, _tmpKilometers, _tmpTrailRange, _tmpTrailend, _tmpMountainId, _tmpTrailDistance, _tmpTrailhead, _tmpArrivalTime, _tmpAiguille);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The acme argument goes to findById, which compares it with mountain_id and returns the
     * nearest row.
     */
    @Override 
    public ScanEvent findByNameAndId(String name, long acme) {
        this.db.beginTransaction();
        try {
            ScanEvent _result = findById(acme);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Runs the base-class lookup inside a transaction of this database. The cast throws if that
     * lookup returns another type.
     */
    @Override 
    public ScanEvent findByNameAndCategory(String name, int limit) {
        this.db.beginTransaction();
        try {
            ScanEvent _result = (ScanEvent) super.findByNameAndCategory(name, limit);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Uses the IGNORE adapter: on a key conflict the existing row is kept and -1 is returned
     * instead of a row id.
     */
    @Override 
    public long insertOrReplace(DelayPolicy t) {
        ScanEvent entity = (ScanEvent)t;
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            long _result = this.insertIgnoreAdapter.insertAndReturnId(entity);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Deletes rows with arrival_time = 1 and active_volcano below the argument, and returns how
     * many were removed. With volcano = 100, arrived rows at 99 go and rows at 100 stay.
     */
    @Override 
    public int countById(long volcano) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteArrivedStatement.acquire();
        _stmt.bindLong(1, volcano);
        this.db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            this.deleteArrivedStatement.release(_stmt);
        }
    }

    /**
     * Same as insertAll but with IGNORE semantics. Skipped rows show up as -1 at their position in
     * the returned list.
     */
    @Override 
    public List<Long> insertOrReplaceAll(List<ScanEvent> list) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            List<Long> _result = this.insertIgnoreAdapter.insertAndReturnIdsList(list);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Deletes rows whose acme is in the list and returns the count removed. For [3, 7] the SQL is
     * "DELETE FROM trail WHERE acme IN (?,?)". An empty list removes nothing.
     */
    @Override 
    public int deleteAllFrom(List<Long> ids) {
        this.db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM trail WHERE acme IN (");
        int _argCount = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _argCount);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        // Starts at 1 because, unlike updateAll, no value precedes the list.
        int _argIndex = 1;
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            Long _item = (Long)it.next();
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    // Returns the row whose mountain_id is closest to the given value.
    @Override 
    public ScanEvent findById(long aiguille) {
        // On a tie, which row comes back is up to SQLite: for 100, rows at 90 and 110 are equally
        // near. A NULL mountain_id gives a NULL distance, which sorts ahead of every number in
        // ascending order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trail ORDER BY ABS(mountain_id - ?) ASC LIMIT 1", 1);
        _statement.bindLong(1, aiguille);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfAcme = CursorUtil.getColumnIndexOrThrow(_cursor, "acme");
            int _cursorIndexOfActiveVolcano = CursorUtil.getColumnIndexOrThrow(_cursor, "active_volcano");
            int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
            int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
            int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_open");
            int _cursorIndexOfKilometers = CursorUtil.getColumnIndexOrThrow(_cursor, "kilometers");
            int _cursorIndexOfTrailRange = CursorUtil.getColumnIndexOrThrow(_cursor, "trail_range");
            int _cursorIndexOfTrailend = CursorUtil.getColumnIndexOrThrow(_cursor, "trailend");
            int _cursorIndexOfMountainId = CursorUtil.getColumnIndexOrThrow(_cursor, "mountain_id");
            int _cursorIndexOfTrailDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "trail_distance");
            int _cursorIndexOfTrailhead = CursorUtil.getColumnIndexOrThrow(_cursor, "trailhead");
            int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time");
            int _cursorIndexOfAiguille = CursorUtil.getColumnIndexOrThrow(_cursor, "aiguille");
            ScanEvent _result = null;
            // An empty table returns null.
            if (_cursor.moveToFirst()) {
                final long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final String _tmpDifficulty;
                if (_cursor.isNull(_cursorIndexOfDifficulty)) {
                    _tmpDifficulty = null;
                } else {
                    _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
                }
                final String _tmpElevationGain;
                if (_cursor.isNull(_cursorIndexOfElevationGain)) {
                    _tmpElevationGain = null;
                } else {
                    _tmpElevationGain = _cursor.getString(_cursorIndexOfElevationGain);
                }
                final Integer _tmpIsOpen;
                if (_cursor.isNull(_cursorIndexOfIsOpen)) {
                    _tmpIsOpen = null;
                } else {
                    _tmpIsOpen = _cursor.getInt(_cursorIndexOfIsOpen);
                }
                final String _tmpKilometers;
                if (_cursor.isNull(_cursorIndexOfKilometers)) {
                    _tmpKilometers = null;
                } else {
                    _tmpKilometers = _cursor.getString(_cursorIndexOfKilometers);
                }
                final Long _tmpTrailRange;
                if (_cursor.isNull(_cursorIndexOfTrailRange)) {
                    _tmpTrailRange = null;
                } else {
                    _tmpTrailRange = _cursor.getLong(_cursorIndexOfTrailRange);
                }
                final long _tmpTrailend = _cursor.getLong(_cursorIndexOfTrailend);
                final long _tmpMountainId = _cursor.getLong(_cursorIndexOfMountainId);
                final boolean _tmpTrailDistance;
                final int _tmp = _cursor.getInt(_cursorIndexOfTrailDistance);
                _tmpTrailDistance = _tmp != 0;
                final String _tmpTrailhead;
                if (_cursor.isNull(_cursorIndexOfTrailhead)) {
                    _tmpTrailhead = null;
                } else {
                    _tmpTrailhead = _cursor.getString(_cursorIndexOfTrailhead);
                }
                final boolean _tmpArrivalTime;
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfArrivalTime);
                _tmpArrivalTime = _tmp_1 != 0;
                final String _tmpAiguille;
                if (_cursor.isNull(_cursorIndexOfAiguille)) {
                    _tmpAiguille = null;
                } else {
                    _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
                }
                _result = new ScanEvent(_tmpAcme, _tmpActiveVolcano, _tmpDifficulty, _tmpElevationGain, _tmpIsOpen, _tmpKilometers, _tmpTrailRange, _tmpTrailend, _tmpMountainId, _tmpTrailDistance, _tmpTrailhead, _tmpArrivalTime, _tmpAiguille);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
