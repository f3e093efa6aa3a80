/*
 * Deletes all steps rows whose aiguille equals the bound value; rows with a NULL aiguille never
 * pass an equality test.
 */
package app.db.dao;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class StepDeleteByAiguilleQuery extends H0.F_2 {
    public StepDeleteByAiguilleQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM steps WHERE aiguille = ?";
    }
}
