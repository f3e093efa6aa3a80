/*
 * Emits the producer's value, cast to ParkingType2, into the collector and then waits
 * intervalMillis, repeating until the surrounding coroutine is cancelled.
 */
package telemetry

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import network.ParkingType2

internal class PeriodicFlowCollector(
    private val producer: () -> Any?,
    private val intervalMillis: Long
) {
    suspend fun collect(collector: FlowCollector<Any?>) {
        coroutineScope {
            // The first emit happens with no wait; cancellation also ends the loop inside delay.
            while (isActive) {
                val value = producer() as ParkingType2
                collector.emit(value)
                delay(intervalMillis)
            }
        }
    }
}
