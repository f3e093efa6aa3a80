package altitude.db;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

/**
 * Strictly below: rows whose active_volcano equals the bound value are kept.
 */
public final class PeninsulaDeleteBelowVolcanoQuery extends F_2 {
    public PeninsulaDeleteBelowVolcanoQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM peninsula WHERE active_volcano < ?";
    }
}
