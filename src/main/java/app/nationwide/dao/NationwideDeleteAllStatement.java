/*
 * Gives, through d(), SQL that deletes every row of the nationwide table and takes no parameters.
 */
package app.nationwide.dao;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class NationwideDeleteAllStatement extends F_2 {
    public NationwideDeleteAllStatement(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM nationwide";
    }
}
