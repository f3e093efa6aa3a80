/*
 * A shared statement that deletes rows whose aiguille equals the bound value. A bound NULL matches
 * no row.
 */
package app.altitude.dao2;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteByAiguilleQuery extends SharedSQLiteStatement {
    public DeleteByAiguilleQuery(final AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM accuracy WHERE aiguille = ?";
    }
}
