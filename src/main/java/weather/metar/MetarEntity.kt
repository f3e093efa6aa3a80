/*
 * Immutable record of one METAR observation: station code, time, hPa value, coordinates and
 * altitude. The companion holds two placeholder instances with a blank code and time -1.
 * Data-class equality compares every field, so these two compare equal.
 */
package weather.metar

data class MetarEntity(
    val code: String,
    val time: Long,
    val hpa: Double,
    val lat: Double,
    val lng: Double,
    val altitude: Double,
) {
    override fun toString(): String =
        "MetarEntity(code='$code', time=$time, hpa=$hpa, lat=$lat, lng=$lng, altitude=$altitude)"

    companion object {
        val EMPTY = MetarEntity(
            code = "",
            time = -1,
            hpa = 0.0,
            lat = 0.0,
            lng = 0.0,
            altitude = 0.0
        )

        val UNKNOWN = MetarEntity(
            code = "",
            time = -1,
            hpa = 0.0,
            lat = 0.0,
            lng = 0.0,
            altitude = 0.0
        )
    }
}
