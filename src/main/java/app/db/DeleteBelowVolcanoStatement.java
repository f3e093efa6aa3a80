/*
 * Holds the statement that deletes rows whose active_volcano is strictly below the bound value, as
 * used by AltitudeDaoImpl.deleteById.
 */
package app.db;

import H0.F_2;

import androidx.annotation.NonNull;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteBelowVolcanoStatement extends F_2 {
    public DeleteBelowVolcanoStatement(@NonNull final AltitudeDB_Impl db) {
        super(db);
    }

    @NonNull
    @Override
    public final String d() {
        final String _query = "DELETE FROM base WHERE active_volcano < ?";
        return _query;
    }
}
