/*
 * Binds a Backtracking into one row of the backtracking table with INSERT OR REPLACE, so a row
 * that breaks a uniqueness constraint causes SQLite to delete the existing row and store the new
 * one. createQuery supplies the SQL that Room compiles, and bind fills its ten placeholders in
 * column order for each object. Strings become NULL or text, the flag becomes 1 or 0, and the
 * collision detection value becomes its numeric code.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.backtracking.Backtracking;
import app.collision.CollisionDetection;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class BacktrackingInsertReplaceAdapter extends EntityInsertionAdapter {
    public final BacktrackingDaoImpl owner;

    public BacktrackingInsertReplaceAdapter(final BacktrackingDaoImpl owner, final AltitudeDB_Impl database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        // An acme of 0 is sent as NULL through nullif(?, 0); any other acme is stored unchanged.
        return "INSERT OR REPLACE INTO `backtracking` (`acme`,`accident`,`aerial`,`aiguille`,`estuary`,`schedule`,`active_volcano`,`arrival_time`,`collision_detection`,`x`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object value) {
        // A value of any other type throws ClassCastException here.
        final Backtracking backtracking = (Backtracking) value;
        statement.bindLong(1, backtracking.acme);
        final String accident = backtracking.accident;
        if (accident == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, accident);
        }
        statement.bindLong(3, backtracking.aerial);
        final String aiguille = backtracking.aiguille;
        if (aiguille == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, aiguille);
        }
        final String estuary = backtracking.estuary;
        if (estuary == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, estuary);
        }
        final String schedule = backtracking.schedule;
        if (schedule == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, schedule);
        }
        statement.bindLong(7, backtracking.activeVolcano);
        // true is stored as 1 and false as 0, which matches the arrival_time = 1 test in the purge
        // statement.
        statement.bindLong(8, (long) (backtracking.arrivalTime ? 1 : 0));
        final CollisionDetection collisionDetection = backtracking.collisionDetection;
        // A null collisionDetection throws NullPointerException, so this field has to be set
        // before the insertion.
        statement.bindLong(9, collisionDetection.code);
        final String x = backtracking.x;
        if (x == null) {
            statement.bindNull(10);
            return;
        }
        statement.bindString(10, x);
    }
}
