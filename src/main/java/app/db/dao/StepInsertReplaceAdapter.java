/*
 * Binds one LocationFix into the ten placeholders of an insert into steps. With OR REPLACE, SQLite
 * deletes any row the new one conflicts with on a constraint, then inserts the new row. Two object
 * fields are stored by their numeric id. The bind order in g must match the column list in d.
 */
package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.UnitConverter;
import app.model.CollisionDetection;
import app.model.EventKind;
import app.sync.LocationFix;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class StepInsertReplaceAdapter extends H0.s_2 {
    public final StepConverters converters;

    public StepInsertReplaceAdapter(StepConverters converters, AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
        this.converters = converters;
    }

    @Override
    public final String d() {
        // nullif(?, 0) writes NULL instead of an acme of 0, so only a nonzero acme such as 12 is
        // written as given.
        return "INSERT OR REPLACE INTO `steps` (`acme`,`edge`,`accident`,`aerial`,`active_volcano`,`aiguille`,`arrival_time`,`collision_detection`,`weight_station`,`outpost`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        LocationFix step = (LocationFix) obj;
        supportSQLiteStatement.bindLong(1, step.acme);
        String edge = step.edge;
        // A null string is bound with bindNull, giving SQL NULL; slots 3 and 6 do the same.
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
        // getClass() raises NullPointerException for a null converter before binding; a null
        // collisionDetection or weightStation fails the same way when its id is read.
        courierTypeConverter.getClass();
        supportSQLiteStatement.bindLong(8, collisionDetection.id);
        UnitConverter unitConverter = this.converters.stationTypeConverter;
        EventKind eventKind = step.weightStation;
        unitConverter.getClass();
        supportSQLiteStatement.bindLong(9, eventKind.id);
        supportSQLiteStatement.bindLong(10, step.outpost);
    }
}
