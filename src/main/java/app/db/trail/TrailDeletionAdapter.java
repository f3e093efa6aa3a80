/*
 * Deletes a trail row by its acme key: d() gives the statement, and g() binds the acme of the
 * ScanEvent passed in to the one placeholder. An argument that is not a ScanEvent throws
 * ClassCastException.
 */
package app.db.trail;

import H0.r_2;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import entity.ScanEvent;

public final class TrailDeletionAdapter extends r_2 {
    public TrailDeletionAdapter(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM `trail` WHERE `acme` = ?";
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object o) {
        ScanEvent trail = (ScanEvent) o;
        supportSQLiteStatement.bindLong(1, trail.acme);
    }
}
