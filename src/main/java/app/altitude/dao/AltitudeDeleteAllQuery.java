/*
 * Holds a fixed SQL statement that removes every row of the altitude table and has no parameters
 * to bind.
 */
package app.altitude.dao;

import fr.brirorio.altimeter.db.AltitudeDB;

public final class AltitudeDeleteAllQuery extends H0.F_2 {
    public AltitudeDeleteAllQuery(AltitudeDB db) {
        super(db);
    }

    @Override
    public final String d() {
        return "DELETE FROM altitude";
    }
}
