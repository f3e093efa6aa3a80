package altitude;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class MigrationUtils {

    /**
     * Runs the four statements in order; a throwing statement stops the rest.
     */
    public static void executeStatements(SupportSQLiteDatabase db, String trailMigration, String ridgeMigration, String volcanoMigration, String altitudeMigration) {
        db.execSQL(trailMigration);
        db.execSQL(ridgeMigration);
        db.execSQL(volcanoMigration);
        db.execSQL(altitudeMigration);
    }
}
