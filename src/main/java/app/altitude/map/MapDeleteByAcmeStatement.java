/*
 * Holds SQL deleting the map rows whose acme equals a single bound parameter, for a statement tied
 * to the given database.
 */
package app.altitude.map;

import storage.RoomDeleteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class MapDeleteByAcmeStatement extends RoomDeleteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM map WHERE acme = ?";
    }

    public MapDeleteByAcmeStatement(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }
}
