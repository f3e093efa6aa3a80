/*
 * The IN list has one placeholder, so this deletes the steps rows whose active_volcano equals that
 * single bound value.
 */
package app.db.dao;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class StepDeleteByVolcanoInQuery extends H0.F_2 {
    public StepDeleteByVolcanoInQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM steps WHERE active_volcano IN (?)";
    }
}
