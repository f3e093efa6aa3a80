/*
 * Supplies the SQL that deletes one gravity row by its acme column, and binds that key from an
 * AltitudeEntityWrapper; any other object type fails the cast.
 */
package app.altitude.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.config.AltitudeEntityWrapper;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class GravityDeleteAdapter extends H0.r_2 {
    public GravityDeleteAdapter(AltitudeDB_Impl impl) {
        super(impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM `gravity` WHERE `acme` = ?";
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        supportSQLiteStatement.bindLong(1, ((AltitudeEntityWrapper) obj).acme);
    }
}
