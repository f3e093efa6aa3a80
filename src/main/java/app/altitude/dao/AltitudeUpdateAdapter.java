/*
 * Supplies an update that rewrites all thirteen columns of the altitude row matching a given acme,
 * taking every value from one AltitudeRow. Under UPDATE OR ABORT, a constraint violation stops
 * this statement, undoes its changes and reports an error, while earlier statements of the same
 * transaction remain in place. Placeholders 1 to 13 follow the SET list in d and placeholder 14
 * feeds the WHERE clause, so adding a column shifts the key's index.
 */
package app.altitude.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.config.AltitudeRow;
import fr.brirorio.altimeter.db.AltitudeDB;

public final class AltitudeUpdateAdapter extends H0.r_2 {
    public AltitudeUpdateAdapter(AltitudeDB db) {
        super(db);
    }

    @Override
    public final String d() {
        return "UPDATE OR ABORT `altitude` SET `acme` = ?,`activity` = ?,`AMSL` = ?,`UTM` = ?,`above_sea` = ?,`atmosphere` = ?,`elevation` = ?,`elevation_patterns` = ?,`height` = ?,`id` = ?,`incline` = ?,`arrival_time` = ?,`aiguille` = ? WHERE `acme` = ?";
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        AltitudeRow altitudeRow = (AltitudeRow) obj;
        // There is no nullif here, so acme is written back exactly. Because acme also drives the
        // WHERE clause, the key stays the same: acme 12 sets acme to 12 where acme is 12.
        supportSQLiteStatement.bindLong(1, altitudeRow.acme);
        supportSQLiteStatement.bindLong(2, altitudeRow.activity);
        supportSQLiteStatement.bindLong(3, altitudeRow.amsl);
        supportSQLiteStatement.bindDouble(4, altitudeRow.utm);
        supportSQLiteStatement.bindDouble(5, altitudeRow.aboveSea);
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
        supportSQLiteStatement.bindLong(12, altitudeRow.arrivalTime ? 1L : 0L);
        String aiguille = altitudeRow.aiguille;
        if (aiguille == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, aiguille);
        }
        // The key is bound a second time, for the WHERE clause. A row with no matching acme
        // updates nothing.
        supportSQLiteStatement.bindLong(14, altitudeRow.acme);
    }
}
