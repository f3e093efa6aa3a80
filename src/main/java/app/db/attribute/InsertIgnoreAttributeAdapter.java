/*
 * Room insertion adapter that writes an Attribute as one attribute row with INSERT OR IGNORE, so
 * an entity whose key already exists is skipped. Room compiles createQuery once and calls bind for
 * each entity, filling the eight placeholders in column order.
 */
package app.db.attribute;

import app.collision.CollisionDetection;
import app.db.dao.CourierTypeConverter;
import app.session.Attribute;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class InsertIgnoreAttributeAdapter extends EntityInsertionAdapter {

    /**
     * Owning DAO, read only for its converters field while binding.
     */
    public final AttributeDaoImpl dao;

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores an acme of 0 as NULL instead of 0; any other acme is inserted as
        // given.
        return "INSERT OR IGNORE INTO `attribute` (`acme`,`valley`,`accident`,`aerial`,"
             + "`active_volcano`,`aiguille`,`arrival_time`,`collision_detection`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {

        Attribute attribute = (Attribute) object;
        statement.bindLong(1, attribute.acme);
        statement.bindLong(2, attribute.valley);
        String str = attribute.accident;
        if (str == null)
            statement.bindNull(3);
        else
            statement.bindString(3, str);

        statement.bindLong(4,attribute.aerial);
        statement.bindLong(5,attribute.activeVolcano);

        String str2 = attribute.aiguille;
        if (str2 == null)
            statement.bindNull(6);
        else
            statement.bindString(6, str2);

        // The boolean goes in as 1 or 0, matching the DAO's read of nonzero as true.
        long boolean_ = attribute.arrivalTime ? 1 : 0;
        statement.bindLong(7, boolean_);

        CourierTypeConverter converters = dao.converters;
        CollisionDetection collisionDetection = attribute.collisionDetection;
        converters.getClass();
        // The enum's code is stored; a null collisionDetection throws NullPointerException here,
        // before the insert runs.
        statement.bindLong(8, collisionDetection.code);
    }

    public InsertIgnoreAttributeAdapter(AttributeDaoImpl dao, AltitudeDB_Impl db) {
        super(db);

        this.dao = dao;
    }
}
