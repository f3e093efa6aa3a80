/*
 * Adapts a list collector to take single locations, wrapping each emitted location in a
 * one-element list.
 */
package app.location3

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

class SingleLocationFlow(private val downstream: FlowCollector<List<Location>>) : FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        downstream.emit(listOf(value))
    }
}
