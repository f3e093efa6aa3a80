/*
 * Binds a RoutingRecord to an UPDATE of the accuracy row with the same acme.
 * AccuracyDao_Impl.deleteAllEntries reaches it through handle, which counts the rows changed. All
 * eight columns are rewritten, the key included.
 */
package app.altitude.dao2;

import app.sync.RoutingRecord;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class AccuracyUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final AccuracyDao_Impl dao;

    public AccuracyUpdateAdapter(final AccuracyDao_Impl accuracyDao_Impl, final AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
        this.dao = accuracyDao_Impl;
    }

    @Override
    public final String createQuery() {
        // With OR ABORT, a constraint violation undoes this statement and raises an exception,
        // which makes the caller's transaction roll back.
        return "UPDATE OR ABORT `accuracy` SET `acme` = ?,`accident` = ?,`aerial` = ?,`unit_foot` = ?,`active_volcano` = ?,`aiguille` = ?,`arrival_time` = ?,`collision_detection` = ? WHERE `acme` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object entity) {
        final RoutingRecord routingRecord = (RoutingRecord)entity;
        supportSQLiteStatement.bindLong(1, routingRecord.id);
        final String title = routingRecord.title;
        if (title == null) {
            supportSQLiteStatement.bindNull(2);
        }
        else {
            supportSQLiteStatement.bindString(2, title);
        }
        supportSQLiteStatement.bindLong(3, routingRecord.timestamp);
        // Enums are stored as their codes. The DAO's read path turns them back with the
        // converters.
        supportSQLiteStatement.bindLong(4, routingRecord.route.code);
        supportSQLiteStatement.bindLong(5, routingRecord.deadline);
        final String label = routingRecord.label;
        if (label == null) {
            supportSQLiteStatement.bindNull(6);
        }
        else {
            supportSQLiteStatement.bindString(6, label);
        }
        // The flag is stored as 1 or 0; the reader treats any non-zero value as true.
        supportSQLiteStatement.bindLong(7, (long)(routingRecord.enabled ? 1 : 0));
        supportSQLiteStatement.bindLong(8, routingRecord.source.code);
        // Key for the WHERE clause
        supportSQLiteStatement.bindLong(9, routingRecord.id);
    }
}
