/*
 * Gives through d() SQL deleting nationwide rows whose acme equals its one parameter, which
 * callers bind themselves.
 */
package app.nationwide.dao;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class NationwideDeleteByAcmeRawStatement extends F_2 {
    public NationwideDeleteByAcmeRawStatement(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM nationwide WHERE acme = ?";
    }
}
