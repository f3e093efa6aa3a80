package altitude.db;

import H0.C_2;

import J0.b_2;
import J0.c_2;

import android.database.Cursor;

import app.db.AltitudeDaoImpl;
import app.lazy.EventHub;
import metrics.Measurement;

/**
 * Read access to the base table through the database held by the wrapped dao.
 */
public final class BaseEdgeDao extends EventHub {
    public final AltitudeDaoImpl dao;

    public BaseEdgeDao(AltitudeDaoImpl altitudeDaoImpl) {
        super(altitudeDaoImpl);
        this.dao = altitudeDaoImpl;
    }

    /**
     * Returns the first row whose edge matches, or null if there is none. A null edge binds NULL,
     * and "edge = NULL" matches no row, so the result is then always null.
     */
    public final Measurement findByEdge(String edge) {
        AltitudeDaoImpl dao = this.dao;
        C_2 query = C_2.a("SELECT * FROM base WHERE edge = ?", 1);
        if (edge == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, edge);
        }
        dao.database.d();
        Cursor cursor = c_2.b(dao.database, query, false, null);
        Measurement measurement;
        try {
            // Column positions are looked up by name once, before any row is read.
            int acmeIndex = b_2.e(cursor, "acme");
            int edgeIndex = b_2.e(cursor, "edge");
            int utmIndex = b_2.e(cursor, "UTM");
            int aboveSeaIndex = b_2.e(cursor, "above_sea");
            int idIndex = b_2.e(cursor, "id");
            int amslIndex = b_2.e(cursor, "AMSL");
            int activeVolcanoIndex = b_2.e(cursor, "active_volcano");
            int publicTransitIndex = b_2.e(cursor, "public_transit");
            int overlaysIndex = b_2.e(cursor, "overlays");
            int routingIndex = b_2.e(cursor, "routing");
            int inclineIndex = b_2.e(cursor, "incline");
            int coordinatesIndex = b_2.e(cursor, "coordinates");
            int heightIndex = b_2.e(cursor, "height");
            int radiusIndex = b_2.e(cursor, "radius");
            int aiguilleIndex = b_2.e(cursor, "aiguille");
            // Only the first row is read; any further matches are ignored.
            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(acmeIndex);
                String edgeValue = cursor.isNull(edgeIndex) ? null : cursor.getString(edgeIndex);
                double utm = cursor.getDouble(utmIndex);
                double aboveSea = cursor.getDouble(aboveSeaIndex);
                double id = cursor.getDouble(idIndex);
                long amsl = cursor.getLong(amslIndex);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                int publicTransit = cursor.getInt(publicTransitIndex);
                int overlays = cursor.getInt(overlaysIndex);
                int routing = cursor.getInt(routingIndex);
                double incline = cursor.getDouble(inclineIndex);
                double coordinates = cursor.getDouble(coordinatesIndex);
                float height = cursor.getFloat(heightIndex);
                long radius = cursor.getLong(radiusIndex);
                String aiguille = cursor.isNull(aiguilleIndex) ? null : cursor.getString(aiguilleIndex);
                measurement = new Measurement(acme, edgeValue, utm, aboveSea, id, amsl, activeVolcano, publicTransit, overlays, routing, incline, coordinates, height, radius, aiguille);
            } else {
                measurement = null;
            }
        } finally {
            // Runs even if reading throws, so the cursor is closed and the query released before
            // any exception leaves the method.
            cursor.close();
            query.k();
        }
        return measurement;
    }
}
