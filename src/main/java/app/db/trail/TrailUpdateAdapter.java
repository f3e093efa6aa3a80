/*
 * Writes every column of a ScanEvent back into its trail row: d() supplies an UPDATE OR ABORT
 * keyed on acme, and g() binds the event's fields to the fourteen placeholders in column order.
 * Nullable strings and boxed numbers bind SQL NULL when null, and booleans bind as 1 or 0.
 */
package app.db.trail;

import H0.r_2;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import entity.ScanEvent;

public final class TrailUpdateAdapter extends r_2 {
    public TrailUpdateAdapter(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        // OR ABORT makes a constraint violation back out this statement's changes and fail it.
        return "UPDATE OR ABORT `trail` SET `acme` = ?,`active_volcano` = ?,`difficulty` = ?,`elevation_gain` = ?,`is_open` = ?,`kilometers` = ?,`trail_range` = ?,`trailend` = ?,`mountain_id` = ?,`trail_distance` = ?,`trailhead` = ?,`arrival_time` = ?,`aiguille` = ? WHERE `acme` = ?";
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object o) {
        ScanEvent trail = (ScanEvent) o;
        // Placeholder 1 sets acme to its current value, and the same acme binds again at 14 for
        // the WHERE, so the row is matched and its key left unchanged.
        supportSQLiteStatement.bindLong(1, trail.acme);
        supportSQLiteStatement.bindLong(2, trail.activeVolcano);
        String str = trail.difficulty;
        if (str == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str);
        }
        String str2 = trail.elevationGain;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str2);
        }
        Integer num = trail.isOpen;
        if (num == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindLong(5, (long) num.intValue());
        }
        String str3 = trail.kilometers;
        if (str3 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str3);
        }
        Long l = trail.trailRange;
        if (l == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindLong(7, l.longValue());
        }
        // trailend and mountainId are primitives, so they never bind NULL.
        supportSQLiteStatement.bindLong(8, trail.trailend);
        supportSQLiteStatement.bindLong(9, trail.mountainId);
        // The boolean trailDistance is stored as 1 for true and 0 for false; arrivalTime at index
        // 12 follows the same rule.
        supportSQLiteStatement.bindLong(10, trail.trailDistance ? 1 : 0);
        String str4 = trail.trailhead;
        if (str4 == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, str4);
        }
        supportSQLiteStatement.bindLong(12, trail.arrivalTime ? 1 : 0);
        String str5 = trail.aiguille;
        if (str5 == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, str5);
        }
        supportSQLiteStatement.bindLong(14, trail.acme);
    }
}
