package altitude.db;

import H0.r_2;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.Peninsula;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

/**
 * Binds only the acme key, so a row is matched by acme alone and the object's other fields play no
 * part.
 */
public final class PeninsulaDeletionAdapter extends r_2 {
    public PeninsulaDeletionAdapter(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM `peninsula` WHERE `acme` = ?";
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        supportSQLiteStatement.bindLong(1, ((Peninsula) obj).acme);
    }
}
