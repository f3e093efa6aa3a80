/*
 * Deletes one map row per entity, keyed by acme: createQuery gives the one-parameter SQL and bind
 * fills it.
 */
package app.altitude.map;

import storage.BatchContinuation;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class MapEntityDeleter extends BatchContinuation {
    @Override
    public final String createQuery() {
        return "DELETE FROM `map` WHERE `acme` = ?";
    }

    public MapEntityDeleter(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The cast throws ClassCastException for anything that is not a MapEntity.
        supportSQLiteStatement.bindLong(1, ((MapEntity) obj).acme);
    }
}
