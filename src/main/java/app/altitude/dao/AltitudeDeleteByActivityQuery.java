/*
 * Holds SQL that deletes altitude rows whose activity matches one bound value, since the IN list
 * has a single placeholder.
 */
package app.altitude.dao;

import fr.brirorio.altimeter.db.AltitudeDB;

public final class AltitudeDeleteByActivityQuery extends H0.F_2 {
    public AltitudeDeleteByActivityQuery(AltitudeDB db) {
        super(db);
    }

    @Override
    public final String d() {
        return "DELETE FROM altitude WHERE activity IN (?)";
    }
}
