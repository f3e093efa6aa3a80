/*
 * Supplies an insert for the altitude table that silently skips any row breaking a constraint, and
 * fills its thirteen placeholders from an AltitudeRow. Placeholders are matched by position only,
 * so the bind order in g must follow the column list in d exactly. The acme value passes through
 * nullif(?, 0), so an acme of 0 reaches the table as NULL rather than 0.
 */
package app.altitude.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.config.AltitudeRow;
import fr.brirorio.altimeter.db.AltitudeDB;

public final class AltitudeInsertIgnoreAdapter extends H0.s_2 {
    public AltitudeInsertIgnoreAdapter(AltitudeDB db) {
        super(db);
    }

    @Override
    public final String d() {
        return "INSERT OR IGNORE INTO `altitude` (`acme`,`activity`,`AMSL`,`UTM`,`above_sea`,`atmosphere`,`elevation`,`elevation_patterns`,`height`,`id`,`incline`,`arrival_time`,`aiguille`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        AltitudeRow altitudeRow = (AltitudeRow) obj;
        // Indexes are 1-based. For example, acme 0 binds 0 here and the SQL turns it into NULL,
        // while acme 42 is stored as 42.
        supportSQLiteStatement.bindLong(1, altitudeRow.acme);
        supportSQLiteStatement.bindLong(2, altitudeRow.activity);
        supportSQLiteStatement.bindLong(3, altitudeRow.amsl);
        supportSQLiteStatement.bindDouble(4, altitudeRow.utm);
        supportSQLiteStatement.bindDouble(5, altitudeRow.aboveSea);
        // Each nullable field is checked first, so a missing value is stored as SQL NULL instead
        // of being handed to a typed bind call.
        String atmosphere = altitudeRow.atmosphere;
        if (atmosphere == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, atmosphere);
        }
        Double elevation = altitudeRow.elevation;
        if (elevation == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindDouble(7, elevation);
        }
        // Boxed Float values are widened to double when bound, so 1.5f binds as 1.5.
        Float elevationPatterns = altitudeRow.elevationPatterns;
        if (elevationPatterns == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindDouble(8, elevationPatterns);
        }
        Float height = altitudeRow.height;
        if (height == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindDouble(9, height);
        }
        Float id = altitudeRow.id;
        if (id == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindDouble(10, id);
        }
        Float incline = altitudeRow.incline;
        if (incline == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindDouble(11, incline);
        }
        // The flag is stored as integer 1 for true and 0 for false.
        supportSQLiteStatement.bindLong(12, altitudeRow.arrivalTime ? 1L : 0L);
        String aiguille = altitudeRow.aiguille;
        if (aiguille == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, aiguille);
        }
    }
}
