/*
 * Passes only OtherEvent values to the downstream collector and drops null and all other values.
 */
package app.lanremex

import kotlinx.coroutines.flow.FlowCollector

class OtherEventFilterFlow(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is OtherEvent) {
            downstream.emit(value)
        }
    }
}
