/*
 * Returns AltitudeStore.tableName as it stands at each call, so any later change to that field is
 * visible here.
 */
package app.db;

public abstract class TableNames {
    public static String getTableName() {
        return AltitudeStore.tableName;
    }
}
