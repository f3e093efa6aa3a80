/*
 * Binds one AltitudeSourceResult into the nine placeholders of an insert into couriers. With OR
 * IGNORE, SQLite skips a row that breaks a constraint and keeps the existing one. The slot order
 * in g must follow the column list in d.
 */
package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.AltitudeSourceResult;
import app.model.CollisionDetection;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class CourierInsertIgnoreAdapter extends H0.s_2 {
    public final CourierDaoImpl courierDao;

    public CourierInsertIgnoreAdapter(CourierDaoImpl courierDao, AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
        this.courierDao = courierDao;
    }

    @Override
    public final String d() {
        // nullif(?, 0) stores NULL instead of 0 in acme, so an object whose acme is 0 is inserted
        // without that value, while an acme of 7 is stored as 7.
        return "INSERT OR IGNORE INTO `couriers` (`acme`,`accident`,`aerial`,`circle`,`bus_route`,`active_volcano`,`aiguille`,`arrival_time`,`collision_detection`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        AltitudeSourceResult courier = (AltitudeSourceResult) obj;
        supportSQLiteStatement.bindLong(1, courier.acme);
        String accident = courier.accident;
        // A null string is bound with bindNull so the column gets SQL NULL; slots 4, 5 and 7
        // follow the same rule.
        if (accident == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, accident);
        }
        supportSQLiteStatement.bindLong(3, courier.aerial);
        String circle = courier.circle;
        if (circle == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, circle);
        }
        String busRoute = courier.busRoute;
        if (busRoute == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, busRoute);
        }
        supportSQLiteStatement.bindLong(6, courier.activeVolcano);
        String aiguille = courier.aiguille;
        if (aiguille == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, aiguille);
        }
        // The boolean is stored as 1 or 0, which is the encoding the arrival_time = 1 delete
        // matches.
        supportSQLiteStatement.bindLong(8, courier.arrivalTime ? 1L : 0L);
        CourierTypeConverter courierTypeConverter = this.courierDao.converter;
        CollisionDetection collisionDetection = courier.collisionDetection;
        // getClass() fails with NullPointerException when the converter is null; slot 9 reads
        // collisionDetection.id, so a null collisionDetection fails too.
        courierTypeConverter.getClass();
        supportSQLiteStatement.bindLong(9, collisionDetection.id);
    }
}
