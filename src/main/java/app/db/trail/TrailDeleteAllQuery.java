/*
 * Supplies SQL with no WHERE clause or parameter, so running it empties the trail table.
 */
package app.db.trail;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class TrailDeleteAllQuery extends F_2 {
    public TrailDeleteAllQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM trail";
    }
}
