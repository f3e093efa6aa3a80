/*
 * A shared statement that deletes rows with arrival_time 1 whose active_volcano is below the bound
 * value, so 50 removes 49 but keeps 50.
 */
package app.altitude.dao2;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteArrivedBeforeQuery extends SharedSQLiteStatement {
    public DeleteArrivedBeforeQuery(final AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM accuracy WHERE arrival_time = 1 AND active_volcano < ?";
    }
}
