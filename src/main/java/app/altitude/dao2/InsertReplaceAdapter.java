/*
 * Binds a RoutingRecord to an INSERT OR REPLACE on accuracy. AccuracyDao_Impl uses it for insert
 * and insertAll. On a uniqueness conflict, SQLite deletes the stored row and inserts the new one.
 */
package app.altitude.dao2;

import app.sync.RoutingRecord;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class InsertReplaceAdapter extends EntityInsertionAdapter {
    public final AccuracyDao_Impl dao;

    public InsertReplaceAdapter(final AccuracyDao_Impl accuracyDao_Impl, final AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
        this.dao = accuracyDao_Impl;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL and any other id unchanged, in the same column
        // order the IGNORE adapter uses.
        return "INSERT OR REPLACE INTO `accuracy` (`acme`,`accident`,`aerial`,`unit_foot`,`active_volcano`,`aiguille`,`arrival_time`,`collision_detection`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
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
        supportSQLiteStatement.bindLong(4, routingRecord.route.code);
        supportSQLiteStatement.bindLong(5, routingRecord.deadline);
        final String label = routingRecord.label;
        if (label == null) {
            supportSQLiteStatement.bindNull(6);
        }
        else {
            supportSQLiteStatement.bindString(6, label);
        }
        // Written as 1 or 0 so the read path's non-zero test restores the boolean.
        supportSQLiteStatement.bindLong(7, (long)(routingRecord.enabled ? 1 : 0));
        supportSQLiteStatement.bindLong(8, routingRecord.source.code);
    }
}
