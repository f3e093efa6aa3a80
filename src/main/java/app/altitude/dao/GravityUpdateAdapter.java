/*
 * Supplies an update that rewrites all five gravity columns of the row whose acme matches, using
 * values from one AltitudeEntityWrapper. UPDATE OR ABORT stops this statement and undoes its
 * changes on a constraint violation.
 */
package app.altitude.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.config.AltitudeEntityWrapper;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class GravityUpdateAdapter extends H0.r_2 {
    public GravityUpdateAdapter(AltitudeDB_Impl impl) {
        super(impl);
    }

    @Override
    public final String d() {
        return "UPDATE OR ABORT `gravity` SET `acme` = ?,`EGM96` = ?,`active_volcano` = ?,`altitude_id` = ?,`aiguille` = ? WHERE `acme` = ?";
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        AltitudeEntityWrapper altitudeEntityWrapper = (AltitudeEntityWrapper) obj;
        supportSQLiteStatement.bindLong(1, altitudeEntityWrapper.acme);
        supportSQLiteStatement.bindLong(2, altitudeEntityWrapper.egm96);
        supportSQLiteStatement.bindLong(3, altitudeEntityWrapper.activeVolcano);
        supportSQLiteStatement.bindLong(4, altitudeEntityWrapper.altitudeLinked ? 1L : 0L);
        String aiguille = altitudeEntityWrapper.aiguille;
        if (aiguille == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, aiguille);
        }
        // The sixth placeholder is the WHERE key. Since acme is also written unchanged at index 1,
        // the update never moves a row to another key.
        supportSQLiteStatement.bindLong(6, altitudeEntityWrapper.acme);
    }
}
