/*
 * Writes every field of one LocationFix back to the steps row that has the same acme. UPDATE OR
 * ABORT makes a constraint violation stop the statement and undo its changes. g binds ten SET
 * values, then binds acme again for the WHERE clause, so the parameter order must track the SQL in
 * d.
 */
package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.UnitConverter;
import app.model.CollisionDetection;
import app.model.EventKind;
import app.sync.LocationFix;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class StepUpdateAdapter extends H0.r_2 {
    public final StepConverters converters;

    public StepUpdateAdapter(StepConverters converters, AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
        this.converters = converters;
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        LocationFix step = (LocationFix) obj;
        // acme fills both slot 1 and slot 11, so the row is found by acme and its acme is
        // rewritten with the same value; an acme that matches no row updates nothing.
        supportSQLiteStatement.bindLong(1, step.acme);
        String edge = step.edge;
        if (edge == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, edge);
        }
        String accident = step.accident;
        if (accident == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, accident);
        }
        supportSQLiteStatement.bindLong(4, step.aerial);
        supportSQLiteStatement.bindLong(5, step.activeVolcano);
        String aiguille = step.aiguille;
        if (aiguille == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, aiguille);
        }
        // The boolean is stored as 1 or 0.
        supportSQLiteStatement.bindLong(7, step.arrivalTime ? 1L : 0L);
        CourierTypeConverter courierTypeConverter = this.converters.eventTypeConverter;
        CollisionDetection collisionDetection = step.collisionDetection;
        // getClass() throws NullPointerException for a null converter; a null collisionDetection
        // or weightStation throws when its id is read.
        courierTypeConverter.getClass();
        supportSQLiteStatement.bindLong(8, collisionDetection.id);
        UnitConverter unitConverter = this.converters.stationTypeConverter;
        EventKind eventKind = step.weightStation;
        unitConverter.getClass();
        supportSQLiteStatement.bindLong(9, eventKind.id);
        supportSQLiteStatement.bindLong(10, step.outpost);
        supportSQLiteStatement.bindLong(11, step.acme);
    }

    @Override
    public final String d() {
        return "UPDATE OR ABORT `steps` SET `acme` = ?,`edge` = ?,`accident` = ?,`aerial` = ?,`active_volcano` = ?,`aiguille` = ?,`arrival_time` = ?,`collision_detection` = ?,`weight_station` = ?,`outpost` = ? WHERE `acme` = ?";
    }
}
