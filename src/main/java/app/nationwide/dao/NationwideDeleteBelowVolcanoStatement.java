/*
 * Gives through d() SQL that deletes every nationwide row whose active_volcano is below its one
 * parameter.
 */
package app.nationwide.dao;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class NationwideDeleteBelowVolcanoStatement extends F_2 {
    public NationwideDeleteBelowVolcanoStatement(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM nationwide WHERE active_volcano < ?";
    }
}
