package altitude.db;

import H0.s_2;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.Peninsula;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

/**
 * INSERT OR REPLACE: a row that conflicts on a unique key is removed and the new one is inserted
 * in its place.
 */
public final class PeninsulaInsertReplaceAdapter extends s_2 {
    public PeninsulaInsertReplaceAdapter(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        // nullif turns an acme of 0 into NULL, while any other acme is inserted as given.
        return "INSERT OR REPLACE INTO `peninsula` (`acme`,`uphill`,`mount`,`mount_aconcagua`,`active_volcano`,`aiguille`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        Peninsula peninsula = (Peninsula) obj;
        // Placeholder numbers follow the column list above, so reordering either one means
        // reordering both.
        supportSQLiteStatement.bindLong(1, peninsula.acme);
        String uphill = peninsula.uphill;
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
    }
}
