/*
 * Supplies the one-parameter SQL behind MapDao.deleteById, removing rows whose active_volcano is
 * strictly below the bound value.
 */
package app.altitude.map;

import storage.RoomDeleteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class MapDeleteBelowVolcanoStatement extends RoomDeleteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM map WHERE active_volcano < ?";
    }

    public MapDeleteBelowVolcanoStatement(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }
}
