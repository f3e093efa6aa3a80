/*
 * Supplies the SQL and the argument binding that the superclass s_2 uses to write Measurement rows
 * into `base`, replacing any row they conflict with.
 */
package app.db;

import androidx.annotation.NonNull;

import androidx.sqlite.db.SupportSQLiteStatement;

import H0.s_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import metrics.Measurement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BaseInsertReplaceAdapter extends s_2 {
    public BaseInsertReplaceAdapter(@NonNull final AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    @NonNull
    public final String d() {
        // INSERT OR REPLACE deletes the existing row that conflicts and inserts the new one. As in
        // the ignore variant, nullif(?, 0) stores acme as NULL when the entity's id is 0.
        final String _query = "INSERT OR REPLACE INTO `base` (`acme`,`edge`,`UTM`,`above_sea`,`id`,`AMSL`,`active_volcano`,`public_transit`,`overlays`,`routing`,`incline`,`coordinates`,`height`,`radius`,`aiguille`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        return _query;
    }

    @Override
    public final void g(@NonNull final SupportSQLiteStatement statement,
            final Object o) {
        // The field-to-column order matches BaseInsertIgnoreAdapter exactly, so a change to the
        // column list must be made in both places and in BaseUpdateAdapter.
        final Measurement entity = (Measurement) o;
        int _argIndex = 1;
        // Position 1 is acme, bound from entity.id. The remaining positions follow the column list
        // one by one, ending with tag in aiguille at position 15.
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
        // A null tag becomes SQL NULL in aiguille, and a null name is handled the same way at
        // position 2.
        if (entity.tag == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, entity.tag);
        }
    }
}
