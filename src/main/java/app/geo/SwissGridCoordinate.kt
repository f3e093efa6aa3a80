package app.geo

import java.util.Locale
import java.util.regex.Pattern

/**
 * A Swiss grid (LV95) coordinate in metres: easting from 2 000 000, northing from 1 000 000.
 * The conversions are swisstopo's approximate formulas, good to about a metre in Switzerland.
 */
class SwissGridCoordinate : Coordinate() {

    companion object : Coordinate.CoordinateParser {
        /**
         * Easting then northing, seven whole digits each, optionally marked E and N and split by
         * a comma, e.g. "2600000 1200000" or "E 2600000, N 1200000".
         */
        private val pattern by lazy { Pattern.compile("""(?:[eE] ?)?(\d{7}(?:\.\d+)?) ?,? ?(?:[nN] ?)?(\d{7}(?:\.\d+)?)""") }

        override fun parse(sequence: CharSequence): SwissGridCoordinate {
            val m = pattern.matcher(sequence)
            require(m.matches())
            return SwissGridCoordinate().also {
                it.easting = m.group(1).toDouble()
                it.northing = m.group(2).toDouble()
            }
        }
    }

    var easting: Double = 0.0

    var northing: Double = 0.0

    override fun toCharSequence(): CharSequence =
        "%d${separator}%d".format(Locale.US, easting.toLong(), northing.toLong())

    override fun toGeoPoint(): GeoPoint {
        // Auxiliary values in 1000 km from the projection centre in Bern
        val y = (easting - 2600000) / 1000000
        val x = (northing - 1200000) / 1000000
        val lambda = 2.6779094 + 4.728982 * y + 0.791484 * y * x + 0.1306 * y * x * x - 0.0436 * y * y * y
        val phi = 16.9023892 + 3.238272 * x - 0.270978 * y * y - 0.002528 * x * x -
                0.0447 * y * y * x - 0.0140 * x * x * x
        // The results are in units of 10000", so * 100 / 36 gives degrees
        return GeoPoint(phi * 100 / 36, lambda * 100 / 36)
    }
}
