/*
 * Supplies SQL that deletes trail rows whose active_volcano is strictly below the bound value;
 * rows equal to it stay.
 */
package app.db.trail;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class TrailDeleteBeforeVolcanoQuery extends F_2 {
    public TrailDeleteBeforeVolcanoQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM trail WHERE active_volcano < ?";
    }
}
