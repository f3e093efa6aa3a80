/*
 * Shared Room statement that deletes the attribute rows whose aiguille equals its one bound
 * parameter; binding NULL would match no row, since = NULL is never true.
 */
package app.db.attribute;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteAttributeByAiguilleStatement extends SharedSQLiteStatement {
    @Override public final String createQuery() {
        return "DELETE FROM attribute WHERE aiguille = ?";
    }

    /** @param db: AltitudeDB_Impl */
    public DeleteAttributeByAiguilleStatement(AltitudeDB_Impl db) {
        super(db);
    }
}
