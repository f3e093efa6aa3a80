/*
 * Holds a mutable UTM position (zone, band, easting, northing) and converts it to and from text,
 * to a GeoPoint and to an MgrsCoordinate. The companion parses strings into new instances, and the
 * other methods read only those four fields, so callers may also set them directly before
 * converting. Band letters up to 'M' are treated as southern hemisphere by toGeoPoint.
 */
package app.geo

import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.tan

class UtmCoordinate : Coordinate() {

    companion object : Coordinate.CoordinateParser {
        /**
         * The whole input must match: an optional zone of up to two digits, one letter, then
         * easting and northing separated by exactly one space, so "31U 448251 5411932" gives zone
         * 31 and band U.
         */
        private val pattern by lazy { Pattern.compile("""(\d{0,2}) ?([a-zA-Z]) ?(\d+(?:\.\d+)?) (\d+(?:\.\d+)?)""") }

        override fun parse(formatted: CharSequence): UtmCoordinate {
            val m = pattern.matcher(formatted)
            require(m.matches())

            val utm = UtmCoordinate()
            m.group(1).let {
                // An empty zone group leaves zone at 0, which toGeoPoint reads as a central meridian
                // of 3°.
                if ("" != it) {
                    utm.zone = it.toInt()
                }
            }
            utm.band = m.group(2).uppercase(Locale.getDefault())[0]
            utm.easting = m.group(3).toDouble()
            utm.northing = m.group(4).toDouble()
            return utm
        }

    }

    var zone = 0

    /**
     * Defaults to the NUL character, which sorts below 'M' and so counts as southern in
     * toGeoPoint.
     */
    var band: Char = 0.toChar()

    var easting: Double = 0.0

    var northing: Double = 0.0

    override fun toGeoPoint(): GeoPoint {

        // In the southern hemisphere, northing is measured from a false origin
        val M: Double
        var northing = this.northing
        if (this.band <= 'M') {
            // For example, northing 9000000 in band L becomes 1000000 before the series runs, and
            // the latitude is negated at the end.
            northing = 10000000 - northing
        }
        M = northing / 0.9996

        // Calculate footprint latitude
        val mu: Double = M / (
                (
                        1.0
                                - eccentricity.pow(2.0) / 4.0
                                - 3.0 * eccentricity.pow(4.0) / 64.0
                                - 5.0 * eccentricity.pow(6.0) / 256.0
                ) * 6378137.0
                )

        // Calculate easting relative to central meridian
        val E = 500000 - this.easting

        // Calculate other projection parameters
        val e1 = (1.0 - ((1.0 - eccentricity * eccentricity).pow(0.5))) / (1.0 + ((1.0 - eccentricity * eccentricity).pow(0.5)))

        val C1 = 3.0 * e1 / 2.0 - 27.0 * e1.pow(3.0) / 32.0
        val C2 = 21.0 * e1.pow(2.0) / 16.0 - 55.0 * e1.pow(4.0) / 32.0
        val C3 = 151.0 * e1.pow(3.0) / 96.0
        val C4 = 1097.0 * e1.pow(4.0) / 512.0

        // Corrects mu with a sine series in even multiples of mu, with coefficients C1 to C4
        // derived from e1.
        val footprintLatitude = (mu
                + C1 * sin(2 * mu)
                + C2 * sin(4 * mu)
                + C3 * sin(6 * mu)
                + C4 * sin(8 * mu))

        val R1 = (1 - eccentricity * eccentricity) * 6378137.0 / ((1 - (eccentricity * sin(footprintLatitude)).pow(2)).pow(1.5))
        val R2 = 6378137.0 / ((1 - (eccentricity * sin(footprintLatitude)).pow(2)).pow(0.5))

        val Tf = tan(footprintLatitude)
        // E is positive west of the central meridian (easting 448251 gives 51749), which is why
        // the longitude below subtracts the df series.
        val df = E / (R2 * 0.9996)

        // Second eccentricity squared
        val e_ = 0.006739497
        val Cf = e_ * cos(footprintLatitude).pow(2)

        val Q1 = Tf * R2 / R1
        val Q2 = df * df / 2.0

        val Q3 = (
                5.0 + 3.0 * Tf.pow(2)
                        + 10.0 * Cf
                        - 4.0 * Cf * Cf
                        - 9.0 * e_
                )

        val Q4 = (
                61.0
                        + 90.0 * Tf.pow(2)
                        + 298.0 * Cf
                        + 45.0 * Tf.pow(2) * Tf.pow(2)
                        - 252.0 * e_
                        - 3.0 * Cf * Cf
                )

        val Q5 = df.pow(3)
        val Q6 = (
                1.0
                        + 2.0 * Tf.pow(2)
                        + Cf
                )

        val Q7 = df.pow(5)
        val Q8 = (
                5.0
                        - 2.0 * Cf
                        + 28.0 * Tf.pow(2)
                        - 3.0 * Cf.pow(2)
                        + 8.0 * e_
                        + 24.0 * Tf.pow(2).pow(2)
                )

        // Defining (lat, lng) tuple
        var latitude = 180.0 * (footprintLatitude - (Q2 - Q3 * df.pow(4) / 24.0 + df.pow(6) * Q4 / 720.0) * Q1) / PI
        // For a positive zone the central meridian is 6·zone−183 degrees, so zone 31 gives 3; the
        // df series divided by cos(footprintLatitude) is the offset from it in radians, converted
        // to degrees.
        var longitude =
            (if (this.zone > 0) 6 * this.zone - 183.0 else 3.0) - (df - Q6 * Q5 / 6.0 + Q8 * Q7 / 120.0) / cos(footprintLatitude) * 180.0 / PI
        if (this.band <= 'M') {
            latitude = -latitude
        }
        return GeoPoint(latitude, longitude)
    }

    override fun toCharSequence(): CharSequence {
        // Bands strictly between B and Y get a zero-padded two-digit zone, while A, B, Y, Z and
        // any other band print without one. Easting and northing are truncated by toInt, so
        // 448251.9 prints as 448251.
        return if (band > 'B' && band < 'Y') "%02d${separator}%c${separator}%d${separator}%d".format(
            Locale.US,
            zone,
            band,
            easting.toInt(),
            northing.toInt()
        ) else "%c${separator}%d${separator}%d".format(
            Locale.US, band, easting.toInt(), northing.toInt()
        )
    }

    fun toMgrs(): MgrsCoordinate = MgrsCoordinate().also { m ->
        m.zone = zone
        m.band = band
        // e100k counts whole 100 km steps from 500000: easting 448251 gives floor(-0.51749) = -1,
        // and m.easting becomes 48251. Eastings in [100000, 900000) keep 4 + e100k within 0..7.
        val e100k = floor((easting - 500000) / 100000).toInt()
        m.easting = easting - 500000 - e100k * 100000
        // (zone - 1) selects a block of eight column letters, and the blocks repeat every
        // letters.size/8 zones; 4 + e100k indexes within that block.
        m.column = letters[(4 + e100k) + ((zone - 1) % (letters.size/8)) * 8]
        val n100k = floor(northing / 100000).toInt()
        // The row index is the 100 km northing count, shifted by 5 for even zones and wrapped by
        // shortLetters.size. For northing 5411932 in zone 31 that is 54 mod the size, and
        // m.northing becomes 11932.
        m.row = shortLetters[(n100k + 5 * ((zone - 1) % 2)) % shortLetters.size]
        m.northing = northing % 100000
    }

}
