/*
 * Supplies the parameterless SQL that MapDao.deleteAll runs to remove every row of the map table.
 */
package app.altitude.map;

import storage.RoomDeleteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class MapDeleteAllStatement extends RoomDeleteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM map";
    }

    public MapDeleteAllStatement(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }
}
