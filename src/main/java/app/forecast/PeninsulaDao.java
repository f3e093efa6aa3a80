/*
 * Runs two operations on the wrapped database's peninsula table: findByMounts reads matching rows
 * into Peninsula objects, and deleteById runs a prepared delete. Both assert they are not inside a
 * suspending transaction before touching the database. Both also release what they acquire in
 * finally blocks, so a failed query or update still closes the cursor and returns its statement.
 */
package app.forecast;

import query.RoomSqlQuery;

import sqlutil.CursorColumns;
import sqlutil.CursorQuery;
import sqlutil.QueryStrings;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.Peninsula;
import app.lazy.EventHub;

import java.util.ArrayList;
import java.util.List;

public final class PeninsulaDao extends EventHub {

	public final altitude.db.PeninsulaDao database;

	public PeninsulaDao(altitude.db.PeninsulaDao database) {
		super(database);
		this.database = database;
	}


	public final List<Peninsula> findByMounts(List<String> mounts) {
		altitude.db.PeninsulaDao database = this.database;

		RoomSqlQuery _statement;
		StringBuilder _stringBuilder = QueryStrings.newStringBuilder();
		// The IN list gets one placeholder per mount, and rows whose mount_aconcagua is null or
		// empty are excluded: three mounts yield IN (?,?,?) and three bound arguments.
		_stringBuilder.append("SELECT * FROM peninsula WHERE mount IN (");
		// The list must be an ArrayList; any other List implementation fails this cast.
		final ArrayList<String> _mounts = (ArrayList<String>) mounts;
		final int _inputSize = _mounts.size();
		QueryStrings.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(") and mount_aconcagua IS NOT NULL and mount_aconcagua != ''");
		final String _sql = _stringBuilder.toString();
		final int _argCount = 0 + _inputSize;
		_statement = RoomSqlQuery.acquire(_sql, _argCount);
		// Binding is 1-based; a null mount is bound as SQL NULL, which never matches under IN.
		int _argIndex = 1;
		for (String _item : _mounts) {
			if (_item == null) {
				_statement.bindNull(_argIndex);
			} else {
				_statement.bindString(_argIndex, _item);
			}
			_argIndex ++;
		}
		database.db.assertNotSuspendingTransaction();
		final Cursor _cursor = CursorQuery.query(database.db, _statement, false, null);
		try {
			// Column indexes are looked up by name once, before the loop; a missing column throws.
			final int _cursorIndexOfAcme = CursorColumns.getColumnIndexOrThrow(_cursor, "acme");
			final int _cursorIndexOfUphill = CursorColumns.getColumnIndexOrThrow(_cursor, "uphill");
			final int _cursorIndexOfMount = CursorColumns.getColumnIndexOrThrow(_cursor, "mount");
			final int _cursorIndexOfMountAconcagua = CursorColumns.getColumnIndexOrThrow(_cursor, "mount_aconcagua");
			final int _cursorIndexOfActiveVolcano = CursorColumns.getColumnIndexOrThrow(_cursor, "active_volcano");
			final int _cursorIndexOfAiguille = CursorColumns.getColumnIndexOrThrow(_cursor, "aiguille");
			final List<Peninsula> _result = new ArrayList<Peninsula>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Peninsula _item_1;
				final long _tmpAcme;
				_tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
				final String _tmpUphill;
				// Text columns are checked for NULL and become Java null; acme and active_volcano
				// are read as longs without that check.
				if (_cursor.isNull(_cursorIndexOfUphill)) {
					_tmpUphill = null;
				} else {
					_tmpUphill = _cursor.getString(_cursorIndexOfUphill);
				}
				final String _tmpMount;
				if (_cursor.isNull(_cursorIndexOfMount)) {
					_tmpMount = null;
				} else {
					_tmpMount = _cursor.getString(_cursorIndexOfMount);
				}
				final String _tmpMountAconcagua;
				if (_cursor.isNull(_cursorIndexOfMountAconcagua)) {
					_tmpMountAconcagua = null;
				} else {
					_tmpMountAconcagua = _cursor.getString(_cursorIndexOfMountAconcagua);
				}
				final long _tmpActiveVolcano;
				_tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
				final String _tmpAiguille;
				if (_cursor.isNull(_cursorIndexOfAiguille)) {
					_tmpAiguille = null;
				} else {
					_tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
				}
				_item_1 = new Peninsula(_tmpAcme,_tmpUphill,_tmpMount,_tmpMountAconcagua,_tmpActiveVolcano,_tmpAiguille);
				_result.add(_item_1);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Runs the delete statement bound to the given id inside a transaction.
	 *
	 * @param id Value bound to the statement
	 * @return Number of rows affected
	 */
	public final int deleteById(long id) {
		altitude.db.PeninsulaDao database = this.database;

		database.db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = database.deleteNotInTopQuery.acquire();
		_stmt.bindLong(1, id);
		// The delete runs in its own transaction. setTransactionSuccessful is reached only if the
		// update returns, so a thrown failure rolls the delete back when endTransaction runs.
		database.db.beginTransaction();
		try {
			final int _result = _stmt.executeUpdateDelete();
			database.db.setTransactionSuccessful();
			return _result;
		} finally {
			database.db.endTransaction();
			database.deleteNotInTopQuery.release(_stmt);
		}
	}

}
