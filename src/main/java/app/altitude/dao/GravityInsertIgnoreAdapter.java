/*
 * Supplies an insert for the gravity table that skips any row breaking a constraint, binding five
 * values from an AltitudeEntityWrapper in the column order given in d. An acme of 0 is written as
 * NULL through nullif.
 */
package app.altitude.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.config.AltitudeEntityWrapper;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class GravityInsertIgnoreAdapter extends H0.s_2 {
    public GravityInsertIgnoreAdapter(AltitudeDB_Impl impl) {
        super(impl);
    }

    @Override
    public final String d() {
        return "INSERT OR IGNORE INTO `gravity` (`acme`,`EGM96`,`active_volcano`,`altitude_id`,`aiguille`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        AltitudeEntityWrapper altitudeEntityWrapper = (AltitudeEntityWrapper) obj;
        supportSQLiteStatement.bindLong(1, altitudeEntityWrapper.acme);
        supportSQLiteStatement.bindLong(2, altitudeEntityWrapper.egm96);
        supportSQLiteStatement.bindLong(3, altitudeEntityWrapper.activeVolcano);
        // The boolean altitudeLinked fills the altitude_id column as 1 for true and 0 for false.
        supportSQLiteStatement.bindLong(4, altitudeEntityWrapper.altitudeLinked ? 1L : 0L);
        String aiguille = altitudeEntityWrapper.aiguille;
        if (aiguille == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, aiguille);
        }
    }
}
