/*
 * A shared statement that deletes every row whose active_volcano is strictly below the bound
 * value, whatever the row's arrival_time.
 */
package app.altitude.dao2;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteBelowVolcanoQuery extends SharedSQLiteStatement {
    public DeleteBelowVolcanoQuery(final AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM accuracy WHERE active_volcano < ?";
    }
}
