/*
 * Deletes the steps rows whose acme equals the single bound value, and deletes nothing if no row
 * matches.
 */
package app.db.dao;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class StepDeleteByAcmeQuery extends H0.F_2 {
    public StepDeleteByAcmeQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM steps WHERE acme = ?";
    }
}
