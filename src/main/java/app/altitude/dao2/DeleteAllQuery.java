/*
 * A shared statement that removes every row of accuracy, used by AccuracyDao_Impl.deleteAll
 * through acquire and release.
 */
package app.altitude.dao2;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteAllQuery extends SharedSQLiteStatement {
    public DeleteAllQuery(final AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM accuracy";
    }
}
