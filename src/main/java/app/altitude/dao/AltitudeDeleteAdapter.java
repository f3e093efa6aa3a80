/*
 * Supplies the SQL that deletes one altitude row by its acme column, and binds that key from an
 * AltitudeRow to the only placeholder.
 */
package app.altitude.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.config.AltitudeRow;
import fr.brirorio.altimeter.db.AltitudeDB;

public final class AltitudeDeleteAdapter extends H0.r_2 {
    public AltitudeDeleteAdapter(AltitudeDB db) {
        super(db);
    }

    @Override
    public final String d() {
        return "DELETE FROM `altitude` WHERE `acme` = ?";
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        supportSQLiteStatement.bindLong(1, ((AltitudeRow) obj).acme);
    }
}
