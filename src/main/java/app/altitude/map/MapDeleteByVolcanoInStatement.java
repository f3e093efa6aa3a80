/*
 * The IN list has exactly one placeholder, so the statement matches only rows whose active_volcano
 * equals one bound value.
 */
package app.altitude.map;

import storage.RoomDeleteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class MapDeleteByVolcanoInStatement extends RoomDeleteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM map WHERE active_volcano IN (?)";
    }

    public MapDeleteByVolcanoInStatement(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }
}
