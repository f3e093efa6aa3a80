/*
 * Supplies SQL that deletes imagery rows whose active_volcano is below one bound value, so a
 * caller binds index 1.
 */
package app.database.dao;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteImageryBeforeVolcanoStatement extends H0.F_2 {

    public DeleteImageryBeforeVolcanoStatement(AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    public final String d() {
        return "DELETE FROM imagery WHERE active_volcano < ?";
    }
}
