package app.db.trail;

import room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import model.ScanEvent;

/**
 * Inserts trail rows. A row that would break a key or uniqueness constraint is skipped, and the
 * existing row is left untouched.
 */
public final class TrailInsertIgnoreAdapter extends EntityInsertionAdapter {
    public TrailInsertIgnoreAdapter(AltitudeDB_Impl __db) {
        super(__db);
    }

    @Override 
    public String createQuery() {
        // nullif turns an acme of 0 into NULL, so 0 is never stored as a key as-is.
        return "INSERT OR IGNORE INTO `trail` (`acme`,`active_volcano`,`difficulty`,`elevation_gain`,`is_open`,`kilometers`,`trail_range`,`trailend`,`mountain_id`,`trail_distance`,`trailhead`,`arrival_time`,`aiguille`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override 
    public void bind(SupportSQLiteStatement stmt, Object o) {
        ScanEvent entity = (ScanEvent)o;
        stmt.bindLong(1, entity.acme);
        stmt.bindLong(2, entity.activeVolcano);
        if (entity.difficulty == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, entity.difficulty);
        }
        if (entity.elevationGain == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, entity.elevationGain);
        }
        if (entity.isOpen == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindLong(5, entity.isOpen);
        }
        if (entity.kilometers == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, entity.kilometers);
        }
        if (entity.trailRange == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindLong(7, entity.trailRange.longValue());
        }
        stmt.bindLong(8, entity.trailend);
        stmt.bindLong(9, entity.mountainId);
        long _tmp = entity.trailDistance ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (entity.trailhead == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, entity.trailhead);
        }
        long _tmp_1 = entity.arrivalTime ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        if (entity.aiguille == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, entity.aiguille);
        }
    }
}
