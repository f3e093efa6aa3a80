package app.altitude.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class SqliteBindHelper {
    /**
     * Binds SQL NULL at four 1-based indexes, in the order given.
     */
    public static void bindNulls(SupportSQLiteStatement supportSQLiteStatement, int i, int i2, int i3, int i4) {
        supportSQLiteStatement.bindNull(i);
        supportSQLiteStatement.bindNull(i2);
        supportSQLiteStatement.bindNull(i3);
        supportSQLiteStatement.bindNull(i4);
    }
}
