/*
 * Immutable record of a located position with zoom, accuracy, type, timestamp and optional text
 * fields.
 */
package app.geo2

data class LocationRecord(
    val longitude: Double,
    val latitude: Double,
    val zoom: Int,
    val accuracy: Int,
    val type: BaseLevelB,
    val timestamp: Long,
    val label: String?,
    val address: String?,
    val placeId: String?
) {
    /**
     * Calls Any's toString, so field values are not printed.
     */
    override fun toString(): String = super.toString()
}
