package app.geo

import java.util.Locale
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * An earth-centred x/y/z position in metres on the ellipsoid of [datum].
 */
class Cartesian(
    val x: Double,
    val y: Double,
    val z: Double,
    datum: CoordinateSystem = CoordinateSystem.DEFAULT
) : Coordinate(datum) {

    operator fun component1() = x

    operator fun component2() = y

    operator fun component3() = z

    override fun toCharSequence(): CharSequence =
        "%.3f${separator}%.3f${separator}%.3f".format(Locale.US, x, y, z)

    /**
     * The latitude, longitude and height of this position on its own datum, found by iterating
     * on the latitude until it moves by less than 1e-12 radians.
     */
    override fun toGeoPoint(): GeoPoint {
        val a = system.ellipsoid.semiMajorAxis
        val f = system.ellipsoid.flattening
        val e2 = 2 * f - f * f
        val p = sqrt(x * x + y * y)
        var latitude = atan2(z, p * (1 - e2))
        var n: Double
        do {
            val previous = latitude
            n = a / sqrt(1 - e2 * sin(latitude) * sin(latitude))
            latitude = atan2(z + e2 * n * sin(latitude), p)
        } while (abs(latitude - previous) > 1e-12)
        n = a / sqrt(1 - e2 * sin(latitude) * sin(latitude))
        return GeoPoint(
            Math.toDegrees(latitude),
            Math.toDegrees(atan2(y, x)),
            p / cos(latitude) - n,
            system
        )
    }
}
