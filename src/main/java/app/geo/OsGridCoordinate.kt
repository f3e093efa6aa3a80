package app.geo

import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * A British National Grid (Ordnance Survey) coordinate in metres from the grid's false origin,
 * on the OSGB36 datum. It is written as a grid reference: the two letters of the 100 km square
 * and the easting and northing inside it, e.g. "NN 16650 71250".
 */
class OsGridCoordinate(var northing: Double, var easting: Double) : Coordinate() {

    companion object : Coordinate.CoordinateParser {
        /**
         * The true origin of the grid, 49°N 2°W, in radians.
         */
        val originLatitude = Math.toRadians(49.0)
        val originLongitude = Math.toRadians(-2.0)

        /**
         * The two square letters, then the digits as two groups or as one group of even length.
         */
        private val pattern by lazy { Pattern.compile("""([a-zA-Z])([a-zA-Z]) ?(\d{1,10})(?: (\d{1,5}))?""") }

        override fun parse(sequence: CharSequence): OsGridCoordinate {
            val m = pattern.matcher(sequence)
            require(m.matches())
            val digits = if (m.group(4) != null) {
                require(m.group(3).length == m.group(4).length)
                m.group(3) to m.group(4)
            } else {
                require(m.group(3).length % 2 == 0)
                m.group(3).let { it.substring(0, it.length / 2) to it.substring(it.length / 2) }
            }
            val scale = 10.0.pow(5 - digits.first.length)
            // The letters skip I: the first one picks the 500 km square, the second the 100 km
            // square inside it, both from a 5 x 5 grid read from the top left.
            var l1 = m.group(1).uppercase(Locale.US)[0] - 'A'
            var l2 = m.group(2).uppercase(Locale.US)[0] - 'A'
            require(l1 != 8 && l2 != 8)
            if (l1 > 7) l1--
            if (l2 > 7) l2--
            val e100k = ((l1 - 2) % 5) * 5 + (l2 % 5)
            val n100k = (19 - (l1 / 5) * 5) - (l2 / 5)
            require(e100k in 0..6 && n100k in 0..12)
            return OsGridCoordinate(
                n100k * 100000 + digits.second.toDouble() * scale,
                e100k * 100000 + digits.first.toDouble() * scale
            )
        }
    }

    override fun toCharSequence(): CharSequence {
        val e100k = floor(easting / 100000).toInt()
        val n100k = floor(northing / 100000).toInt()
        var l1 = (19 - n100k) - (19 - n100k) % 5 + (e100k + 10) / 5
        var l2 = (19 - n100k) * 5 % 25 + e100k % 5
        if (l1 > 7) l1++
        if (l2 > 7) l2++
        return "%c%c${separator}%05d${separator}%05d".format(
            Locale.US, 'A' + l1, 'A' + l2,
            floor(easting % 100000).toInt(), floor(northing % 100000).toInt()
        )
    }

    /**
     * Inverts the Transverse Mercator projection of [GeoPoint.toOsGrid] to OSGB36 latitude and
     * longitude, then moves the point to [CoordinateSystem.DEFAULT].
     */
    override fun toGeoPoint(): GeoPoint {
        val osgb = CoordinateSystem.OSGB36
        val a = osgb.ellipsoid.semiMajorAxis
        val b = osgb.ellipsoid.semiMinorAxis
        val f0 = 0.9996012717
        val n0 = -100000.0
        val e0 = 400000.0
        val e2 = 1 - b * b / (a * a)
        val n = (a - b) / (a + b)
        val n2 = n * n
        val n3 = n * n * n

        // The latitude whose meridional arc reaches the northing, to 0.01 mm
        var φ = originLatitude
        var m = 0.0
        do {
            φ += (northing - n0 - m) / (a * f0)
            val ma = (1.0 + n + 5.0 / 4 * n2 + 5.0 / 4 * n3) * (φ - originLatitude)
            val mb = (3 * n + 3 * n * n + 21.0 / 8 * n3) * sin(φ - originLatitude) * cos(φ + originLatitude)
            val mc = (15.0 / 8 * n2 + 15.0 / 8 * n3) * sin(2 * (φ - originLatitude)) * cos(2 * (φ + originLatitude))
            val md = 35.0 / 24 * n3 * sin(3 * (φ - originLatitude)) * cos(3 * (φ + originLatitude))
            m = b * f0 * (ma - mb + mc - md)
        } while (abs(northing - n0 - m) >= 0.00001)

        val sinφ = sin(φ)
        val ν = a * f0 / sqrt(1 - e2 * sinφ * sinφ)
        val ρ = a * f0 * (1 - e2) / (1 - e2 * sinφ * sinφ).pow(1.5)
        val η2 = ν / ρ - 1
        val tanφ = tan(φ)
        val tan2φ = tanφ * tanφ
        val tan4φ = tan2φ * tan2φ
        val tan6φ = tan4φ * tan2φ
        val secφ = 1 / cos(φ)
        val ν3 = ν * ν * ν
        val ν5 = ν3 * ν * ν
        val ν7 = ν5 * ν * ν
        val vii = tanφ / (2 * ρ * ν)
        val viii = tanφ / (24 * ρ * ν3) * (5 + 3 * tan2φ + η2 - 9 * tan2φ * η2)
        val ix = tanφ / (720 * ρ * ν5) * (61 + 90 * tan2φ + 45 * tan4φ)
        val x = secφ / ν
        val xi = secφ / (6 * ν3) * (ν / ρ + 2 * tan2φ)
        val xii = secφ / (120 * ν5) * (5 + 28 * tan2φ + 24 * tan4φ)
        val xiia = secφ / (5040 * ν7) * (61 + 662 * tan2φ + 1320 * tan4φ + 720 * tan6φ)
        val de = easting - e0
        val latitude = φ - vii * de.pow(2) + viii * de.pow(4) - ix * de.pow(6)
        val longitude = originLongitude + x * de - xi * de.pow(3) + xii * de.pow(5) - xiia * de.pow(7)
        return GeoPoint(Math.toDegrees(latitude), Math.toDegrees(longitude), 0.0, osgb)
            .convertTo(CoordinateSystem.DEFAULT)
            .toGeoPoint()
    }
}
