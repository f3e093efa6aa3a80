package app.geo

/**
 * A latitude/longitude pair written in degrees, minutes and seconds with hemisphere letters.
 */
class DmsCoordinate internal constructor(
    latitude: Double,
    longitude: Double
) : GeoPoint(latitude, longitude) {

    /**
     * Parser for pairs in which both parts carry minutes (degrees and minutes, or degrees,
     * minutes and seconds); a pair in decimal degrees is left to [GeoPoint.parse].
     */
    companion object : Coordinate.CoordinateParser {
        override fun parse(sequence: CharSequence): DmsCoordinate {
            val m = GeoPoint.pattern.matcher(sequence.toString())
            var parts = 0
            while (m.find()) {
                // Groups 1 and 4 hold the degrees of the two forms with minutes
                require(m.group(1) != null || m.group(4) != null)
                parts++
            }
            require(parts == 2)
            return GeoPoint.parse(sequence).let { DmsCoordinate(it.latitude, it.longitude) }
        }
    }

    override fun toCharSequence(): CharSequence = toDMSSeq(
        positiveLatitudeSuffix = "N", negativeLatitudeSuffix = "S",
        positiveLongitudeSuffix = "E", negativeLongitudeSuffix = "W"
    )
}
