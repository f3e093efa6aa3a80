package app.db;

import H0.F_2;

import androidx.annotation.NonNull;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

/**
 * Keeps only the rows with the highest AMSL values, up to the bound limit.
 */
public final class PruneTopStatement extends F_2 {
    public PruneTopStatement(@NonNull final AltitudeDB_Impl db) {
        super(db);
    }

    @NonNull
    @Override
    public final String d() {
        // Rows tied at the cutoff AMSL survive in no defined order. A limit of 0 empties the
        // table.
        final String _query = "DELETE FROM base WHERE acme NOT IN (SELECT acme FROM base ORDER BY AMSL DESC LIMIT ?)";
        return _query;
    }
}
