package altitude.db;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

/**
 * Deletes the single row whose acme equals the bound value.
 */
public final class PeninsulaDeleteByAcmeQuery extends F_2 {
    public PeninsulaDeleteByAcmeQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM peninsula WHERE acme = ?";
    }
}
