/*
 * Holds the statement that deletes rows whose aiguille equals the bound value. Under SQL
 * comparison, a NULL argument matches no row.
 */
package app.db;

import H0.F_2;

import androidx.annotation.NonNull;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteByAiguilleStatement extends F_2 {
    public DeleteByAiguilleStatement(@NonNull final AltitudeDB_Impl db) {
        super(db);
    }

    @NonNull
    @Override
    public final String d() {
        final String _query = "DELETE FROM base WHERE aiguille = ?";
        return _query;
    }
}
