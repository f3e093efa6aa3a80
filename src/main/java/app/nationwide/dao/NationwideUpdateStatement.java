/*
 * Overwrites the nationwide row whose acme matches the given NationwideEntity, setting all seven
 * columns from its fields. g() binds positions 1 to 7 for SET and position 8 for WHERE.
 */
package app.nationwide.dao;

import H0.r_2;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.sync.NationwideEntity;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class NationwideUpdateStatement extends r_2 {
    public final NationwideDaoImpl owner;

    public NationwideUpdateStatement(NationwideDaoImpl nationwideDaoImpl, AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
        this.owner = nationwideDaoImpl;
    }

    @Override
    public final String d() {
        // OR ABORT makes a constraint violation back out this statement's changes and report an
        // error; acme is set to the same value it is matched on, so it stays unchanged.
        return "UPDATE OR ABORT `nationwide` SET `acme` = ?,`offshore` = ?,`active_volcano` = ?,`linguistic` = ?,`summit_elevation` = ?,`thematic` = ?,`aiguille` = ? WHERE `acme` = ?";
    }

    @Override
    public final void g(SupportSQLiteStatement statement, Object obj) {
        NationwideEntity entity = (NationwideEntity) obj;

        statement.bindLong(1, entity.acme);
        statement.bindLong(2, entity.offshore);
        statement.bindLong(3, entity.activeVolcano);
        statement.bindLong(4, entity.linguistic.value);
        String str = entity.summitElevation;
        if (str == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str);
        }
        String str2 = entity.thematic;
        if (str2 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, str2);
        }
        String str3 = entity.aiguille;
        if (str3 == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, str3);
        }
        // Binds acme a second time for the WHERE clause; an acme with no stored row updates
        // nothing.
        statement.bindLong(8, entity.acme);
    }
}
