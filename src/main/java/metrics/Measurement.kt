/*
 * Data record of a measurement that also acts as a DelayPolicy, using its id as the delay in
 * milliseconds and the shared companion object as its retry strategy.
 */
package metrics

import app.config.DelayPolicy
import app.config.RetryStrategy

data class Measurement(
    val id: Long,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val startTime: Long,
    val endTime: Long,
    val priority: Int,
    val batchSize: Int,
    val retryCount: Int,
    val threshold: Double,
    val weight: Double,
    val scale: Float,
    val deadline: Long,
    val tag: String
) : DelayPolicy() {
    override fun getStrategy(): RetryStrategy = Companion
    override fun getDelayMillis(): Long = id

    /**
     * Delegates to DelayPolicy's toString instead of the data class's generated listing of fields.
     */
    override fun toString(): String {
        return super.toString()
    }

    companion object : RetryStrategy()
}
