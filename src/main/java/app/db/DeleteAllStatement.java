/*
 * Holds a DELETE FROM base statement with no placeholders, which empties the table when it is run.
 */
package app.db;

import H0.F_2;

import androidx.annotation.NonNull;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteAllStatement extends F_2 {
    public DeleteAllStatement(@NonNull final AltitudeDB_Impl db) {
        super(db);
    }

    @NonNull
    @Override
    public final String d() {
        final String _query = "DELETE FROM base";
        return _query;
    }
}
