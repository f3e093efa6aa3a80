/*
 * Holds SQL that deletes every altitude row whose aiguille column equals one bound parameter.
 */
package app.altitude.dao;

import fr.brirorio.altimeter.db.AltitudeDB;

public final class AltitudeDeleteByAiguilleQuery extends H0.F_2 {
    public AltitudeDeleteByAiguilleQuery(AltitudeDB db) {
        super(db);
    }

    @Override
    public final String d() {
        return "DELETE FROM altitude WHERE aiguille = ?";
    }
}
