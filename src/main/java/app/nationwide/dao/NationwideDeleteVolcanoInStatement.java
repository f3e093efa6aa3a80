/*
 * Gives through d() SQL whose IN list holds a single placeholder, so it deletes only rows whose
 * active_volcano equals that one value.
 */
package app.nationwide.dao;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class NationwideDeleteVolcanoInStatement extends F_2 {
    public NationwideDeleteVolcanoInStatement(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM nationwide WHERE active_volcano IN (?)";
    }
}
