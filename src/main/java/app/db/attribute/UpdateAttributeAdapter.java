/*
 * Room update adapter that rewrites every column of the attribute row matching an Attribute's
 * acme. bind fills the eight SET values in column order and then the WHERE key at index 9 with the
 * same acme, so the key itself never changes.
 */
package app.db.attribute;

import app.collision.CollisionDetection;
import app.db.dao.CourierTypeConverter;
import app.session.Attribute;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class UpdateAttributeAdapter extends EntityDeletionOrUpdateAdapter {

    /**
     * Owning DAO, read only for its converters during bind.
     */
    public final AttributeDaoImpl dao;
    @Override
    public final String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint violation and undoes its changes,
        // while earlier changes in the same transaction are kept.
        return "UPDATE OR ABORT `attribute` SET `acme` = ?,`valley` = ?,`accident` = ?,"
               + "`aerial` = ?,`active_volcano` = ?,`aiguille` = ?,`arrival_time` = ?,`collision_detection` = ?"
               + " WHERE `acme` = ?";
    }

    public UpdateAttributeAdapter(AttributeDaoImpl dao, AltitudeDB_Impl db) {
        super(db);

        this.dao = dao;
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

        long boolean_ = attribute.arrivalTime ? 1 : 0;
        statement.bindLong(7, boolean_);

        CourierTypeConverter converters = dao.converters;
        CollisionDetection collisionDetection = attribute.collisionDetection;
        converters.getClass();
        statement.bindLong(8, collisionDetection.code);

        // The WHERE key; if no stored row has this acme, nothing is updated and the count is 0.
        statement.bindLong(9, attribute.acme);
    }
}
