package app.geo

/**
 * A geodetic datum: the ellipsoid the latitudes and longitudes refer to, and the seven Helmert
 * parameters (tx, ty, tz in metres, scale in ppm, rx, ry, rz in arc seconds) that move a
 * [Cartesian] coordinate from [DEFAULT] into this datum.
 */
enum class CoordinateSystem(val ellipsoid: Ellipsoid, val parameters: DoubleArray) {

    WGS84(
        Ellipsoid(6378137.0, 6356752.314245),
        doubleArrayOf(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)
    ),

    /**
     * The datum of the Ordnance Survey National Grid (Airy 1830 ellipsoid).
     */
    OSGB36(
        Ellipsoid(6377563.396, 6356256.909),
        doubleArrayOf(-446.448, 125.157, -542.060, 20.4894, -0.1502, -0.2470, -0.8421)
    );

    class Ellipsoid(val semiMajorAxis: Double, val semiMinorAxis: Double) {
        val flattening = (semiMajorAxis - semiMinorAxis) / semiMajorAxis
    }

    companion object {
        /**
         * The datum every conversion goes through.
         */
        val DEFAULT = WGS84
    }
}
