/*
 * Shared statement that removes every row from the attribute table; AttributeDaoImpl.deleteAll
 * acquires it, runs it and releases it on each call.
 */
package app.db.attribute;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteAllAttributesStatement extends SharedSQLiteStatement {
    @Override public final String createQuery() {
        return "DELETE FROM attribute";
    }

    /** @param db: AltitudeDB_Impl */
    public DeleteAllAttributesStatement(AltitudeDB_Impl db) {
        super(db);
    }
}
