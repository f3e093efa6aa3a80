package app.db.trail;

import room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

/**
 * Removes rows with arrival_time = 1 whose active_volcano is below the bound value.
 */
public final class DeleteArrivedStatement extends SharedSQLiteStatement {
    public DeleteArrivedStatement(AltitudeDB_Impl __db) {
        super(__db);
    }

    @Override 
    public String createQuery() {
        return "DELETE FROM trail WHERE arrival_time = 1 AND active_volcano < ?";
    }
}
