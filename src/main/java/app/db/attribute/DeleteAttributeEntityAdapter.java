/*
 * Deletion adapter for Attribute objects. createQuery gives the DELETE by key, and bind fills its
 * single placeholder with the entity's acme, so a delete removes the row sharing that key whatever
 * the entity's other fields hold.
 */
package app.db.attribute;

import app.session.Attribute;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteAttributeEntityAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "DELETE FROM `attribute` WHERE `acme` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {

        Attribute attribute = (Attribute) object;
        statement.bindLong(1, attribute.acme);
    }

    /** @param db: AltitudeDB_Impl */
    public DeleteAttributeEntityAdapter(AltitudeDB_Impl db) {
        super(db);
    }
}
