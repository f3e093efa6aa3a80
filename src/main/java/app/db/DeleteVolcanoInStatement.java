/*
 * Holds the statement that deletes rows by active_volcano. With only one placeholder inside IN, it
 * matches a single value, like an equality test.
 */
package app.db;

import H0.F_2;

import androidx.annotation.NonNull;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteVolcanoInStatement extends F_2 {
    public DeleteVolcanoInStatement(@NonNull final AltitudeDB_Impl db) {
        super(db);
    }

    @NonNull
    @Override
    public final String d() {
        final String _query = "DELETE FROM base WHERE active_volcano IN (?)";
        return _query;
    }
}
