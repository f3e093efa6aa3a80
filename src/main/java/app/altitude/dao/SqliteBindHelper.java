/*
 * Binds SQL NULL to four given placeholder indexes of one statement, one after another in argument
 * order.
 */
package app.altitude.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class SqliteBindHelper {
    public static void bindNulls(SupportSQLiteStatement statement, int index1, int index2, int index3, int index4) {
        statement.bindNull(index1);
        statement.bindNull(index2);
        statement.bindNull(index3);
        statement.bindNull(index4);
    }
}
