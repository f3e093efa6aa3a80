/*
 * Deletes steps rows whose active_volcano is strictly below the bound value: a bound 50 removes a
 * row at 49 but keeps one at 50.
 */
package app.db.dao;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class StepDeleteByVolcanoBeforeQuery extends H0.F_2 {
    public StepDeleteByVolcanoBeforeQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM steps WHERE active_volcano < ?";
    }
}
