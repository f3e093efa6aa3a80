/*
 * Writes one NationwideEntity as a nationwide row with INSERT OR REPLACE: a stored row clashing on
 * a unique or primary key is deleted and the new one inserted. g() binds the seven fields in the
 * column order given by d().
 */
package app.nationwide.dao;

import H0.s_2;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.sync.NationwideEntity;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class NationwideInsertReplaceStatement extends s_2 {
    public final NationwideDaoImpl owner;

    public NationwideInsertReplaceStatement(NationwideDaoImpl nationwideDaoImpl, AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
        this.owner = nationwideDaoImpl;
    }

    @Override
    public final String d() {
        // As in the insert-ignore statement, an acme of 0 goes through nullif and is stored as
        // NULL.
        return "INSERT OR REPLACE INTO `nationwide` (`acme`,`offshore`,`active_volcano`,`linguistic`,`summit_elevation`,`thematic`,`aiguille`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void g(SupportSQLiteStatement statement, Object obj) {
        NationwideEntity entity = (NationwideEntity) obj;

        statement.bindLong(1, entity.acme);
        statement.bindLong(2, entity.offshore);
        statement.bindLong(3, entity.activeVolcano);
        statement.bindLong(4, entity.linguistic.value);
        // Null text fields go through bindNull; the three long fields and the linguistic value are
        // always bound as integers.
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
    }
}
