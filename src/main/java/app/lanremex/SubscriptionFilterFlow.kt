/*
 * Forwards only SubscriptionEvent values to the downstream collector. Null and every other value
 * are dropped.
 */
package app.lanremex

import kotlinx.coroutines.flow.FlowCollector
import state.SubscriptionEvent

class SubscriptionFilterFlow(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is SubscriptionEvent) {
            downstream.emit(value)
        }
    }
}
