/*
 * Deletes one `base` row by primary column: the superclass r_2 gets the SQL text from d() and the
 * argument binding from g().
 */
package app.db;

import androidx.annotation.NonNull;

import androidx.sqlite.db.SupportSQLiteStatement;

import H0.r_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import metrics.Measurement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BaseDeleteAdapter extends r_2 {
    public BaseDeleteAdapter(@NonNull final AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    @NonNull
    public final String d() {
        final String _query = "DELETE FROM `base` WHERE `acme` = ?";
        return _query;
    }

    @Override
    public final void g(@NonNull final SupportSQLiteStatement statement,
            final Object o) {
        final Measurement entity = (Measurement) o;
        int _argIndex = 1;
        // The entity's id field fills the single acme placeholder, so the row removed is the one
        // whose acme equals entity.id.
        statement.bindLong(_argIndex, entity.id);
    }
}
