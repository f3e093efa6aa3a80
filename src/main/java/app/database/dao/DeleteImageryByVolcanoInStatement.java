/*
 * Supplies SQL that deletes imagery rows whose active_volcano matches the one placeholder inside
 * IN, so only one value fits.
 */
package app.database.dao;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteImageryByVolcanoInStatement extends H0.F_2 {

    public DeleteImageryByVolcanoInStatement(AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    public final String d() {
        return "DELETE FROM imagery WHERE active_volcano IN (?)";
    }
}
