package altitude.db;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

/**
 * Empties the whole peninsula table and takes no bindings.
 */
public final class PeninsulaDeleteAllQuery extends F_2 {
    public PeninsulaDeleteAllQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM peninsula";
    }
}
