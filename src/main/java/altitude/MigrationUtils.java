/*
 * Runs four SQL statements on the given database in argument order; if one throws, the later ones
 * are not run.
 */
package altitude;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class MigrationUtils {

    public static void executeStatements(SupportSQLiteDatabase db, String firstStatement, String secondStatement, String thirdStatement, String fourthStatement) {
        db.execSQL(firstStatement);
        db.execSQL(secondStatement);
        db.execSQL(thirdStatement);
        db.execSQL(fourthStatement);
    }
}
