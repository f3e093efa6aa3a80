/*
 * Supplies the SQL and the argument binding that the superclass r_2 uses to overwrite every column
 * of one `base` row from a Measurement.
 */
package app.db;

import androidx.annotation.NonNull;

import androidx.sqlite.db.SupportSQLiteStatement;

import H0.r_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import metrics.Measurement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BaseUpdateAdapter extends r_2 {
    public BaseUpdateAdapter(@NonNull final AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    @NonNull
    public final String d() {
        // Sixteen placeholders: fifteen SET values in column order, then the acme in the WHERE
        // clause. UPDATE OR ABORT stops the statement on a constraint violation and undoes that
        // statement's changes.
        final String _query = "UPDATE OR ABORT `base` SET `acme` = ?,`edge` = ?,`UTM` = ?,`above_sea` = ?,`id` = ?,`AMSL` = ?,`active_volcano` = ?,`public_transit` = ?,`overlays` = ?,`routing` = ?,`incline` = ?,`coordinates` = ?,`height` = ?,`radius` = ?,`aiguille` = ? WHERE `acme` = ?";
        return _query;
    }

    @Override
    public final void g(@NonNull final SupportSQLiteStatement statement,
            final Object o) {
        final Measurement entity = (Measurement) o;
        int _argIndex = 1;
        // Positions 1 to 15 are bound the same way as in the insert adapters, with no nullif step,
        // so an id of 0 is written as 0.
        statement.bindLong(_argIndex, entity.id);
        _argIndex = 2;
        if (entity.name == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, entity.name);
        }
        _argIndex = 3;
        statement.bindDouble(_argIndex, entity.latitude);
        _argIndex = 4;
        statement.bindDouble(_argIndex, entity.longitude);
        _argIndex = 5;
        statement.bindDouble(_argIndex, entity.altitude);
        _argIndex = 6;
        statement.bindLong(_argIndex, entity.startTime);
        _argIndex = 7;
        statement.bindLong(_argIndex, entity.endTime);
        _argIndex = 8;
        statement.bindLong(_argIndex, entity.priority);
        _argIndex = 9;
        statement.bindLong(_argIndex, entity.batchSize);
        _argIndex = 10;
        statement.bindLong(_argIndex, entity.retryCount);
        _argIndex = 11;
        statement.bindDouble(_argIndex, entity.threshold);
        _argIndex = 12;
        statement.bindDouble(_argIndex, entity.weight);
        _argIndex = 13;
        statement.bindDouble(_argIndex, entity.scale);
        _argIndex = 14;
        statement.bindLong(_argIndex, entity.deadline);
        _argIndex = 15;
        if (entity.tag == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, entity.tag);
        }
        _argIndex = 16;
        // entity.id is bound a second time as the WHERE key. For id 7, the statement sets acme = 7
        // on the row where acme = 7, so the row's key stays the same.
        statement.bindLong(_argIndex, entity.id);
    }
}
