/*
 * Shared statement that deletes attribute rows whose active_volcano equals its single bound value;
 * the IN list contains only one placeholder.
 */
package app.db.attribute;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteByActiveVolcanoInStatement extends SharedSQLiteStatement {
    @Override public final String createQuery() {
        return "DELETE FROM attribute WHERE active_volcano IN (?)";
    }

    /** @param db: AltitudeDB_Impl */
    public DeleteByActiveVolcanoInStatement(AltitudeDB_Impl db) {
        super(db);
    }
}
