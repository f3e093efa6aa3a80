/*
 * Supplies the SQL that deletes trail rows whose aiguille column equals the single bound
 * parameter.
 */
package app.db.trail;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class TrailDeleteAiguilleQuery extends F_2 {
    public TrailDeleteAiguilleQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM trail WHERE aiguille = ?";
    }
}
