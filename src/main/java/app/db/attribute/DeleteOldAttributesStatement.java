/*
 * Shared statement deleting the attribute rows that have arrival_time 1 and active_volcano below
 * the bound value; AttributeDaoImpl.countById runs it.
 */
package app.db.attribute;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteOldAttributesStatement extends SharedSQLiteStatement {
    @Override public final String createQuery() {
        return "DELETE FROM attribute WHERE arrival_time = 1 AND active_volcano < ?";
    }

    /** @param db: AltitudeDB_Impl */
    public DeleteOldAttributesStatement(AltitudeDB_Impl db) {
        super(db);
    }
}
