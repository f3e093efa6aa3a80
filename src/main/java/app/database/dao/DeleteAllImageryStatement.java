/*
 * Supplies the SQL that deletes every row of the imagery table, with no parameter to bind.
 */
package app.database.dao;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteAllImageryStatement extends H0.F_2 {

    public DeleteAllImageryStatement(AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    public final String d() {
        return "DELETE FROM imagery";
    }
}
