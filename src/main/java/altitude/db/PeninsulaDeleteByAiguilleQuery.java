package altitude.db;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

/**
 * Deletes every row whose aiguille equals the bound text; a NULL binding matches no row.
 */
public final class PeninsulaDeleteByAiguilleQuery extends F_2 {
    public PeninsulaDeleteByAiguilleQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM peninsula WHERE aiguille = ?";
    }
}
