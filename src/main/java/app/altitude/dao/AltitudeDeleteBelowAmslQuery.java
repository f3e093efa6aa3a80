/*
 * Holds SQL that deletes every altitude row whose AMSL value is below one bound parameter.
 */
package app.altitude.dao;

import fr.brirorio.altimeter.db.AltitudeDB;

public final class AltitudeDeleteBelowAmslQuery extends H0.F_2 {
    public AltitudeDeleteBelowAmslQuery(AltitudeDB db) {
        super(db);
    }

    @Override
    public final String d() {
        return "DELETE FROM altitude WHERE AMSL < ?";
    }
}
