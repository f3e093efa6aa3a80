/*
 * Deletes the steps rows whose acme equals the acme of the LocationFix passed to g.
 */
package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.sync.LocationFix;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class StepDeleteAdapter extends H0.r_2 {
    public StepDeleteAdapter(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Only acme is bound, so the object's other fields have no effect on which rows are
        // removed.
        supportSQLiteStatement.bindLong(1, ((LocationFix) obj).acme);
    }

    @Override
    public final String d() {
        return "DELETE FROM `steps` WHERE `acme` = ?";
    }
}
