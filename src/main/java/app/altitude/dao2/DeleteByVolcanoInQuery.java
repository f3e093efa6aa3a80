/*
 * A shared statement that deletes rows by active_volcano. With a single placeholder, its IN clause
 * behaves as plain equality.
 */
package app.altitude.dao2;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteByVolcanoInQuery extends SharedSQLiteStatement {
    public DeleteByVolcanoInQuery(final AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM accuracy WHERE active_volcano IN (?)";
    }
}
