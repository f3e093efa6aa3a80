/*
 * Removes every row from steps; it binds no parameters and has no WHERE clause.
 */
package app.db.dao;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class StepDeleteAllQuery extends H0.F_2 {
    public StepDeleteAllQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM steps";
    }
}
