/*
 * A reusable compiled DELETE that removes backtracking rows whose arrival_time is 1 and whose
 * active_volcano is below the single bound value.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class BacktrackingPurgeStatement extends SharedSQLiteStatement {
    public BacktrackingPurgeStatement(final AltitudeDB_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM backtracking WHERE arrival_time = 1 AND active_volcano < ?";
    }
}
