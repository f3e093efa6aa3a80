/*
 * Turns each parking state into a Monument record stamped with the current time and
 * ParkingLocationSource, then emits it upstream.
 */
package app.lanremex

import app.session.Monument
import kotlinx.coroutines.flow.FlowCollector
import sources.ParkingLocationSource
import state.DataState
import state.ParkingType
import state.ParkingType2

class ParkingStateFlow(
    private val upstream: FlowCollector<Monument>,
    private val parkingMapper: SourceHolder
) : FlowCollector<ParkingType2> {
    override suspend fun emit(value: ParkingType2) {
        // The when has no else branch, so ParkingType and DataState cover every ParkingType2.
        val label = when (value) {
            ParkingType -> "parking"
            DataState -> "parking_lot"
        }
        // One clock reading fills both time fields, so they always match.
        val now = System.currentTimeMillis()
        upstream.emit(Monument(label, now, now, ParkingLocationSource))
    }
}
