/*
 * Supplies SQL that deletes monument rows whose aiguille equals one bound value, the single
 * placeholder at parameter index 1.
 */
package app.database.dao;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteMonumentByAiguilleStatement extends H0.F_2 {

    public DeleteMonumentByAiguilleStatement(AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    public final String d() {
        return "DELETE FROM monument WHERE aiguille = ?";
    }
}
