/*
 * Supplies SQL that deletes trail rows whose active_volcano matches the bound value; IN with one
 * placeholder behaves as equality.
 */
package app.db.trail;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class TrailDeleteInVolcanoQuery extends F_2 {
    public TrailDeleteInVolcanoQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM trail WHERE active_volcano IN (?)";
    }
}
