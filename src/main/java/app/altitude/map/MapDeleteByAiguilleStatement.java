/*
 * Holds SQL deleting the map rows whose aiguille equals a single bound parameter, for a statement
 * tied to the given database.
 */
package app.altitude.map;

import storage.RoomDeleteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class MapDeleteByAiguilleStatement extends RoomDeleteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM map WHERE aiguille = ?";
    }

    public MapDeleteByAiguilleStatement(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }
}
