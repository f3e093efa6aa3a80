/*
 * Supplies SQL that deletes monument rows whose active_volcano is below one bound value;
 * MonumentDaoImpl.deleteById binds its id there.
 */
package app.database.dao;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteMonumentBeforeVolcanoStatement extends H0.F_2 {

    public DeleteMonumentBeforeVolcanoStatement(AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    public final String d() {
        return "DELETE FROM monument WHERE active_volcano < ?";
    }
}
