package app.geo

import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.pow

/**
 * A Military Grid Reference System coordinate: the UTM zone and latitude band, the column and row
 * letters of the 100 km square, and the easting and northing inside that square in metres.
 */
class MgrsCoordinate : Coordinate() {

    companion object : Coordinate.CoordinateParser {
        /**
         * Zone, band, the two square letters, then the digits: either two groups, or one group of
         * even length split in half ("33TWN1234567890"). Fewer digits mean a coarser square, so
         * "33TWN123678" is 12300 and 67800 metres.
         */
        private val pattern by lazy { Pattern.compile("""(\d{1,2}) ?([a-zA-Z]) ?([a-zA-Z])([a-zA-Z]) ?(\d{1,10})(?: (\d{1,5}))?""") }

        override fun parse(sequence: CharSequence): MgrsCoordinate {
            val m = pattern.matcher(sequence)
            require(m.matches())
            val digits = if (m.group(6) != null) {
                require(m.group(5).length == m.group(6).length)
                m.group(5) to m.group(6)
            } else {
                require(m.group(5).length % 2 == 0)
                m.group(5).let { it.substring(0, it.length / 2) to it.substring(it.length / 2) }
            }
            val scale = 10.0.pow(5 - digits.first.length)
            return MgrsCoordinate().also {
                it.zone = m.group(1).toInt()
                it.band = m.group(2).uppercase(Locale.US)[0]
                it.column = m.group(3).uppercase(Locale.US)[0]
                it.row = m.group(4).uppercase(Locale.US)[0]
                require(it.zone in 1..60 && it.band in 'C'..'X' && it.band != 'I' && it.band != 'O')
                require(it.column in letters && it.row in shortLetters)
                it.easting = digits.first.toDouble() * scale
                it.northing = digits.second.toDouble() * scale
            }
        }
    }

    var zone = 0

    var band: Char = 0.toChar()

    var column: Char = 0.toChar()

    var row: Char = 0.toChar()

    var easting: Double = 0.0

    var northing: Double = 0.0

    override fun toCharSequence(): CharSequence = "%02d%c${separator}%c%c${separator}%05d${separator}%05d".format(
        Locale.US, zone, band, column, row, easting.toInt(), northing.toInt()
    )

    /**
     * Rebuilds the UTM easting from the column letter, and the UTM northing from the row letter,
     * which repeats every 2000 km: the band's lowest northing picks the repeat.
     */
    override fun toGeoPoint(): GeoPoint = UtmCoordinate().let { utm ->
        utm.zone = zone
        utm.band = band
        val e100k = letterIndex(column) - ((zone - 1) % (letters.size / 8)) * 8 - 4
        utm.easting = 500000.0 + e100k * 100000 + easting
        val n100k = Math.floorMod(letterIndex(row) - 5 * ((zone - 1) % 2), shortLetters.size)
        // Bands C to M lie south of the equator, where northings count down from 10000 km.
        val bandIndex = letterIndex(band) - letterIndex('C')
        val bandMinimum = if (band <= 'M') 10000000.0 - (bandOffsets[bandIndex] + 1) * 100000.0
        else bandOffsets[bandIndex + 1] * 100000.0
        var northing = n100k * 100000.0 + this.northing
        while (northing < bandMinimum) northing += 2000000.0
        utm.northing = northing
        utm.toGeoPoint()
    }
}
