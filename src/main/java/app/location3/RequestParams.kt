package app.location3

/**
 * equals and hashCode still compare all seven fields; only toString is overridden.
 */
data class RequestParams(
    val intervalMs: Long,
    val minDistance: Float,
    val priority: Int,
    val fastestIntervalMs: Long,
    val expirationMs: Long,
    val maxUpdates: Int?,
    val timestampMs: Long?
) {
    // Identity-style string; the fields are not listed.
    override fun toString(): String = super.toString()
}
