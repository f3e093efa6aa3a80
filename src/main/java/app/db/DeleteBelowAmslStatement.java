/*
 * Holds the statement that deletes rows whose AMSL is strictly below the one bound value.
 */
package app.db;

import H0.F_2;

import androidx.annotation.NonNull;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteBelowAmslStatement extends F_2 {
    public DeleteBelowAmslStatement(@NonNull final AltitudeDB_Impl db) {
        super(db);
    }

    @NonNull
    @Override
    public final String d() {
        final String _query = "DELETE FROM base WHERE AMSL < ?";
        return _query;
    }
}
