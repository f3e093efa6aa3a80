/*
 * Supplies SQL deleting the monument row whose acme equals its single bound argument.
 */
package app.database.dao;

import H0.F_2;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class MonumentDeleteStatement extends F_2 {
    public MonumentDeleteStatement(final AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    public String d() {
        return "DELETE FROM monument WHERE acme = ?";
    }
}
