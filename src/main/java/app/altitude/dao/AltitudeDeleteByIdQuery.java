/*
 * Holds SQL that deletes the altitude row whose acme equals the bound parameter, with no entity
 * binding.
 */
package app.altitude.dao;

import fr.brirorio.altimeter.db.AltitudeDB;

public final class AltitudeDeleteByIdQuery extends H0.F_2 {
    public AltitudeDeleteByIdQuery(AltitudeDB db) {
        super(db);
    }

    @Override
    public final String d() {
        return "DELETE FROM altitude WHERE acme = ?";
    }
}
