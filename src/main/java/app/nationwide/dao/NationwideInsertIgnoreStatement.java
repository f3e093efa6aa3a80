/*
 * Inserts one NationwideEntity as a nationwide row: d() gives the INSERT OR IGNORE text and g()
 * binds the seven fields in column order, so a row clashing with an existing key is skipped and
 * the stored row kept.
 */
package app.nationwide.dao;

import H0.s_2;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.sync.NationwideEntity;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class NationwideInsertIgnoreStatement extends s_2 {
    public final NationwideDaoImpl owner;

    public NationwideInsertIgnoreStatement(NationwideDaoImpl nationwideDaoImpl, AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
        this.owner = nationwideDaoImpl;
    }

    @Override
    public final String d() {
        // nullif(?, 0) turns an acme of 0 into NULL, so an entity with acme 0 is stored with NULL
        // there, which lets the table pick the key if acme is its integer primary key.
        return "INSERT OR IGNORE INTO `nationwide` (`acme`,`offshore`,`active_volcano`,`linguistic`,`summit_elevation`,`thematic`,`aiguille`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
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
    }
}
