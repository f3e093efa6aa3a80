package altitude.db;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

/**
 * The IN list holds one placeholder, so only one active_volcano value is matched.
 */
public final class PeninsulaDeleteInVolcanoQuery extends F_2 {
    public PeninsulaDeleteInVolcanoQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM peninsula WHERE active_volcano IN (?)";
    }
}
