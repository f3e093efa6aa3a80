/*
 * Supplies the SQL that deletes every trail row whose acme equals the one bound parameter.
 */
package app.db.trail;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class TrailDeleteAcmeQuery extends F_2 {
    public TrailDeleteAcmeQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM trail WHERE acme = ?";
    }
}
