package app.geo

import java.lang.Math.toRadians
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Describes a coordinate based on some coordinate system that can be expressed as a sequence
 * of characters and can be translated to lat/lng coordinates and Cartesian coordinates (x/y/z).
 */
abstract class Coordinate(val system: CoordinateSystem = CoordinateSystem.DEFAULT) {

    /**
     * Interface that coordinate parsers must implement.
     */
    interface CoordinateParser {
        /**
         * Attempt to translate a string into a [Coordinate].
         */
        fun parse(sequence: CharSequence): Coordinate?
    }

    /**
     * These values are shared by every caller. Changing separator changes how all later input is
     * normalized.
     */
    companion object {
        /**
         * The default field separator used when formatting coordinates to a [String].
         */
        var separator = " "

        /**
         * Parse a string and attempt to create a coordinate representation.
         */
        @SuppressWarnings("TooGenericExceptionCaught")
        fun parse(sequence: CharSequence): Coordinate? = normalize(sequence).let {
            // A geo: string goes only to GeoCoordinate.parse, outside any try. A malformed geo URI
            // therefore makes this throw rather than return null.
            if (it.startsWith("geo:")) GeoCoordinate.parse(it)
            else try {
                // Parsers run in the order MGRS, UTM, DMS, then plain lat/lng, and the first one
                // that does not throw wins. Reordering them changes the result for input that fits
                // more than one format.
                MgrsCoordinate.parse(it)
            } catch (e: Exception) {
                try {
                    UtmCoordinate.parse(it)
                } catch (e: Exception) {
                    try {
                        DmsCoordinate.parse(it)
                    } catch (e: Exception) {
                        try {
                            GeoPoint.parse(it)
                        } catch (e: Exception) {
                            // Null is returned only when all four parsers throw.
                            null
                        }
                    }
                }
            }
        }

        /**
         * Normalize some sequence to a simplified string valid for any coordinate system.
         */
        fun normalize(sequence: CharSequence) = sequence
            .trim()
            .replace(whitespaceRegex, " ")
            .let {
                // This runs after whitespace has been collapsed. A custom separator is mapped to a
                // space, so with "," the input "1,2" becomes "1 2".
                if (separator != " ") it.replace(separator, " ")
                else it
            }

        /**
         * Pattern matching a run of whitespace characters, including some that won't be picked up
         * by \s.
         */
        val whitespaceRegex by lazy { "(?:\\s|\u202f|\u200a|\u200b|\u2004|\u2005|\u2006|\u2009|\u2007|\u2008|\u2002|\u2003)+".toRegex() }

        /**
         * Lookup table of row offsets.
         */
        val bandOffsets by lazy { intArrayOf(
            88, 79, 70, 62, 53, 44, 35, 26, 17, 8, 0, 0, 8, 17, 26, 35, 44, 53, 62, 70, 79, 93
        ) }

        /**
         * Lookup table of letter pairs.
         */
        val letterTable by lazy { arrayOf(
            charArrayOf('M', 'M'), //  0
            charArrayOf('M', 'A'), //  1
            charArrayOf('A', 'K'), //  2
            charArrayOf('K', 'T'), //  3
            charArrayOf('T', 'G'), //  4
            charArrayOf('G', 'R'), //  5
            charArrayOf('R', 'E'), //  6
            charArrayOf('E', 'P'), //  7
            charArrayOf('P', 'C'), //  8
            charArrayOf('C', 'M'), //  9
            charArrayOf('M', 'V'), // 10
            charArrayOf('A', 'J'), // 11
            charArrayOf('J', 'T'), // 12
            charArrayOf('T', 'G'), // 13
            charArrayOf('G', 'R'), // 14
            charArrayOf('R', 'E'), // 15
            charArrayOf('E', 'P'), // 16
            charArrayOf('P', 'C'), // 17
            charArrayOf('C', 'L'), // 18
            charArrayOf('L', 'V'), // 19
            charArrayOf('V', 'P'), // 20
            charArrayOf('P', 'P')  // 21
        ) }

        /**
         * All MGRS letters available in sequence.
         */
        val letters = charArrayOf(
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N',
            'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
        )

        /**
         * All MGRS "short" letters available in sequence.
         */
        val shortLetters = charArrayOf(
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N',
            'P', 'Q', 'R', 'S', 'T', 'U', 'V'
        )

        /**
         * Mechanism to get MGRS letter index.
         */
        fun letterIndex(letter: Char) = when {
            letter < 'I' -> letter.code - 65
            letter < 'O' -> letter.code - 66
            else -> letter.code - 67
        }

        /**
         * Eccentricity derived from the ellipsoid's semi-axes.
         */
        val eccentricity = sqrt(1 - (
            6.356752314247833E06.pow(2) / (6.378137E06.pow(2))
        ))
    }

    /**
     * Text output always comes from the subclass's toCharSequence.
     */
    override fun toString(): String = toCharSequence().toString()

    /**
     * Transform the [Coordinate] into a character sequence.
     */
    abstract fun toCharSequence(): CharSequence

    /**
     * Convert this coordinate into a [GeoPoint].
     */
    abstract fun toGeoPoint(): GeoPoint

    /**
     * This coordinate as latitude/longitude on its own datum; a [GeoPoint] returns itself.
     */
    open fun toWgs84(): GeoPoint = toGeoPoint()

    /**
     * This coordinate written as decimal degrees.
     */
    open fun toDecimalDegrees(): CharSequence = toGeoPoint().toDecimalDegrees()

    /**
     * Translate this coordinate into a [Cartesian] coordinate.
     */
    fun toCartesian(): Cartesian = toGeoPoint().let {
        val latRadians = toRadians(it.latitude)
        val lngRadians = toRadians(it.longitude)
        val height = it.height
        // The ellipsoid comes from this coordinate's own system, and the result is tagged with
        // that same system.
        val ellipsoid = system.ellipsoid
        val a = ellipsoid.semiMajorAxis
        val f = ellipsoid.flattening
        val sinLat = sin(latRadians)
        val cosLat = cos(latRadians)
        val sinLng = sin(lngRadians)
        val cosLng = cos(lngRadians)
        // This is e² = 2f − f², the eccentricity squared.
        val e2 = 2 * f - f * f
        // This is the prime-vertical radius. At the equator sinLat is 0, so n equals a, and n
        // grows toward the poles.
        val n = a / sqrt(1.0 - e2 * sinLat * sinLat)
        // This is the distance from the polar axis. z uses n(1 − e²) because the ellipsoid is
        // flattened.
        val r0 = (n + height) * cosLat
        Cartesian(
            r0 * cosLng,
            r0 * sinLng,
            (n * (1.0 - e2) + height) * sinLat,
            system
        )
    }

    /**
     * Translate this coordinate into another coordinate system based on [CoordinateSystem.DEFAULT].
     */
    fun convertTo(system: CoordinateSystem): Coordinate = system
        .takeIf { it != this@Coordinate.system }
        ?.let { coordinateSystem ->
            toCartesian().let { (x, y, z) ->
                (if (coordinateSystem == CoordinateSystem.DEFAULT) this@Coordinate.system.parameters.map { value ->
                    -value
                } else coordinateSystem.parameters.asList()).let { parameters ->
                    parameters[0].let { x0 ->
                        parameters[1].let { y0 ->
                            parameters[2].let { z0 ->
                                (1 + parameters[3] / 1e6).let { scale ->
                                    toRadians(parameters[4] / 3600.0).let { mux ->
                                        toRadians(parameters[5] / 3600.0).let { muy ->
                                            toRadians(parameters[6] / 3600.0).let { muz ->
                                                Cartesian(
                                                    x0 + scale * x - muz * y + muy * z,
                                                    y0 + muz * x + scale * y - mux * z,
                                                    z0 - muy * x + mux * y + scale * z,
                                                    coordinateSystem
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ?: this
}
