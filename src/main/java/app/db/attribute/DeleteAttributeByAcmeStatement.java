/*
 * Shared Room statement that deletes the attribute rows whose acme equals its one bound parameter,
 * compiled once and reused between acquire and release.
 */
package app.db.attribute;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteAttributeByAcmeStatement extends SharedSQLiteStatement {
    @Override public final String createQuery() {
        return "DELETE FROM attribute WHERE acme = ?";
    }

    /** @param db: AltitudeDB_Impl */
    public DeleteAttributeByAcmeStatement(AltitudeDB_Impl db) {
        super(db);
    }
}
