package altitude.db;

import H0.r_2;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.Peninsula;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

/**
 * Rewrites every column of the row whose acme matches; OR ABORT cancels this statement if a
 * constraint conflict arises.
 */
public final class PeninsulaUpdateAdapter extends r_2 {
    public PeninsulaUpdateAdapter(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "UPDATE OR ABORT `peninsula` SET `acme` = ?,`uphill` = ?,`mount` = ?,`mount_aconcagua` = ?,`active_volcano` = ?,`aiguille` = ? WHERE `acme` = ?";
    }

    /**
     * Placeholders 1 to 6 carry the new values in column order and 7 is the WHERE key; both get
     * the same acme, so this update never moves a row to another key.
     */
    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        Peninsula peninsula = (Peninsula) obj;
        supportSQLiteStatement.bindLong(1, peninsula.acme);
        String uphill = peninsula.uphill;
        // Nullable text fields are bound as SQL NULL instead of as a string.
        if (uphill == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, uphill);
        }
        String mount = peninsula.mount;
        if (mount == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, mount);
        }
        String mountAconcagua = peninsula.mountAconcagua;
        if (mountAconcagua == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, mountAconcagua);
        }
        supportSQLiteStatement.bindLong(5, peninsula.activeVolcano);
        String aiguille = peninsula.aiguille;
        if (aiguille == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, aiguille);
        }
        // Must stay the same value as placeholder 1, or the row would be looked up by one key and
        // rewritten under another.
        supportSQLiteStatement.bindLong(7, peninsula.acme);
    }
}
