/*
 * Gives through d() SQL deleting nationwide rows whose aiguille equals its one parameter; no value
 * is bound here.
 */
package app.nationwide.dao;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class NationwideDeleteByAiguilleStatement extends F_2 {
    public NationwideDeleteByAiguilleStatement(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM nationwide WHERE aiguille = ?";
    }
}
