package app.geo

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Latitude/longitude coordinate expressed as a geo URI.
 */
class GeoCoordinate internal constructor(
    latitude: Double,
    longitude: Double
) : GeoPoint(latitude, longitude) {

    /**
     * Parser for creating [GeoCoordinate] coordinates from strings matching the geo URI pattern.
     */
    companion object : Coordinate.CoordinateParser {
        /**
         * Definition of the geo URI regex pattern.
         */
        val pattern by lazy {
            // Groups 1 and 2 are the path lat/lng, and groups 3 and 4 are the q= lat/lng. A third
            // path value, such as altitude, is matched but not captured.
            Pattern.compile("geo:(?:([+-]?\\d+(?:\\.\\d+)?) *, *([+-]?\\d+(?:\\.\\d+)?))?(?: *, *[+-]?\\d+(?:\\.\\d+)?)?(?:;\\w+=.+?)*(?:\\?(?:(?:(?:z=\\d+&)?q=([+-]?\\d+(?:\\.\\d+)?) *(?:,|%2C) *([+-]?\\d+(?:\\.\\d+)?)(?:&z=\\d+)?)|(?:z=\\d+)))?")
        }

        @SuppressWarnings("TooGenericExceptionCaught", "SwallowedException")
        override fun parse(sequence: CharSequence): GeoCoordinate = sequence
            .takeIf { it.startsWith("geo:") }
            ?.let {
                // matches() requires the whole string to fit the pattern, not just a prefix.
                pattern.matcher(it.toString())
            }
            ?.takeIf(Matcher::matches)
            ?.let {
                try {
                    // Prefer the query coordinates (groups 3 and 4), then the path coordinates.
                    if (it.groupCount() >= 4 && it.group(3) != null && it.group(4) != null) {
                        GeoCoordinate(it.group(3).toDouble(), it.group(4).toDouble())
                    } else if (it.groupCount() >= 2 && it.group(1) != null && it.group(2) != null) {
                        GeoCoordinate(it.group(1).toDouble(), it.group(2).toDouble())
                    } else null
                } catch (e: Exception) {
                    // A number that fails to convert gives null, which then ends in
                    // IllegalArgumentException.
                    null
                }
            }
            ?: throw IllegalArgumentException()
    }

    /**
     * Latitude and longitude are joined by a comma, which this parser reads back.
     */
    override fun toCharSequence() = "geo:" + toDDSeq(",")
}
