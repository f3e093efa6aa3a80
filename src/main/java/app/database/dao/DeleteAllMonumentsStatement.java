/*
 * Supplies the SQL that deletes every row of the monument table; MonumentDaoImpl.deleteAll runs it
 * with nothing bound.
 */
package app.database.dao;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteAllMonumentsStatement extends H0.F_2 {

    public DeleteAllMonumentsStatement(AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    public final String d() {
        return "DELETE FROM monument";
    }
}
