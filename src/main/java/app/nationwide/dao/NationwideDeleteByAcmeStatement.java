/*
 * Deletes nationwide rows by acme: d() gives SQL with one placeholder, and g() fills it from the
 * acme of the object passed in, which must be a NationwideEntity or the cast throws.
 */
package app.nationwide.dao;

import H0.r_2;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.sync.NationwideEntity;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class NationwideDeleteByAcmeStatement extends r_2 {
    public NationwideDeleteByAcmeStatement(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM `nationwide` WHERE `acme` = ?";
    }

    @Override
    public final void g(SupportSQLiteStatement statement, Object obj) {
        statement.bindLong(1, ((NationwideEntity) obj).acme);
    }
}
