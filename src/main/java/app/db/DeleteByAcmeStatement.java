/*
 * Holds the statement that deletes the rows whose acme equals the single bound value.
 */
package app.db;

import H0.F_2;

import androidx.annotation.NonNull;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteByAcmeStatement extends F_2 {
    public DeleteByAcmeStatement(@NonNull final AltitudeDB_Impl db) {
        super(db);
    }

    @NonNull
    @Override
    public final String d() {
        final String _query = "DELETE FROM base WHERE acme = ?";
        return _query;
    }
}
