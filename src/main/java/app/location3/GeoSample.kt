package app.location3

/**
 * bearing may be null; equals and hashCode still compare all six fields.
 */
data class GeoSample(
    val latitude: Double,
    val longitude: Double,
    val timeMs: Long,
    val accuracy: Double,
    val altitude: Double,
    val bearing: Float?
) {
    // Identity-style string; the fields are not listed.
    override fun toString(): String = super.toString()
}
