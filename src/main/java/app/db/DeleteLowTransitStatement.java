/*
 * Holds the statement that deletes rows with AMSL below the first value and public_transit +
 * overlays + routing below the second value. With arguments 100 and 4, a row with AMSL 50 and
 * values 1, 2, 0 (sum 3) is deleted.
 */
package app.db;

import H0.F_2;

import androidx.annotation.NonNull;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteLowTransitStatement extends F_2 {
    public DeleteLowTransitStatement(@NonNull final AltitudeDB_Impl db) {
        super(db);
    }

    @NonNull
    @Override
    public final String d() {
        final String _query = "DELETE FROM base WHERE AMSL < ? AND (public_transit + overlays + routing) < ?";
        return _query;
    }
}
