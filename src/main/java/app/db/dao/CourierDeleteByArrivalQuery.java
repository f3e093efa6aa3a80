/*
 * Deletes courier rows whose arrival_time is stored as 1 (true) and whose active_volcano is below
 * the bound value; a bound 100 keeps a row at 100.
 */
package app.db.dao;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class CourierDeleteByArrivalQuery extends H0.F_2 {
    public CourierDeleteByArrivalQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM couriers WHERE arrival_time = 1 AND active_volcano < ?";
    }
}
