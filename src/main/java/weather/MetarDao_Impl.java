package weather;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import weather.metar.MetarEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MetarDao_Impl implements MetarDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MetarEntity> __insertionAdapterOfMetarEntity;

  public MetarDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMetarEntity = new EntityInsertionAdapter<MetarEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `metar` (`i`,`t`,`h`,`y`,`x`,`alt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final MetarEntity entity) {
        statement.bindString(1, entity.getCode());
        statement.bindLong(2, entity.getTime());
        statement.bindDouble(3, entity.getHpa());
        statement.bindDouble(4, entity.getLat());
        statement.bindDouble(5, entity.getLng());
        statement.bindDouble(6, entity.getAltitude());
      }
    };
  }

  @Override
  public void insertAll(final List<MetarEntity> metars) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMetarEntity.insert(metars);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MetarEntity> findInArea(final double latMin, final double latMax, final double lngMin, final double lngMax) {
    final String _sql = "SELECT * FROM metar WHERE y BETWEEN ? AND ? AND x BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindDouble(1, latMin);
    _statement.bindDouble(2, latMax);
    _statement.bindDouble(3, lngMin);
    _statement.bindDouble(4, lngMax);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _code = CursorUtil.getColumnIndexOrThrow(_cursor, "i");
      final int _time = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
      final int _hpa = CursorUtil.getColumnIndexOrThrow(_cursor, "h");
      final int _lat = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _lng = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _altitude = CursorUtil.getColumnIndexOrThrow(_cursor, "alt");
      final List<MetarEntity> _result = new ArrayList<MetarEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new MetarEntity(_cursor.getString(_code), _cursor.getLong(_time), _cursor.getDouble(_hpa),
            _cursor.getDouble(_lat), _cursor.getDouble(_lng), _cursor.getDouble(_altitude)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
