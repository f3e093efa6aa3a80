/*
 * A shared statement that deletes the row whose acme equals its one bound parameter, leaving other
 * rows untouched.
 */
package app.altitude.dao2;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteByAcmeQuery extends SharedSQLiteStatement {
    public DeleteByAcmeQuery(final AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM accuracy WHERE acme = ?";
    }
}
