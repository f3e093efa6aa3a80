/*
 * Shared statement that deletes every attribute row whose active_volcano is strictly below the
 * bound value; AttributeDaoImpl.deleteById runs it.
 */
package app.db.attribute;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteBelowActiveVolcanoStatement extends SharedSQLiteStatement {
    @Override public final String createQuery() {
        return "DELETE FROM attribute WHERE active_volcano < ?";
    }

    /** @param db: AltitudeDB_Impl */
    public DeleteBelowActiveVolcanoStatement(AltitudeDB_Impl db) {
        super(db);
    }
}
