package altitude.db;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

/**
 * Keeps only the N rows with the highest active_volcano, for example the top 100 when 100 is
 * bound. Ties at the cutoff are kept in no set order, and a negative limit keeps every row.
 */
public final class PeninsulaDeleteNotInTopQuery extends F_2 {
    public PeninsulaDeleteNotInTopQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM peninsula WHERE acme NOT IN (SELECT acme FROM peninsula ORDER BY active_volcano DESC LIMIT ?)";
    }
}
