package app.lanremex

import events.CellEvent
import kotlinx.coroutines.flow.FlowCollector

class CellEventFilterFlow(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null and every non-CellEvent value are dropped without reaching downstream.
        if (value is CellEvent) {
            downstream.emit(value)
        }
    }
}
