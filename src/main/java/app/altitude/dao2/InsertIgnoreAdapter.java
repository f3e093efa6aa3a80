/*
 * Binds a RoutingRecord to an INSERT OR IGNORE on accuracy. AccuracyDao_Impl uses it for
 * insertOrReplace and insertOrReplaceAll. When a row would break a uniqueness constraint, SQLite
 * skips it and keeps the stored row.
 */
package app.altitude.dao2;

import app.sync.RoutingRecord;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class InsertIgnoreAdapter extends EntityInsertionAdapter {
    public final AccuracyDao_Impl dao;

    public InsertIgnoreAdapter(final AccuracyDao_Impl accuracyDao_Impl, final AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
        this.dao = accuracyDao_Impl;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, while any other id, such as 7, is stored as
        // given.
        return "INSERT OR IGNORE INTO `accuracy` (`acme`,`accident`,`aerial`,`unit_foot`,`active_volcano`,`aiguille`,`arrival_time`,`collision_detection`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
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
        // The route and source enums go in as their codes. The DAO converts them back on read.
        supportSQLiteStatement.bindLong(4, routingRecord.route.code);
        supportSQLiteStatement.bindLong(5, routingRecord.deadline);
        final String label = routingRecord.label;
        if (label == null) {
            supportSQLiteStatement.bindNull(6);
        }
        else {
            supportSQLiteStatement.bindString(6, label);
        }
        // The boolean becomes 1 or 0, which the reader treats as true when non-zero.
        supportSQLiteStatement.bindLong(7, (long)(routingRecord.enabled ? 1 : 0));
        supportSQLiteStatement.bindLong(8, routingRecord.source.code);
    }
}
